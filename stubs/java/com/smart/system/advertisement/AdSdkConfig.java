// Stands in for the maker's advertisement AdSdkConfig (ad SDK settings). Plain stand-in.
package com.smart.system.advertisement;

public class AdSdkConfig {
    private String smartLibsChannel;
    private String smartLibsAppID;
    private String wxAppId;

    @Override
    public String toString() {
        return "AdSdkConfig{channel=" + smartLibsChannel + ", appId=" + smartLibsAppID + ", wxAppId=" + wxAppId + "}";
    }

    public static class Builder {
        private final AdSdkConfig config = new AdSdkConfig();

        public Builder setSmartLibsChannel(String channel) {
            config.smartLibsChannel = channel;
            return this;
        }

        public Builder setSmartLibsAppID(String appId) {
            config.smartLibsAppID = appId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public AdSdkConfig build() {
            return config;
        }
    }
}
