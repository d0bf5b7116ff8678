/*
 * Binds the video detail header: error page, open icon, title area, play-count and title texts, a
 * frame for an ad under the video, and the video player view. inflate builds the tree detached and
 * attaches it only on request; bind then resolves all seven children in declaration order. The
 * first missing one ends the search and is reported by its field name, and the binding is built,
 * wrapping the LinearLayout root, only when every lookup succeeds. Callers therefore get either a
 * fully populated binding or an exception, never a partial one.
 */
package a.a.a.tgp.a.infostream.databinding;

import a.a.a.tgp.a.infostream.R;
import a.a.a.tgp.a.infostream.widget.NewsCardPagerErrorView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.videoplayer.SmartVideoView;

public final class SmartInfoActivityCustomDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final LinearLayout titleArea;

  @NonNull
  public final TextView tvVideoPlayCount;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final FrameLayout videoBottomAd;

  @NonNull
  public final SmartVideoView videoPlayer;

  private SmartInfoActivityCustomDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull NewsCardPagerErrorView errorPage, @NonNull ImageView ivOpen,
      @NonNull LinearLayout titleArea, @NonNull TextView tvVideoPlayCount,
      @NonNull TextView tvVideoTitle, @NonNull FrameLayout videoBottomAd,
      @NonNull SmartVideoView videoPlayer) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.ivOpen = ivOpen;
    this.titleArea = titleArea;
    this.tvVideoPlayCount = tvVideoPlayCount;
    this.tvVideoTitle = tvVideoTitle;
    this.videoBottomAd = videoBottomAd;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoActivityCustomDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityCustomDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the header root itself rather than parent, and bind
    // must receive that root; passing parent still lets the root's layout params be resolved
    // against it.
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityCustomDetailHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in the order errorPage, ivOpen, titleArea, tvVideoPlayCount, tvVideoTitle,
    // videoBottomAd, videoPlayer; if both ivOpen and videoPlayer are absent, only ivOpen is
    // reported.
    missing: {
      NewsCardPagerErrorView errorPage =
          (NewsCardPagerErrorView) rootView.findViewById(R.id.errorPage);
      if (errorPage == null) {
        missingId = "errorPage";
        break missing;
      }

      ImageView ivOpen = (ImageView) rootView.findViewById(R.id.ivOpen);
      if (ivOpen == null) {
        missingId = "ivOpen";
        break missing;
      }

      LinearLayout titleArea = (LinearLayout) rootView.findViewById(R.id.titleArea);
      if (titleArea == null) {
        missingId = "titleArea";
        break missing;
      }

      TextView tvVideoPlayCount = (TextView) rootView.findViewById(R.id.tvVideoPlayCount);
      if (tvVideoPlayCount == null) {
        missingId = "tvVideoPlayCount";
        break missing;
      }

      TextView tvVideoTitle = (TextView) rootView.findViewById(R.id.tvVideoTitle);
      if (tvVideoTitle == null) {
        missingId = "tvVideoTitle";
        break missing;
      }

      FrameLayout videoBottomAd = (FrameLayout) rootView.findViewById(R.id.videoBottomAd);
      if (videoBottomAd == null) {
        missingId = "videoBottomAd";
        break missing;
      }

      SmartVideoView videoPlayer = (SmartVideoView) rootView.findViewById(R.id.videoPlayer);
      if (videoPlayer == null) {
        missingId = "videoPlayer";
        break missing;
      }

      return new SmartInfoActivityCustomDetailHeaderBinding((LinearLayout) rootView, errorPage,
          ivOpen, titleArea, tvVideoPlayCount, tvVideoTitle, videoBottomAd, videoPlayer);
    }
    // The message is built from the field name, not the resource id, e.g. "Missing required view
    // with ID: videoBottomAd".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
