/*
 * Binds an error-screen layout rooted at a RelativeLayout and exposes a title TextView, a
 * CommonErrorView and a content FrameLayout. inflate builds the view tree without attaching it,
 * adds it to the parent on request, and hands it to bind. bind finds four required children in a
 * fixed order and either returns a binding or throws a NullPointerException naming the first
 * missing id. The root is cast to RelativeLayout, so a layout with another root type fails with a
 * ClassCastException.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.widget.CommonErrorView;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class CommonErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final FrameLayout contentContainer;

  private CommonErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull CommonErrorView errorView, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout actionbarPlaceholderLayout) {
    // The fourth view, the action-bar placeholder, must be present for bind to succeed, but the
    // binding does not keep it.
    this.rootView = rootView;
    this.titleView = titleView;
    this.errorView = errorView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131428019, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    // Lookups run in order and stop at the first null, so only the earliest missing view is
    // reported even when several are absent.
    missingId: {
      id = 2131296494;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CommonErrorView errorView = (CommonErrorView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fl_actionbar_placeholder_layout;
      FrameLayout actionbarPlaceholderLayout = (FrameLayout) rootView.findViewById(id);
      if (actionbarPlaceholderLayout == null) {
        break missingId;
      }

      return new CommonErrorBinding((RelativeLayout) rootView, titleView, errorView,
          contentContainer, actionbarPlaceholderLayout);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
