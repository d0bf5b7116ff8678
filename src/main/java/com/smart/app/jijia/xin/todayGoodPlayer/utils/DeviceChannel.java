package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import android.os.Build;

/**
 * The phone's maker, for the vendor push channels and the SDK permission rules.
 */
public class DeviceChannel {

    private static boolean brandIs(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXiaomi() {
        return brandIs("xiaomi", "redmi");
    }

    public static boolean isHuawei() {
        return brandIs("huawei", "honor");
    }

    public static boolean isOppo() {
        return brandIs("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return brandIs("vivo", "iqoo");
    }

    /**
     * A phone of one of the makers the app is published for.
     */
    public static boolean isAllowedDevice() {
        return isXiaomi() || isHuawei() || isOppo() || isVivo();
    }

    /**
     * An emulator, where sensitive entries and SDK permissions stay off.
     */
    public static boolean isRestrictedDevice() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }
}
