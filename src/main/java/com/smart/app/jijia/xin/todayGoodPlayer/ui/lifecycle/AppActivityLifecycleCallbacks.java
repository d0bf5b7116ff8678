/*
 * Logs the lifecycle events it receives and measures how long an activity stays in front, from
 * onActivityResumed to onActivityPaused. resumeTime is the only state the two share.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;

/**
 * Lifecycle of one ad landing page (the Baidu SDK's AppActivity), one instance per page, as
 * ActivityLifecycleManager forwards it: the page's stay is logged from resume to pause.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppActivityLifecycle";
    /**
     * Wall-clock time of the last resume; it is 0 until the first one, so a pause seen before any
     * resume logs the time since the epoch.
     */
    private long resumeTime;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        DebugLogUtil.log(TAG, "onActivityCreated " + activity);
    }

    /**
     * Started and save-instance-state are required by the interface and left empty.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumeTime = System.currentTimeMillis();
        DebugLogUtil.log(TAG, "onActivityResumed " + activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        DebugLogUtil.log(TAG, "onActivityPaused " + activity + " stay:" + (System.currentTimeMillis() - resumeTime) + "ms");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        DebugLogUtil.log(TAG, "onActivityStopped " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        DebugLogUtil.log(TAG, "onActivityDestroyed " + activity);
    }
}
