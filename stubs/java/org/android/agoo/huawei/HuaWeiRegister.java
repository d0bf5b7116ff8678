/*
 * Stands in for the Umeng agoo Huawei push channel registrar (not on Maven Central).
 * Plain stand-in: registration does nothing but log.
 */
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    private static final String TAG = "HuaWeiRegister";

    public static void register(Application application) {
        Log.d(TAG, "register skipped: the Huawei push channel is not available here");
    }
}
