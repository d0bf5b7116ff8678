/*
 * Turns app events into analytics events. Each static method collects device fields, widget or
 * search details, minors-mode choices or upload outcomes into a key/value map and passes it to
 * StatsAgent.onEvent. No state is kept between calls. Most methods send through the application
 * instance, but the two search methods use the Context the caller passes. Some values are capped
 * or mapped to text labels before sending. reportUploadActiveResult is the only method whose event
 * name comes from the caller; every other method uses a fixed name.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive.UploadResult;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallBean;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.commonlib.analysis.StatsUtils;
import com.smart.system.commonlib.util.oaid.OAIdUtils;

public class StatsReporter {
    ///////////////////////////////////////////////////////////////////////
    //////////////////D      数据上报
    public static void reportOaid(String oaid) {
        String status;
        // The all-zero OAID test runs before the emptiness test, so that exact string is reported
        // as "000" and not "ok". A null oaid fails the equals test and falls into the empty
        // branch.
        if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
            status = "000";
        } else if (TextUtils.isEmpty(oaid)) {
            // An empty or null OAID is split by whether OAIdUtils considers the device able to
            // supply one, giving "failure" or "failure_device_not_supported".
            status = OAIdUtils.isSupportOaidDevice() ? "failure" : "failure_device_not_supported";
        } else {
            status = "ok";
        }

        // Only the status label is sent, never the OAID value itself, together with the device
        // model, manufacturer, brand and SDK level.
        StatsAgent.onEvent(MyApplication.getInstance(), "get_oaid", DataMap.get()
                .append("oaid", status)
                .append("model", Build.MODEL)
                .append("manufacturer", Build.MANUFACTURER)
                .append("brand", Build.BRAND)
                .append("sdk_int", Build.VERSION.SDK_INT));
    }


    public static void reportMyDevice() {
        // Outside the main process the method does nothing, so a call from a secondary process
        // sends no event.
        if (MyApplication.getInstance().isMainProcess()) {
            MyApplication context = MyApplication.getInstance();
            // This method names the commonlib DataMap in full, while the other methods use the
            // DataMap of this package. Launch count and alive days above 500 are sent as "500+",
            // and otherwise as decimal text, so 501 becomes "500+" and 500 stays "500". Each
            // getter is called twice, once for the test and once for the text.
            StatsAgent.onEvent(context, "my_device", com.smart.system.commonlib.analysis.DataMap.get()
                    .append("brand", Build.BRAND)
                    .append("networkState", StatsUtils.getNetworkType(context))
                    .append("manufacturer", Build.MANUFACTURER)
                    .append("isDebuggable", DeviceUtils.isDebuggable())
                    .append("BuildTAGS", Build.TAGS)
                    .append("hasRootPrivilege", DeviceUtils.hasRootPrivilege())
                    .append("launchCountCurDay", (AliveDaysUtils.getLaunchCountCurDay() > 500 ? "500+" : String.valueOf(AliveDaysUtils.getLaunchCountCurDay())))
                    .append("aliveDays", (AliveDaysUtils.getAliveDays() > 500 ? "500+" : String.valueOf(AliveDaysUtils.getAliveDays())))
            );
        }
    }

    /**
     * ball must be non-null, because its id and name are read unconditionally. Each Boolean
     * argument adds its key only when it is non-null, so a caller passes null to leave that field
     * out.
     */
    public static void reportWidgetClick(BallBean ball, Boolean isDefault, String from, Boolean isCurDesktop, Boolean isChecked) {
        DataMap dataMap = DataMap.get()
                .append("which", ball.getId())
                .append("name", ball.getName())
                .append("from", from);
        if (isDefault != null) {
            dataMap.append("isDefault", isDefault.booleanValue());
        }
        if (isCurDesktop != null) {
            // isCurDesktop is sent under the key "status" as a label, with true giving "multiple"
            // and false giving "single". The null check above keeps the unboxing from throwing.
            dataMap.append("status", isCurDesktop ? "multiple" : "single");
        }
        if (isChecked != null) {
            dataMap.append("isChecked", isChecked.booleanValue());
        }
        StatsAgent.onEvent(MyApplication.getInstance(), "widget_click", dataMap);
    }

    /**
     * The exposure and long-press events carry the same which, name and isDefault fields as the
     * click event. Here isDefault is a primitive, so it is always sent.
     */
    public static void reportWidgetHpExp(BallBean ball, boolean isDefault) {
        StatsAgent.onEvent(MyApplication.getInstance(), "widget_hp_exp", DataMap.get()
                .append("which", ball.getId())
                .append("name", ball.getName())
                .append("isDefault", isDefault));
    }

    public static void reportWidgetHpLongpress(BallBean ball, boolean isDefault) {
        StatsAgent.onEvent(MyApplication.getInstance(), "widget_hp_longpress", DataMap.get()
                .append("which", ball.getId())
                .append("name", ball.getName())
                .append("isDefault", isDefault));
    }

    public static void reportWidgetSwitchClick(boolean isChecked) {
        StatsAgent.onEvent(MyApplication.getInstance(), "widget_switch_click", DataMap.get()
                .append("isChecked", isChecked));
    }

    /**
     * The two search reporters send through the Context the caller passes instead of the
     * application instance.
     */
    public static void reportSearchEnter(Context context, String scene) {
        StatsAgent.onEvent(context, "search_enter", DataMap.get()
                .append("scene", scene));
    }

    public static void reportSearchBoxClick(Context context, String action) {
        StatsAgent.onEvent(context, "search_box_click", DataMap.get()
                .append("action", action));
    }

    public static void reportMinorsModeToggle(String action) {
        StatsAgent.onEvent(MyApplication.getInstance(), "minors_mode_toggle", DataMap.get()
                .append("action", action));
    }

    /**
     * btnClick codes are turned into labels: 1 gives "to_set", 2 gives "I_got" and 3 gives
     * "not_prompt". Null or any other code leaves clickBtn null, and that null is still appended
     * under "btnClick".
     */
    public static void reportMinorsModeDialog(String scene, Integer btnClick) {
        String clickBtn = null;
        if(btnClick != null){
            // Comparing the Integer with an int literal unboxes it, so the match is by value.
            if(btnClick == 2){
                clickBtn = "I_got";
            }else if(btnClick == 1){
                clickBtn = "to_set";
            }else if(btnClick == 3){
                clickBtn = "not_prompt";
            }
        }
        // Alive days above 30 are sent as "30+", so 31 becomes "30+" and 30 stays "30". This cap
        // is lower than the 500 used in reportMyDevice.
        int aliveDays = AliveDaysUtils.getAliveDays();
        StatsAgent.onEvent(MyApplication.getInstance(), "minors_mode_dialog", DataMap.get()
                .append("scene", scene)
                .append("btnClick", clickBtn)
                .append("aliveDays", aliveDays > 30 ? "30+" : String.valueOf(aliveDays)));
    }

    public static void reportMinorsModeBtnClick(String btnClick) {
        StatsAgent.onEvent(MyApplication.getInstance(), "minors_mode_btn_click", DataMap.get()
                .append("btnClick", btnClick));
    }

    /**
     * detailCount and detailTime are sent unchanged, with no capping, along with the channel from
     * MyApplication.getSmartLibsChannel.
     */
    public static void reportCustomActiveCond(int detailCount, int detailTime) {
        StatsAgent.onEvent(MyApplication.getInstance(), "meet_custom_active_cond", DataMap.get()
                .append("detailCount", detailCount)
                .append("detailTime", detailTime)
                .append("appChannel", MyApplication.getSmartLibsChannel()));
    }

    /**
     * The event name comes from the caller, so this same field set can be logged under different
     * ids. uploadResult must be non-null, because success, retCode and errorCode are read from it
     * directly.
     */
    public static void reportUploadActiveResult(String eventId, UploadResult uploadResult, String reqDate) {
        StatsAgent.onEvent(MyApplication.getInstance(), eventId, DataMap.get()
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("appChannel", MyApplication.getSmartLibsChannel())
                .append("success", uploadResult.success)
                .append("retCode", uploadResult.retCode)
                .append("errorCode", uploadResult.errorCode)
                .append("reqDate", reqDate)
        );
    }

    /**
     * diffDay is optional. When it is null, the "diffDay" key is left out; otherwise it is sent as
     * text, so 3 becomes "3".
     */
    public static void reportUploadActiveBreak(String event, String reason, Integer diffDay) {
        DataMap dataMap = DataMap.get()
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("appChannel", MyApplication.getSmartLibsChannel())
                .append("breakReason", reason)
                .append("eventType", event);
        if (diffDay != null) {
            dataMap.append("diffDay", String.valueOf(diffDay));
        }
        StatsAgent.onEvent(MyApplication.getInstance(), "upload_active_break_reason", dataMap);
    }


    /**
     * Sends the same fields as reportUploadActiveResult plus diffDay, but under a fixed event
     * name. Here diffDay is already a String and is appended as given.
     */
    public static void reportUploadNextDay(String diffDay, UploadResult uploadResult, String reqDate) {
        StatsAgent.onEvent(MyApplication.getInstance(), "upload_custom_active_next_day", DataMap.get()
                .append("brand", Build.BRAND)
                .append("manufacturer", Build.MANUFACTURER)
                .append("appChannel", MyApplication.getSmartLibsChannel())
                .append("success", uploadResult.success)
                .append("retCode", uploadResult.retCode)
                .append("errorCode", uploadResult.errorCode)
                .append("reqDate", reqDate)
                .append("diffDay", diffDay)
        );
    }
}
