// Stands in for the maker's commonlib RomUtils (phone maker checks from Build). Small working replacement.
package com.smart.system.commonlib;

import android.os.Build;

public class RomUtils {

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHonor() {
        return is("HONOR");
    }

    public static boolean isHuaWei() {
        return is("HUAWEI");
    }

    public static boolean isXiaoMi() {
        return is("Xiaomi");
    }

    public static boolean isVIVO() {
        return is("vivo");
    }
}
