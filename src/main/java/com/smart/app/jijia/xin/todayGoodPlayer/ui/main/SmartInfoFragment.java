/*
 * Hosts one news card pager view from the SmartInfoStream library in a fragment, set up for the
 * position id passed in the arguments bundle. newInstance stores the id and onCreate reads it back
 * before building the tag. onCreateView builds the view on its first call and returns the same
 * view on every later call. The fragment's lifecycle callbacks and visibility hints are passed to
 * the view as pause, resume, stop and destroy calls, and back presses go to the view first.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.BaseFragment;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.SmartInfoTabStyle;
import com.smart.system.infostream.SmartInfoWidgetParams;
import com.smart.system.infostream.newspagercard.view.NewsCardPagerView;

public class SmartInfoFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the position id that onCreate reads back.
     */
    public static final String POS_ID = "pos_id";
    public static final String CHANNEL_ID = "channel_id";

    /**
     * Built on the first onCreateView and kept for the fragment's lifetime, so a recreated
     * fragment view gets the same instance back; it is null until then, which each lifecycle
     * forwarder checks.
     */
    private NewsCardPagerView mInfoStreamView;
    private String mPosId;

    public static SmartInfoFragment newInstance(String posId) {
        SmartInfoFragment fragment = new SmartInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(POS_ID, posId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // The view gets the first chance to consume back; the base class decides only when the
        // view declines or has not been built yet.
        if (mInfoStreamView != null && mInfoStreamView.onBackPressed(false)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments mPosId stays null, and the tag and widget params carry null.
        if (getArguments() != null) {
            mPosId = getArguments().getString(POS_ID);
        }
        // TAG is assigned before super.onCreate runs, so it is already set during the base class's
        // creation step; the hex hash code tells apart instances that share a position id.
        TAG = "SmartInfoFragment-" + Integer.toHexString(hashCode()) + "-" + mPosId;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built only once, so a repeated onCreateView does not inflate and create the stream a
        // second time.
        if (mInfoStreamView == null) {
            DebugLogUtil.debug(TAG, "onCreateView: SmartInfoMainFragment mPosId : " + mPosId);

            // Tabs sit at the top, are not fixed and show an indicator; the selected tab turns
            // bold but keeps its size (scale 1), and the settings button is off.
            SmartInfoTabStyle tabStyle = SmartInfoTabStyle.obtain()
                    .setTabBackgroundDrawable(new ColorDrawable(0xffFFFFFF))
                    .setTabTxtColor(0xff777777)
                    .setTabTxtSelectColor(0xffef3737)
                    .setTabTxtBold(false)
                    .setTabTxtSelectBold(true)
                    .setTabGravity(Gravity.TOP)
                    .setTabFixed(false)
                    .setIndicatorEnable(true)
                    .setTabTxtSelectScale(1)
                    .setTabTxtSize(TypedValue.COMPLEX_UNIT_SP, 19.2f)
                    .setSupportBtnSetting(false);

            // The position id read in onCreate reaches the stream here.
            SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain()
                    .setDarkStyle(false)
                    .setPosId(mPosId)
                    .setSupportAdPadding(false)
                    .setImageCornerRadius(4)
                    .setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 22.800001f)
                    .setTextSizeLabel(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    .setDividerStyle(1)
                    .setTabStyle(tabStyle);

            mInfoStreamView = SmartInfoStream.getInstance()
                    .inflateView(getActivity(), widgetParams);

            // Top padding equal to the status bar height keeps the content clear of the status
            // bar.
            int statusBarHeight = ViewUtils.getStatusBarHeight(getContext());
            mInfoStreamView.setPadding(0, statusBarHeight, 0, 0);
            mInfoStreamView.create();
        }

        return mInfoStreamView;
    }

    @Override
    public void onDestroy() {
        // Destroy is passed on only when the fragment itself is destroyed, not when its view is,
        // because the view is kept across view recreation.
        super.onDestroy();
        DebugLogUtil.debug(TAG, "onDestroy:");

        if (mInfoStreamView != null) {
            mInfoStreamView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLogUtil.debug(TAG, "onPause:");

        if (mInfoStreamView != null) {
            mInfoStreamView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogUtil.debugFormat(TAG, "onResume: mIsVisibleToUser[%s]", mIsVisibleToUser);
        // Resumes only if this tab is also visible; a hidden tab is resumed later from
        // setUserVisibleHint, which calls the no-argument resume instead of resume(false).
        if (mIsVisibleToUser) {
            if (mInfoStreamView != null) {
                mInfoStreamView.resume(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLogUtil.debug(TAG, "onStop:");

        if (mInfoStreamView != null) {
            mInfoStreamView.stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLogUtil.debugFormat(TAG, "setUserVisibleHint: isVisibleToUser[%s], mIsResume[%s]", isVisibleToUser, mIsResume);
        // Hints can arrive before onCreateView, hence the null check. Becoming visible resumes the
        // view only if the fragment is already resumed, while becoming hidden always pauses it, so
        // a tab that is swiped away stays paused even while its fragment remains resumed.
        if (mInfoStreamView != null) {
            if (isVisibleToUser) {
                if (mIsResume) {
                    mInfoStreamView.resume();
                }
            } else {
                mInfoStreamView.pause();
            }
        }
    }

}
