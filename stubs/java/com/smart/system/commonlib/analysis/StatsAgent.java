// Stands in for the maker's commonlib analysis.StatsAgent (event statistics): forwards each event to
// Umeng analytics (MobclickAgent) and logs it. Small working replacement.
package com.smart.system.commonlib.analysis;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StatsAgent {
    private static final String TAG = "StatsAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Throwable e) {
            Log.w(TAG, "MobclickAgent.onEvent failed: " + eventId + ": " + e);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
        try {
            MobclickAgent.onEvent(context, eventId, label);
        } catch (Throwable e) {
            Log.w(TAG, "MobclickAgent.onEvent failed: " + eventId + ": " + e);
        }
    }

    /** Takes the commonlib DataMap, or any other map of text values. */
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
        try {
            MobclickAgent.onEvent(context, eventId, params);
        } catch (Throwable e) {
            Log.w(TAG, "MobclickAgent.onEvent failed: " + eventId + ": " + e);
        }
    }
}
