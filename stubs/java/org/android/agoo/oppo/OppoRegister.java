/*
 * Stands in for the Umeng agoo OPPO push channel registrar (not on Maven Central).
 * Plain stand-in: registration does nothing but log.
 */
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    private static final String TAG = "OppoRegister";

    public static void register(Context context, String appKey, String appSecret) {
        Log.d(TAG, "register skipped: the OPPO push channel is not available here");
    }
}
