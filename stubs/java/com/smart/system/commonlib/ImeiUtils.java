// Stands in for the maker's commonlib ImeiUtils (device IMEI from the host's TelephonyManager). Small working replacement.
package com.smart.system.commonlib;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class ImeiUtils {

    /** Null when the device has no telephony or the permission is denied. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            Log.w("ImeiUtils", "getImei denied: " + e.getMessage());
            return null;
        }
    }
}
