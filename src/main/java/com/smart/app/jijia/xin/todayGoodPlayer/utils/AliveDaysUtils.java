package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the distinct days the app was launched on ("alive days") and the launches of the current
 * day. update() runs once per launch, from MyApplication.onCreate.
 */
public class AliveDaysUtils {
    private static final String KEY_ALIVE_DAYS = "alive_days";
    private static final String KEY_LAST_ALIVE_DAY = "alive_last_day";
    private static final String KEY_LAUNCH_COUNT_CUR_DAY = "launch_count_cur_day";

    /**
     * The application instance already counted, so a second call in one launch does nothing.
     */
    private static Object updatedFor;

    public static void update() {
        if (updatedFor == MyApplication.getInstance()) {
            return;
        }
        updatedFor = MyApplication.getInstance();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        long launches = PreferenceStore.getLong(KEY_LAUNCH_COUNT_CUR_DAY, 0L);
        if (!today.equals(PreferenceStore.getString(KEY_LAST_ALIVE_DAY, null))) {
            PreferenceStore.putLong(KEY_ALIVE_DAYS, PreferenceStore.getLong(KEY_ALIVE_DAYS, 0L) + 1);
            PreferenceStore.putString(KEY_LAST_ALIVE_DAY, today);
            launches = 0;
        }
        PreferenceStore.putLong(KEY_LAUNCH_COUNT_CUR_DAY, launches + 1);
    }

    public static int getAliveDays() {
        return (int) PreferenceStore.getLong(KEY_ALIVE_DAYS, 0L);
    }

    public static int getLaunchCountCurDay() {
        return (int) PreferenceStore.getLong(KEY_LAUNCH_COUNT_CUR_DAY, 0L);
    }
}
