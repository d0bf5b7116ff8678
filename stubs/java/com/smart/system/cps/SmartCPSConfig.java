// Stands in for the maker's CPS (shopping commission) SDK settings SmartCPSConfig. Plain stand-in.
package com.smart.system.cps;

public class SmartCPSConfig {
    private String smartLibsAppID;
    private String smartLibsChannel;
    private String appPackageName;
    private String appVersionName;
    private String appVersionCode;
    private String wxAppId;
    private String appNameCN;
    private int appIconResId;
    private boolean checkWxLogin;
    private String loadingText;
    private String alibabaAppKey;
    private String jdAppId;
    private String jdKeySecret;
    private boolean supportSetting;
    private boolean lightSDK;

    public static SmartCPSConfig obtain() {
        return new SmartCPSConfig();
    }

    public SmartCPSConfig setSmartLibsAppID(String value) {
        smartLibsAppID = value;
        return this;
    }

    public SmartCPSConfig setSmartLibsChannel(String value) {
        smartLibsChannel = value;
        return this;
    }

    public SmartCPSConfig setAppPackageName(String value) {
        appPackageName = value;
        return this;
    }

    public SmartCPSConfig setAppVersionName(String value) {
        appVersionName = value;
        return this;
    }

    public SmartCPSConfig setAppVersionCode(String value) {
        appVersionCode = value;
        return this;
    }

    public SmartCPSConfig setWxAppId(String value) {
        wxAppId = value;
        return this;
    }

    public SmartCPSConfig setAppName_CN(String value) {
        appNameCN = value;
        return this;
    }

    public SmartCPSConfig setAppIconReaId(int value) {
        appIconResId = value;
        return this;
    }

    public SmartCPSConfig setCheckWxLogin(boolean value) {
        checkWxLogin = value;
        return this;
    }

    public SmartCPSConfig setLoadingText(String value) {
        loadingText = value;
        return this;
    }

    public SmartCPSConfig setAlibabaAppKey(String value) {
        alibabaAppKey = value;
        return this;
    }

    public SmartCPSConfig setJdAppId(String value) {
        jdAppId = value;
        return this;
    }

    public SmartCPSConfig setJdKeySecret(String value) {
        jdKeySecret = value;
        return this;
    }

    public SmartCPSConfig setSupportSetting(boolean value) {
        supportSetting = value;
        return this;
    }

    public SmartCPSConfig setLightSDK(boolean value) {
        lightSDK = value;
        return this;
    }

    @Override
    public String toString() {
        return "SmartCPSConfig{appId=" + smartLibsAppID + ", channel=" + smartLibsChannel + ", package=" + appPackageName
                + ", version=" + appVersionName + "/" + appVersionCode + ", wxAppId=" + wxAppId + ", name=" + appNameCN + "}";
    }
}
