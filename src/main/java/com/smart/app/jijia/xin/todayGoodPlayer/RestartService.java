/*
 * Restarts the app from a separate service. onStartCommand kills the process whose id arrives in
 * the "pid" extra, opens RestartActivity in a new task, and stops the service two seconds later.
 * The delayed stop is posted to a main-thread handler created in onCreate, and onDestroy clears
 * that handler's pending callbacks.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.RestartActivity;

public class RestartService extends Service {
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing pid (-1) skips the kill and restart but still schedules the stop; a null
        // intent schedules nothing.
        if (intent != null) {
            int pid = intent.getIntExtra("pid", -1);
            DebugLogUtil.debug("RestartService", "onStartCommand pid:" + pid);
            if (pid != -1) {
                Process.killProcess(pid);
                Intent restartIntent = new Intent(this, RestartActivity.class);
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(restartIntent);
            }
            handler.postDelayed(this::stopSelfService, 2000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void stopSelfService() {
        stopSelf();
    }
}
