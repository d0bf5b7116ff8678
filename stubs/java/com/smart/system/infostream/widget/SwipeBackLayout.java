/*
 * Stands in for the info-stream SDK's SwipeBackLayout (swipe right to close the page).
 * Plain stand-in: a FrameLayout that keeps the switch; no swipe gesture is handled.
 */
package com.smart.system.infostream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean swipeEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }
}
