/*
 * Binds the swipe-back detail screen: the root SwipeBackLayout, a back control, a content frame
 * and a SwipeBackLayout found by id. inflate creates the tree without attaching it, then bind
 * looks up the three children in order; a missing one stops the lookup and throws
 * NullPointerException with its field name, otherwise every field is set.
 */
package a.a.a.tgp.a.infostream.databinding;

import a.a.a.tgp.a.infostream.R;
import a.a.a.tgp.a.infostream.widget.SwipeBackLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

public final class SmartInfoActivityCustomDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeBackLayout rootView;

  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  private SmartInfoActivityCustomDetailBinding(@NonNull SwipeBackLayout rootView,
      @NonNull View btnBack, @NonNull FrameLayout contentView,
      @NonNull SwipeBackLayout swipeBackLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentView = contentView;
    this.swipeBackLayout = swipeBackLayout;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoActivityCustomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityCustomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityCustomDetailBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      View btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        missingId = "btnBack";
        break missing;
      }

      FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.contentView);
      if (contentView == null) {
        missingId = "contentView";
        break missing;
      }

      SwipeBackLayout swipeBackLayout =
          (SwipeBackLayout) rootView.findViewById(R.id.swipeBackLayout);
      if (swipeBackLayout == null) {
        missingId = "swipeBackLayout";
        break missing;
      }

      // The root is cast to SwipeBackLayout only here, so a layout whose root is another type
      // passes all three lookups and then fails with ClassCastException.
      return new SmartInfoActivityCustomDetailBinding((SwipeBackLayout) rootView, btnBack,
          contentView, swipeBackLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
