package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the in-window minors dialog (layout rel_dialog): the backdrop MinorsModeSetDialog adds
 * to the page and removes again.
 */
public class DialogRelativeLayout extends RelativeLayout {

    public DialogRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
