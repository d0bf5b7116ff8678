/*
 * Calls onContinuousClick when five clicks land within 3000 ms of uptime, then starts counting
 * afresh.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class OnContinuousClickListener implements View.OnClickListener {

    private long[] clickTimestamps = new long[5];

    @Override
    public void onClick(View v) {
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // The oldest of the last five timestamps must be at most 3000 ms old. Clicks at 0, 400,
        // 800, 1200 and 1600 ms fire it, and clearing the array means five new clicks are needed.
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 3000) {
            onContinuousClick(v);
            clickTimestamps = new long[5];
        }
    }

    protected abstract void onContinuousClick(View v);
}
