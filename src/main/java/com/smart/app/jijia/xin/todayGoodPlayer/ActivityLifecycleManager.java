/*
 * Keeps a singleton record of which activity instances are resumed and reports foreground or
 * background to AdManager.onBackgroundChanged. Each activity is identified by the hex form of its
 * hashCode, both in the resumed set and in the map of per-activity callbacks. Lifecycle events
 * from AppActivity instances are forwarded to a lazily created AppActivityLifecycleCallbacks for
 * that instance; other activities only affect the resumed set. A resume always reports foreground.
 * A stop recomputes background from the set. A destroy forwards the event and then drops that
 * instance's callbacks.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.ad.AdManager;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.lifecycle.AppActivityLifecycleCallbacks;

import java.util.HashMap;
import java.util.HashSet;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly and reached only through getInstance, because the constructor is private.
     */
    private static ActivityLifecycleManager sInstance = new ActivityLifecycleManager();
    /**
     * Entries are keyed per instance, as callbacksByActivity is, so a new instance of a class
     * stays resumed when the old one stops after it.
     */
    private HashSet<String> resumedActivities = new HashSet<>();
    /**
     * Holds one callbacks object per live AppActivity. getCallbacks adds an entry and
     * onActivityDestroyed removes it.
     */
    private final HashMap<String, Application.ActivityLifecycleCallbacks> callbacksByActivity = new HashMap<>();

    private ActivityLifecycleManager() {
    }

    @Nullable
    private Application.ActivityLifecycleCallbacks getCallbacks(Activity activity) {
        if (activity instanceof AppActivity) {
            String key =  Integer.toHexString(activity.hashCode());
            Application.ActivityLifecycleCallbacks callbacks = callbacksByActivity.get(key);
            if (callbacks == null) {
                callbacks = new AppActivityLifecycleCallbacks();
                callbacksByActivity.put(key, callbacks);
            }
            return callbacks;
        }
        return null;
    }

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    private void removeCallbacks(Activity activity) {
        if (activity instanceof AppActivity) {
            String key =  Integer.toHexString(activity.hashCode());
            callbacksByActivity.remove(key);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        DebugLogUtil.log("ActivityLifecycleManager", "onActivityCreated " + activity.getClass().getName());
        if (activity instanceof AppActivity) {
            Application.ActivityLifecycleCallbacks callbacks = getCallbacks(activity);
            if (callbacks != null) {
                callbacks.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Foreground is reported on every resume, even when the app was already in the foreground.
        resumedActivities.add(Integer.toHexString(activity.hashCode()));
        AdManager.onBackgroundChanged(false);

        Application.ActivityLifecycleCallbacks callbacks = getCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumedActivities.remove(Integer.toHexString(activity.hashCode()));

        Application.ActivityLifecycleCallbacks callbacks = getCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Example: A pauses (set empty), B resumes (set holds B), then A stops. Removing A leaves
        // B, so isBackground is false; only when the last resumed instance stops does the set
        // become empty and report background.
        resumedActivities.remove(Integer.toHexString(activity.hashCode()));

        // Background is decided only on stop, after the stopped instance is removed. A pause alone
        // never reports it; a resume reports the foreground.
        boolean isBackground = resumedActivities.isEmpty();
        DebugLogUtil.logFormat("ActivityLifecycleManager", "isBackground:%s", isBackground);
        AdManager.onBackgroundChanged(isBackground);

        Application.ActivityLifecycleCallbacks callbacks = getCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // When stop has already removed this key, this second removal does nothing.
        resumedActivities.remove(Integer.toHexString(activity.hashCode()));

        Application.ActivityLifecycleCallbacks callbacks = getCallbacks(activity);
        if (callbacks != null) {
            callbacks.onActivityDestroyed(activity);
        }

        // The callbacks are dropped only after onActivityDestroyed is forwarded. Removing them
        // first would make getCallbacks create a fresh object just to receive that event.
        removeCallbacks(activity);
    }
}
