/*
 * Keeps one process-wide ball view tied to a single activity. attach builds the view inside the
 * given RelativeLayout, setBalls supplies the balls and preloads their icons, show and pause start
 * and stop the carousel, and destroy removes everything. Every state change goes through
 * updateVisibility, which shows the ball only when the switch is on, the first tab is shown and at
 * least one ball exists, and which is where the carousel gets started. Callbacks are posted on the
 * main looper.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.SerCfgManager;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating ball on the home page: one ball of the config at a time, turning to the next every
 * ballCarouselDuration ms. It shows on the first tab only, and not at all when ball_widget_enable
 * is off. A tap opens the ball's deeplink.
 */
public class BallWidgetManager {
    private static final String TAG = "BallWidgetManager";
    /**
     * Created eagerly; the state below outlives activities, and show, pause and destroy ignore
     * calls from any activity but the attached one.
     */
    private static BallWidgetManager sInstance = new BallWidgetManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BallBean> balls = new ArrayList<>();
    private Activity activity;
    private RelativeLayout root;
    private LinearLayout ballView;
    private ImageView iconView;
    private TextView nameView;
    /**
     * Position in balls of the ball on screen; setBalls resets it and bindBall falls back to 0
     * when it is out of range.
     */
    private int index = 0;
    /**
     * True between show and pause; the carousel is scheduled only while true.
     */
    private boolean started = false;
    private boolean pageShown = true;
    /**
     * Null until first read, then cached; setEnabled overrides it without writing the stored
     * preference.
     */
    private Boolean enabled;
    /**
     * Last ball reported as exposed, so each switch to a different ball reports once: with balls A
     * and B the carousel reports A, B, A and so on, while rebinding the same ball does not.
     */
    private BallBean exposedBall;

    private final Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            if (balls.isEmpty()) {
                return;
            }
            // Wraps around: with three balls, index 2 goes to 0.
            index = (index + 1) % balls.size();
            bindBall();
            // Reposts itself; pause, detach and updateVisibility end the chain by removing the
            // callback.
            scheduleCarousel();
        }
    };

    private BallWidgetManager() {
    }

    public static BallWidgetManager getInstance() {
        return sInstance;
    }

    public void attach(Activity activity, RelativeLayout root) {
        // Attaching the same root again keeps the existing view instead of adding a second one.
        if (this.root == root && ballView != null) {
            return;
        }
        // Clears the previous view and also resets started, so show must follow attach for the
        // carousel to run.
        detach();
        this.activity = activity;
        this.root = root;
        // Hidden until MainActivity hands on the page it shows (onPageChanged).
        pageShown = false;
        ballView = new LinearLayout(activity);
        ballView.setOrientation(LinearLayout.VERTICAL);
        ballView.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(activity);
        int iconSize = ViewUtils.dp2px(activity, 48);
        ballView.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        nameView = new TextView(activity);
        nameView.setTextSize(11);
        nameView.setTextColor(0xFF333333);
        ballView.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ballView.setOnClickListener(v -> onBallClick());
        ballView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = ViewUtils.dp2px(activity, 12);
        params.bottomMargin = ViewUtils.dp2px(activity, 120);
        root.addView(ballView, params);
        // pageShown is false at this point, so the ball stays hidden.
        updateVisibility("attach");
    }

    public void setBalls(@Nullable List<BallBean> list) {
        balls.clear();
        // The balls list is kept across detach, so a later attach shows them again.
        balls.addAll(BallWidgetUtils.filterSupported(list));
        index = 0;
        if (activity != null) {
            // bindBall runs again as icons load, replacing the placeholder; with no activity
            // attached, icons are not preloaded here.
            BallWidgetUtils.preloadIcons(activity, balls, this::bindBall);
        }
        updateVisibility("setBalls");
    }

    public void show(Activity activity) {
        if (activity == this.activity) {
            started = true;
            updateVisibility("show");
        }
    }

    public void pause(Activity activity) {
        if (activity == this.activity) {
            started = false;
            // The view keeps its state; only the rotation stops.
            handler.removeCallbacks(carouselRunnable);
        }
    }

    public void destroy(Activity activity) {
        if (activity == this.activity) {
            detach();
        }
    }

    /**
     * show is true on the first tab only.
     */
    public void onPageChanged(String reason, boolean show) {
        pageShown = show;
        updateVisibility(reason);
    }

    /**
     * The ball switch in settings (stored there under ball_widget_enable).
     */
    public void setEnabled(String reason, boolean enabled) {
        this.enabled = enabled;
        updateVisibility(reason);
    }

    private boolean isEnabled() {
        if (enabled == null) {
            // Defaults to true when the preference was never stored.
            enabled = PreferenceStore.getBoolean("ball_widget_enable", true);
        }
        return enabled;
    }

    private void detach() {
        handler.removeCallbacks(carouselRunnable);
        if (root != null && ballView != null) {
            root.removeView(ballView);
        }
        activity = null;
        root = null;
        ballView = null;
        iconView = null;
        nameView = null;
        started = false;
        exposedBall = null;
    }

    private void updateVisibility(String reason) {
        if (ballView == null) {
            return;
        }
        boolean visible = isEnabled() && pageShown && !balls.isEmpty();
        DebugLogUtil.log(TAG, "updateVisibility reason:" + reason + ", visible:" + visible + ", started:" + started + ", balls:" + balls.size());
        // Set before bindBall, whose exposure report checks that the view is visible.
        ballView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Cleared before any repost so repeated calls never leave two pending carousel posts.
        handler.removeCallbacks(carouselRunnable);
        if (visible) {
            bindBall();
            if (started) {
                scheduleCarousel();
            }
        }
    }

    private void scheduleCarousel() {
        int duration = SerCfgManager.getInstance().getCfgDetail().getBallsCarouselDuration();
        // One ball or a non-positive duration means no rotation; the duration is read from the
        // config on each post.
        if (balls.size() > 1 && duration > 0) {
            handler.postDelayed(carouselRunnable, duration);
        }
    }

    private void bindBall() {
        if (ballView == null || balls.isEmpty()) {
            return;
        }
        if (index >= balls.size()) {
            index = 0;
        }
        BallBean bean = balls.get(index);
        nameView.setText(bean.getName());
        Bitmap icon = BallWidgetUtils.getCachedIcon(activity, bean);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            // A colorAccent oval stands in until the icon is cached.
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setColor(activity.getResources().getColor(R.color.colorAccent));
            iconView.setImageDrawable(placeholder);
        }
        if (ballView.getVisibility() == View.VISIBLE && bean != exposedBall) {
            exposedBall = bean;
            StatsReporter.reportWidgetHpExp(bean, isDefaultCfg());
        }
    }

    private void onBallClick() {
        if (activity == null || balls.isEmpty()) {
            return;
        }
        // Uses the ball at index, the one bindBall last put on screen.
        BallBean bean = balls.get(index);
        BallWidgetUtils.openBall(activity, bean);
        StatsReporter.reportWidgetClick(bean, isDefaultCfg(), "home", null, null);
    }

    /**
     * Sent with each report to mark whether the current config is the default one.
     */
    private static boolean isDefaultCfg() {
        return SerCfgManager.getInstance().getCfg().isDefault();
    }
}
