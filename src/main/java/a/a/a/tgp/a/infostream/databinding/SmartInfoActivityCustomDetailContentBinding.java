/*
 * Binds the custom detail content layout: a recycler view, an inner frame found by its rootView id
 * and a bottom frame named for a floating ad. inflate produces the tree, then bind looks up the
 * three children in fixed order and throws on the first absent one, so a constructed binding never
 * holds a null view.
 */
package a.a.a.tgp.a.infostream.databinding;

import a.a.a.tgp.a.infostream.R;
import a.a.a.tgp.a.infostream.newscard.view.SmartInfoRecyclerView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

public final class SmartInfoActivityCustomDetailContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final SmartInfoRecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout vgBottomFloatAd;

  private SmartInfoActivityCustomDetailContentBinding(@NonNull FrameLayout rootView_,
      @NonNull SmartInfoRecyclerView recyclerView, @NonNull FrameLayout rootView,
      @NonNull FrameLayout vgBottomFloatAd) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.vgBottomFloatAd = vgBottomFloatAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw with missingId set;
    // missingId is read only after a break, so it is assigned whenever the throw runs.
    missing: {
      SmartInfoRecyclerView recyclerView =
          (SmartInfoRecyclerView) rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missing;
      }

      FrameLayout rootViewById = (FrameLayout) rootView.findViewById(R.id.rootView);
      if (rootViewById == null) {
        missingId = "rootView";
        break missing;
      }

      FrameLayout vgBottomFloatAd = (FrameLayout) rootView.findViewById(R.id.vgBottomFloatAd);
      if (vgBottomFloatAd == null) {
        missingId = "vgBottomFloatAd";
        break missing;
      }

      // The root is cast to FrameLayout; it and rootViewById are both passed because getRoot and
      // the rootView field can refer to different views.
      return new SmartInfoActivityCustomDetailContentBinding((FrameLayout) rootView, recyclerView,
          rootViewById, vgBottomFloatAd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
