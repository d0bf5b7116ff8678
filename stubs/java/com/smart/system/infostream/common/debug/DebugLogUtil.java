/*
 * Stands in for the info-stream SDK's debug logger. Small working replacement: writes to logcat,
 * formatting the arguments with String.format.
 */
package com.smart.system.infostream.common.debug;

import android.util.Log;

public class DebugLogUtil {
    private static final String PREFIX = "SmartInfo-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(PREFIX + tag, String.format(format, args));
    }
}
