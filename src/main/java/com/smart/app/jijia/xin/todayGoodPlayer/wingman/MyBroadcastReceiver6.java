/*
 * A broadcast receiver whose onReceive is empty, so any broadcast delivered to it has no effect.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.wingman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver6 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
