/*
 * Hosts the app's main tab screen. After a user-authorization check, it loads the server tab
 * configuration and turns each tab's first usable crystal ball into either an in-app page or an
 * external Intent. In-app pages are backed by fragments in a ViewPager, and the tab bar is built
 * from the result. The authorization callback also chooses between the splash ad and the
 * post-splash prompt chain, starts activation uploads and opens any deeplink the launch Intent
 * carries. Tab icons are loaded on a thread pool from a files-directory cache keyed by the MD5 of
 * each icon URL, downloaded when missing, and handed back to the UI thread. The papers, tabViews
 * and fragments lists are rebuilt together by fillViews and must stay index-aligned, because each
 * tab view's paperIndex is a position both in papers and in the adapter.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.gyf.immersionbar.ImmersionBar;
import com.smart.app.jijia.xin.todayGoodPlayer.AppStoreCommentFactory;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.PageStatHelper;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.SerCfgManager;
import com.smart.app.jijia.xin.todayGoodPlayer.UmengInit;
import com.smart.app.jijia.xin.todayGoodPlayer.UserAuthManager;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.UploadActiveUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.binding.ErrorPageBinding;
import com.smart.app.jijia.xin.todayGoodPlayer.entity.CrystalBall;
import com.smart.app.jijia.xin.todayGoodPlayer.entity.InternalPager;
import com.smart.app.jijia.xin.todayGoodPlayer.entity.TabItem;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.MinorsModeManager;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.CustomDialog;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.BackPressGuard;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.HomeFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.NotificationSettings;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallBean;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.main.MineFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.main.SmartInfoFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.main.VideoMediaFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.main.WebplusFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.NetWorkUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.ErrorPageView;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.TabItemView;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.infostream.StoreManager;
import com.smart.system.infostream.common.network.download.DownloadManager;
import com.smart.system.infostream.common.util.BitmapUtils;
import com.smart.system.infostream.common.util.FileUtils;
import com.smart.system.infostream.common.util.MD5Util;
import com.ssui.appupgrade.impl.MyUpgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity behind the tab screen; as its own click listener, its onClick reloads the configuration
 * when the view with id errorView is clicked.
 */
