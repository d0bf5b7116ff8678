/*
 * Sets up Umeng in two steps: preInit registers the app key and channel early, then init completes
 * configuration, turns on automatic page collection, sets logging, registers push and marks
 * initialization done. onActivityStart reports the app start to push only after init has
 * completed.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.content.Context;

import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;
import com.smart.system.commonlib.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class UmengInit {
    /**
     * Stays false if init returns early, which makes onActivityStart a no-op for the whole
     * process.
     */
    private static boolean initialized;

    public static void preInit(Context context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY",
                MyApplication.getChannel());
    }

    public static void init(Context context) {
        DebugLogUtil.log("MyApplication", "initUmeng --> CHANNEL:" + MyApplication.getChannel());

        // On the first alive day of the matched device type, init stops here: no Umeng init, no
        // push registration, and initialized stays false.
        if (AliveDaysUtils.getAliveDays() == 1 && DeviceUtils.isPanguiteDevice(context)) {
            //特定设备，生存周期第一天，不初始化
            return;
        }

        UMConfigure.init(context, "YOUR_UMENG_APPKEY",
                MyApplication.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(DebugLogUtil.isLogEnabled());
        PushHelper.register(context);
        initialized = true;
    }

    /**
     * Call from each activity start; it depends on init having run first in the same process.
     */
    public static void onActivityStart(Activity activity) {
        if (initialized) {
            PushAgent.getInstance(activity.getApplicationContext()).onAppStart();
        }
    }
}
