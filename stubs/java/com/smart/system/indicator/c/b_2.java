/*
 * Stands in for the maker's tab-strip library (a MagicIndicator fork): its obfuscated UI helper
 * class (upstream UIUtil), under the name the app calls. Small working replacement.
 */
package com.smart.system.indicator.c;

import android.content.Context;

public class b_2 {

    /** dp to pixels (upstream UIUtil.dip2px). */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
