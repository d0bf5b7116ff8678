package com.smart.app.jijia.xin.todayGoodPlayer.ad;

import android.os.SystemClock;

/**
 * Remembers when the app went to the background, so a page coming back can tell whether the
 * splash ad is due again.
 */
public class AdManager {
    /**
     * elapsedRealtime when the app last went to the background, 0 while in the foreground. Stops
     * report the background and resumes the foreground (ActivityLifecycleManager).
     */
    private static long backgroundSince = 0;

    public static void onBackgroundChanged(boolean isBackground) {
        if (!isBackground) {
            backgroundSince = 0;
        } else {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    /**
     * True when the app has been in the background for more than timeoutMs.
     */
    public static boolean isBackgroundTimeOut(long timeoutMs) {
        return backgroundSince != 0 && SystemClock.elapsedRealtime() - backgroundSince > timeoutMs;
    }
}
