// Stands in for TalkingData's TalkingDataSDKConfig (v5 collection switches). Plain stand-in: the switches are kept, nothing is collected.
package com.tendcloud.tenddata;

/**
 * Switches feed only toString; unlike TalkingData's config, they change no collection, as none
 * happens here.
 */
public class TalkingDataSDKConfig {
    boolean imeiAndMeidEnabled = true;
    boolean macEnabled = true;
    boolean appListEnabled = true;
    boolean locationEnabled = true;

    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        imeiAndMeidEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        macEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        appListEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        return this;
    }

    @Override
    public String toString() {
        return "TalkingDataSDKConfig{imei=" + imeiAndMeidEnabled + ", mac=" + macEnabled
                + ", appList=" + appListEnabled + ", location=" + locationEnabled + "}";
    }
}
