/*
 * Hosts one splash ad in a bare FrameLayout and returns to the caller when the ad closes. onCreate
 * hands the container, the scene name from the intent and the fixed scene id to SplashAdWrapper.
 * onSplashAdClosed sets RESULT_SPLASH_AD with the scene name and finishes. Pause, resume and
 * destroy are forwarded to JJAdManager for the same scene id.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.ad.SplashAdWrapper;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

public class SplashAdActivity extends BaseActivity implements SplashAdWrapper.SplashAdCallback {
    private static String sceneId = "A1015";
    /**
     * One-element list built from sceneId, the form that the JJAdManager lifecycle calls take.
     */
    private List<String> sceneIds = Arrays.asList(sceneId);
    private SplashAdWrapper adWrapper;

    @Override
    public void onSplashAdClosed(String scene) {
        DebugLogUtil.log("SplashAdActivity", "onSplashAdClosed scene:" + scene);
        Intent intent = new Intent();
        intent.putExtra("scene", scene);
        // The closed scene is sent back under the same scene key that the launch intent uses.
        setResult(AbsSplashAdActivity.RESULT_SPLASH_AD, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        String sceneName = getIntent().getStringExtra("scene");
        adWrapper = new SplashAdWrapper();
        adWrapper.loadAndShow(this, container, sceneName, sceneId, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(sceneIds);
        adWrapper.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(sceneIds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(sceneIds);
    }
}
