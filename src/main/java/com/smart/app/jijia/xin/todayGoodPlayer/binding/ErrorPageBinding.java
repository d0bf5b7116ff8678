/*
 * Binds the layout inflated from R.layout.activity_main, whose root must be a RelativeLayout, and
 * requires it to contain an ErrorPageView, a LinearLayout content area and a NoScrollViewPager.
 * Only the root is kept, so getRoot is the sole accessor and the lookups in bind serve to confirm
 * that the layout has these children. An absent child stops bind with a NullPointerException
 * naming its id.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.widget.ErrorPageView;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.NoScrollViewPager;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class ErrorPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ErrorPageBinding(@NonNull RelativeLayout rootView, @NonNull ErrorPageView errorView,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout pageContentLayout,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view by hand keeps bind working on the
    // layout's own root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPageBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    missingId: {
      id = R.id.errorView;
      ErrorPageView errorView = (ErrorPageView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      // The main layout is the root itself, so it needs no lookup and can never be the view
      // reported missing; the cast throws a ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.page_content_layout;
      LinearLayout pageContentLayout = (LinearLayout) rootView.findViewById(id);
      if (pageContentLayout == null) {
        break missingId;
      }

      id = R.id.main_vp_viewpager;
      NoScrollViewPager viewPager = (NoScrollViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ErrorPageBinding((RelativeLayout) rootView, errorView, mainLayout,
          pageContentLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
