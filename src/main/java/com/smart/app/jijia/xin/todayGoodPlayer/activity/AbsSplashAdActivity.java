/*
 * Base activity for screens that show a splash ad on one ad slot. It forwards resume, pause and
 * destroy to JJAdManager for that slot. showSplashAd either starts SplashAdActivity for a result,
 * when a specific ad SDK class is present, or shows the ad inline through SplashAdWrapper.
 * Subclasses override onSplashAdClosed, which runs at once when no ad is shown, or later when the
 * ad activity returns its result.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.ad.AdManager;
import com.smart.app.jijia.xin.todayGoodPlayer.ad.SplashAdWrapper;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

public abstract class AbsSplashAdActivity extends BaseActivity implements SplashAdWrapper.SplashAdCallback {
    /**
     * The request and result codes are both 1001, and onActivityResult requires both to match.
     */
    public static int REQUEST_SPLASH_AD = 1001;
    public static int RESULT_SPLASH_AD = 1001;

    private SplashAdWrapper splashAdWrapper = new SplashAdWrapper();

    private static String adSlotId = "A1015";

    private List<String> adPlacementIds = Arrays.asList(adSlotId);
    /**
     * Static, so the class lookup happens at most once per process; null means it has not been
     * checked yet.
     */
    private static Boolean adSdkOppo;

    protected boolean isAdSdkOPPO() {
        if (adSdkOppo == null) {
            adSdkOppo = ActionUtils.classExists("com.heytap.msp.mobad.api.MobAdManager");
        }
        return adSdkOppo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(this.adPlacementIds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(this.adPlacementIds);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 显示闪屏广告
    protected boolean showSplashAd(String scene, ViewGroup splashAdRootView) {
        if (splashAdRootView != null) {
            // True after more than 30 000 ms in the background; only the "onNewIntent" scene uses
            // it.
            boolean isBackgroundTimeOut = AdManager.isBackgroundTimeOut(30 * 1000);
            DebugLogUtil.log("SplashAd", getSimpleName() + ".showSplashAd isBackgroundTimeOut:" + isBackgroundTimeOut);
            // "onCreate" always shows an ad; "onNewIntent" shows one only after the timeout; any
            // other scene never does. Example: onNewIntent after 10 s in the background calls
            // onSplashAdClosed at once and returns false.
            if ("onCreate".equals(scene) || (isBackgroundTimeOut && "onNewIntent".equals(scene))) {
                if (isAdSdkOPPO()) {
                    Intent intent = new Intent(this, SplashAdActivity.class);
                    intent.putExtra("scene", scene);
                    startActivityForResult(intent, REQUEST_SPLASH_AD);
                    overridePendingTransition(0, 0);
                } else {
                    splashAdWrapper.show(this, splashAdRootView, scene, adSlotId, this);
                }
                // True means the close callback comes later: from onActivityResult on the activity
                // path, or through this activity, which is passed to the wrapper as its callback.
                return true;
            }
        } else {
            DebugLogUtil.log("SplashAd", getSimpleName() + ".showSplashAd splashAdRootView is null");
        }

        onSplashAdClosed(scene);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A different result code or missing data skips onSplashAdClosed, so subclasses are not
        // told on that path.
        if (requestCode == REQUEST_SPLASH_AD && resultCode == RESULT_SPLASH_AD
                && data != null) {
            String scene = data.getStringExtra("scene");
            onSplashAdClosed(scene);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(this.adPlacementIds);

        // The wrapper is destroyed after the ad manager is told about the destroy.
        splashAdWrapper.destroy();
    }

    @Override
    public void onSplashAdClosed(String scene) {

    }
}
