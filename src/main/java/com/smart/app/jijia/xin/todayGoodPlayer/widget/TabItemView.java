package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.entity.TabItem;
import com.smart.system.commonlib.ViewUtils;

/**
 * One bottom tab: icon above name. setSelected reaches both children, so the icon's state list
 * and the name's colour follow the selection.
 */
public class TabItemView extends LinearLayout {
    public ImageView iv;
    public TabItem tabItem;
    public int paperIndex = -1;
    private TextView nameView;

    public TabItemView(Context context, TabItem tabItem) {
        // Builds the children first through the attribute constructor, then keeps the tab data.
        this(context, (AttributeSet) null);
        this.tabItem = tabItem;
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // No image is set on the icon view here.
        iv = new ImageView(context);
        int iconSize = ViewUtils.dp2px(context, 24);
        addView(iv, new LayoutParams(iconSize, iconSize));
        nameView = new TextView(context);
        nameView.setTextSize(11);
        nameView.setSingleLine(true);
        // The first matching state wins: selected uses the accent colour, and any other state the
        // grey 0xFF666666.
        nameView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.colorAccent), 0xFF666666}));
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves 2dp between icon and name.
        nameParams.topMargin = ViewUtils.dp2px(context, 2);
        addView(nameView, nameParams);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setPaperIndex(int paperIndex) {
        this.paperIndex = paperIndex;
    }
}
