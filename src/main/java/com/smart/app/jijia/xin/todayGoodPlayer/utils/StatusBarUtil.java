/*
 * View helpers for colouring the system bars, converting dp to pixels and changing single margins
 * of a view.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status and navigation bars; lightMode gives them dark icons.
     */
    public static void setSystemBarColors(Activity activity, int statusColor, int navColor, boolean lightMode) {
        Window window = activity.getWindow();
        // The bar colours set below only show while the window draws the bar backgrounds itself
        // and is not translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.setNavigationBarColor(navColor);
        View decor = window.getDecorView();
        // Read-modify-write: only the light-bar bits change, and every other visibility flag the
        // decor already had is kept.
        int flags = decor.getSystemUiVisibility();
        int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The light navigation bar flag exists from Android 8.0 on.
            light |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(lightMode ? flags | light : flags & ~light);
    }

    public static int dp2px(Context context, int dp) {
        // For example, 10dp at density 2.75 is 27.5, which rounds to 28px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the view's margins; -1 leaves that side as it is.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only margin-aware params are changed; views with other params are left as they are.
        // Because -1 means keep, a margin of -1 cannot be set here.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.setMargins(left != -1 ? left : mlp.leftMargin, top != -1 ? top : mlp.topMargin,
                    right != -1 ? right : mlp.rightMargin, bottom != -1 ? bottom : mlp.bottomMargin);
            view.setLayoutParams(mlp);
        }
    }
}
