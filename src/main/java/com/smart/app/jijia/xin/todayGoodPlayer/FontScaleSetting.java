package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The user's font scale. It is stored in the app's preferences file and applied to every page
 * through wrapContext (attachBaseContext) or applyFontScale (getResources).
 */
public class FontScaleSetting {
    private static final String TAG = "FontScaleSetting";
    private static final String KEY_FONT_SCALE = "font_scale";

    private static final float[] SCALES = {0.9f, 1.0f, 1.15f, 1.3f};
    private static final String[] LABELS = {"小", "标准", "大", "特大"};

    public interface OnFontScaleChangedListener {
        void onFontScaleChanged(float scale);
    }

    /**
     * Reads through the given context, since it also runs in attachBaseContext before the
     * application is ready.
     */
    public static float getFontScale(Context context) {
        return context.getSharedPreferences(PreferenceStore.FILE_NAME, Context.MODE_PRIVATE)
                .getFloat(KEY_FONT_SCALE, 1.0f);
    }

    public static Context wrapContext(String tag, Context base, float scale) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        DebugLogUtil.debug(TAG, tag + " wrapContext fontScale:" + config.fontScale + " -> " + scale);
        config.fontScale = scale;
        return base.createConfigurationContext(config);
    }

    public static void applyFontScale(Resources res, float scale) {
        Configuration config = res.getConfiguration();
        if (config.fontScale != scale) {
            config.fontScale = scale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * Index of the level nearest to the scale: 0 small ... 3 extra large.
     */
    public static int toFontSizeLevel(float scale) {
        int level = 0;
        for (int i = 1; i < SCALES.length; i++) {
            if (Math.abs(SCALES[i] - scale) < Math.abs(SCALES[level] - scale)) {
                level = i;
            }
        }
        return level;
    }

    /**
     * Body text size in CSS pixels for web pages that size their own text (16 at scale 1).
     */
    public static int toPreferredFontSize(float scale) {
        return Math.round(16 * scale);
    }

    public static String getFontScaleLabel(float scale) {
        return LABELS[toFontSizeLevel(scale)];
    }

    /**
     * Lists the levels with the current one checked. Choosing another level stores it, applies it
     * to the application's resources, and tells the listener.
     */
    public static void showFontScaleDialog(Activity activity, String scene, OnFontScaleChangedListener listener) {
        int current = toFontSizeLevel(getFontScale(activity));
        new AlertDialog.Builder(activity)
                .setTitle("字体大小")
                .setSingleChoiceItems(LABELS, current, (dialog, which) -> {
                    dialog.dismiss();
                    float scale = SCALES[which];
                    DebugLogUtil.log(TAG, "showFontScaleDialog scene:" + scene + ", scale:" + scale);
                    if (which == current) {
                        return;
                    }
                    activity.getSharedPreferences(PreferenceStore.FILE_NAME, Context.MODE_PRIVATE)
                            .edit().putFloat(KEY_FONT_SCALE, scale).apply();
                    applyFontScale(activity.getApplicationContext().getResources(), scale);
                    if (listener != null) {
                        listener.onFontScaleChanged(scale);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
