// Stands in for the maker's commonlib Prefs (the library's own SharedPreferences file). Small working replacement.
package com.smart.system.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static final String FILE_NAME = "smart_commonlib_prefs";
    private static final Prefs INSTANCE = new Prefs();

    public static Prefs get() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getStringPrefs(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /** A null value removes the key. */
    public void setStringPrefs(Context context, String key, String value) {
        if (value == null) {
            sp(context).edit().remove(key).apply();
        } else {
            sp(context).edit().putString(key, value).apply();
        }
    }

    public <T> T fromJson(Context context, String key, Class<T> clazz) {
        return GsonUtils.fromJson(getStringPrefs(context, key, null), clazz);
    }

    public void setJson(Context context, String key, Object value) {
        setStringPrefs(context, key, value == null ? null : GsonUtils.toJson(value));
    }
}
