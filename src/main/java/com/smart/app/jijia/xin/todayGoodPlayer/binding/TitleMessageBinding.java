/*
 * Binds the dialog layout from R.layout.dialog_title_message, rooted at a FrameLayout, and exposes
 * three text views and a message TextView. bind requires six children, including a LinearLayout
 * button row and a title TextView that the binding does not keep. The layout therefore must
 * contain all six, even though only four are reachable as fields afterwards. Lookups run in a
 * fixed order, and the first missing view is reported in a NullPointerException.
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

public final class TitleMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView messageView;

  private TitleMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull LinearLayout containerLayout, @NonNull TextView messageView,
      @NonNull TextView titleView) {
    // The button row and title view are taken as arguments only, so code that needs them must look
    // them up again from getRoot.
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated without a parent has no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_title_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleMessageBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    // The six lookups follow the order first, second and third text, button row, message, title;
    // if both message and title were absent, only the message id would appear in the exception.
    missingId: {
      id = R.id.first_text;
      TextView firstText = (TextView) rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = (TextView) rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = (TextView) rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout containerLayout = (LinearLayout) rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageView = (TextView) rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, so every constructor argument is
      // non-null.
      return new TitleMessageBinding((FrameLayout) rootView, firstText, secondText, thirdText,
          containerLayout, messageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
