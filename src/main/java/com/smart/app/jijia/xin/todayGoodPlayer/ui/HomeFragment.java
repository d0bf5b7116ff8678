/*
 * Shows a search bar, a channel tab strip and a SmartInfoStream info widget on one screen.
 * FragmentHolder stores HomeFragmentParams in BitIntentDataManager under a generated key and puts
 * only that key in the arguments. onCreate looks the params up. onCreateView then inflates the
 * layout once, creates the widget below the tab strip and sets up the header. The widget reports
 * its channel list through onChannelSetChanged, which fills mChannels, builds the MagicIndicator
 * on the first call and keeps the widget's tab-click action. onViewCreated fetches server config
 * to choose between the search box and the icon, then subscribes to later config changes, and
 * lifecycle calls are forwarded to the widget.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.SerCfgManager;
import com.smart.app.jijia.xin.todayGoodPlayer.binding.SearchBarBinding;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.search.SearchViewHelper;
import com.smart.system.commonlib.BitIntentDataManager;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.indicator.MagicIndicator;
import com.smart.system.indicator.ViewPagerHelper;
import com.smart.system.indicator.buildins.commonnavigator.CommonNavigator;
import com.smart.system.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.smart.system.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.smart.system.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.smart.system.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.smart.system.indicator.c.b_2;
import com.smart.system.infostream.ISmartInfoWidget;
import com.smart.system.infostream.SmartInfoEventCallback;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.SmartInfoTabStyle;
import com.smart.system.infostream.SmartInfoWidgetParams;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.uikit.round.RoundFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, SerCfgManager.CfgChangedListener {
    public static final String TAG = "MainFragment";
    private SearchBarBinding mBinding;

    /**
     * Channel titles shown by the tab strip. The navigator adapter reads its size and entries, and
     * onChannelSetChanged replaces the content in place, so the adapter keeps reading the same
     * list object.
     */
    private List<String> mChannels = new ArrayList<>();
    /**
     * Null until the first channel list arrives. Once it is set, initMagicIndicator returns early
     * on every later call.
     */
    private MagicIndicator mMagicIndicator;
    private SearchViewHelper mSearchViewHelper;
    private ISmartInfoWidget mInfoWidget;
    private SmartInfoTabStyle mTabStyle;
    /**
     * Action supplied by the widget with each channel list. A tab click sets the tapped position
     * as its argument and runs it, so it must be set before any tab is tapped.
     */
    private FnRunnable<Integer> mChannelClickAction;
    /**
     * Last applied search switch. Null means onCfgChanged has not applied anything yet, so its
     * first call always updates the views.
     */
    @Nullable
    private Boolean mSearchEnable;
    /**
     * Set in onCreate from the arguments key. initInfoWidget and initHeaderView both read it, so
     * onCreate must find it before onCreateView runs.
     */
    private HomeFragmentParams mFragmentParams;

    /**
     * Must run after mBinding is inflated. It also creates mSearchViewHelper, which onCfgChanged
     * uses when search is enabled.
     */
    private void initHeaderView(Context context, HomeFragmentParams params) {
        if (params.isImmersive()) {
            // In immersive mode the content container is pushed down by the status bar height plus
            // ViewUtils.dp2px(context, 5).
            int statusBarHeight = ViewUtils.getStatusBarHeight(getContext());
            ((ViewGroup.MarginLayoutParams) mBinding.contentContainer.getLayoutParams()).topMargin = statusBarHeight + ViewUtils.dp2px(context, 5);
        }
        ViewUtils.setGradientDrawable(mBinding.searchBox, Integer.MAX_VALUE, -1, -1, -1);
        mSearchViewHelper = new SearchViewHelper(getActivity(), mBinding.searchBox);
    }

    /**
     * Builds the tab strip only once. Later channel lists reuse the navigator built here, together
     * with the tabStyle and viewPager from that first call, and only refresh it through
     * notifyDataSetChanged.
     */
    private void initMagicIndicator(final ViewPager viewPager, final SmartInfoTabStyle tabStyle) {
        if (mMagicIndicator != null) {
            return;
        }
        MagicIndicator magicIndicator = mBinding.indicator;
        mMagicIndicator = magicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode follows the fixed-tab setting. The style built in initInfoWidget sets it to
        // false, so the tabs scroll.
        commonNavigator.setAdjustMode(tabStyle.isTabFixed());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                MyPagerTitleView titleView = new MyPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        DebugLogUtil.d(TAG, "onDeselected index[%d], totalCount[%d]", index, totalCount);
                        // Bold is toggled on selection only when selected-bold is on and plain
                        // bold is off. When plain bold is on, the title is made bold once at
                        // creation below and stays bold. With the default style (bold false,
                        // select bold true), the selected tab turns bold and the previously
                        // selected one returns to normal.
                        if (tabStyle.isTabTxtSelectBold() && !tabStyle.isTabTxtBold()) {
                            CommonUtils.setTypefaceBold(getPagerTitleView(), false);
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        DebugLogUtil.d(TAG, "onSelected index[%d], totalCount[%d]", index, totalCount);
                        if (tabStyle.isTabTxtSelectBold() && !tabStyle.isTabTxtBold()) {
                            CommonUtils.setTypefaceBold(getPagerTitleView(), true);
                        }
                    }
                };
                // Size and unit come from the tab style, with TypedValue.COMPLEX_UNIT_SP and 16
                // passed to CommonUtils as the second values. The default style sets 19.2 SP.
                titleView.setTextSize(CommonUtils.getInt(tabStyle.getTabTxtSizeUnit(), TypedValue.COMPLEX_UNIT_SP), CommonUtils.getFloat(tabStyle.getTabTxtSize(), 16.0F));
                titleView.setSelectedScale(tabStyle.getTabTxtSelectScale());
                titleView.setNormalColor(tabStyle.getTabTxtColor());
                titleView.setSelectedColor(tabStyle.getTabTxtSelectColor());
                titleView.setText(mChannels.get(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChannelClickAction.setArg(position).run();
                    }
                });
                int leftPadding = 0, rightPadding = 0;
                // Horizontal text padding is added only for scrolling tabs; fixed tabs get none.
                if (!tabStyle.isTabFixed()) {
                    leftPadding = rightPadding = b_2.a(context, 10.0);
                }
                titleView.setTextPadding(leftPadding, 0, rightPadding, 0);
                int topBottomPadding = b_2.a(context, 4.0);
                titleView.setPadding(0, topBottomPadding, 0, topBottomPadding);
                int minHeight = b_2.a(context, 40.0);
                titleView.setMinimumHeight(minHeight);
                if (tabStyle.isTabTxtBold()) {
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = null;
                if (tabStyle.isIndicatorEnable()) {
                    indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(tabStyle.getTabTxtSelectColor());
                    indicator.setLineHeight(b_2.a(context, 3.0));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Ties page scrolling and selection in the ViewPager to the title callbacks of the strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The Bundle holds only the key. The params object itself is looked up in BitIntentDataManager
     * in onCreate, so it must already be stored under that key, as FragmentHolder does.
     */
    public static HomeFragment newInstance(String widgetParamsId) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("widgetParamsId", widgetParamsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs mFragmentParams and mBinding; onCreateView calls it before initHeaderView.
     */
    public void initInfoWidget(Context context) {
        View infoWidgetView = null;
        // mTabStyle is assigned while the builder arguments are evaluated. It is therefore set
        // before createInfoWidget runs and before the channel callback can read it.
        mInfoWidget = SmartInfoStream.getInstance().createInfoWidget(getActivity(),
                SmartInfoWidgetParams.obtain()
                        .setDarkStyle(false)
                        .setPosId(mFragmentParams.getPosId())
                        .setSupportAdPadding(false)
                        .setImageCornerRadius(4)
                        .setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 22.800001F)
                        .setTextSizeLabel(TypedValue.COMPLEX_UNIT_DIP, 14.0F)
                        .setTabStyle(mTabStyle = SmartInfoTabStyle.obtain()
                                .setTabBackgroundDrawable(new ColorDrawable(0xffffffff))
                                .setTabTxtColor(0xff000000)
                                .setTabTxtSelectColor(0xffef3737)
                                .setTabTxtBold(false)
                                .setTabTxtSelectBold(true)
                                .setTabGravity(Gravity.TOP)
                                .setTabFixed(false)
                                .setIndicatorEnable(false)
                                .setTabTxtSelectScale(1.1F)
                                .setTabTxtSize(TypedValue.COMPLEX_UNIT_SP, 19.2F)
                                .setSupportBtnSetting(false)
                        )
                        .setSmartInfoEventCallback(new SmartInfoEventCallback() {

                            @Override
                            public void onChannelSetChanged(ViewPager viewPager, List<String> channelList, FnRunnable<Integer> tabClickAction) {
                                DebugLogUtil.d(TAG, "onChannelSetChanged %s", channelList);
                                // replaceAll fills the existing list instead of swapping the
                                // reference, because the navigator adapter reads mChannels
                                // directly.
                                CommonUtils.replaceAll(mChannels, channelList);
                                // On the first call this creates mMagicIndicator, which the
                                // following lines need; later calls return at once.
                                initMagicIndicator(viewPager, mTabStyle);
                                mChannelClickAction = tabClickAction;
                                mMagicIndicator.getNavigator().notifyDataSetChanged();
                                // The strip is hidden when there is at most one channel and no
                                // settings button. With the default style, which turns the
                                // settings button off, a one-channel list gives GONE and a
                                // two-channel list gives VISIBLE.
                                int visibility = channelList.size() <= 1 && !mTabStyle.isSupportBtnSetting() ? View.GONE : View.VISIBLE;
                                mMagicIndicator.setVisibility(visibility);
                            }
                        }));
        infoWidgetView = mInfoWidget.getView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The widget view fills the root below the tab strip, so the root has to accept
        // RelativeLayout params.
        lp.addRule(RelativeLayout.BELOW, mBinding.indicator.getId());
        mBinding.getRoot().addView(infoWidgetView, lp);
        // When the widget view is a RoundFrameLayout, the first two corner values get 4dp and the
        // other two stay 0.
        if (infoWidgetView instanceof RoundFrameLayout) {
            RoundFrameLayout widgetContainer = (RoundFrameLayout) infoWidgetView;
            int cornerRadius = ViewUtils.dp2px(context, 4);
            widgetContainer.setShape(1);
            widgetContainer.setCornerRadius(cornerRadius, cornerRadius, 0, 0);
        }
        // create is called only after the widget view has been added to the layout.
        mInfoWidget.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Returns false until the widget exists. After that, the widget decides whether it consumed
     * the back press.
     */
    public boolean onBackPressed(boolean backKey) {
        return mInfoWidget != null && mInfoWidget.onBackPressed(backKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onCreate: ");
        Bundle bundle = getArguments();
        if (bundle != null) {
            String widgetParamsId = bundle.getString("widgetParamsId");
            mFragmentParams = (HomeFragmentParams) BitIntentDataManager.getInstance().getData(widgetParamsId);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onCreateView: ");
        // The binding is kept across view recreation, so coming back to this fragment reuses the
        // same root and does not create a second widget or search helper.
        if (mBinding == null) {
            mBinding = SearchBarBinding.inflate(inflater, container, false);
            initInfoWidget(getActivity());
            initHeaderView(getActivity(), mFragmentParams);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config listener is added only after the first fetch result, and later changes then
        // reach onCfgChanged through it. The error code is not checked.
        SerCfgManager.getInstance().fetchCfg(new SerCfgManager.CfgCallback() {
            @Override
            public void onResult(CfgGetResponse cfg, int errorCode) {
                com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onCreate cfg:" + cfg);
                onCfgChanged(cfg);
                SerCfgManager.getInstance().addCfgChangedListener(HomeFragment.this);
            }
        });
    }

    @Override
    public void onCfgChanged(@Nullable CfgGetResponse cfg) {
        // The cfg argument is not read; the search switch always comes from SerCfgManager's
        // current config.
        boolean enable = SerCfgManager.getInstance().getCfg().getCfg().getSearch().getEnable();
        // Skips work when the switch is unchanged, so true followed by true leaves the views as
        // they are.
        if (mSearchEnable != null && mSearchEnable == enable) {
            return;
        }
        mSearchEnable = enable;
        if (enable) {
            mBinding.searchBox.setVisibility(View.VISIBLE);
            mBinding.iconView.setVisibility(View.GONE);
            // mSearchViewHelper exists by now, because initHeaderView runs in onCreateView before
            // this fetch is started.
            mSearchViewHelper.toggleHintText();
        } else {
            mBinding.searchBox.setVisibility(View.GONE);
            mBinding.iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onResume: ");
        // mInfoWidget is created in onCreateView, which precedes onResume, onPause and onStop for
        // this fragment.
        mInfoWidget.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onPause: ");
        mInfoWidget.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onStop: ");
        mInfoWidget.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil.log(TAG, "onDestroy: ");
        // Unsubscribes so config changes no longer reach the fragment. The widget is destroyed
        // only if onCreateView created it.
        SerCfgManager.getInstance().removeCfgChangedListener(this);
        if (mInfoWidget != null) {
            mInfoWidget.destroy();
        }
    }

    public interface Callback {

    }

    /**
     * Options handed to the fragment through FragmentHolder. posId goes to the info widget, and
     * immersive (off by default) adds the status bar height to the header's top margin.
     */
    public static class HomeFragmentParams {
        private String posId;
        private boolean immersive = false;

        public static HomeFragmentParams obtain() {
            return new HomeFragmentParams();
        }

        public String getPosId() {
            return posId;
        }

        public HomeFragmentParams setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public boolean isImmersive() {
            return immersive;
        }

        public HomeFragmentParams setImmersive(boolean immersive) {
            this.immersive = immersive;
            return this;
        }
    }

    public static class FragmentHolder {

        /**
         * Key made from a generated view id followed by the current time in milliseconds. For
         * example, id 5 at time 1000 gives "51000".
         */
        private final String fragmentTag = String.valueOf(View.generateViewId()) + System.currentTimeMillis();

        private HomeFragment fragment;

        /**
         * Params are stored before the fragment is created, so onCreate can find them by the key
         * in its arguments.
         */
        public FragmentHolder(HomeFragmentParams params) {
            BitIntentDataManager.getInstance().putData(fragmentTag, params);
            fragment = HomeFragment.newInstance(fragmentTag);
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
