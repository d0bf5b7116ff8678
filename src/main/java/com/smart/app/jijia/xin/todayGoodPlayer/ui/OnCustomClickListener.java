/*
 * Drops clicks that arrive 500 ms or less after the last accepted one. Accepted clicks go to
 * onCustomClick, which does nothing unless overridden.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.view.View;

public abstract class OnCustomClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks do not move lastClickTime, so tapping every 300 ms lets every second tap
        // through.
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            onCustomClick(v);
        }
    }

    public void onCustomClick(View v) {
    }

}
