/*
 * Stands in for the info-stream SDK's event callback. Plain stand-in: the one event the app
 * listens to, the channel set of a widget.
 */
package com.smart.system.infostream;

import android.support.v4.view.ViewPager;

import com.smart.system.infostream.newscard.FnRunnable;

import java.util.List;

public interface SmartInfoEventCallback {

    /**
     * @param viewPager      the widget's pager, one page per channel
     * @param channelList    the channel names, in page order
     * @param tabClickAction run with a channel index to show that channel's page
     */
    void onChannelSetChanged(ViewPager viewPager, List<String> channelList, FnRunnable<Integer> tabClickAction);
}
