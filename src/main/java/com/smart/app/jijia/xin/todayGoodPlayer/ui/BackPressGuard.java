package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Offers a back press to the fragment of the pager's current page before the activity acts on it.
 */
public class BackPressGuard {

    /**
     * @return true when the current page's fragment consumed the back press.
     */
    public static boolean handleBackPress(ViewPager viewPager) {
        if (viewPager == null) {
            return false;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (!(adapter instanceof FragmentPagerAdapter)) {
            return false;
        }
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= adapter.getCount()) {
            return false;
        }
        // getItem hands back the page's own fragment: the tab adapter keeps them in a list.
        Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(position);
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).onBackPressed();
        }
        if (fragment instanceof HomeFragment) {
            return ((HomeFragment) fragment).onBackPressed(true);
        }
        return false;
    }
}