public class MainActivity extends AbsSplashAdActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    /**
     * In-app pages in ViewPager order; a tab's paperIndex is its position here, and fillViews
     * creates one adapter fragment per entry in the same order.
     */
    private ArrayList<InternalPager> papers = new ArrayList<>();
    /**
     * Every tab view added to the bar, including tabs that launch an Intent and carry paperIndex
     * -1; read by updateTabSelection, checkTabIcons and the launch exposure event.
     */
    private ArrayList<TabItemView> tabViews = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    @Nullable
    private View splashView;
    /**
     * Static so it reaches the next instance: recreate sets it, and the next onCreate copies it
     * into the launch_home event and clears it, so only the first creation after a recreate
     * reports relaunch as true.
     */
    private static boolean relaunching = false;
    /**
     * Deferred start-up work built in the authorization callback when hasPermission is true; it
     * runs at most once, from onRequestPermissionsResult for request code 1001, and is then
     * cleared.
     */
    private Runnable pendingPermissionTask;
    private ErrorPageView errorPageView;
    private static int permissionRequestCode = 1001;
    /**
     * True during the 2000 ms after a back press showed the exit toast; a second press inside that
     * window finishes the activity.
     */
    private boolean exitPending = false;
    /**
     * Main-looper handler whose pending callbacks, including the exitPending reset, are all
     * removed when exiting by back press and in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the authorization callback succeeds; until then onNewIntent shows no splash ad and
     * opens no deeplink, and onResume leaves the ball widget alone.
     */
    private boolean authSucceeded = false;
    /**
     * Value reported by the authorization callback; when true, no splash ad is requested and
     * onSplashAdClosed shows no prompts.
     */
    private boolean firstLaunch = false;
    /**
     * Index 0 becomes 1 after the notification dialog's positive click and index 1 holds the times
     * value it passed; the next onResume reports both and resets index 0, so the report is sent
     * once.
     */
    private int[] notificationResult = new int[2];
    private IntentParams launchParams;
    private ErrorPageBinding binding;
    /**
     * Same fragments as the current adapter, kept so onRequestPermissionsResult can forward
     * results to each of them.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * A negative attribute id matches views where that state is absent, so this set means "not
     * selected".
     */
    private static final int[] unselectedState = {-android.R.attr.state_selected};
    private static final int[] selectedState = {android.R.attr.state_selected};
    private static final int[] pressedState = {android.R.attr.state_pressed};
    /**
     * Built-in tab icons keyed by a tab's iconDef; no entry has a second (selected) resource, so a
     * default icon's selected form comes from a selected icon that did load or from tinting the
     * normal one.
     */
    private static HashMap<String, Pair<Integer, Integer>> tabIconMap = new HashMap<String, Pair<Integer, Integer>>() {
        {
            put("tab_info", new Pair<>(R.drawable.icon_tab_info, null));
            put("tab_rec", new Pair<>(R.drawable.icon_tab_rec, null));
            put("tab_local", new Pair<>(R.drawable.icon_tab_local, null));
            put("tab_video", new Pair<>(R.drawable.icon_tab_video, null));
            put("tab_mine", new Pair<>(R.drawable.icon_tab_mine, null));
        }
    };

    /**
     * Runs as a posted task from the icon-loading path, so the activity may already be destroyed;
     * the icon is dropped in that case. StateListDrawable uses the first entry whose state set
     * matches, so the order of the three entries decides which drawable shows.
     */
    private void setTabItemIcon(BitmapDrawable iconNormal, BitmapDrawable iconSelected, TabItemView itemView) {
        if (!CommonUtils.activityIsDestroyed(getActivity())) {
            StateListDrawable stateListDrawable = ActionUtils.createStateListDrawable(CommonUtils.asListExcludeNull(
                    new ActionUtils.StateDrawableItem(unselectedState, iconNormal),
                    new ActionUtils.StateDrawableItem(selectedState, iconSelected),
                    new ActionUtils.StateDrawableItem(pressedState, iconSelected)
            ));
            DebugLogUtil.logFormat(pageTag, "setTabItemIcon stateListDrawable:%s, iconNormal:%s, iconSelected:%s", stateListDrawable, iconNormal, iconSelected);
            itemView.iv.setBackground(stateListDrawable);
        }
    }

    /**
     * Launch options read from an Intent; onCreate and onNewIntent replace the activity's copy,
     * and findInitialPaperIndex compares uriPath and uriAuthority against the tab pages.
     */
    private static class IntentParams {
        String deeplink;
        /**
         * Defaults to true, which also applies when the Intent is null or lacks the extra.
         */
        boolean showSplashAd = true;
        String uriAuthority;
        String queryFrom;
        String uriPath;
        String alternatePath;

        private static IntentParams parseIntent(@Nullable Intent intent) {
            IntentParams result = new IntentParams();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    result.queryFrom = data.getQueryParameter("from");
                    result.uriPath = data.getPath();
                    result.uriAuthority = data.getAuthority();
                    result.deeplink = com.smart.system.infostream.common.util.CommonUtils.decodeUrl(data.getQueryParameter("deeplink"));
                }
                result.showSplashAd = intent.getBooleanExtra("showSplashAd", true);
            }
            return result;
        }

        @Override
        public String toString() {
            // Used only in debug logs; it leaves out deeplink and alternatePath.
            return "IntentParams{" +
                    "uriAuthority='" + uriAuthority + '\'' +
                    ", queryFrom='" + queryFrom + '\'' +
                    ", uriPath='" + uriPath + '\'' +
                    ", showSplashAd=" + showSplashAd +
                    '}';
        }
    }

    /**
     * Serves fragments by position from the list it was given, with the count following that
     * list's size. fillViews gives each adapter its own new list, so clearing the activity's
     * fragments field does not alter the list an adapter is serving.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Click handler for one tab bar item, holding that tab's paperIndex (-1 for tabs without an
     * in-app page).
     */
    private static class TabClickListener implements View.OnClickListener {
        private TabItem tabItem;
        private ViewPager viewPager;
        private int paperIndex;

        public TabClickListener(TabItem item, ViewPager viewPager, int paperIndex) {
            this.viewPager = viewPager;
            this.tabItem = item;
            this.paperIndex = paperIndex;
        }

        @Override
        public void onClick(View v) {
            // When hasPager reports true, the ViewPager jumps to paperIndex without a scroll
            // animation. Otherwise a pager that is an Intent is started, and any other pager
            // leaves the click doing nothing but sending events.
            if (tabItem.hasPager()) {
                viewPager.setCurrentItem(paperIndex, false);
            } else if (tabItem.getPager() instanceof Intent) {
                ActionUtils.startIntent(v.getContext(), (Intent) tabItem.getPager());
            }
            // cid stays empty for tabs that got no crystal ball, and both events are still sent.
            String crystalBallId = "";
            if (tabItem.getCrystalBall() != null) {
                crystalBallId = tabItem.getCrystalBall().id;
            }
            StatsAgent.onEvent(v.getContext(), "click_tab", DataMap.get()
                    .append("type", tabItem.typeId)
                    .append("name", tabItem.name)
                    .append("cid", crystalBallId));
            // Sent to the application context with behavior click; fillViews sends the same event
            // with behavior launch for the tab shown at start.
            StatsAgent.onEvent(MyApplication.getInstance(), "tab_page_exposure", DataMap.get()
                    .append("type", tabItem.typeId)
                    .append("name", tabItem.name)
                    .append("cid", crystalBallId)
                    .append("behavior", "click")
            );
        }
    }

    /**
     * Either button stores the current time under last_guide_jump_market_time, and
     * maybeShowCommentDialog shows the dialog only while that key is unset, so after any choice it
     * is not offered again.
     */
    private void onPositiveCommentClick(AppStoreCommentFactory.Comment comment, int aliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceStore.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        comment.openMarket(this);
        StatsAgent.onEvent(getApplicationContext(), "show_comment_dialog", DataMap.get()
                .append("which", "positive")
                .append("aliveDays", aliveDays)
                .append("appChannel", MyApplication.getSmartLibsChannel()));
    }

    /**
     * Negative choice: stores the same timestamp as the positive path so the dialog is not offered
     * again, but opens no market.
     */
    private void onNegativeCommentClick(int aliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceStore.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        StatsAgent.onEvent(getApplicationContext(), "show_comment_dialog", DataMap.get()
                .append("which", "negative")
                .append("aliveDays", aliveDays)
                .append("appChannel", MyApplication.getSmartLibsChannel()));
    }

    /**
     * Maps an in-app page to its fragment by uriPath, reading posId and url from the query of the
     * pager's deeplink. tabIndex is the position in papers, not in the tab bar: /home/info at
     * position 0 becomes an immersive HomeFragment, and at any later position a SmartInfoFragment.
     * Any other path, such as /home/pictorial, yields null.
     */
    private static Fragment createTabFragment(InternalPager customPager, int tabIndex) {
        Uri pagerUri = Uri.parse(customPager.getDeeplink());
        if ("/home/info".equals(customPager.uriPath)) {
            String posId = pagerUri.getQueryParameter("posId");
            if (0 == tabIndex) {
                HomeFragment.HomeFragmentParams params = HomeFragment.HomeFragmentParams.obtain();
                params.setPosId(posId);
                params.setImmersive(true);
                return new HomeFragment.FragmentHolder(params).getFragment();
            } else {
                return SmartInfoFragment.newInstance(posId);
            }
        } else if ("/home/webview".equals(customPager.uriPath)) {
            String posId = pagerUri.getQueryParameter("posId");
            String url = pagerUri.getQueryParameter("url");
            return WebplusFragment.newInstance(posId, url);
        } else if ("/home/mine".equals(customPager.uriPath)) {
            return MineFragment.newInstance();
        } else if ("/home/local".equals(customPager.uriPath)) {
            return VideoMediaFragment.newInstance();
        }
        return null;
    }

    /**
     * checkTabIcons runs on a pool thread, so the view update is posted to the UI thread.
     */
    private void setTabIconAsync(TabItemView tabItemView, @NonNull BitmapDrawable iconNormal, @Nullable BitmapDrawable iconSelected) {
        ThreadUtils.runOnUIThread(() -> setTabItemIcon(iconNormal, iconSelected, tabItemView));
    }

    /**
     * Walks the tab's crystal balls in list order and stops at the first one whose deeplink either
     * names an in-app page (parseDeeplink) or builds an Intent that can be resolved. That ball's
     * non-empty name and icon URLs overwrite the tab's, while its iconDef is copied even when
     * empty. If no ball qualifies, the tab keeps whatever pager it had, and fillViews skips the
     * tab when that pager is null.
     */
    private static void resolveCrystalBalls(Context context, TabItem tabItem) {
        List<CrystalBall> crystalBallList = tabItem.getCrystalBallList();
        for (int i = 0; i < crystalBallList.size(); i++) {
            CrystalBall crystalBall = crystalBallList.get(i);
            boolean handled = false;
            InternalPager customPager = parseDeeplink(crystalBall.deeplink);
            if (customPager != null) {
                handled = true;
                // The full deeplink, query included, is kept so createTabFragment can read posId
                // and url from it.
                customPager.setDeeplink(crystalBall.deeplink);
                // typeId is what findInitialPaperIndex matches against a launch Uri's authority.
                customPager.setTypeId(tabItem.getTypeId());
                tabItem.setPager(customPager);
            } else {
                Intent intent = ActionUtils.intentFromDeeplink(crystalBall.deeplink);
                if (ActionUtils.canResolve(context, intent)) {
                    handled = true;
                    tabItem.setPager(intent);
                }
            }
            if (handled) {
                if (!TextUtils.isEmpty(crystalBall.name)) {
                    tabItem.setName(crystalBall.name);
                }
                if (!TextUtils.isEmpty(crystalBall.iconNormal)) {
                    tabItem.setIconNormal(crystalBall.iconNormal);
                }
                if (!TextUtils.isEmpty(crystalBall.iconSelected)) {
                    tabItem.setIconSelected(crystalBall.iconSelected);
                }
                tabItem.setCrystalBall(crystalBall);
                tabItem.setIconDef(crystalBall.iconDef);
                break;
            }
        }
    }

    /**
     * Selects only the tab view whose paperIndex equals the page position; Intent tabs have -1 and
     * are never selected.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            TabItemView tabItemView = tabViews.get(i);
            tabItemView.setSelected(tabItemView.paperIndex == position);
        }
    }

    /**
     * 尝试显示应用市场评论的对话框
     */
    private boolean maybeShowCommentDialog() {
        // Shows the rating dialog only when the channel has a Comment, the app has been alive at
        // least 10 days, no choice was ever stored (the read returns -1) and the market check
        // passes. For example, aliveDays 9 or any stored timestamp returns false. A true result
        // means the dialog is showing, and the prompt chain in onSplashAdClosed stops there.
        long lastTime = -1;
        boolean supportMarketVersion = false;
        AppStoreCommentFactory.Comment comment = AppStoreCommentFactory.getComment(MyApplication.getSmartLibsChannel());
        if (comment != null) {
            int aliveDays = AliveDaysUtils.getAliveDays();
            if (aliveDays >= 10) {
                lastTime = PreferenceStore.getLong("last_guide_jump_market_time", -1L);
                if (lastTime == -1) {
                    // 满足引导好评条件
                    supportMarketVersion = comment.isMarketSupported(this);
                    if (supportMarketVersion) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("如果觉得我还不错，给个好评吧^_^");
                        builder.setPositiveButton("5星好评", (dialog, which) -> {
                            onPositiveCommentClick(comment, aliveDays, dialog, which);
                        });
                        builder.setNegativeButton("以后再说", (dialog, which) -> {
                            onNegativeCommentClick(aliveDays, dialog, which);
                        });
                        // Not cancelable, so the dialog closes only through a button, and each
                        // button stores the timestamp.
                        builder.setCancelable(false);
                        CustomDialog customDialog = builder.create();
                        customDialog.show();
                        return true;
                    }
                }
            }
            // Reached only when the channel has a Comment and the dialog was not shown; lastTime
            // stays -1 in the log when aliveDays was below 10.
            DebugLogUtil.log(pageTag, "showPositiveCommentDialogIfNeed aliveDays:" + aliveDays + ", lastTime:" + lastTime + ", supportMarketVersion:" + supportMarketVersion);
        }
        return false;
    }

    /**
     * Attaches the ball widget to the root layout, tells it whether page 0 is current, then hands
     * it the server config's balls and shows it. Called from the second configuration fetch in the
     * authorization callback.
     */
    private void showWeatherBallIfNeed() {
        SerCfgManager serCfgManager = SerCfgManager.getInstance();
        List<BallBean> ballBeans = serCfgManager.getCfg().getCfg().getBalls();
        DebugLogUtil.logFormat(pageTag, "showWeatherEntryIfNeed ballBeans[%s]", ballBeans);
        BallWidgetManager.getInstance().attach(getActivity(), rootLayout);
        BallWidgetManager.getInstance().onPageChanged("attach", viewPager.getCurrentItem() == 0);
        BallWidgetManager.getInstance().setBalls(ballBeans);
        BallWidgetManager.getInstance().show(getActivity());
    }

    /**
     * Icon loading may download files, so checkTabIcons runs on the thread pool over the given
     * list.
     */
    private void loadTabIconsAsync(ArrayList<TabItemView> tabViews) {
        ThreadUtils.runOnThreadPool(() -> checkTabIcons(tabViews));
    }

    /**
     * Starts an upgrade check only from the third alive day on (aliveDays > 2), more than one day
     * after the last recorded check, and with a network. The time is stored only when a check
     * actually starts. A true result stops the prompt chain in onSplashAdClosed.
     */
    private boolean checkUpgrade() {
        long lastTime = PreferenceStore.getLong("last_check_upgrade_time", 0L);
        long curTime = System.currentTimeMillis();
        int aliveDays = AliveDaysUtils.getAliveDays();
        // 1 * 24 * 60 * 60 * 1000 is 86,400,000 ms. Math.abs also counts a clock moved back by
        // more than a day, and a stored 0 (never checked) is always out of interval.
        boolean outOfInterval = Math.abs(curTime - lastTime) > 1 * 24 * 60 * 60 * 1000; // 设置更新检测间隔
        DebugLogUtil.log(pageTag, "checkUpgrade lastTime:" + lastTime + ", curTime:" + curTime + ", aliveDays:" + aliveDays);
        if (aliveDays > 2 && outOfInterval) {
            boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(getApplicationContext());
            DebugLogUtil.log(pageTag, "checkUpgrade isNetworkAvailable:" + isNetworkAvailable);
            if (isNetworkAvailable) {
                // 发起升级检测
                MyUpgrade.getInstance().init(this);
                MyUpgrade.getInstance().setIsIncUpgrade(true);
                MyUpgrade.getInstance().setChannel(MyApplication.getSmartLibsChannel());
                MyUpgrade.getInstance().setAbi("armeabi-v7a,arm64-v8a");
                MyUpgrade.getInstance().checVersion();
                PreferenceStore.putLong("last_check_upgrade_time", curTime);
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the tab bar and pager from a non-empty tab list (loadBaseConfig calls it only after
     * an emptiness check), clearing papers, tabViews and the bar first.
     */
    private void fillViews(@NonNull List<TabItem> tabItemList) {
        DebugLogUtil.log(pageTag, "fillViews " + tabItemList);
        papers.clear();
        tabViews.clear();
        tabContainer.removeAllViews();
        int selectedIndex = 0;
        for (int i = 0; i < tabItemList.size(); i++) {
            TabItem tabItem = tabItemList.get(i);
            // Resolves the tab's pager from its crystal balls before it is read; tabs left with no
            // pager get no view.
            resolveCrystalBalls(this, tabItem);
            Object pager = tabItem.getPager();
            if (pager == null) {
                continue;
            }
            // Tabs whose pager is not an InternalPager still get a view but keep paperIndex -1.
            int paperIndex = -1;
            if (pager instanceof InternalPager) {
                InternalPager internalPager = (InternalPager) pager;
                papers.add(internalPager);
                paperIndex = papers.size() - 1;
                // A tab flagged selected sets the default page only while selectedIndex is still
                // 0; for example, selected tabs at paper 1 and paper 3 give 1.
                if (tabItem.isSelected() && selectedIndex == 0) {
                    selectedIndex = paperIndex;
                }
            }
            TabItemView itemView = new TabItemView(this, tabItem);
            // Zero width with weight 1 shares the bar's width equally among all tab views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tabContainer.addView(itemView, params);
            itemView.setPaperIndex(paperIndex);
            itemView.setName(tabItem.getName());
            itemView.setOnClickListener(new TabClickListener(tabItem, viewPager, paperIndex));
            tabViews.add(itemView);
        }
        DebugLogUtil.log(pageTag, "fillView paper:" + papers);
        // A launch Uri that names one of the pages overrides the flagged tab.
        int finalPaperIndex = findInitialPaperIndex(launchParams, selectedIndex);
        DebugLogUtil.log(pageTag, "fillView finalPaperIndex:" + finalPaperIndex + ", tabSelectedIndex:" + selectedIndex);
        // Keeps the ball widget informed whether page 0 is showing, and moves the tab highlight on
        // swipes as well as clicks.
        viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (position == 0) {
                            BallWidgetManager.getInstance().onPageChanged("onPageSelected", true);
                        } else {
                            BallWidgetManager.getInstance().onPageChanged("onPageSelected", false);
                        }
                        updateTabSelection(position);
                    }
                }
        );
        // Built in papers order so that fragment i is page i and matches each tab's paperIndex.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < papers.size(); i++) {
            InternalPager customPager = papers.get(i);
            Fragment fragment = createTabFragment(customPager, i);
            // A page this version has no fragment for (the pictorial one) stays empty, so that
            // each later tab keeps its paperIndex.
            fragments.add(fragment != null ? fragment : new Fragment());
        }
        // The field copy is refreshed so permission results reach this set of fragments.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments);
        // A limit equal to the page count keeps every page's fragment alive instead of destroying
        // its view when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Set without animation, and updateTabSelection is called directly so the highlight is
        // correct even when no page-selected callback fires.
        viewPager.setCurrentItem(finalPaperIndex, false);
        updateTabSelection(finalPaperIndex);
        // Icons are requested only after all tab views exist, since the background task walks
        // tabViews.
        loadTabIconsAsync(tabViews);
        // Falls back to the first tab item, which may be one that got no view, when no tab view
        // has the final paper index; for example, finalPaperIndex 0 when every tab opens an
        // Intent.
        TabItem selectedTabItem = tabItemList.get(0);
        for (TabItemView tabView : tabViews) {
            if (tabView.paperIndex == finalPaperIndex) {
                selectedTabItem = tabView.tabItem;
                break;
            }
        }
        String crystalBallId = "";
        if (selectedTabItem.getCrystalBall() != null) {
            crystalBallId = selectedTabItem.getCrystalBall().id;
        }
        StatsAgent.onEvent(MyApplication.getInstance(), "tab_page_exposure", DataMap.get()
                .append("type", selectedTabItem.typeId)
                .append("name", selectedTabItem.name)
                .append("cid", crystalBallId)
                .append("behavior", "launch")
        );
    }

    /**
     * Fetches the server configuration with the loading page shown; the result is dropped once the
     * activity is destroyed or finishing. errorCode 1 shows the network error page. Any other code
     * builds tab items from the response, and the load error page appears when none come out.
     * onClick calls this again for errorView, so fillViews can run more than once.
     */
    private void loadBaseConfig() {
        SerCfgManager.getInstance().fetchCfg(new SerCfgManager.CfgCallback() {
            @Override
            public void onRequestStart() {
                errorPageView.showLoadingPage();
            }

            @Override
            public void onResult(@Nullable CfgGetResponse response, int errorCode) {
                DebugLogUtil.log(pageTag, "getBaseDataFromSer onResult response:" + response + ", errorCode:" + errorCode);
                if (!isDestroyed() && !isFinishing()) {
                    if (errorCode == 1) {
                        errorPageView.showNetErrorPage(MainActivity.this);
                    } else {
                        List<TabItem> tabItemList = TabItem.buildTabItems(response);
                        if (!ActionUtils.isEmpty(tabItemList)) {
                            errorPageView.setGone();
                            fillViews(tabItemList);
                        } else {
                            errorPageView.showLoadErrorPage(MainActivity.this);
                        }
                    }
                }
            }
        });
    }

    private static InternalPager parseDeeplink(String deeplink) {
        if (deeplink.startsWith("smartapp://todaygoodplayer/home/pictorial")) {
            return new InternalPager("smartapp://todaygoodplayer", "/home/pictorial");
        } else if (deeplink.startsWith("smartapp://todaygoodplayer/home/info")) {
            return new InternalPager("smartapp://todaygoodplayer", "/home/info");
        } else if (deeplink.startsWith("smartapp://todaygoodplayer/home/webview")) {
            return new InternalPager("smartapp://todaygoodplayer", "/home/webview");
        } else if (deeplink.startsWith("smartapp://todaygoodplayer/home/mine")) {
            return new InternalPager("smartapp://todaygoodplayer", "/home/mine");
        } else if (deeplink.startsWith("smartapp://todaygoodplayer/home/local")) {
            return new InternalPager("smartapp://todaygoodplayer", "/home/local");
        }
        return null;
    }

    /**
     * Current instance for callers elsewhere; set in onCreate and cleared in onDestroy only while
     * it still points to that activity, so an older instance being destroyed does not clear a
     * newer one.
     */
    private static MainActivity instance;

    @Nullable
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * With neither a path nor an authority in the launch Uri, the default is kept. Otherwise the
     * first page whose uriPath equals the launch path, or whose typeId equals the launch
     * authority, wins. For example, path /home/mine over papers [/home/info, /home/webview,
     * /home/mine] gives 2. No match keeps the default.
     */
    private int findInitialPaperIndex(IntentParams launchParams, int defaultIndex) {
        int finalPaperIndex = defaultIndex;
        String uriPath = launchParams.uriPath;
        String uriAuthority = launchParams.uriAuthority;
        if (null != uriPath || null != uriAuthority) {
            for (int i = 0; i < papers.size(); i++) {
                InternalPager pager = papers.get(i);
                if (pager.uriPath.equals(uriPath) || pager.typeId.equals(uriAuthority)) {
                    finalPaperIndex = i;
                    break;
                }
            }
        }
        return finalPaperIndex;
    }

    /**
     * Receives the source name; onCreate calls it directly with onCreate when no splash ad is
     * shown. The ViewPager is made visible in every case. Only for source onCreate, and not on a
     * first launch, does it try in order the minors dialog, the notification dialog, the rating
     * dialog and the upgrade check. It stops at the first one that shows, so a launch shows at
     * most one of them.
     */
    @Override
    public void onSplashAdClosed(String source) {
        viewPager.setVisibility(View.VISIBLE);
        if (firstLaunch) {
            return;
        }
        if ("onCreate".equals(source)) {
            if (MinorsModeManager.getInstance().showDialogIfNeeded(this, null, rootLayout)) {
                return;
            }
            if (NotificationSettings.checkAndShowDialog(this, new NotificationSettings.Callback() {
                @Override
                public void onPositiveClick(int times) {
                    notificationResult[0] = 1;
                    notificationResult[1] = times;
                }
            })) {
                DebugLogUtil.log(pageTag, "onSplashAdDismiss NotificationSettings.check");
                return;
            }
            if (maybeShowCommentDialog()) {
                DebugLogUtil.log(pageTag, "onSplashAdDismiss showPositiveCommentDialog");
                return;
            }
            if (checkUpgrade()) {
                DebugLogUtil.log(pageTag, "onSplashAdDismiss checkUpgrade");
                return;
            }
        }
    }

    /**
     * Called when the permission result for request code 1001 arrives; does nothing while
     * splashView is null.
     */
    private void removeSplashView() {
        if (splashView != null) {
            rootLayout.removeView(splashView);
        }
    }

    /**
     * Loads both icons for each tab, falling back to built-in art and then to tinting, and finally
     * deletes cached files no tab used. The default icon is used when the normal icon failed, or
     * when a selected URL was given but failed. A tab with no selected URL keeps its loaded normal
     * icon.
     */
    private void checkTabIcons(ArrayList<TabItemView> localTabViews) {
        String iconDir = getFilesDir() + File.separator + "tabIcon" + File.separator;
        BitmapDrawable iconNormal = null;
        BitmapDrawable iconSelected = null;
        List<String> existFiles = new ArrayList<>();
        for (int i = 0; i < localTabViews.size(); i++) {
            TabItemView tabItemView = localTabViews.get(i);
            TabItem tabItem = tabItemView.tabItem;
            iconNormal = loadTabIcon(i, tabItem, iconDir, tabItem.iconNormal);
            iconSelected = loadTabIcon(i, tabItem, iconDir, tabItem.iconSelected);
            boolean useDefaultIcon = false;
            if (iconNormal != null) {
                // Cached files are named by the MD5 of their URL, so recording that name marks the
                // file as still in use.
                existFiles.add(MD5Util.getMD5String(tabItem.iconNormal));
            } else {
                useDefaultIcon = true;
            }
            if (iconSelected != null) {
                existFiles.add(MD5Util.getMD5String(tabItem.iconSelected));
            } else {
                if (!TextUtils.isEmpty(tabItem.iconSelected)) {
                    useDefaultIcon = true;
                }
            }
            DebugLogUtil.logFormat(pageTag, "checkTabIcon %s 是否使用默认图标[%s]", tabItem.name, useDefaultIcon);
            if (useDefaultIcon) {
                // Default art is looked up by iconDef, and an unknown or empty iconDef gets
                // icon_tab_mine. Since no map entry has a selected resource, iconSelected keeps
                // any selected icon that did load.
                Pair<Integer, Integer> pair = tabIconMap.get(tabItem.iconDef);
                if (pair != null && pair.first != null) {
                    iconNormal = (BitmapDrawable) getResources().getDrawable(pair.first);
                    if (pair.second != null) {
                        iconSelected = (BitmapDrawable) getResources().getDrawable(pair.second);
                    }
                } else {
                    iconNormal = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_tab_mine);
                }
            }
            // With no selected icon, the normal one tinted with colorAccent serves for the
            // selected and pressed states.
            if (iconSelected == null) {
                iconSelected = ActionUtils.tintDrawable(MyApplication.getInstance(), iconNormal, getResources().getColor(R.color.colorAccent));
            }
            setTabIconAsync(tabItemView, iconNormal, iconSelected);
        }
        // 去掉文件夹中不再使用的文件
        File dirFile = new File(iconDir);
        // Only files recorded in existFiles survive. A cached file that failed to decode was not
        // recorded, so it is deleted here and downloaded again on a later load.
        if (dirFile.exists()) {
            String[] existFileArray = dirFile.list();
            if (existFileArray != null) {
                for (String filename : existFileArray) {
                    boolean shouldDelete = !existFiles.contains(filename);
                    DebugLogUtil.log(pageTag, "checkAllIcon 所有文件：" + filename + ". delete=" + shouldDelete);
                    if (shouldDelete) {
                        FileUtils.delete(iconDir + filename);
                    }
                }
            }
        }
    }

    /**
     * Returns the icon for iconUrl, or null for an empty URL, a failed download or an undecodable
     * file. The cache file is iconDir plus the MD5 of the URL. A hit is decoded directly; a miss
     * downloads the bytes synchronously, writes them there and decodes the written file, which is
     * why it runs from the thread pool.
     */
    private BitmapDrawable loadTabIcon(int i, TabItem tabItem, String iconDir, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return null;
        }
        BitmapDrawable iconDrawable = null;
        Context context = MyApplication.getInstance();
        String iconNormalCachePath = iconDir + MD5Util.getMD5String(iconUrl);
        if (!FileUtils.exists(iconNormalCachePath)) {
            byte[] bitmapByte = DownloadManager.getInstance(context).downloadBitmap(iconUrl, false);
            DebugLogUtil.logFormat(pageTag, "getIcon 开始请求... index[%d], name[%s] iconDef[%s] iconUrl[%s] bitmapByte:%s", i, tabItem.name, tabItem.iconDef, iconUrl, bitmapByte);
            if (bitmapByte != null) {
                StoreManager.saveDownloadFile(bitmapByte, iconNormalCachePath);
                Bitmap bitmap = BitmapUtils.decodeFileOriginal(iconNormalCachePath);
                if (bitmap != null) {
                    iconDrawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
        } else {
            Bitmap bitmap = BitmapUtils.decodeFileOriginal(iconNormalCachePath);
            if (bitmap != null) {
                iconDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            DebugLogUtil.logFormat(pageTag, "getIcon 从本地获取... index[%d], name[%s] iconDef[%s] iconUrl[%s] iconDrawable:%s", i, tabItem.name, tabItem.iconDef, iconUrl, iconDrawable);
        }
        return iconDrawable;
    }

    /**
     * The upgrade component sees every key event first; the activity handles only those it does
     * not consume.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consumed = MyUpgrade.getInstance().dispatchKeyEvent(event);
        if (consumed) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.logFormat(pageTag, "onActivityResult requestCode[%d], resultCode[%d], %s", requestCode, resultCode, data);
    }

    /**
     * The first press, unless BackPressGuard reports it handled it, shows a toast and sets
     * exitPending for 2000 ms. A second press inside that window clears the handler, which cancels
     * the pending reset, and finishes.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            mainHandler.removeCallbacksAndMessages(null);
            finish();
        } else {
            if (BackPressGuard.handleBackPress(viewPager)) {
                return;
            }
            Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();
            exitPending = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.errorView) {
            loadBaseConfig();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.log(pageTag, "MainActivity.onConfigurationChanged newConfig:" + newConfig);
    }

    /**
     * Sets up the status bar, launch parameters and views, then hands the rest to UserAuthManager;
     * loading tabs, the splash ad and the uploads all happen in onAuthResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ImmersionBar immersionBar = ImmersionBar.with(getActivity());
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColorInt(Color.WHITE);
        immersionBar.init();
        launchParams = IntentParams.parseIntent(getIntent());
        // relaunching is read and cleared at once, so it describes only this creation.
        boolean relaunched = relaunching;
        relaunching = false;
        DebugLogUtil.logFormat(pageTag, "MainActivity.onCreate {%s, Relaunch:%s} %s", Integer.toHexString(System.identityHashCode(this)), relaunched, launchParams);
        binding = ErrorPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        rootLayout = findViewById(R.id.main_rl_root);
        viewPager = findViewById(R.id.main_vp_viewpager);
        tabContainer = findViewById(R.id.main_ll_container_tab);
        errorPageView = findViewById(R.id.errorView);
        UserAuthManager.checkAuth(this, new UserAuthManager.OnAuthListener() {
            @Override
            public void onAuthResult(boolean firstLaunch) {
                DebugLogUtil.log(pageTag, "onAuthSuccess");
                authSucceeded = true;
                MainActivity.this.firstLaunch = firstLaunch;
                rootLayout.setVisibility(View.VISIBLE);
                // SDKs are initialized before any configuration or statistics work below.
                MyApplication.getInstance().initSdks();
                boolean isMinorsMode = MinorsModeManager.getInstance().isMinorsMode();
                if (!isMinorsMode) {
                    loadBaseConfig();
                    UmengInit.onActivityStart(MainActivity.this);
                    // Parsed as (SDK below M and first launch) ? false :
                    // checkPermission(firstLaunch), so on a pre-M first launch hasPermission is
                    // false without calling checkPermission.
                    boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M && firstLaunch ? false : checkPermission(firstLaunch);
                    DebugLogUtil.log(pageTag, "MainActivity.onCreate checkPermission:" + hasPermission + ", first:" + firstLaunch + ", Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                    if (hasPermission) {
                        // When hasPermission is true, three things wait until
                        // onRequestPermissionsResult sees request code 1001: page-creation stats,
                        // the system activation upload and, except on a first launch, the minors
                        // dialog.
                        pendingPermissionTask = new Runnable() {
                            @Override
                            public void run() {
                                PageStatHelper.recordPageCreate(getApplicationContext(), MainActivity.this);
                                // 请求激活信息上报
                                UploadActiveUtils.getInstance().requestSystemActiveUpload();
                                Log.e("test0002-----", "MainActivity fitst:" + firstLaunch);
                                if (!firstLaunch) {
                                    MinorsModeManager.getInstance().showDialogIfNeeded(MainActivity.this, null, rootLayout);
                                }
                            }
                        };
                    } else {
                        // 统计页面启动
                        PageStatHelper.recordPageCreate(getApplicationContext(), MainActivity.this);
                        // Splash ad only when this is not a first launch, the Intent allows it and
                        // minors mode is off; otherwise onSplashAdClosed runs at once with source
                        // onCreate.
                        boolean showSplashAd = !firstLaunch && launchParams.showSplashAd && !isMinorsMode;
                        DebugLogUtil.log(pageTag, "MainActivity.onCreate showSplashAd:" + showSplashAd);
                        if (showSplashAd) {
                            showSplashAd("onCreate", rootLayout);
                        } else {
                            onSplashAdClosed("onCreate");
                        }
                        // 请求激活信息上报
                        UploadActiveUtils.getInstance().requestSystemActiveUpload();
                    }
                    // Second configuration request. Its result, whatever the errorCode, shows the
                    // ball widget and requests each custom activation upload whose configured
                    // frequency is 0.
                    SerCfgManager.getInstance().fetchCfg(new SerCfgManager.CfgCallback() {
                        @Override
                        public void onResult(CfgGetResponse response, int errorCode) {
                            showWeatherBallIfNeed();
                            // 请求自运营激活上报（第一次）
                            CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfg().getCfg();
                            if (cfg.getUploadCustomActiveFrequency() == 0) {
                                UploadActiveUtils.getInstance().requestCustomActiveUpload();
                            }
                            // 请求自运营激活上报（第二天）
                            if (cfg.getUploadCustomActiveNextDayFrequency() == 0) {
                                UploadActiveUtils.getInstance().requestCustomActiveNextDayUpload();
                            }
                        }
                    });
                    // A deeplink from the launch Intent is opened only after authorization and
                    // outside minors mode.
                    if (!TextUtils.isEmpty(launchParams.deeplink)) {
                        ActionUtils.openDeeplink(getActivity(), launchParams.deeplink);
                    }
                } else {
                    // Minors mode replaces this screen with MinorModeActivity instead of loading
                    // tabs.
                    MinorModeActivity.start(getActivity());
                    finish();
                }
            }

            @Override
            public void onAuthError(String error) {
                // Authorization failure closes the screen.
                finish();
            }

            @Override
            public void onPureModeResult(boolean uploadLog) {
                // Pure mode passes the inverse of uploadLog to PureInfoActivity and closes this
                // screen.
                PureInfoActivity.start(getActivity(), !uploadLog);
                finish();
            }
        });
        // launch_home is sent as soon as checkAuth returns, whatever the authorization outcome;
        // relaunch carries the value captured above.
        StatsAgent.onEvent(getApplicationContext(), "launch_home", DataMap.get()
                .append("from", launchParams.queryFrom)
                .append("scene", "onCreate")
                .append("uriHost", launchParams.uriAuthority)
                .append("uriPath", launchParams.uriPath)
                .append("relaunch", relaunched)
        );
    }

    @Override
    protected void onDestroy() {
        // Cancels pending handler work and releases the upgrade component and the ball widget;
        // instance is cleared only when it still points here.
        super.onDestroy();
        DebugLogUtil.logFormat(pageTag, "MainActivity.onDestroy sInstance[%s]", instance != null ? Integer.toHexString(instance.hashCode()) : null);
        mainHandler.removeCallbacksAndMessages(null);
        MyUpgrade.getInstance().unInit(false);
        BallWidgetManager.getInstance().destroy(getActivity());
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchParams = IntentParams.parseIntent(intent);
        DebugLogUtil.log(pageTag, "MainActivity.onNewIntent " + launchParams);
        if (authSucceeded) {
            if (launchParams.showSplashAd) {
                showSplashAd("onNewIntent", rootLayout);
            }
        }
        if (authSucceeded) {
            if (!TextUtils.isEmpty(launchParams.deeplink)) {
                ActionUtils.openDeeplink(getActivity(), launchParams.deeplink);
            }
        }
        StatsAgent.onEvent(getApplicationContext(), "launch_home", DataMap.get()
                .append("from", launchParams.queryFrom)
                .append("scene", "onNewIntent")
                .append("uriAuthority", launchParams.uriAuthority)
                .append("uriPath", launchParams.uriPath)
                .append("relaunch", false)
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        BallWidgetManager.getInstance().pause(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.log(pageTag,
                "onRequestPermissionsResult requestCode:" + requestCode+ ", permissions:" + permissions + ", grantResults:" + grantResults);
        if(permissionRequestCode == requestCode){
            DebugLogUtil.log(pageTag, "onRequestPermissionsResult mPendingWhenPermissionChecked:" + pendingPermissionTask);
            removeSplashView();
            if (pendingPermissionTask != null) {
                pendingPermissionTask.run();
                pendingPermissionTask = null;
            }

        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notificationResult[0] == 1) {
            boolean enabled = NotificationSettings.isNotificationEnabled();
            DebugLogUtil.log(pageTag, "onResume areNotificationsEnabled: " + enabled);
            StatsAgent.onEvent(this, "notification_setting_result", DataMap.get()
                    .append("enabled", enabled ? 1 : 0)
                    .append("times", notificationResult[1])
            );
            notificationResult[0] = 0;
        }
        if (authSucceeded) {
            BallWidgetManager.getInstance().attach(getActivity(), rootLayout);
            BallWidgetManager.getInstance().show(getActivity());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 暂不需要Fragment的重建，清除状态
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        DebugLogUtil.log(pageTag, "MainActivity.onSaveInstanceState outState:" + outState);
    }

    @Override
    public void recreate() {
        super.recreate();
        DebugLogUtil.log(pageTag, "MainActivity.recreate");
        relaunching = true;
    }

    /**
     * Returns false for every input, so in onAuthResult hasPermission is false and the splash or
     * prompt path runs directly.
     */
    private boolean checkPermission(boolean firstLaunch){
        return false;
    }


}
