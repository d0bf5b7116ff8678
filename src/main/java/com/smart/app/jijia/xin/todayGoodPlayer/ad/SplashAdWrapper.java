package com.smart.app.jijia.xin.todayGoodPlayer.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.system.advertisement.JJAdManager;

/**
 * Shows the splash ad of a slot through the ad SDK and calls back once it is closed, with the scene
 * it was asked for: when the ad closes, and when it fails or fills nothing.
 */
public class SplashAdWrapper {
    private static final String TAG = "SplashAdWrapper";

    private SplashAdCallback callback;

    public interface SplashAdCallback {
        void onSplashAdClosed(String scene);
    }

    public void show(Activity activity, ViewGroup root, String scene, String adSlotId, SplashAdCallback callback) {
        DebugLogUtil.log(TAG, "show scene:" + scene + ", adSlotId:" + adSlotId);
        this.callback = callback;
        JJAdManager.getInstance().showSplashAd(activity, adSlotId, root, new JJAdManager.SplashAdListener() {
            @Override
            public void onAdClose() {
                close(scene);
            }

            @Override
            public void onError(String code, String msg) {
                DebugLogUtil.log(TAG, "onError scene:" + scene + ", code:" + code + ", msg:" + msg);
                close(scene);
            }
        });
    }

    public void loadAndShow(Activity activity, FrameLayout container, String scene, String adSlotId, SplashAdCallback callback) {
        show(activity, container, scene, adSlotId, callback);
    }

    private void close(String scene) {
        if (callback != null) {
            callback.onSplashAdClosed(scene);
        }
    }

    public void destroy() {
        callback = null;
    }
}
