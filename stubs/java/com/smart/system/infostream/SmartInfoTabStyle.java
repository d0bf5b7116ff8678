/*
 * Stands in for the info-stream SDK's channel-tab style. Small working replacement: a value
 * holder; the app's own channel strip (HomeFragment) reads it back.
 */
package com.smart.system.infostream;

import android.graphics.drawable.Drawable;

public class SmartInfoTabStyle {
    private int tabTxtColor;
    private int tabTxtSelectColor;
    private boolean tabTxtBold;
    private boolean tabTxtSelectBold;
    private boolean tabFixed;
    private boolean indicatorEnable;
    private float tabTxtSelectScale = 1F;
    private Integer tabTxtSizeUnit;
    private Float tabTxtSize;
    private boolean supportBtnSetting;

    public static SmartInfoTabStyle obtain() {
        return new SmartInfoTabStyle();
    }

    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        return this;
    }

    public SmartInfoTabStyle setTabTxtColor(int color) {
        tabTxtColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(int color) {
        tabTxtSelectColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtBold(boolean bold) {
        tabTxtBold = bold;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean bold) {
        tabTxtSelectBold = bold;
        return this;
    }

    public SmartInfoTabStyle setTabGravity(int gravity) {
        return this;
    }

    public SmartInfoTabStyle setTabFixed(boolean fixed) {
        tabFixed = fixed;
        return this;
    }

    public SmartInfoTabStyle setIndicatorEnable(boolean enable) {
        indicatorEnable = enable;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectScale(float scale) {
        tabTxtSelectScale = scale;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSize(int unit, float size) {
        tabTxtSizeUnit = unit;
        tabTxtSize = size;
        return this;
    }

    public SmartInfoTabStyle setSupportBtnSetting(boolean support) {
        supportBtnSetting = support;
        return this;
    }

    public boolean isTabFixed() {
        return tabFixed;
    }

    public boolean isTabTxtBold() {
        return tabTxtBold;
    }

    public boolean isTabTxtSelectBold() {
        return tabTxtSelectBold;
    }

    /** @return the TypedValue unit of the text size, null when none was set */
    public Integer getTabTxtSizeUnit() {
        return tabTxtSizeUnit;
    }

    /** @return the text size, null when none was set */
    public Float getTabTxtSize() {
        return tabTxtSize;
    }

    public float getTabTxtSelectScale() {
        return tabTxtSelectScale;
    }

    public int getTabTxtColor() {
        return tabTxtColor;
    }

    public int getTabTxtSelectColor() {
        return tabTxtSelectColor;
    }

    public boolean isIndicatorEnable() {
        return indicatorEnable;
    }

    public boolean isSupportBtnSetting() {
        return supportBtnSetting;
    }
}
