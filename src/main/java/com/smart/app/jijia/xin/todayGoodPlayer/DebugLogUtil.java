package com.smart.app.jijia.xin.todayGoodPlayer;

import android.util.Log;

/**
 * The app's logger over android.util.Log. Logging is on; debug-only behaviour (test toasts,
 * early entries) stays off in this build.
 */
public class DebugLogUtil {
    private static final boolean DEBUG = false;
    private static final boolean LOG_ENABLED = true;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isLogEnabled() {
        return LOG_ENABLED;
    }

    public static void log(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        if (LOG_ENABLED) {
            log(tag, String.format(format, args));
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (LOG_ENABLED) {
            debug(tag, String.format(format, args));
        }
    }
}
