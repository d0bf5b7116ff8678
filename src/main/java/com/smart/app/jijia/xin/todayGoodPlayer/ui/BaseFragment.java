package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments. Keeps whether the page is shown to the user and whether it is
 * resumed, and lets the hosting activity offer it the back press first.
 */
public class BaseFragment extends Fragment {
    /** Subclasses may replace it, e.g. with an instance-specific tag. */
    protected String TAG = getClass().getSimpleName();
    /** Starts as Fragment's own hint (true); a FragmentPagerAdapter sets it for each page. */
    protected boolean mIsVisibleToUser = true;
    protected boolean mIsResume;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    /**
     * @return true when the fragment consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
