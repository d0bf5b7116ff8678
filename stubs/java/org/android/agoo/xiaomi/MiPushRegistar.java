/*
 * Stands in for the Umeng agoo Xiaomi push channel registrar (not on Maven Central).
 * Plain stand-in: registration does nothing but log.
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    private static final String TAG = "MiPushRegistar";

    public static void register(Context context, String appId, String appKey) {
        Log.d(TAG, "register skipped: the Xiaomi push channel is not available here");
    }
}
