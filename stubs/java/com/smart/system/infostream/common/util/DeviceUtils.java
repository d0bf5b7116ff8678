/*
 * Stands in for the info-stream SDK's device helper. Small working replacement: dp to pixels
 * with the display density.
 */
package com.smart.system.infostream.common.util;

import android.content.Context;

public class DeviceUtils {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
