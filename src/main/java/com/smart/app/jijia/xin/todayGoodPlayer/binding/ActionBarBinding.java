/*
 * Wraps an inflated action-bar layout whose root is a LinearLayout and exposes a title TextView
 * and a content FrameLayout. Both inflate overloads inflate without attaching, add the root to the
 * parent only on request, then pass it to bind. bind looks up four required views in a fixed order
 * and builds the binding only when all four are found. A missing view ends in a
 * NullPointerException naming the first absent id, while a view of the wrong class fails its cast
 * with a ClassCastException.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout contentLayout;

  private ActionBarBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBarTitleView,
      @NonNull FrameLayout actionbarLayout, @NonNull TextView titleView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    // titleView receives the view found by the third lookup in bind, not the one found by the
    // first lookup.
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while still letting a non-null
    // parent supply layout params; with attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(2131428020, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; for example, if
    // the second lookup returns null, id still holds R.id.actionbar_layout and the message names
    // that resource.
    missingId: {
      id = R.id.actionBarTitle;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.actionbar_layout;
      FrameLayout layout = (FrameLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = 2131296444;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ActionBarBinding((LinearLayout) rootView, titleView, layout, tvTitle,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
