/*
 * Settings row that inflates its layout into itself and sets its title from the title attribute
 * given in XML.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**
 * 设置项
 */
public class SettingItem extends RelativeLayout{
    public final TextView tvTitle;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_setting_item,this);
        tvTitle = findViewById(R.id.tvTitle);


        // When the title attribute is absent, getString returns null and the title is shown empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // The array is recycled once it has been read.
        tvTitle.setText(ta.getString(R.styleable.SettingItem_title));

        ta.recycle();
    }
}
