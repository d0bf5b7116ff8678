/*
 * Gates every log call on the static DEBUG switch and writes everything under one shared TAG,
 * prefixing each message with the caller's name and " -> ". Each public method builds the text and
 * passes it to log, which splits it into pieces of at most 2000 characters. println then maps the
 * priority to the matching android.util.Log call.
 */
package com.smart.system.commonlib.util;

import android.util.Log;

public class LogUtil {
    /** 是否打印调试日志 */
    public static boolean DEBUG = false;
    public static String TAG = "CommonLib-2.3.8";

    /**
     * Because the DEBUG check sits in the overload this delegates to, String.format only runs when
     * DEBUG is on; a pattern that does not match args throws only then.
     */
    public static void d(String objName, String message, Object... args) {
        if (DEBUG) {
            d(objName, String.format(message, args));
        }
    }

    public static void d(String objName, String message) {
        if (DEBUG) {
            log(Log.DEBUG, TAG, objName + " -> " + message);
        }
    }

    public static void e(String objName, String message) {
        if (DEBUG) {
            log(Log.ERROR, TAG, objName + " -> " + message);
        }
    }

    public static void w(String objName, String message) {
        if (DEBUG) {
            log(Log.WARN, TAG, objName + " -> " + message);
        }
    }

    public static void d(String objName, String message, Throwable e) {
        if (DEBUG) {
            // The stack trace is appended on a new line and then goes through the same chunking as
            // plain messages.
            log(Log.DEBUG, TAG, objName + " -> " + message + "\n" + Log.getStackTraceString(e));
        }
    }

    public static void e(String objName, String message, Throwable e) {
        if (DEBUG) {
            log(Log.ERROR, TAG, objName + " -> " + message + "\n" + Log.getStackTraceString(e));
        }
    }

    private static void log(int priority, String tag, String msg) {
        msg = msg.trim();
        // 判断消息长度大于日志打印字符限制,分段打印
        int maxLogLength = 2 * 1000;
        // Example: a 4500-character message prints as pieces of 2000, 2000 and 500 characters.
        // Each piece is trimmed, so whitespace at a cut point is lost, and a message that is empty
        // after trimming prints nothing.
        for (int i = 0; i < msg.length(); ) {
            int count = Math.min(msg.length() - i, maxLogLength);
            String sub = msg.substring(i, i + count);
            sub = sub.trim();
            println(priority, tag, sub);
            i += count; // 滑到新的起点
        }
    }

    private static void println(int priority, String tag, String msg) {
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            // Priorities other than the five listed are dropped without output.
            default:
                break;
        }
    }
}
