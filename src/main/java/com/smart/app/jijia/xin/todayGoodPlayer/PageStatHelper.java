package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.system.commonlib.analysis.StatsAgent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page statistics: a page_create event when a page is built, and on pause a page_stay event with
 * the time since its resume.
 */
public class PageStatHelper {
    private static final String TAG = "PageStatHelper";
    private static final Map<Activity, Long> resumeTimes = new WeakHashMap<>();

    public static void recordPageCreate(Context context, Activity activity) {
        StatsAgent.onEvent(context, "page_create", DataMap.get()
                .append("page", activity.getClass().getSimpleName()));
    }

    public static void onResume(Activity activity) {
        DebugLogUtil.debug(TAG, "onResume " + activity.getClass().getSimpleName());
        resumeTimes.put(activity, SystemClock.elapsedRealtime());
    }

    public static void onPause(Activity activity) {
        Long resumeTime = resumeTimes.remove(activity);
        if (resumeTime != null) {
            StatsAgent.onEvent(activity, "page_stay", DataMap.get()
                    .append("page", activity.getClass().getSimpleName())
                    .append("duration", SystemClock.elapsedRealtime() - resumeTime));
        }
    }
}
