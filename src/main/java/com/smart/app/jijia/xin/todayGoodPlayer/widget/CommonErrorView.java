package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The error area of the common error layout (CommonErrorBinding); it only hosts its children.
 */
public class CommonErrorView extends FrameLayout {

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
