package com.smart.app.jijia.xin.todayGoodPlayer;

import android.content.Context;

public class DimenUtils {

    /**
     * Pixels to scale-independent pixels for the context's current font scale and density.
     */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
