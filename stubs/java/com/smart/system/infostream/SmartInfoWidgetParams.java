/*
 * Stands in for the info-stream SDK's widget params. Plain stand-in: a builder; the stand-in
 * widget reads the position id and the event callback.
 */
package com.smart.system.infostream;

public class SmartInfoWidgetParams {
    private String posId;
    private SmartInfoEventCallback eventCallback;

    public static SmartInfoWidgetParams obtain() {
        return new SmartInfoWidgetParams();
    }

    public SmartInfoWidgetParams setTextSizeTitle(int unit, float size) {
        return this;
    }

    public SmartInfoWidgetParams setTextSizeLabel(int unit, float size) {
        return this;
    }

    public SmartInfoWidgetParams setDarkStyle(boolean dark) {
        return this;
    }

    public SmartInfoWidgetParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public SmartInfoWidgetParams setSupportAdPadding(boolean support) {
        return this;
    }

    public SmartInfoWidgetParams setImageCornerRadius(int radius) {
        return this;
    }

    public SmartInfoWidgetParams setDividerStyle(int style) {
        return this;
    }

    public SmartInfoWidgetParams setTabStyle(SmartInfoTabStyle tabStyle) {
        return this;
    }

    public SmartInfoWidgetParams setSmartInfoEventCallback(SmartInfoEventCallback callback) {
        eventCallback = callback;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public SmartInfoEventCallback getSmartInfoEventCallback() {
        return eventCallback;
    }

    @Override
    public String toString() {
        return "SmartInfoWidgetParams{posId=" + posId + "}";
    }
}
