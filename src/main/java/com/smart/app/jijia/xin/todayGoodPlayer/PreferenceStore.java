package com.smart.app.jijia.xin.todayGoodPlayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, all in one SharedPreferences file. getPreferences opens another
 * named file (the search page keeps its own).
 */
public class PreferenceStore {
    public static final String FILE_NAME = "com.smart.app.jijia.xin.todayGoodPlayer_preferences";

    public static SharedPreferences getPreferences(String fileName) {
        return MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return getPreferences(FILE_NAME);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
