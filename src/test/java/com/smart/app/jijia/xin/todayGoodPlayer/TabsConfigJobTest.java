/*
 * Tests how MainActivity builds its bottom tabs from the config LocalServer serves, from the copy
 * cached under crystal_ball_from_ser, or from a built-in default, and when it shows a tappable
 * error page. Each test starts a consented server and a fresh process; launch waits for tabs or
 * the error page, tabNames reads each tab's label and tabPages reads the fragment each tab opens.
 * serverDown and a later newProcess(true) model a start without a server, and errorCode calls
 * BaseService directly to read NetException codes.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.network.BaseService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.GsonHolder;
import com.smart.app.jijia.xin.todayGoodPlayer.network.NetException;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;
import com.smart.system.infostream.common.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: bottom tabs from the server config, with cache, default and error page (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class TabsConfigJobTest {
    /**
     * Preference key of the cached config; "last_req_crystal_ball_time" records when it was last
     * fetched.
     */
    private static final String CFG_KEY = "crystal_ball_from_ser";
    /**
     * Two tabs, each linked by crystalBallId to the crystalBall entry holding its deeplink.
     */
    private static final String TWO_TABS = "{\"cfg\":{\"tabPos\":["
            + "{\"typeName\":\"本地\",\"typeId\":4,\"crystalBallId\":[4]},{\"typeName\":\"我的\",\"typeId\":3,\"crystalBallId\":[2]}]},"
            + "\"crystalBall\":[{\"id\":4,\"name\":\"本地\",\"deeplink\":\"smartapp://todaygoodplayer/home/local\"},"
            + "{\"id\":2,\"name\":\"我的\",\"deeplink\":\"smartapp://todaygoodplayer/home/mine\"}]}";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startConsented();
        TestSupport.newProcess(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches and waits for the tabs or a tappable error page. */
    private static MainActivity launch(Intent intent) throws Exception {
        // Waiting on either condition lets the same helper serve the error-page test, where no
        // tabs ever appear.
        return TestSupport.launch(intent, a -> !tabNames(a).isEmpty() || a.findViewById(R.id.errorView).isClickable()).get();
    }

    private static List<String> tabNames(Activity activity) {
        ViewGroup tabs = activity.findViewById(R.id.main_ll_container_tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    /** Clicks each tab and gives the page class it opens. */
    private static List<String> tabPages(Activity activity) {
        ViewGroup tabs = activity.findViewById(R.id.main_ll_container_tab);
        ViewPager pager = activity.findViewById(R.id.main_vp_viewpager);
        List<String> pages = new ArrayList<>();
        // Walks from the last tab to the first and inserts at index 0, so the result is in tab
        // order and the first tab ends up selected.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertTrue(tabs.getChildAt(i).isSelected());
            pages.add(0, ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass().getSimpleName());
        }
        return pages;
    }

    @Test
    public void serverTabsThenCacheWhenServerDown() throws Exception {
        MainActivity main = launch(TestSupport.launcher());
        assertEquals(Arrays.asList("推荐", "小视频", "本地", "我的"), tabNames(main));
        // With the default server config, four tabs map to these four page classes in order.
        assertEquals(Arrays.asList("HomeFragment", "SmartInfoFragment", "VideoMediaFragment", "MineFragment"), tabPages(main));

        TestSupport.serverDown();
        TestSupport.newProcess(true);
        main = launch(TestSupport.launcher());
        // The second start has no server, so these four tabs can only come from what the first
        // start cached.
        assertEquals(Arrays.asList("推荐", "小视频", "本地", "我的"), tabNames(main));
    }

    @Test
    public void serverDownGivesDefaultTabs() throws Exception {
        TestSupport.serverDown();
        MainActivity main = launch(TestSupport.launcher());
        // With neither server nor cache, the built-in default gives three tabs.
        assertEquals(Arrays.asList("推荐", "本地", "我的"), tabNames(main));
        assertEquals(Arrays.asList("HomeFragment", "VideoMediaFragment", "MineFragment"), tabPages(main));
    }

    @Test
    public void noNetworkShowsErrorPageAndTapRetries() throws Exception {
        // setNetwork returns the previous network info, kept so the connection can be restored
        // before the retry tap.
        NetworkInfo online = TestSupport.setNetwork(null);
        MainActivity main = launch(TestSupport.launcher());
        View error = main.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(tabNames(main).isEmpty());
        TestSupport.setNetwork(online);
        error.performClick();
        TestSupport.settleUntil(() -> !tabNames(main).isEmpty());
        assertEquals(View.GONE, error.getVisibility());
        // After the retry the error view is gone and the four tabs of the default server config
        // are built.
        assertEquals(4, tabNames(main).size());
    }

    @Test
    public void configSourceRules() throws Exception {
        // A server config without tabs fails the check: the built-in default stands, nothing is cached.
        server.setConfig("{\"cfg\":{\"tabPos\":[]},\"crystalBall\":[]}");
        MainActivity main = launch(TestSupport.launcher());
        assertEquals(3, tabNames(main).size());
        // A config failing the tab check is not written to the cache.
        assertEquals(null, PreferenceStore.getString(CFG_KEY, null));

        // A cache from yesterday is refreshed from the server once, and listeners hear of it.
        server.setConfig(TWO_TABS);
        PreferenceStore.putString(CFG_KEY, LocalServer.DEFAULT_CONFIG);
        // 86 400 000 ms is 24 hours, so the cache counts as fetched a day ago and is refreshed on
        // the next start.
        PreferenceStore.putLong("last_req_crystal_ball_time", System.currentTimeMillis() - 86_400_000L);
        List<Integer> heard = new ArrayList<>();
        TestSupport.newProcess(true);
        // The listener is added after the new process starts, and heard must end up as exactly
        // [2]: one notification carrying the two-tab config.
        SerCfgManager.getInstance().addCfgChangedListener(cfg -> heard.add(cfg.getCfg().tabItemList.size()));
        TestSupport.settleUntil(() -> !heard.isEmpty());
        assertEquals(Arrays.asList(2), heard);
        assertEquals(2, tabCount(PreferenceStore.getString(CFG_KEY, null)));

        // A cache from today is used without asking the server; a stale one is kept when the server is down.
        server.setConfig(LocalServer.DEFAULT_CONFIG);
        TestSupport.newProcess(true);
        TestSupport.settle(500);
        // The server now serves four tabs, yet today's two-tab cache is used without asking.
        assertEquals(2, SerCfgManager.getInstance().getCfg().getCfg().tabItemList.size());
        // A fetch time of 0 makes the cache stale; with the server down it is still kept, and the
        // config is not flagged as default.
        PreferenceStore.putLong("last_req_crystal_ball_time", 0);
        TestSupport.serverDown();
        TestSupport.newProcess(true);
        TestSupport.settle(500);
        assertEquals(2, SerCfgManager.getInstance().getCfg().getCfg().tabItemList.size());
        assertFalse(SerCfgManager.getInstance().getCfg().isDefault());
    }

    @Test
    public void launchExposureNamesTheShownTabPastAnotherAppsTab() throws Exception {
        // The installed handler for weatherapp lets the 天气 tab stand; the 影视 tab, marked
        // selected:1, is the one shown at launch.
        TestSupport.installHandler("com.example.weather", "weatherapp");
        server.setConfig("{\"cfg\":{\"tabPos\":[{\"typeName\":\"头条\",\"typeId\":1,\"crystalBallId\":[1]},"
                + "{\"typeName\":\"天气\",\"typeId\":6,\"crystalBallId\":[6]},{\"typeName\":\"影视\",\"typeId\":7,\"crystalBallId\":[7],\"selected\":1}]},"
                + "\"crystalBall\":[{\"id\":1,\"name\":\"头条\",\"deeplink\":\"smartapp://todaygoodplayer/home/info\"},"
                + "{\"id\":6,\"name\":\"天气\",\"deeplink\":\"weatherapp://today\"},{\"id\":7,\"name\":\"影视\",\"deeplink\":\"smartapp://todaygoodplayer/home/info\"}]}");
        MainActivity main = launch(TestSupport.launcher());
        assertEquals(Arrays.asList("头条", "天气", "影视"), tabNames(main));
        assertTrue(((ViewGroup) main.findViewById(R.id.main_ll_container_tab)).getChildAt(2).isSelected());
        String event = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsAgent")) {
            // Keeps the last launch exposure logged, which must name the selected tab and its
            // typeId 7.
            event = item.msg.contains("tab_page_exposure") && item.msg.contains("behavior=launch") ? item.msg : event;
        }
        assertTrue(event, event.contains("name=影视") && event.contains("type=7"));
    }

    @Test
    public void tabsPastAPictorialTabOpenTheirOwnPages() throws Exception {
        // Changing the second tab's deeplink to the pictorial page turns its page into a plain
        // Fragment while the later tabs keep their own page classes.
        server.setConfig(LocalServer.DEFAULT_CONFIG.replace("\"deeplink\":\"smartapp://todaygoodplayer/home/info?posId=YOUR_VIDEO_POS_ID\"",
                "\"deeplink\":\"smartapp://todaygoodplayer/home/pictorial\""));
        MainActivity main = launch(TestSupport.launcher());
        assertEquals(Arrays.asList("HomeFragment", "Fragment", "VideoMediaFragment", "MineFragment"), tabPages(main));
    }

    private static int tabCount(String json) {
        return CfgGetResponse.parseJson(json).getCfg().tabItemList.size();
    }

    @Test
    public void deeplinkIconsAndBack() throws Exception {
        // Icons: downloaded once into files/tabIcon under the URL's MD5, default icons otherwise.
        // A fifth tab shows a web page.
        String icon = server.getUrl() + "icon/rec.png";
        String page = server.getUrl() + "page/a.html";
        // Adds a remote normal icon to the tab whose iconDef is tab_rec, appends a fifth tab to
        // tabPos and appends crystalBall 5, whose webview deeplink carries the encoded page URL.
        server.setConfig(LocalServer.DEFAULT_CONFIG.replace("\"iconDef\":\"tab_rec\"", "\"iconDef\":\"tab_rec\",\"iconNormal\":\"" + icon + "\"")
                .replace("\"selected\":0}]", "\"selected\":0},{\"typeName\":\"网页\",\"typeId\":5,\"crystalBallId\":[5]}]")
                .replace("}]}", "},{\"id\":5,\"name\":\"网页\",\"deeplink\":\"smartapp://todaygoodplayer/home/webview?url=" + Uri.encode(page) + "\"}]}"));
        // The path selects the local tab, and the deeplink nested in the query is opened after
        // launch.
        Intent local = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://todaygoodplayer/home/local?deeplink="
                + Uri.encode("smartapp://todaygoodplayer/home/mine")));
        MainActivity main = launch(local);
        ViewGroup tabs = main.findViewById(R.id.main_ll_container_tab);
        // Waits for the fifth tab's icon, the last set, before every tab's background is checked.
        TestSupport.settleUntil(() -> ((ViewGroup) tabs.getChildAt(4)).getChildAt(0).getBackground() != null);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertTrue(((ViewGroup) tabs.getChildAt(i)).getChildAt(0).getBackground() instanceof StateListDrawable);
        }
        File dir = new File(main.getFilesDir(), "tabIcon");
        // Exactly one file is expected: the single remote icon, stored under the MD5 of its URL.
        assertEquals(Arrays.asList(MD5Util.getMD5String(icon)), Arrays.asList(dir.list()));
        // The deeplink's path selects its tab; the deeplink in its query is opened.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_vp_viewpager)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertEquals("smartapp://todaygoodplayer/home/mine", shadowOf(main).getNextStartedActivity().getDataString());

        // Back: the web tab walks its history first.
        tabs.getChildAt(4).performClick();
        WebView web = main.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // With web history the back press goes back once in the WebView and shows no exit toast.
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(ShadowToast.showedToast("再次按返回键退出应用"));
        // Elsewhere a toast, and a second back within 2 s closes; after 2 s it asks again.
        tabs.getChildAt(2).performClick();
        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再次按返回键退出应用"));
        // Idling 2.1 s lets the 2 s window lapse, so the next back only asks again and the one
        // after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void networkErrorCodes() throws Exception {
        // Reading a config object as a JSON array fails in parse, which is reported as
        // ERROR_PARSE.
        assertEquals(NetException.ERROR_PARSE, errorCode("api/cfg", true));
        // The local server answers 400 to a request it cannot read (here: no word list in the body).
        assertEquals(400, errorCode("admin/hotwords", false));
        TestSupport.serverDown();
        // With the server down the request fails before any answer and gives ERROR_NETWORK.
        assertEquals(NetException.ERROR_NETWORK, errorCode("api/cfg", false));
    }

    /** The error code of a GET on path; strict reads the answer as a JSON array, which a config is not. */
    private static int errorCode(String path, boolean strict) {
        try {
            // A throwaway BaseService whose path and parse step are set by the arguments, so
            // request runs the real request and error mapping.
            new BaseService<Object>() {
                @Override
                protected String getPath() {
                    return path;
                }

                @Override
                protected Object parse(String body) {
                    return strict ? GsonHolder.gson.fromJson(body, List.class) : body;
                }
            }.request();
            // A request that returns instead of throwing fails the test; the return below is never
            // reached because fail throws.
            fail("no NetException");
            return 0;
        } catch (NetException e) {
            return e.getErrorCode();
        }
    }
}
