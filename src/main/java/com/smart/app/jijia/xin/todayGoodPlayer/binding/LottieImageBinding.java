/*
 * Binds a Lottie animation view and two image views that are inflated straight into a parent
 * supplied by the caller. Unlike the bindings that own their root, inflate attaches the layout to
 * parent and then binds parent itself. As a result getRoot returns that container, and the lookups
 * search all of its descendants. bind requires all three views and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class LottieImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  private LottieImageBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException with the message parent before the inflater
    // is used; the annotation alone does not stop a null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(2131428036, parent);
    // findViewById returns the first match in parent's tree, so a view with the same id among
    // parent's earlier children is found before the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static LottieImageBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131296444;
      ImageView firstImage = (ImageView) rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView secondImage = (ImageView) rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      return new LottieImageBinding(rootView, animationView, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
