package com.smart.app.jijia.xin.todayGoodPlayer.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;

/**
 * Shows the splash ad of a slot and calls back once it is closed, with the scene it was asked
 * for. The ad SDK in this build fills no ad, so the close is reported at once (posted to the
 * main thread, as an ad SDK's failure would be).
 */
public class SplashAdWrapper {
    private static final String TAG = "SplashAdWrapper";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SplashAdCallback {
        void onSplashAdClosed(String scene);
    }

    public void show(Activity activity, ViewGroup root, String scene, String adSlotId, SplashAdCallback callback) {
        DebugLogUtil.log(TAG, "show scene:" + scene + ", adSlotId:" + adSlotId + " no ad filled");
        handler.post(() -> callback.onSplashAdClosed(scene));
    }

    public void loadAndShow(Activity activity, FrameLayout container, String scene, String adSlotId, SplashAdCallback callback) {
        show(activity, container, scene, adSlotId, callback);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
