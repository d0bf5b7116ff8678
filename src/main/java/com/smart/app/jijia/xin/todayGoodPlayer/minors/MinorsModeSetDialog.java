/*
 * Builds the minors-mode setup prompt as a view added straight into a parent ViewGroup given by
 * the caller, not as a window-based Dialog. The content panel is pinned to the bottom and appears
 * either at once or after a three-second delay, while the background layer is attached
 * immediately. Each exit removes the view through removeDialogView and reports an op code to the
 * callback, which MinorsModeManager uses to save the user's choice.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.ui.OnCustomClickListener;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.DialogRelativeLayout;
import com.smart.system.commonlib.ViewUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

public class MinorsModeSetDialog {
    /**
     * callback:
     * 1： 点击ll_updateVersion
     * 2： 点击开始
     * 3： 不再提示
     * 4： 触摸弹框背景（关闭弹框）
     * 5： 点击关闭图标
     */
    public static void showDialog(@NonNull Activity activity, final boolean showPrompt, @Nullable Callback callback, final ViewGroup parent, final boolean isDelayHidden) {
        // Inflated without a parent; only the rel_dialog view found in it is attached to parent.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_minors_mode_set, null);
        final DialogRelativeLayout dialogLayout = view.findViewById(R.id.rel_dialog);
        final View upgrade = view.findViewById(R.id.ll_updateVersion);
        final TextView start = (TextView) view.findViewById(R.id.btnApply);
        ViewUtils.setGradientDrawable(start, 25, 0xffffffff, 1, 0xFF000000);
        final TextView prompt = (TextView) view.findViewById(R.id.btn_e_prompt);
        final ImageView close = view.findViewById(R.id.img_e_close);
        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        // The opt-out button is styled and shown only when showPrompt is true; GONE also frees the
        // space it would take.
        if(showPrompt) {
            ViewUtils.setGradientDrawable(prompt, 25, 0xffffffff, 1, 0xFF000000);
            prompt.setVisibility(View.VISIBLE);
        }else {
            prompt.setVisibility(View.GONE);
        }

        // Replaces the content's layout params so that it sits at the bottom; the RelativeLayout
        // rule only works when the content's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_content.setLayoutParams(params);

        if(!isDelayHidden) {
            ll_content.setVisibility(View.VISIBLE);
            dialogLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_slide_in_bottom));
        }else{
            // The background is added at once and already receives touches during the 3000 ms
            // wait, so a touch before the content appears dismisses the prompt with op 4.
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_content.setVisibility(View.VISIBLE);
                    dialogLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_slide_in_bottom));
                }
            }, 3000);
        }
        parent.addView(dialogLayout);

        // Runs for touches that reach the background itself; returning false leaves the event
        // unconsumed.
        dialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeDialogView(parent, isDelayHidden, dialogLayout);
                if (callback != null) {
                    callback.onClick(4);
                }
                return false;
            }
        });

        // The empty listener makes the content clickable, so taps on it are consumed there and
        // don't reach the background's dismiss handler.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Each button removes the prompt and reports its op only when a callback exists; with a
        // null callback, the buttons do nothing.
        start.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if (callback != null) {
                    removeDialogView(parent, isDelayHidden,dialogLayout);
                    callback.onClick(2);
                }
            }
        });

        upgrade.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if (callback != null) {
                    removeDialogView(parent, isDelayHidden,dialogLayout);
                    callback.onClick(1);
                }
            }
        });

        prompt.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if (callback != null) {
                    removeDialogView(parent, isDelayHidden,dialogLayout);
                    callback.onClick(3);
                }
            }
        });

        close.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                if (callback != null) {
                    removeDialogView(parent, isDelayHidden,dialogLayout);
                    callback.onClick(5);
                }
            }
        });
    }

    /**
     * Removing a view that is no longer a child does nothing in ViewGroup.removeView, so repeated
     * calls are harmless.
     */
    public static void removeDialogView(ViewGroup parent, boolean isDelayHidden, ViewGroup dialogLayout) {
        parent.removeView(dialogLayout);//销毁
    }

    /**
     * Receives the op codes listed above showDialog; each button removes the view before calling
     * it.
     */
    public interface Callback {
        void onClick(int op);
    }
}
