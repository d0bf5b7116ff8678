/*
 * Stands in for the info-stream SDK's ScaleTransitionPagerTitleView, a channel title of the
 * tab strip. Small working replacement: the selected title takes the selected colour and
 * scale, and both follow the pager's scrolling in between.
 */
package com.smart.system.infostream.newspagercard.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.smart.system.indicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    private int normalColor;
    private int selectedColor;
    private float selectedScale = 1F;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /** The scale of the selected title; the others are at 1. */
    public void setSelectedScale(float scale) {
        selectedScale = scale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        apply(1F);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        apply(0F);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        apply(1F - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        apply(enterPercent);
    }

    /** @param selection 0 for the normal look, 1 for the selected one */
    private void apply(float selection) {
        setTextColor((Integer) ARGB.evaluate(selection, normalColor, selectedColor));
        float scale = 1F + (selectedScale - 1F) * selection;
        setScaleX(scale);
        setScaleY(scale);
    }
}
