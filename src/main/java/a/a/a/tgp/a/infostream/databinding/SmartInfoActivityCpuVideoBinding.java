/*
 * Binds the CPU video screen layout: a crystal-ball view plus two frames, the outer root and a
 * child found by its own rootView id. inflate builds the view tree, then bind resolves the
 * children in a fixed order and either returns an instance with all fields set or throws, naming
 * the first one missing.
 */
package a.a.a.tgp.a.infostream.databinding;

import a.a.a.tgp.a.infostream.R;
import a.a.a.tgp.a.infostream.ui.crystalball.SmallVideoCrystalBallView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

public final class SmartInfoActivityCpuVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final SmallVideoCrystalBallView ballView;

  @NonNull
  public final FrameLayout newsRootView;

  @NonNull
  public final FrameLayout rootView;

  private SmartInfoActivityCpuVideoBinding(@NonNull FrameLayout rootView_,
      @NonNull SmallVideoCrystalBallView ballView, @NonNull FrameLayout newsRootView,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.ballView = ballView;
    this.newsRootView = newsRootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SmartInfoActivityCpuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityCpuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; attaching happens afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.smart_info_activity_cpu_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityCpuVideoBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      SmallVideoCrystalBallView ballView =
          (SmallVideoCrystalBallView) rootView.findViewById(R.id.ballView);
      if (ballView == null) {
        missingId = "ballView";
        break missing;
      }

      FrameLayout newsRootView = (FrameLayout) rootView.findViewById(R.id.newsRootView);
      if (newsRootView == null) {
        missingId = "newsRootView";
        break missing;
      }

      // Named rootViewById so it does not hide the rootView parameter, which the constructor call
      // below still needs as the outer root.
      FrameLayout rootViewById = (FrameLayout) rootView.findViewById(R.id.rootView);
      if (rootViewById == null) {
        missingId = "rootView";
        break missing;
      }

      return new SmartInfoActivityCpuVideoBinding((FrameLayout) rootView, ballView, newsRootView,
          rootViewById);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
