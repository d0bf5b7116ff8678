/*
 * Runs the consent step before the app is used, driven by two PreferenceStore flags. If user_auth
 * is set, the listener gets onAuthResult(false). If user_auth_run_pure is set, it gets
 * onPureModeResult(false). Otherwise a non-cancelable dialog with privacy-policy and
 * user-agreement links is shown. Agreeing stores user_auth and reports onAuthResult(true).
 * Declining opens a second dialog, where agreeing passes the same way, choosing simple mode stores
 * user_auth_run_pure and reports onPureModeResult(true), and the extra button reports
 * onAuthError("").
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.CustomDialog;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.agreement.DialogUtils;
import com.smart.system.commonlib.analysis.StatsAgent;

public class UserAuthManager {

    /**
     * For both boolean callbacks, true means the user just chose in a dialog and false means the
     * choice came from stored preferences.
     */
    public interface OnAuthListener {
        void onAuthResult(boolean isAuth);
        void onAuthError(String msg);
        void onPureModeResult(boolean yes);
    }

    //App首次权限授权检测
    public static void checkAuth(Activity activity, @NonNull OnAuthListener listener) {
        // user_auth is checked first, so a user who once chose simple mode and later agreed is
        // treated as authorized.
        if (PreferenceStore.getBoolean("user_auth", false)) {
            listener.onAuthResult(false);
        } else {
            // 用户选择过简单模式
            if (PreferenceStore.getBoolean("user_auth_run_pure", false)) {
                // 回调上去还需要使用
                listener.onPureModeResult(false);
            } else {
                // 展示隐私协议框
                showAuthDialog(activity, listener);
            }
        }
    }

    // 隐私政策
    public static ClickableSpan createPrivacyPolicySpan(Activity activity) {
        // Clicking opens the policy page in the app's browser activity and logs a click event with
        // scene "auth".
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://games.appvendor.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.xin.todayGoodPlayer";
                openBrowser(activity, url);

                StatsAgent.onEvent(activity, "click_privacy_policy", DataMap.get().append("scene", "auth"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the span in the paint's link color, without the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
    }

    // 用户协议
    public static ClickableSpan createUserAgreementSpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://games.appvendor.example/static/privacy/videoprotocol.html";
                openBrowser(activity, url);

                StatsAgent.onEvent(activity, "click_user_agreement", DataMap.get().append("scene", "auth"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Tolerates a null listener.
     */
    private static void notifyAuthError(OnAuthListener listener, String msg) {
        if (listener != null) {
            listener.onAuthError(msg);
        }
    }

    /**
     * The listener is told before user_auth is written.
     */
    private static void markAuthPassed(OnAuthListener listener) {
        if (listener != null) {
            listener.onAuthResult(true);
        }
        PreferenceStore.putBoolean("user_auth", true);
    }

    // APP首次权限提示
    private static void showAuthDialog(Activity activity, OnAuthListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("欢迎使用今日好看");

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_first_auth, null);
        TextView privacyPolicy = dialogView.findViewById(R.id.privacy_policy);
        TextView usePrompt = dialogView.findViewById(R.id.use_prompt);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(activity.getString(R.string.use_prompt_msg));
        ClickableSpan privacyLink = createPrivacyPolicySpan(activity);
        // The offsets 38–44 and 45–51 are character positions in R.string.use_prompt_msg and must
        // match the link words there. If the text is shorter than 51 characters, setSpan throws
        // IndexOutOfBoundsException.
        ssb.setSpan(privacyLink, 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userAgreementLink = createUserAgreementSpan(activity);
        ssb.setSpan(userAgreementLink, 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicy.setText(ssb);
        SpannableStringBuilder sps = new SpannableStringBuilder();
        sps.append(activity.getString(R.string.use_prompt));
        // Positions 54–58 in R.string.use_prompt are drawn bold and black; the same length rule
        // applies.
        sps.setSpan(new ForegroundColorSpan(Color.BLACK), 54, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new StyleSpan(Typeface.BOLD), 54, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        usePrompt.setText(sps);
        // Without LinkMovementMethod the ClickableSpans would not receive clicks. Only this view
        // carries links.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(dialogView);
        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The confirm button in the simple-mode dialog writes the same value.
                PreferenceStore.putLong("new_user_version_code", 10003001L);
                StatsAgent.onEvent(activity, "privacy_policy_dial",  DataMap.get().append("ret", "yes"));

                markAuthPassed(listener);
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StatsAgent.onEvent(activity, "privacy_policy_dial",  DataMap.get().append("ret", "no"));

                // Declining writes no preference, so unless simple mode is chosen next, the next
                // checkAuth shows this dialog again.
                showPureModeDialog(activity, listener);
            }
        });
        // Without a cancel path, the dialog can only be closed through one of its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    // 简单模式
    private static void showPureModeDialog(Activity activity, @NonNull OnAuthListener listener) {
        // Buttons by meaning: confirm = agree, cancel = simple mode, the extra button = close.
        DialogUtils.showAgreementDialog(activity, "试用简单体验模式", "同意并继续", DialogUtils.buildPrivacyAgreementText(activity), true, new DialogUtils.AgreementCallback() {
            @Override
            public void onConfirm() {
                PreferenceStore.putLong("new_user_version_code", 10003001L);
                StatsAgent.onEvent(activity, "privacy_policy_dial",  DataMap.get().append("ret", "yes"));

                markAuthPassed(listener);
            }

            @Override
            public void onCancel() {
                // After this, user_auth_run_pure makes later checkAuth calls report
                // onPureModeResult(false) without a dialog.
                listener.onPureModeResult(true);
                PreferenceStore.putBoolean("user_auth_run_pure", true);
            }

            @Override
            public void onExtraClick() {
                // Nothing is stored, so the next checkAuth shows the consent dialog again.
                notifyAuthError(listener, "");
            }
        });
    }

    private static void openBrowser(Activity activity, String url) {
        // setPackage limits this action to the app's own package. FLAG_ACTIVITY_NEW_TASK makes the
        // browser activity start in a new task.
        Intent intent = new Intent("com.smart.app.jijia.xin.todayGoodPlayer.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(activity.getPackageName());
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
