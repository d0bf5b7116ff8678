/*
 * Decides when to ask the user to turn on notifications, shows that prompt and remembers how it
 * was answered. checkAndShowDialog reads the prompt history from a lazily loaded static
 * DialogTimes, picks the waiting rule by how many prompts were answered, and shows the dialog when
 * the rule passes. Both dialog buttons call recordDialogShown, which bumps the count, stamps the
 * time, writes the history back to PreferenceStore as JSON and returns it for the stats event.
 * Once "go to settings" is tapped, or after three answered prompts, no further prompt is shown.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.RoundCornerDrawable;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.uikit.dialog.CustomViewDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettings {

    /**
     * Cached history, loaded once per process by getDialogTimes and updated in place by
     * recordDialogShown.
     */
    private static DialogTimes dialogTimes;

    public static boolean isNotificationEnabled() {
        // Uses the application instance, so it needs no activity.
        NotificationManagerCompat manager = NotificationManagerCompat.from(MyApplication.getInstance());
        return manager.areNotificationsEnabled();
    }

    /**
     * Returns true only when the dialog was shown. Enabled notifications or a rule that fails give
     * false.
     */
    public static boolean checkAndShowDialog(Activity activity, final Callback callback) {
        boolean areNotificationsEnabled = isNotificationEnabled();
        DebugLogUtil.log("NotificationSettings", "check areNotificationsEnabled:" + areNotificationsEnabled);
        if (!areNotificationsEnabled) {
            DialogTimes dialogTimes = getDialogTimes();
            long curTimeMills = System.currentTimeMillis();
            DebugLogUtil.log("NotificationSettings", "check dialogTimes:" + dialogTimes + ", curTime:" + curTimeMills);
            // 如果点击了去设置
            if (dialogTimes.clickGoToSettings) {
                return false;
            }
            // The count grows only when a button is tapped, so a prompt that is shown but not
            // answered does not move on to the next step.
            if (dialogTimes.times == 0) {
                // 如果是第一次
                int aliveDays = AliveDaysUtils.getAliveDays();
                DebugLogUtil.log("NotificationSettings", "check aliveDays:" + aliveDays);
                if (aliveDays >= 4) {
                    // 存活天数不少于4天，展示
                    showPermissionDialog(activity, callback);
                    return true;
                }
            } else if (dialogTimes.times == 1) {
                // 如果间隔3天，展示第二次
                if (Math.abs(curTimeMills - dialogTimes.lastTimeMills) > 3 * 24 * 3600 * 1000) {
                    showPermissionDialog(activity, callback);
                    return true;
                }
            } else if (dialogTimes.times == 2) {
                // 如果间隔7天
                if (Math.abs(curTimeMills - dialogTimes.lastTimeMills) > 7 * 24 * 3600 * 1000) {
                    showPermissionDialog(activity, callback);
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    private static DialogTimes getDialogTimes() {
        // A missing preference, or text that JSONObject cannot parse, leaves every field at its
        // default: zero count, zero time and no settings click.
        if (dialogTimes == null) {
            dialogTimes = new DialogTimes();
            String jsonString = PreferenceStore.getString("notification_settings_dialog_times", null);
            try {
                if (jsonString != null) {
                    JSONObject json = new JSONObject(jsonString);
                    dialogTimes.times = json.optInt("times");
                    dialogTimes.lastTimeMills = json.optLong("lastTimeMills");
                    dialogTimes.clickGoToSettings = json.optBoolean("clickGoToSettings", false);
                }
            } catch (JSONException ignore) {
            }
        }
        return dialogTimes;
    }

    /**
     * A null flag keeps the stored value, so "later" never clears an earlier settings click. The
     * true passed by the OK button stops all later prompts.
     */
    private static DialogTimes recordDialogShown(long curTimeMills, @Nullable Boolean clickGoToSettings) {
        DialogTimes dialogTimes = getDialogTimes();
        dialogTimes.times += 1;
        dialogTimes.lastTimeMills = curTimeMills;
        dialogTimes.clickGoToSettings = clickGoToSettings != null ? clickGoToSettings : dialogTimes.clickGoToSettings;
        // Builds the JSON by hand. Times 2, time 1000 and false give { "times":2, "lastTimeMills":
        // 1000, "clickGoToSettings": false}, which getDialogTimes parses back.
        String value = "{ \"times\":" + dialogTimes.times + ", \"lastTimeMills\": " + dialogTimes.lastTimeMills + ", \"clickGoToSettings\": " + dialogTimes.clickGoToSettings + "}";
        PreferenceStore.putString("notification_settings_dialog_times", value);
        return dialogTimes;
    }

    private static void showPermissionDialog(final Activity activity, final Callback callback) {
        final CustomViewDialog alertDialog;
        ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_notification_settings, null);

        View rlContent = content.findViewById(R.id.content);
        TextView tvOk = (TextView) content.findViewById(R.id.tv_ok);
        TextView tvLater = (TextView) content.findViewById(R.id.tv_later);
        float corner = StatusBarUtil.dp2px(activity, 14);
        rlContent.setBackground(new RoundCornerDrawable(Color.WHITE, new float[]{0, 0, 0, 0, corner, corner, corner, corner}));
        SpannableString laterText = new SpannableString("以后再说");
        // Underlines the whole "later" text, from index 0 to its length.
        laterText.setSpan(new UnderlineSpan(), 0, laterText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvLater.setText(laterText);
        final CustomViewDialog.Builder builder = new CustomViewDialog.Builder(activity);
        builder.setView(content);
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ActionUtils.openNotificationSettings(activity);
                long curTimeMills = System.currentTimeMillis();
                // Recorded after the settings screen is opened. The callback gets the new count,
                // for example 1 after the first answered prompt.
                DialogTimes dialogTimes = recordDialogShown(curTimeMills, true);

                DataMap map = DataMap.get()
                        .append("which", "positive")
                        .append("times", dialogTimes.times);
                StatsAgent.onEvent(activity, "notification_setting_dialog", map);
                if (callback != null) {
                    callback.onPositiveClick(dialogTimes.times);
                }
            }
        });
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                long curTimeMills = System.currentTimeMillis();
                // Passes null so the settings flag stays as it was, and no callback is made.
                DialogTimes dialogTimes = recordDialogShown(curTimeMills, null);
                DataMap map = DataMap.get()
                        .append("which", "negative")
                        .append("times", dialogTimes.times);
                StatsAgent.onEvent(activity, "notification_setting_dialog", map);
            }
        });
    }

    /**
     * Answer history: times counts answered prompts, and lastTimeMills is the wall-clock time of
     * the last answer.
     */
    private static class DialogTimes {
        boolean clickGoToSettings;
        int times = 0;
        long lastTimeMills = 0;

        @Override
        public String toString() {
            return "DialogTimes{" +
                    "clickGoToSettings=" + clickGoToSettings +
                    ", times=" + times +
                    ", lastTimeMills=" + lastTimeMills +
                    '}';
        }
    }

    public interface Callback {
        void onPositiveClick(int times);
    }
}
