/*
 * A service with no state, built by an empty constructor and overriding just onBind.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.wingman;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService3 extends Service {
    public MyService3() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null here means no binding interface is offered, so binders get nothing to call.
        return null;
    }
}
