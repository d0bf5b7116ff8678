/*
 * Binds three image views inflated directly into a parent supplied by the caller and keeps two of
 * them as fields. inflate attaches the layout to parent and binds parent itself, so getRoot
 * returns the container that was passed in. bind checks all three ids in order and throws a
 * NullPointerException naming the first absent one, even though only the first two views are
 * stored.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class TwoImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * thirdImage is required by bind() but not stored.
   */
  private TwoImageBinding(@NonNull View rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message parent, because both the inflate call
    // and the bind on parent need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131428037, parent);
    // bind searches the whole parent tree, so an earlier child of parent carrying one of these ids
    // is matched before the newly inflated views.
    return bind(parent);
  }

  @NonNull
  public static TwoImageBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    missingId: {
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

      id = R.id.third_image;
      ImageView thirdImage = (ImageView) rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      return new TwoImageBinding(rootView, firstImage, secondImage, thirdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
