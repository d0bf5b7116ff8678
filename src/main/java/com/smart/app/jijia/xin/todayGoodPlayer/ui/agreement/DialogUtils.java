/*
 * Builds a bottom agreement dialog and the two messages it can carry. Each text builder marks the
 * two bracketed document titles in a fixed string with a UserAuthManager link span plus a color
 * span. showAgreementDialog puts such text in its message view with link handling on. Every button
 * dismisses the dialog before calling the AgreementCallback, and nothing else can close it.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.todayGoodPlayer.UserAuthManager;
import com.smart.app.jijia.xin.todayGoodPlayer.binding.TitleMessageBinding;
import com.smart.system.uikit.dialog.CustomViewDialog;

public class DialogUtils {

    /**
     * Offsets are character indices with exclusive ends: 5..11 covers the six characters of 《隐私政策》
     * and 12..18 those of 《用户协议》, so any edit to the string must move them.
     */
    public static SpannableStringBuilder buildPrivacyAgreementText(final Activity activity) {
        String privacyPolicyText = "建议您同意《隐私政策》和《用户协议》使用我们为您提供的完整产品功能和服务，您也可以试用简单体验模式。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacyPolicyText);
        ssb.setSpan(UserAuthManager.createPrivacyPolicySpan(activity), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 5, 11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(UserAuthManager.createUserAgreementSpan(activity), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 12, 18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder buildCloseSimpleModeText(final Activity activity) {
        String text = "关闭简单体验模式，体验我们为您提供的完整产品功能和服务，要关闭吗？关闭前请阅读《隐私政策》与《用户协议》，同意后可立即体验完整功能";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Here the titles sit later in the text: 《隐私政策》 runs from 39 to 45 and 《用户协议》 from 46 to
        // 52, end exclusive.
        ssb.setSpan(UserAuthManager.createPrivacyPolicySpan(activity), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 39, 45,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(UserAuthManager.createUserAgreementSpan(activity), 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 46, 52,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Adds a no-op handler for the optional first button. onCancel is still inherited, so a
     * callback given to showAgreementDialog has to override it or the cancel button throws.
     */
    public static class AgreementCallback extends DialogActions {
        public void onExtraClick() {

        }
    }

    public static void showAgreementDialog(Activity activity, String cancelText, String confirmText,
                                           CharSequence message,boolean showFirst, final AgreementCallback callback) {
        TitleMessageBinding binding = TitleMessageBinding.inflate(activity.getLayoutInflater());
        binding.secondText.setText(confirmText);
        binding.thirdText.setText(cancelText);
        binding.messageView.setText(message);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans in
        // the message.
        binding.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        final CustomViewDialog.Builder builder = new CustomViewDialog.Builder(activity);
        builder.setView(binding.getRoot());
        // Back presses and outside taps leave the dialog open, so only the buttons below close it.
        builder.setCancelable(false);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setGravity(Gravity.BOTTOM);
        final CustomViewDialog dialog = builder.create();

        binding.thirdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onConfirm();
            }
        });
        // The first button gets a listener only when showFirst is true; otherwise its visibility
        // stays as the layout sets it.
        if(showFirst) {
            binding.firstText.setVisibility(View.VISIBLE);
            binding.firstText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onExtraClick();
                }
            });
        }

        dialog.show();
    }
}
