/*
 * Tab title for the channel strip: a vertical layout with a scaling, color-changing title on top
 * and an image marker below it. Each IPagerTitleView callback is passed to the inner title, while
 * the marker is shown on selection, removed on deselection and faded as pages are swiped. The
 * setters forward style values to the inner title. HomeFragment also reaches the inner title
 * through getPagerTitleView to switch bold text.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.system.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.smart.system.infostream.newspagercard.view.ScaleTransitionPagerTitleView;

public class MyPagerTitleView extends LinearLayout implements IPagerTitleView {
    ScaleTransitionPagerTitleView titleView;
    ImageView indicator;


    public MyPagerTitleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new ScaleTransitionPagerTitleView(context);
        addView(titleView);
        indicator = new ImageView(context);
        indicator.setImageResource(R.drawable.ic_tab_indicator);
        addView(indicator);

    }

    public final void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setNormalColor(int color) {
        titleView.setNormalColor(color);
    }

    public void setSelectedColor(int color) {
        titleView.setSelectedColor(color);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.onSelected(index, totalCount);
        indicator.setVisibility(VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.onDeselected(index, totalCount);
        // GONE rather than INVISIBLE, so the hidden marker takes no space in the layout.
        indicator.setVisibility(GONE);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        titleView.onLeave(index, totalCount, leavePercent, leftToRight);
        // Alpha falls as the page leaves; a leavePercent of 0.25 gives an alpha of 0.75.
        indicator.setAlpha(1F - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        titleView.onEnter(index, totalCount, enterPercent, leftToRight);
        // Alpha rises with enterPercent, so the marker is at 0.5 halfway in.
        indicator.setAlpha(enterPercent);
    }

    public void setTextSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    public void setSelectedScale(float selectedScale) {
        titleView.setSelectedScale(selectedScale);
    }

    /**
     * Pads the inner title only; the outer layout's own padding is set separately with setPadding.
     */
    public void setTextPadding(int left, int top, int right, int bottom) {
        titleView.setPadding(left, top, right, bottom);
    }

    public void setTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public ScaleTransitionPagerTitleView getPagerTitleView(){
        return titleView;
    }
}
