/*
 * Starts each app process and, once the user has consented, sets up the ad, info-stream, CPS,
 * weather, analytics and device-ID SDKs. onCreate resolves the channel, runs the InitGuard checks,
 * fixes the smart-libs channel, sets the WebView data suffix and registers activity callbacks. It
 * then calls initSdks only if the "user_auth" preference is true. initSdks is guarded by a flag,
 * so repeat calls return early. Ad, info-stream, CPS and weather setup happens only in the main
 * process, while Umeng, TalkingData and the device report run in any process that reaches
 * initSdks. The stored font scale is applied in attachBaseContext above API 24 and in getResources
 * at or below it.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebView;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.MinorsModeManager;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.DeviceChannel;
import com.smart.sdk.weather.WeatherSdkConfig;
import com.smart.sdk.weather.WeatherSdkManager;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.BaiduSdkPermissionController;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.SmartLibsUtils;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.commonlib.util.oaid.OAIdUtils;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.system.infostream.SmartInfoConfig;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.SmartInfoWidgetParams;
import com.smart.system.webview.AdWebViewSdk;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;
import com.umeng.commonsdk.utils.UMUtils;

import guard.process.check.InitGuard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyApplication extends MultiDexApplication {
    private static final String LOG_TAG = "MyApplication";

    /**
     * Starts as "vivo"; onCreate replaces "huawei" or "xiaomi" with whatever
     * ActionUtils.resolveChannel returns, before initSmartLibsChannel reads it.
     */
    public static String channel = "vivo";

    /**
     * Read back from the "channel_for_smart_libs" preference, so it keeps the first value ever
     * stored even if channel resolves differently on a later launch.
     */
    private static String smartLibsChannel;
    /**
     * Assigned in attachBaseContext and again in onCreate, so getInstance and getContext return
     * null only before attachBaseContext has run.
     */
    private static MyApplication instance;

    private final List<Activity> mActivityStack = new ArrayList<>();
    private final Set<Activity> mPushActivityStack = new HashSet<>();
    /**
     * Set before any SDK call in initSdks, so an exception partway through is not retried by a
     * second call.
     */
    private boolean initialized = false;
    /**
     * Null until isMainProcess first runs; it then holds the cached UMUtils result.
     */
    private Boolean isMainProcess;
    /**
     * Built lazily by createCustomSdkController and reused on later calls; baiduPermController
     * works the same way through createBaiduPermController.
     */
    private CustomSdkController customSdkController;
    private BaiduSdkPermissionController baiduPermController;

    public static String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The build's channel (after onCreate's resolve), which Umeng reports.
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * Builds the Baidu permission settings once and caches them. Device info, device ID and
     * app-list access are set off here regardless of input; storage and location are off only when
     * disable holds: the smart-libs channel is "oppo" or "xiaomi", this is alive day 1, and the
     * device is restricted or not allowed. For example, "oppo" on day 1 on a restricted device
     * gives storage=false and location=false, while the same device on day 2 gives both true.
     */
    private BaiduSdkPermissionController createBaiduPermController() {
        if (baiduPermController == null) {
            baiduPermController = new BaiduSdkPermissionController();
            String channel = getSmartLibsChannel();
            int aliveDays = AliveDaysUtils.getAliveDays();
            boolean disable = ("oppo".equals(channel) || "xiaomi".equals(channel)) && aliveDays == 1
                    && (DeviceChannel.isRestrictedDevice() || !DeviceChannel.isAllowedDevice());
            baiduPermController.setPermStorage(!disable)
                    .setPermDeviceInfo(false)
                    .setPermReadDeviceID(false)
                    .setPermAppList(false)
                    .setPermLocation(!disable);
        }
        return baiduPermController;
    }

    /**
     * Builds the controller shared by the info-stream and ad SDKs, using the same disable test as
     * createBaiduPermController. App list, Android ID, audio recording and phone state are refused
     * outright. External storage, location and Wi-Fi state are allowed unless disabled. disabled
     * is captured once, when the controller is first built, so a later change in alive days does
     * not alter this instance.
     */
    private CustomSdkController createCustomSdkController() {
        if (customSdkController == null) {
            int aliveDays = AliveDaysUtils.getAliveDays();
            String channel = getSmartLibsChannel();
            boolean disabled = ("oppo".equals(channel) || "xiaomi".equals(channel)) && aliveDays == 1
                    && (DeviceChannel.isRestrictedDevice() || !DeviceChannel.isAllowedDevice());
            DebugLogUtil.debug(LOG_TAG, "createCustomSdkController disable:" + disabled);
            customSdkController = new CustomSdkController() {
                @Override
                public boolean alist() {
                    return false;
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return false;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return !disabled;
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return false;
                }

                @Override
                public boolean isCanUseLocation() {
                    return !disabled;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return !disabled;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                // The ID getters still answer when asked; each call delegates to DeviceUtils or
                // OAIdUtils with the application instance.
                @Override
                public @Nullable
                String getDevImei() {
                    return DeviceUtils.getImei(MyApplication.getInstance());
                }

                @Override
                public @Nullable
                String getAndroidId() {
                    return DeviceUtils.getAndroidId(MyApplication.getInstance());
                }

                @Override
                public @Nullable
                String getDevOaid() {
                    return OAIdUtils.getOaid();
                }
            };
        }
        return customSdkController;
    }

    /**
     * Matches the current pid against ActivityManager's running processes and returns that entry's
     * name. It returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * On the first run the current channel is stored under "channel_for_smart_libs". Later runs
     * reuse the stored value, so the smart-libs channel stays fixed after the first launch. In
     * both cases the channel and app id are pushed into SmartLibsUtils.
     */
    private void initSmartLibsChannel() {
        smartLibsChannel = PreferenceStore.getString("channel_for_smart_libs", null);
        if (TextUtils.isEmpty(smartLibsChannel)) {
            smartLibsChannel = channel;
            PreferenceStore.putString("channel_for_smart_libs", smartLibsChannel);
        }
        SmartLibsUtils.setSmartLibsChannel(smartLibsChannel);
        SmartLibsUtils.setSmartLibsAppId("YOUR_SMART_LIBS_APP_ID");
    }

    private void initTalkingData() {
        // TalkingData is skipped entirely on day 1 on a device for which isPanguiteDevice is true.
        // Otherwise IMEI/MEID, MAC, app-list and location collection are turned off in the config,
        // which is set before initSDK and startA.
        if (AliveDaysUtils.getAliveDays() == 1 && DeviceUtils.isPanguiteDevice(this)) {
            //盘古设备在新增当天不初始化TalkingData
        } else {
            TalkingDataSDKConfig talkingDataSDKConfig = new TalkingDataSDKConfig();
            talkingDataSDKConfig
                    .setIMEIAndMEIDEnabled(false)   // 关闭imei和meid
                    .setMACEnabled(false)       // 关闭MAC
                    .setAppListEnabled(false)   // 关闭应用列表
                    .setLocationEnabled(false); // 关闭地理位置

            TalkingDataSDK.setConfig(talkingDataSDKConfig);
            TalkingDataSDK.setConfigurationDisable(15);
            TalkingDataSDK.initSDK(this, "YOUR_TALKING_DATA_APP_ID",
                    getSmartLibsChannel(), null);
            TalkingDataSDK.startA(this);
            TalkingDataSDK.setReportUncaughtExceptions(true);
        }
    }

    /**
     * From API 28, WebView data directories cannot be shared between processes. Every process
     * whose name differs from the main package name therefore gets its own suffix. The suffix must
     * be set before any WebView is created in the process, which is why onCreate calls this early.
     */
    private void initWebViewDataSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            Log.d(LOG_TAG, "MyApplication.onCreate processName:" + processName);
            if (!"com.smart.app.jijia.xin.todayGoodPlayer".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Sets instance first so code reached during context setup can use getContext. Above API 24
     * the base context is wrapped with the stored font scale; at or below that level, getResources
     * applies the scale instead.
     */
    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        Log.d(LOG_TAG, "MyApplication.attachBaseContext base:" + base);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            base = FontScaleSetting.wrapContext(LOG_TAG + ".attachBaseContext", base, FontScaleSetting.getFontScale(base));
        }
        super.attachBaseContext(base);
    }


    /**
     * 初始化sdk
     */
    public void initSdks() {
        // The flag check and set make repeat calls no-ops. The flag is set before any work, so one
        // failed attempt is never retried.
        DebugLogUtil.debug(LOG_TAG, "init --> mIsInit：" + initialized);
        if (initialized) {
            return;
        }
        initialized = true;

        // The OAID arrives through the callback, possibly after this method returns, and is then
        // handed to the ad SDK, the CPS SDK and the stats reporter. This request runs in every
        // process, not only the main one.
        OAIdUtils.getOaid(this, new FnRunnable<String>() {
            @Override
            public void call(@NonNull String value) {
                JJAdManager.getInstance().setOaid(value);
                SmartCPS.getInstance().setOaid(value);
                StatsReporter.reportOaid(value);
            }
        });

        // Ad, info-stream, CPS, weather, server-config and minors-mode setup below happens only in
        // the main process.
        if (isMainProcess()) {
            int aliveDays = AliveDaysUtils.getAliveDays();
            // 盘古设备不能启动SDK
            boolean canLoadAdFromSdk = aliveDays != 1 || !DeviceUtils.isPanguiteDevice(this);
            // False only on alive day 1 on a device for which isPanguiteDevice is true. For
            // example, day 1 on such a device gives false, and day 2 gives true. The same value
            // goes to both the web-view and info-stream SDKs.
            AdWebViewSdk.setCanLoadAdFromSDK(canLoadAdFromSdk);
            SmartInfoStream.setCanLoadAdFromSDK(canLoadAdFromSdk);

            // One controller instance serves both the info-stream and ad SDKs.
            CustomSdkController customSdkController = createCustomSdkController();

            SmartInfoStream.getInstance().setCustomSdkController(customSdkController);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            // 初始化广告sdk
            JJAdManager.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setBaiduSdkPermController(createBaiduPermController());
            // Forwards all three event forms from the ad SDK to StatsAgent unchanged.
            JJAdManager.setAppStatAgent(new JJAdManager.AppStatAgent() {
                @Override
                public void onEvent(Context context, String eventId) {
                    StatsAgent.onEvent(context, eventId);
                }

                @Override
                public void onEvent(Context context, String eventId, String event) {
                    StatsAgent.onEvent(context, eventId, event);
                }

                @Override
                public void onEvent(Context context, String eventId, Map<String, String> paramsMap) {
                    StatsAgent.onEvent(context, eventId, paramsMap);
                }
            });
            // The controllers and stat agent are set on JJAdManager before init is called.
            JJAdManager.getInstance().init(this, new AdSdkConfig.Builder()
                    .setSmartLibsChannel(smartLibsChannel)
                    .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                    .setWxAppId("")
                    .build());
            // Config data is loaded under the fixed "channelVIVO" key, whatever channel resolved
            // to.
            JJAdManager.getInstance().initConfigData(this,
                    ChannelConfig.get("channelVIVO"));
            // 初始化资讯sdk
            SmartInfoStream.getInstance().init(this, SmartInfoConfig.obtain()
                    .setSmartLibsChannel(smartLibsChannel)
                    .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                    .setKeyGuard(false)
                    .setSupportImgTxtVideoMixed(true)
                    .setTTDpSdkSettingJson("TT_Content_SDK_Setting.json")
                    .setAppName_EN("todaygoodplayer")
                    // 设置字体大小，seekbar 版
                    .setFontSize(FontScaleSetting.toFontSizeLevel(FontScaleSetting.getFontScale(this)), FontScaleSetting.getFontScale(this))
                    .setSupportHistoryList(true)
                    // 设置全局资讯卡样式
                    .setGlobalInfoWidgetParams(SmartInfoWidgetParams.obtain()
                            .setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 22.800001f)
                            .setTextSizeLabel(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    )
            );
            SmartInfoStream.setSupportClickableTips(false);
            SmartInfoStream.setWxAppId("");
            // aliveDays is the value read at the start of this main-process block.
            SmartInfoStream.getInstance().setAliveDays(aliveDays);
            SmartInfoStream.setOnlyVideoWhenAuditMode(true);
            SmartInfoStream.setGlobalAutoPlay(true);
            // 使用详情页浏览新闻
            SmartInfoStream.getInstance().setUseDetailPage(true);
            // 不支持前端控制横竖屏浏览视频
            SmartInfoStream.getInstance().setSupportFullscreen(false);
            // 初始化CPS sdk
            SmartCPS.getInstance().init(this, SmartCPSConfig.obtain()
                    .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                    .setSmartLibsChannel(smartLibsChannel)
                    .setAppPackageName("com.smart.app.jijia.xin.todayGoodPlayer")
                    .setAppVersionName("1.0.3.a")
                    .setAppVersionCode(String.valueOf(10003001))
                    .setWxAppId(SerCfgManager.getInstance().getCfgDetail().getWxAppId())
                    .setAppName_CN(getString(R.string.app_name))
                    .setAppIconReaId(R.drawable.ic_launcher)
                    // 是否检查已安装微信
                    .setCheckWxLogin(false)
                    .setLoadingText("今日好看")
                    .setAlibabaAppKey("YOUR_ALIBABA_APP_KEY")
                    .setJdAppId("YOUR_JD_APP_ID")
                    .setJdKeySecret("YOUR_JD_KEY_SECRET")
                    .setSupportSetting(false)
                    .setLightSDK(true)

            );
            // 初始化天气
            WeatherSdkManager.init(this,
                    new WeatherSdkConfig.Builder()
                            .setAppName("今日好看")
                            .setSmartLibsChannel(smartLibsChannel)
                            .build());
            // CPS takes its Wx app id from the current server config at init. This listener
            // updates it whenever the config changes, ignoring null responses and empty ids. It is
            // registered before SerCfgManager.init is called, so it is in place for any change
            // that init reports.
            SerCfgManager.getInstance().addCfgChangedListener(cfgGetResponse -> {
                        if (cfgGetResponse != null) {
                            String wxAppId = cfgGetResponse.getCfg().getWxAppId();
                            if (!TextUtils.isEmpty(wxAppId)) {
                                SmartCPS.setWxAppId(wxAppId);
                            }
                        }
                    }
            );
            SerCfgManager.getInstance().init();
            MinorsModeManager.getInstance().init();
            TimeChangedManager.getInstance().register(this);
        }
        // 初始化友盟分析
        UmengInit.init(this);
        // 初始化talkingdata
        initTalkingData();
        StatsReporter.reportMyDevice();
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Keep
    public static void onCreate(Application app, String channel,
                                String bytedanceAppId, String bytedanceAppName) {

    }

    /**
     * At or below API 24, the stored font scale is applied to the resources on every call, because
     * attachBaseContext only wraps the context above that level. Above it, the resources are
     * returned unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // 调整缩放比例
            res = super.getResources();
            FontScaleSetting.applyFontScale(res, FontScaleSetting.getFontScale(this));
        } else {
            res = super.getResources();
        }

        return res;
    }

    /**
     * 是否主进程
     */
    public boolean isMainProcess() {
        // Computed on the first call only; later calls return the cached value.
        if (isMainProcess == null) {
            isMainProcess = UMUtils.isMainProgress(this);
        }
        return isMainProcess;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.debug(LOG_TAG, "onConfigurationChanged " + newConfig);
    }

    /**
     * Order matters here. instance is set before super.onCreate, the channel is resolved before
     * initSmartLibsChannel reads it, and the WebView suffix is set early. If InitGuard.shouldSkip
     * returns true, everything after it, including SDK setup, is skipped for this process.
     */
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        long start = SystemClock.elapsedRealtime();
        // 获取真实渠道号
        if (channel.equals("huawei") || channel.equals("xiaomi")) {
            channel = ActionUtils.resolveChannel(this, channel);
        }
        if (InitGuard.shouldSkip(this)) {
            return;
        }
        InitGuard.init(this);
        initSmartLibsChannel();

        initWebViewDataSuffix(this);

        OAIdUtils.loadLibrary();
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        Log.d(LOG_TAG, "MyApplication.onCreate getBaseContext:" + getBaseContext() + ", elapsedRealtime:" + start + ", UMENG_CHANNEL:" + channel);

        // Updated before initSdks, whose day-1 checks read the count through getAliveDays.
        AliveDaysUtils.update();

        UmengInit.preInit(this);

        // SDKs start here only when "user_auth" is already true; otherwise nothing in initSdks
        // runs until it is called from elsewhere.
        if (PreferenceStore.getBoolean("user_auth", false)) {
            // 初始化sdk
            initSdks();
        }
    }

}
