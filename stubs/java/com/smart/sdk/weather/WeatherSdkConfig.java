// Stands in for the maker's weather SDK settings WeatherSdkConfig. Plain stand-in.
package com.smart.sdk.weather;

public class WeatherSdkConfig {
    private String appName;
    private String smartLibsChannel;

    @Override
    public String toString() {
        return "WeatherSdkConfig{appName=" + appName + ", channel=" + smartLibsChannel + "}";
    }

    public static class Builder {
        private final WeatherSdkConfig config = new WeatherSdkConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            config.smartLibsChannel = channel;
            return this;
        }

        public WeatherSdkConfig build() {
            return config;
        }
    }
}
