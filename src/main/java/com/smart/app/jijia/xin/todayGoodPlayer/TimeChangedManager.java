/*
 * Registers one runtime receiver for ACTION_TIME_TICK on the Application and passes each tick to
 * every registered listener. Listeners may be added before or after register, but no ticks arrive
 * until register has run.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeChangedManager {

    public interface OnTimeChangedListener {
        void onTimeTick();
    }

    private static TimeChangedManager sInstance = new TimeChangedManager();

    /**
     * The receiver is registered at most once and is never unregistered here.
     */
    private boolean mRegistered = false;
    private List<OnTimeChangedListener> listeners = new ArrayList<>();

    private TimeChangedManager() {
    }

    public static TimeChangedManager getInstance() {
        return sInstance;
    }

    private void notifyListeners() {
        if (!ActionUtils.isEmpty(listeners)) {
            // Walking from the end means a listener that removes itself in onTimeTick does not
            // cause the next listener to be skipped.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTimeTick();
            }
        }
    }

    public void addListener(OnTimeChangedListener listener) {
        ActionUtils.addIfAbsent(listeners, listener);
    }

    public void register(Application app) {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        // The system sends ACTION_TIME_TICK once a minute and only to receivers registered at
        // runtime, which is why this is not declared in the manifest.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    DebugLogUtil.log("TimeChangedManager", "onReceive ACTION_TIME_TICK");
                    notifyListeners();
                }
            }
        }, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void removeListener(OnTimeChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
