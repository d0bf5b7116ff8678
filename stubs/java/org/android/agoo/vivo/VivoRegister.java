/*
 * Stands in for the Umeng agoo vivo push channel registrar (not on Maven Central).
 * Plain stand-in: registration does nothing but log.
 */
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    private static final String TAG = "VivoRegister";

    public static void register(Context context) {
        Log.d(TAG, "register skipped: the vivo push channel is not available here");
    }
}
