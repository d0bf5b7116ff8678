/*
 * Stands in for the info-stream SDK's init config. Plain stand-in: a builder that keeps what
 * the app sets; the stand-in SDK reads none of it.
 */
package com.smart.system.infostream;

public class SmartInfoConfig {
    private String smartLibsChannel;
    private String smartLibsAppID;
    private String appNameEn;
    private int fontSizeLevel;
    private float fontScale;
    private SmartInfoWidgetParams globalInfoWidgetParams;

    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }

    public SmartInfoConfig setSmartLibsChannel(String channel) {
        smartLibsChannel = channel;
        return this;
    }

    public SmartInfoConfig setSmartLibsAppID(String appId) {
        smartLibsAppID = appId;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        return this;
    }

    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean mixed) {
        return this;
    }

    public SmartInfoConfig setTTDpSdkSettingJson(String settingJson) {
        return this;
    }

    public SmartInfoConfig setAppName_EN(String appName) {
        appNameEn = appName;
        return this;
    }

    public SmartInfoConfig setFontSize(int level, float scale) {
        fontSizeLevel = level;
        fontScale = scale;
        return this;
    }

    public SmartInfoConfig setSupportHistoryList(boolean support) {
        return this;
    }

    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams params) {
        globalInfoWidgetParams = params;
        return this;
    }

    @Override
    public String toString() {
        return "SmartInfoConfig{channel=" + smartLibsChannel + ", appId=" + smartLibsAppID + ", appName=" + appNameEn
                + ", fontSizeLevel=" + fontSizeLevel + ", fontScale=" + fontScale + ", globalParams=" + globalInfoWidgetParams + "}";
    }
}
