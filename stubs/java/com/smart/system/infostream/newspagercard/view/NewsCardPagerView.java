/*
 * Stands in for the info-stream SDK's news widget (NewsCardPagerView). Plain stand-in: no news
 * is loaded; a ViewPager holds one page per channel of a small fixed channel list, each page a
 * TextView, and the channel set is reported through SmartInfoEventCallback so the app's
 * channel strip runs.
 */
package com.smart.system.infostream.newspagercard.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.infostream.ISmartInfoWidget;
import com.smart.system.infostream.SmartInfoEventCallback;
import com.smart.system.infostream.SmartInfoWidgetParams;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsCardPagerView extends FrameLayout implements ISmartInfoWidget {
    private static final String TAG = "NewsCardPagerView";
    private static final List<String> CHANNELS = Arrays.asList("推荐", "热点", "科技");

    private final SmartInfoWidgetParams params;
    private final ViewPager viewPager;

    public NewsCardPagerView(Context context, SmartInfoWidgetParams params) {
        super(context);
        this.params = params;
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(CHANNELS.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return CHANNELS.get(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    /** Reports the channel set; the click action shows the page of the channel index it is given. */
    @Override
    public void create() {
        DebugLogUtil.d(TAG, "create posId[%s] channels %s", params.getPosId(), CHANNELS);
        SmartInfoEventCallback callback = params.getSmartInfoEventCallback();
        if (callback != null) {
            callback.onChannelSetChanged(viewPager, new ArrayList<>(CHANNELS), new FnRunnable<Integer>() {
                @Override
                protected void call(Integer index) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    /** Nothing to go back from in the stand-in. */
    @Override
    public boolean onBackPressed(boolean backKey) {
        return false;
    }

    @Override
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    public void resume(boolean force) {
        DebugLogUtil.d(TAG, "resume force[%s]", force);
    }

    @Override
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
    }
}
