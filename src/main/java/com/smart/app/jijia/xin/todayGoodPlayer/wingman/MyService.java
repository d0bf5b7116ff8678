/*
 * A service with no fields and an empty constructor that overrides only onBind.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.wingman;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService extends Service {
    public MyService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no IBinder, so they get no interface to call.
        return null;
    }
}
