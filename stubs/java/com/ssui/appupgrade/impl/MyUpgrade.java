/*
 * Stands in for the SSUI app-upgrade SDK (closed). Plain stand-in: the check always finds no
 * new version, so no upgrade dialog ever shows.
 */
package com.ssui.appupgrade.impl;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

public class MyUpgrade {
    private static final String TAG = "MyUpgrade";
    private static final MyUpgrade INSTANCE = new MyUpgrade();

    private String channel;
    private String abi;
    private boolean incUpgrade;

    public static MyUpgrade getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init " + activity);
    }

    public void setIsIncUpgrade(boolean incUpgrade) {
        this.incUpgrade = incUpgrade;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    /** Spelled as the SDK spells it. */
    public void checVersion() {
        Log.d(TAG, "checVersion channel:" + channel + ", abi:" + abi + ", incUpgrade:" + incUpgrade + " -> no new version");
    }

    /** No upgrade dialog is ever shown, so no key is consumed. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void unInit(boolean force) {
        Log.d(TAG, "unInit " + force);
    }
}
