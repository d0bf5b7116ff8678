/*
 * Stands in for the info-stream SDK's Baidu content-union loader. Plain stand-in: the content
 * service does not run here; its user id is a random id made once and kept in preferences.
 */
package com.smart.system.infostream.baiducpu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CpuNativeDataLoader {
    private static final String PREFS = "smart_info_cpu";
    private static final String KEY_USER_ID = "user_id";

    /** @return the stored user id, never null */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }
}
