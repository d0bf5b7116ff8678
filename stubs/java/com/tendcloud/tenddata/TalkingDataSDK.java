// Stands in for TalkingData's v5 SDK entry TalkingDataSDK. Plain stand-in: records nothing, logs the calls, has no OAID.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Each method only writes a debug log; unlike TalkingData's SDK, nothing is recorded or sent.
 */
public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    public static void setConfig(TalkingDataSDKConfig config) {
        Log.d(TAG, "setConfig " + config);
    }

    public static void setConfigurationDisable(int flags) {
        Log.d(TAG, "setConfigurationDisable " + flags);
    }

    public static void initSDK(Context context, String appId, String channel, String custom) {
        Log.d(TAG, "initSDK appId:" + appId + ", channel:" + channel);
    }

    public static void startA(Context context) {
        Log.d(TAG, "startA");
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        Log.d(TAG, "setReportUncaughtExceptions " + enabled);
    }

    public static void onPageBegin(Context context, String pageName) {
        Log.d(TAG, "onPageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    /** No OAID service here. */
    public static String getOAID(Context context) {
        return null;
    }
}
