/*
 * Builds dialogs through Builder: setters only record values, and create() inflates dialog_custom,
 * fills it and wires the buttons. Title and message are made visible only when non-empty, a custom
 * view goes into the content frame at full width, and each button appears only when its text is
 * non-null. The window's own background is cleared so the layout's background is what shows.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**
 * The app's message dialog: an optional title, message and custom view over a negative and a
 * positive button. A button click only calls its listener; the listener dismisses the dialog.
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create().
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View view;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Passed to Dialog.setCancelable; true by default, so the back key cancels the dialog
         * unless turned off.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Requested before setContentView, as Android requires window features to be set
            // before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent, so the root's layout width and height attributes are
            // dropped.
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            showText((TextView) root.findViewById(R.id.custom_dialog_title), title);
            showText((TextView) root.findViewById(R.id.custom_dialog_message), message);
            if (view != null) {
                FrameLayout content = root.findViewById(R.id.custom_dialog_content);
                content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content.setVisibility(View.VISIBLE);
            }
            // which tells a shared listener the pressed button: BUTTON_POSITIVE here,
            // BUTTON_NEGATIVE below.
            bindButton(dialog, (TextView) root.findViewById(R.id.custom_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) root.findViewById(R.id.custom_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // The layout brings its own white background.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        /**
         * Null or empty text leaves the view untouched, so it keeps the visibility the layout
         * gives it.
         */
        private static void showText(TextView textView, String text) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }

        private static void bindButton(final CustomDialog dialog, TextView button, String text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            // Unlike showText this checks only null: an empty string still shows the button, with
            // no label.
            if (text == null) {
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a click does nothing, not even closing the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
