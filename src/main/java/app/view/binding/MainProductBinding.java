/*
 * Binds the product-card layout's error view, product list and sort group by id. inflate attaches
 * the layout straight into a caller-supplied parent. Because that parent then becomes the binding
 * root, getRoot returns the caller's container rather than a view created here.
 */
package app.view.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;
import com.smart.system.cps.ui.widget.SortRadioGroup;

import java.util.Objects;

public final class MainProductBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonErrorView rvErrorView;

  @NonNull
  public final MyRecyclerView rvProducts;

  @NonNull
  public final SortRadioGroup sortRadioGroup;

  public MainProductBinding(@NonNull View rootView, @NonNull CommonErrorView rvErrorView,
      @NonNull MyRecyclerView rvProducts, @NonNull SortRadioGroup sortRadioGroup) {
    this.rootView = rootView;
    this.rvErrorView = rvErrorView;
    this.rvProducts = rvProducts;
    this.sortRadioGroup = sortRadioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProductBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the two-argument inflate only attaches when given a parent, and bind
    // below searches that same parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.smart_cps_main_product_card, parent);
    // The parent is searched instead of inflate's result; once the layout is attached, the
    // two-argument call returns the parent itself anyway.
    return bind(parent);
  }

  @NonNull
  public static MainProductBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "rvErrorView";
      CommonErrorView rvErrorView = rootView.findViewById(R.id.rvErrorView);
      if (rvErrorView == null) {
        break missing;
      }

      missingId = "rvProducts";
      MyRecyclerView rvProducts = rootView.findViewById(R.id.rvProducts);
      if (rvProducts == null) {
        break missing;
      }

      missingId = "sortRadioGroup";
      SortRadioGroup sortRadioGroup = rootView.findViewById(R.id.sortRadioGroup);
      if (sortRadioGroup == null) {
        break missing;
      }

      // Unlike the live item binding, no cast is needed here, since any View may serve as root.
      return new MainProductBinding(rootView, rvErrorView, rvProducts, sortRadioGroup);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
