// Stands in for the maker's videoplayer SmartAbsVideoView (base of the player views). Small working replacement.
package com.smart.system.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class SmartAbsVideoView extends FrameLayout {

    public SmartAbsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops playback and frees the player. */
    protected abstract void release();

    public static void releaseVideo(SmartAbsVideoView videoView) {
        if (videoView != null) {
            videoView.release();
        }
    }
}
