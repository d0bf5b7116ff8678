// Stands in for the maker's commonlib SmartLibsUtils (channel and app id shared by the maker's libraries). Small working replacement.
package com.smart.system.commonlib;

public class SmartLibsUtils {
    private static String sSmartLibsChannel;
    private static String sSmartLibsAppId;

    public static void setSmartLibsChannel(String channel) {
        sSmartLibsChannel = channel;
    }

    public static void setSmartLibsAppId(String appId) {
        sSmartLibsAppId = appId;
    }
}
