/*
 * Treats a null list the same as an empty one.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import java.util.List;

public class CommonUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
