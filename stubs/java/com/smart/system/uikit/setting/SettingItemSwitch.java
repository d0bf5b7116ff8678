// Stands in for the maker's uikit setting.SettingItemSwitch (a settings row: title and an on/off switch).
// Small working replacement; the title can come from android:text in a layout.
package com.smart.system.uikit.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SettingItemSwitch extends LinearLayout {
    private final TextView titleTextView;
    private final Switch switchView;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = SettingItem.createTitleView(context, attrs);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public Switch getSwitch() {
        return switchView;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }
}
