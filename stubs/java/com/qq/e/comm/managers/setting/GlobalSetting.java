/*
 * Stands in for the GDT (Tencent ads) SDK's GlobalSetting. Plain stand-in: no ad SDK runs here.
 */
package com.qq.e.comm.managers.setting;

import android.util.Log;

public class GlobalSetting {
    private static final String TAG = "GlobalSetting";

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        Log.d(TAG, "setEnableCollectAppInstallStatus " + enable);
    }
}
