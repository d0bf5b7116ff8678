// Stands in for the maker's uikit dialog.CustomViewDialog (a dialog showing a given view). Small working replacement.
package com.smart.system.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CustomViewDialog extends Dialog {

    CustomViewDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private boolean cancelable = true;
        /** 0 keeps the theme's width. */
        private int width;
        private int gravity = Gravity.CENTER;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A size in px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Where the dialog sits in the window, e.g. Gravity.BOTTOM. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The view brings its own background: the window has no frame or title. */
        public CustomViewDialog create() {
            CustomViewDialog dialog = new CustomViewDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                if (width != 0) {
                    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            return dialog;
        }
    }
}
