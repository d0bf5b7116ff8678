// Stands in for the maker's CPS (shopping commission) SDK entry SmartCPS. Plain stand-in: it takes the
// set-up calls and logs them; there is no shop service.
package com.smart.system.cps;

import android.content.Context;
import android.util.Log;

public class SmartCPS {
    private static final String TAG = "SmartCPS";
    private static final SmartCPS INSTANCE = new SmartCPS();
    private static String sWxAppId;

    private String oaid;

    public static SmartCPS getInstance() {
        return INSTANCE;
    }

    public static void setWxAppId(String wxAppId) {
        sWxAppId = wxAppId;
    }

    public void init(Context context, SmartCPSConfig config) {
        Log.d(TAG, "init " + config + ", no shop service in this build");
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
