/*
 * Binds the home header inflated from R.layout.fragment_home: an icon, a MagicIndicator tab strip,
 * a SearchBoxView and a FrameLayout holding the tabs, all under a RelativeLayout root. inflate has
 * only the three-argument form, so callers always state the parent and whether to attach. bind
 * resolves the four views in order and throws a NullPointerException naming the first missing id.
 * A root of another type fails the cast with a ClassCastException.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.SearchBoxView;
import com.smart.system.indicator.MagicIndicator;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final SearchBoxView searchBox;

  @NonNull
  public final FrameLayout tabContainerLayout;

  /** The header holding the search box, pushed below the status bar in immersive mode. */
  @NonNull
  public final FrameLayout contentContainer;

  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull MagicIndicator indicator, @NonNull SearchBoxView searchBox,
      @NonNull FrameLayout tabContainerLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.indicator = indicator;
    this.searchBox = searchBox;
    this.tabContainerLayout = tabContainerLayout;
    // contentContainer is given the same FrameLayout as tabContainerLayout, so both fields refer
    // to one view and any change made through either one affects that view.
    this.contentContainer = tabContainerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView dereferences it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding that view's id.
    int id;
    // Each step overwrites id before its lookup, so when the block is left early id names exactly
    // the view that was not found; for example, a layout lacking search_box_view reports that name
    // even though the icon and indicator were found.
    missingId: {
      id = R.id.ivIcon;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.search_box_view;
      SearchBoxView searchBox = (SearchBoxView) rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tab_container_layout;
      FrameLayout tabContainerLayout = (FrameLayout) rootView.findViewById(id);
      if (tabContainerLayout == null) {
        break missingId;
      }

      return new SearchBarBinding((RelativeLayout) rootView, iconView, indicator, searchBox,
          tabContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
