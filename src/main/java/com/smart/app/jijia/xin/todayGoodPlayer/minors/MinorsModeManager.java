/*
 * Keeps minors-mode state in one MmParams object, loaded lazily from the minors_mode preference as
 * JSON and written back whole after each change. Every method edits the same cached object and
 * saves it again, so all callers share one in-memory copy for the life of the process. init, which
 * acts only on its first call, ends a forgot-password quit request once the day has changed by
 * clearing the mode and the password. The start and quit flows relaunch MainActivity on a fresh
 * task, and showDialogIfNeeded shows the daily setup prompt and records the user's choice.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.GsonUtils;

/**青少年模式管理类
 */
public class MinorsModeManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MinorsModeManager instance = new MinorsModeManager();

    /**
     * Null until the first getParams call; after that, the same object is changed and saved by
     * every method.
     */
    private MmParams cachedParams;

    private boolean initialized = false;

    private MinorsModeManager() { }

    public static MinorsModeManager getInstance() {
        return instance;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        final MmParams params = getParams();
        DebugLogUtil.debug("MinorsModeManager", "init " + params);
        // Only a pending forgot-password request matters here: minors mode is on and an end date
        // was recorded.
        if (params.minorsMode && !TextUtils.isEmpty(params.forgotPasswordEndDate)) {
            String curDateStr = getCurrentDate();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            DebugLogUtil.debug("MinorsModeManager", "init curDateStr:" + curDateStr + "， elapsedRealtime:" + elapsedRealtime
                    + ", diffElapsedRealtime:" + (Math.abs(elapsedRealtime - params.forgotPasswordElapsedRealtime))
            );
            // The request day and today are compared as yyyyMMdd strings, so any other day ends
            // minors mode, including an earlier day after a clock change; on the same day nothing
            // happens.
            if (!params.forgotPasswordEndDate.equals(curDateStr)) {
                params.minorsMode = false;
                params.forgotPasswordEndDate = null;
                params.password = null;
                params.forgotPasswordElapsedRealtime = 0;
                PreferenceStore.putString("minors_mode", GsonUtils.toJson(params));
                StatsReporter.reportMinorsModeToggle("apply_quit");//忘记密码申请退出后，次日自动退出青少年模式
            }
        }
    }

    //是否处于青少年模式
    public boolean isMinorsMode() {
        return getParams().minorsMode;
    }

    /**
     * Overwrites three fields and saves the whole object, so dialogAutoShowCount, lastDate,
     * notPrompt and forgotPasswordElapsedRealtime keep their values.
     */
    private void saveParams(String password, Boolean minorsMode, String forgotPasswordEndDate) {
        MmParams params = getParams();
        params.password = password;
        params.minorsMode = minorsMode;
        params.forgotPasswordEndDate = forgotPasswordEndDate;
        PreferenceStore.putString("minors_mode", GsonUtils.toJson(params));
    }

    /**
     * 青少年模式开启流程
     * @param password
     */
    public void startMinorsMode(Activity activity, String password) {
        saveParams(password, true /*minorsMode*/, null/*forgotPasswordEndDate*/);

        //重新打开主页
        startMainActivity(activity);

        StatsReporter.reportMinorsModeToggle("manual_start");//统计青少年模式开启

        DebugLogUtil.debug("MinorsModeManager", "startMinorsMode " + getParams());
    }

    /**
     * 青少年模式退出流程
     * @param password
     * @return 密码是否匹配
     */
    public boolean quitMinorsMode(Activity activity, String password) {
        MmParams params = getParams();
        DebugLogUtil.debug("MinorsModeManager", "quitMinorsMode " + params);
        // An empty or null input never matches, so while the stored password is null no input can
        // quit this way.
        if (!TextUtils.isEmpty(password) && password.equals(params.password)) {
            saveParams(null, false, null);

            startMainActivity(activity);

            StatsReporter.reportMinorsModeToggle("manual_quit");//统计青少年模式退出
            return true;
        }
        return false;
    }

    /**
     * 忘记密码后申请退出青少年模式流程
     */
    public void applyQuitWhenForgotPassword() {
        MmParams params = getParams();
        // Marks today as the request day; init clears the mode on the first launch on a different
        // day.
        params.forgotPasswordEndDate = getCurrentDate();
        params.forgotPasswordElapsedRealtime = SystemClock.elapsedRealtime();
        PreferenceStore.putString("minors_mode", GsonUtils.toJson(params));
        DebugLogUtil.debug("MinorsModeManager", "applyQuitWhenForgotPassword " + params);
    }

    /**
     * 自动显示设置弹框
     */
    public boolean showDialogIfNeeded(final Activity activity, @Nullable MinorsModeSetDialog.Callback callback, RelativeLayout root) {
        final MmParams params = getParams();
        if (params.minorsMode || params.notPrompt) { //已开启青少年模式或已选择“不再提示”，不再弹框
            return false;
        }

        String curDateStr = getCurrentDate();
        // Example: if lastDate already equals today's string, the method returns false and shows
        // nothing, so the prompt appears at most once per day.
        if (!curDateStr.equals(params.lastDate)) { //每天只提示一次
            DebugLogUtil.debug("MinorsModeManager", "showDialogIfNeed curDateStr:" + curDateStr);

            // Counts 0 to 4 hide the opt-out button; once five answers have been recorded, it is
            // offered every time.
            boolean showPrompt = (params.dialogAutoShowCount >= 5);  //若已展示5次，再允许选择“不在提示”选项
            final boolean isDelayHidden = true;    //自动显示，弹框内容延迟3秒显示

            MinorsModeSetDialog.showDialog(activity, showPrompt, new MinorsModeSetDialog.Callback() {
                @Override
                public void onClick(int op) {
                    // lastDate and the count change only when the user answers the dialog, with
                    // any op including a close; if the dialog is never answered, it can be shown
                    // again by another call on the same day.
                    params.lastDate = curDateStr;
                    params.dialogAutoShowCount++; //展示次数加1

                    // op 1 opens the instructions page and op 3 opts out of future prompts; every
                    // other op only records the day and the count.
                    if (op == 1) {
                        ReadMeActivity.start(activity);
                    } else if (op == 3) {
                        params.notPrompt = true;
                        ActionUtils.showToast(activity, "您可以到\"设置\"中开启青少年模式", Toast.LENGTH_LONG, null);
                    }
                    PreferenceStore.putString("minors_mode", GsonUtils.toJson(params));
                    StatsReporter.reportMinorsModeDialog("launch", op); //统计弹框操作

                    if (callback != null) {
                        callback.onClick(op);
                    }
                }
            },root, isDelayHidden);
            return true;
        }
        return false;
    }

    //重新打开主页（开启或退出青少年模式后都调用）
    private void startMainActivity(Activity activity) {
        // Relaunching MainActivity on a cleared task drops every open screen, so the whole UI is
        // rebuilt in the new mode.
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("showSplashAd", false);

        activity.startActivity(intent);
    }

    /**
     * 验证密码
     */
    public boolean checkPassword(String password) {
        MmParams params = getParams();
        return !TextUtils.isEmpty(password) && password.equals(params.password);
    }

    /**
     * Formats the wall-clock time as the day string that is compared with forgotPasswordEndDate
     * and lastDate.
     */
    private String getCurrentDate() {
        return DateUtils.yyyyMMdd.get().format(DateUtils.getDate(System.currentTimeMillis()));
    }

    @NonNull
    private MmParams getParams() {
        // When fromJson returns null, for example when nothing is stored yet, defaults apply: mode
        // off, no password, count 0 and no last date.
        if (cachedParams == null) {
            MmParams params = GsonUtils.fromJson(PreferenceStore.getString("minors_mode", null), MmParams.class);
            if (params == null) {
                params = new MmParams();
            }
            cachedParams = params;
        }
        return cachedParams;
    }
}
