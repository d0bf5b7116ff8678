/*
 * Plays one video, whose URI comes from the launch intent's data, in a SmartVideoView. Playback
 * waits for a UserAuthManager check and, if storage access is missing, for a permission request.
 * onCreate passes the URI, title, restored position and caller to an AuthCallback, which calls
 * checkPermissions. That callback either plays and reports at once through playLocalVideo and
 * reportPlayEvent, or stores an AuthRetryTask in pendingPermissionAction for
 * onRequestPermissionsResult to run.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.UserAuthManager;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {
    private static String logTag = "VideoPlayerActivity";
    private SmartVideoView videoView;
    /**
     * Set by AuthCallback when a permission request is in flight. It runs once and is cleared when
     * request 1001 returns.
     */
    Runnable pendingPermissionAction;
    /**
     * Read from the finishOnCompletion intent extra; when true, the activity closes as soon as the
     * video ends.
     */
    private boolean finishOnCompletion = true;

    private OnSmartVideoEventListener videoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public void onVideoPlayerReset(boolean onlyReset, long position) {
        }

        @Override
        public void onVideoPlayerRealStart() {

        }

        @Override
        public void onVideoPlayerPaused() {

        }

        @Override
        public boolean onClickStart() {
            return false;
        }

        @Override
        public boolean onClickRelation() {
            return false;
        }

        @Override
        public boolean backPress() {
            // The player's own back control closes the activity outright and returns true.
            finish();
            return true;
        }

        @Override
        public void onVideoPlayerAutoComplete(boolean fullScreen, long currentPosition) {
            if (finishOnCompletion) {
                finish();
            }
        }
    };


    /**
     * Returns true only when it has just asked for storage permission, which tells the caller to
     * defer playback; false means write access is already granted. Only the write permission is
     * checked, but when it is missing, both read and write are requested with code 1001. The
     * request time is then saved under last_req_permissions_time.
     */
    final boolean checkPermissions() {
        DebugLogUtil.log(logTag, "checkPermission start VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        boolean granted;
        List<String> permissions = new ArrayList<>();

        granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        DebugLogUtil.log(logTag, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + granted);
        if (!granted) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            long now = System.currentTimeMillis();
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            DebugLogUtil.log(logTag, "checkPermission requestPermissions permissions:" + permissionArray);
            try {
                ActivityCompat.requestPermissions(this, permissionArray, 1001);
            } catch (ActivityNotFoundException e) {
            }
            PreferenceStore.putLong("last_req_permissions_time", now);
            DebugLogUtil.log(logTag, "checkPermission end");
            return true;
        }
        return false;
    }

    final void playLocalVideo(String uri, String title, long position) {
        SmartDataSource dataSource = new SmartDataSource(uri, title);
        // The source returned by setPlayPosition is the one handed to the view, so the start
        // position carries through.
        dataSource = dataSource.setPlayPosition(position);
        videoView.setUp(dataSource);
        videoView.startVideo();
    }

    final void reportPlayEvent(String caller) {
        Configuration config = getResources().getConfiguration();
        // The caller falls back to unknown when null or empty. Any orientation other than
        // portrait, including undefined, is reported as landscape.
        StatsAgent.onEvent(MyApplication.getInstance(), "play_local_video"
            , DataMap.get()
                .append("caller", TextUtils.isEmpty(caller) ? "unknown" : caller)
                .append("orientation", config.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape")
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.log(logTag, "onConfigurationChanged newConfig:" + newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setSystemBarColors(this, Color.BLACK, Color.BLACK, false);
        setContentView(R.layout.activity_video_player);

        videoView = (SmartVideoView) findViewById(R.id.videoView);
        videoView.setOnSmartVideoEventListener(videoEventListener);
        videoView.setSaveProgress(false);
        videoView.setSupportFullscreen(false);
        videoView.setShowBack(true);

        // The position is 0 on first launch; after recreation it is the value stored by
        // onSaveInstanceState.
        long position = 0L;
        if (savedInstanceState != null) {
            position = savedInstanceState.getLong("play_position", 0);
        }

        Intent intent = getIntent();
        Uri data = getIntent().getData();
        // A missing finishOnCompletion extra means true; a missing title stays null.
        finishOnCompletion = intent.getBooleanExtra("android.intent.extra.finishOnCompletion", true);
        String title = intent.getStringExtra("android.intent.extra.title");

        String caller = intent.getStringExtra("caller");

        DebugLogUtil.log(logTag, "onCreate intent:" + intent.toUri(0));

        // Playback does not start here; it begins in AuthCallback once the auth result arrives.
        UserAuthManager.checkAuth(this, new AuthCallback(this, data, title, position, caller));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.log(logTag, "onDestroy");
        SmartAbsVideoView.releaseVideo(videoView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.log(logTag, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        switch(requestCode) {
            case 1001: {
                // The pending action runs whatever the grant results say, then is cleared, so a
                // later result with the same code does nothing.
                Runnable pendingAction = pendingPermissionAction;
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingPermissionAction = null;
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLogUtil.log(logTag, "onSaveInstanceState");
        // Saves the current playing position so that a recreated activity starts from it through
        // onCreate and AuthCallback.
        outState.putLong("play_position", videoView.getCurrentPositionWhenPlaying());

    }
}
