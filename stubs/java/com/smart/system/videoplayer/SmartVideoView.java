// Stands in for the maker's videoplayer SmartVideoView (the video player view). Small working replacement over
// android.widget.VideoView: a title bar with a back button, tap to pause/resume, events to the listener.
// It plays inside its own bounds; there is no fullscreen mode.
package com.smart.system.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

public class SmartVideoView extends SmartAbsVideoView {
    /** Positions of videos left unfinished, by URI, kept while the process lives (setSaveProgress). */
    private static final Map<String, Integer> SAVED_PROGRESS = new HashMap<>();

    private final VideoView videoView;
    private final TextView backView;
    private final TextView titleView;
    private OnSmartVideoEventListener listener;
    private SmartDataSource dataSource;
    private boolean saveProgress = true;
    private boolean supportFullscreen;

    public SmartVideoView(Context context) {
        this(context, null);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Taps land on this cover, above the video's surface.
        View cover = new View(context);
        cover.setOnClickListener(v -> onVideoClick());
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        topBar.setPadding(pad, pad, pad, pad);
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setPadding(0, 0, pad, 0);
        backView.setVisibility(GONE);
        backView.setOnClickListener(v -> {
            if (listener != null) {
                listener.backPress();
            }
        });
        topBar.addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(titleView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        videoView.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onVideoPlayerRealStart();
            }
        });
        videoView.setOnCompletionListener(this::onCompletion);
    }

    private void onCompletion(MediaPlayer mp) {
        long position = videoView.getCurrentPosition();
        if (dataSource != null) {
            SAVED_PROGRESS.remove(dataSource.getUri());
        }
        if (listener != null) {
            listener.onVideoPlayerAutoComplete(false, position);
        }
    }

    private void onVideoClick() {
        if (listener != null && listener.onClickStart()) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            if (listener != null) {
                listener.onVideoPlayerPaused();
            }
        } else {
            videoView.start();
        }
    }

    public void setOnSmartVideoEventListener(OnSmartVideoEventListener listener) {
        this.listener = listener;
    }

    /** Whether an unfinished video resumes where it was left when set up again. */
    public void setSaveProgress(boolean saveProgress) {
        this.saveProgress = saveProgress;
    }

    /** Recorded only: this player has no fullscreen mode. */
    public void setSupportFullscreen(boolean supportFullscreen) {
        this.supportFullscreen = supportFullscreen;
    }

    public void setShowBack(boolean showBack) {
        backView.setVisibility(showBack ? VISIBLE : GONE);
    }

    public void setUp(SmartDataSource dataSource) {
        this.dataSource = dataSource;
        titleView.setText(dataSource.getTitle());
        videoView.setVideoURI(Uri.parse(dataSource.getUri()));
    }

    /** Starts at the source's play position, or where this video was left when progress is saved. */
    public void startVideo() {
        long position = dataSource.getPlayPosition();
        Integer saved = SAVED_PROGRESS.get(dataSource.getUri());
        if (position <= 0 && saveProgress && saved != null) {
            position = saved;
        }
        if (position > 0) {
            videoView.seekTo((int) position);
        }
        videoView.start();
    }

    public long getCurrentPositionWhenPlaying() {
        return videoView.getCurrentPosition();
    }

    @Override
    protected void release() {
        long position = videoView.getCurrentPosition();
        if (saveProgress && dataSource != null && position > 0) {
            SAVED_PROGRESS.put(dataSource.getUri(), (int) position);
        }
        videoView.stopPlayback();
        if (listener != null) {
            listener.onVideoPlayerReset(true, position);
        }
    }
}
