/*
 * Stands in for the info-stream (news) SDK's entry point. Plain stand-in: no news service runs;
 * settings are accepted and logged, and the widgets are NewsCardPagerView stand-ins.
 */
package com.smart.system.infostream;

import android.app.Activity;
import android.app.Application;

import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.newspagercard.view.NewsCardPagerView;

public class SmartInfoStream {
    private static final String TAG = "SmartInfoStream";
    private static final SmartInfoStream INSTANCE = new SmartInfoStream();

    public static SmartInfoStream getInstance() {
        return INSTANCE;
    }

    public static void setCanLoadAdFromSDK(boolean canLoad) {
        DebugLogUtil.d(TAG, "setCanLoadAdFromSDK %s", canLoad);
    }

    public static void setSupportClickableTips(boolean support) {
        DebugLogUtil.d(TAG, "setSupportClickableTips %s", support);
    }

    public static void setWxAppId(String wxAppId) {
        DebugLogUtil.d(TAG, "setWxAppId %s", wxAppId);
    }

    public static void setOnlyVideoWhenAuditMode(boolean onlyVideo) {
        DebugLogUtil.d(TAG, "setOnlyVideoWhenAuditMode %s", onlyVideo);
    }

    public static void setGlobalAutoPlay(boolean autoPlay) {
        DebugLogUtil.d(TAG, "setGlobalAutoPlay %s", autoPlay);
    }

    /** Sets the app-market audit mode (named as the SDK names it). */
    public static void isAppMarketAuditMode(boolean auditMode) {
        DebugLogUtil.d(TAG, "isAppMarketAuditMode %s", auditMode);
    }

    public static void setPersonalRecommend(boolean personalRecommend) {
        DebugLogUtil.d(TAG, "setPersonalRecommend %s", personalRecommend);
    }

    public void init(Application application, SmartInfoConfig config) {
        DebugLogUtil.d(TAG, "init %s", config);
    }

    public void setCustomSdkController(CustomSdkController controller) {
        DebugLogUtil.d(TAG, "setCustomSdkController %s", controller);
    }

    public void setAliveDays(int aliveDays) {
        DebugLogUtil.d(TAG, "setAliveDays %d", aliveDays);
    }

    public void setUseDetailPage(boolean useDetailPage) {
        DebugLogUtil.d(TAG, "setUseDetailPage %s", useDetailPage);
    }

    public void setSupportFullscreen(boolean support) {
        DebugLogUtil.d(TAG, "setSupportFullscreen %s", support);
    }

    public void setUmengDeviceToken(String deviceToken) {
        DebugLogUtil.d(TAG, "setUmengDeviceToken %s", deviceToken);
    }

    public ISmartInfoWidget createInfoWidget(Activity activity, SmartInfoWidgetParams params) {
        return new NewsCardPagerView(activity, params);
    }

    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams params) {
        return new NewsCardPagerView(activity, params);
    }
}
