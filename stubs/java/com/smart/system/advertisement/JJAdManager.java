// Stands in for the maker's ad SDK entry JJAdManager. Plain stand-in: it takes the set-up and lifecycle
// calls, logs them, and never loads or fills an ad: a splash request is answered with a no-fill failure,
// posted to the main thread as an SDK would.
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public class JJAdManager {
    private static final String TAG = "JJAdManager";
    private static final JJAdManager INSTANCE = new JJAdManager();
    private static AppStatAgent sAppStatAgent;

    private String oaid;
    private CustomSdkController customSdkController;
    private BaiduSdkPermissionController baiduSdkPermController;

    /** The host's statistics, used by the ad SDK for its own events. */
    public interface AppStatAgent {
        void onEvent(Context context, String eventId);

        void onEvent(Context context, String eventId, String event);

        void onEvent(Context context, String eventId, Map<String, String> paramsMap);
    }

    /** The answer to one splash ad request. */
    public interface SplashAdListener {
        void onAdClose();

        void onError(String code, String msg);
    }

    public static JJAdManager getInstance() {
        return INSTANCE;
    }

    public static void setAppStatAgent(AppStatAgent agent) {
        sAppStatAgent = agent;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setCustomSdkController(CustomSdkController controller) {
        this.customSdkController = controller;
    }

    public void setBaiduSdkPermController(BaiduSdkPermissionController controller) {
        this.baiduSdkPermController = controller;
    }

    public void init(Context context, AdSdkConfig config) {
        Log.d(TAG, "init " + config + ", " + baiduSdkPermController + ", no ads in this build");
    }

    /** @param config the channel's ad configuration (JSON) */
    public void initConfigData(Context context, String config) {
        Log.d(TAG, "initConfigData " + config);
    }

    public void onResume(List<String> placementIds) {
        Log.d(TAG, "onResume " + placementIds);
    }

    public void onPause(List<String> placementIds) {
        Log.d(TAG, "onPause " + placementIds);
    }

    public void onDestroy(List<String> placementIds) {
        Log.d(TAG, "onDestroy " + placementIds);
    }

    /** Loads the splash ad of posId into container; this build fills none. */
    public void showSplashAd(Activity activity, String posId, ViewGroup container, SplashAdListener listener) {
        Log.d(TAG, "showSplashAd posId:" + posId + ", no ad filled");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("no_fill", "no ad for " + posId));
    }
}
