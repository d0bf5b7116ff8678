package com.smart.app.jijia.xin.todayGoodPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad set-up per distribution channel, as JSON handed to the ad SDK. Returns null for an unknown
 * key.
 */
public class ChannelConfig {
    private static final Map<String, String> CONFIGS = new HashMap<>();

    static {
        CONFIGS.put("channelVIVO", "{\"channel\":\"vivo\",\"splash\":{\"posId\":\"A1015\"}}");
    }

    public static String get(String key) {
        return CONFIGS.get(key);
    }
}
