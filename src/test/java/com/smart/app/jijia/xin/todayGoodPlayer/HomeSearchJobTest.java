/*
 * Covers the home tab's channel strip and search box, the hot-search page, and SearchModel's
 * hot-word cache and search history. Every test gets a LocalServer that serves two hot words. UI
 * checks read visible TextViews; model checks make each SearchModel through TestSupport.create, so
 * between instances only the search preferences carry state. The tests steer the ten-minute cache
 * by writing last_req_time directly, and rely on fetchHotInfos returning true when it asks the
 * server and false when it answers from cache.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.search.HotInfo;
import com.smart.app.jijia.xin.todayGoodPlayer.search.HotSearchActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.search.SearchModel;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.MyPagerTitleView;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.SearchBoxView;
import com.smart.system.webview.utils.FnRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: the home news tab (channel strip, search box with hot words) and the search page. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchJobTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Set before each test; assertions depend on this order, 春运 before 冬奥.
        server.setHotWords(Arrays.asList("春运", "冬奥"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTabStripSearchBoxAndSearchPage() throws Exception {
        Activity main = launchMain();
        // The strip shows the stand-in widget's channels; tapping one switches the widget's page.
        View indicator = main.findViewById(R.id.magic_indicator);
        // Titles are found only under the indicator; index 2 is the third channel.
        List<MyPagerTitleView> titles = TestSupport.findViews(indicator, MyPagerTitleView.class);
        assertEquals("科技", titles.get(2).getPagerTitleView().getText().toString());
        titles.get(2).performClick();
        // The ViewPager is looked up under the indicator's parent, not under the indicator.
        ViewPager pager = TestSupport.findView((View) indicator.getParent(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The clicked title's text color is compared exactly, as an ARGB int.
        assertEquals(0xffef3737, titles.get(2).getPagerTitleView().getCurrentTextColor());

        // search.enable 1 and hotListEnable 1: the box shows a hot word from the server.
        SearchBoxView box = main.findViewById(R.id.search_box_view);
        // The hint is filled asynchronously once the hot words arrive.
        assertTrue(TestSupport.settleUntil(() -> box.getHintTextView().getText().length() > 0));
        assertEquals(View.VISIBLE, box.getVisibility());
        // Either word passes, because the test does not fix which one the box shows.
        assertTrue(Arrays.asList("春运", "冬奥").contains(box.getHintTextView().getText().toString()));

        box.performClick();
        Activity search = Robolectric.buildActivity(HotSearchActivity.class, TestSupport.nextStarted(main, HotSearchActivity.class)).setup().get();
        TestSupport.settle(100);
        // Only visible, non-empty texts are listed, so the order is header, rank, word, label,
        // rank, word, and only the first word has a label.
        assertEquals(Arrays.asList("热搜榜", "1", "春运", "热", "2", "冬奥"), texts(search));
        // An empty word does nothing.
        search.findViewById(R.id.search_btn).performClick();
        // An empty input starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((TextView) search.findViewById(R.id.search_input)).setText("天气");
        search.findViewById(R.id.search_btn).performClick();
        Intent detail = TestSupport.nextStarted(search, SmartInfoDetailActivity.class);
        // The keyword is UTF-8 percent-encoded (天气 becomes %E5%A4%A9%E6%B0%94), and the & shows
        // that more parameters follow.
        assertTrue(detail.getStringExtra("intent_adwebview_url").startsWith("https://so.toutiao.com/search?keyword=%E5%A4%A9%E6%B0%94&"));
        TestSupport.settle(100);
        List<String> shown = texts(search);
        // The newest history word sits two texts after the 历史搜索 header.
        assertEquals("天气", shown.get(shown.indexOf("历史搜索") + 2));

        search.findViewById(R.id.search_header_clear).performClick();
        TestSupport.settle(100);
        assertFalse(texts(search).contains("历史搜索"));
        // Clearing empties the model's list as well as the page.
        assertTrue(SearchModel.getInstance().getSearchWords().isEmpty());

        // The box's search button searches its hint word at once.
        String hint = box.getHintTextView().getText().toString();
        // The search button, not the box body, searches the hint word straight away.
        box.getSearchBtn().performClick();
        Activity direct = Robolectric.buildActivity(HotSearchActivity.class, TestSupport.nextStarted(main, HotSearchActivity.class)).setup().get();
        // The HotSearchActivity started by the box immediately starts the detail page with the
        // encoded hint.
        assertTrue(TestSupport.nextStarted(direct, SmartInfoDetailActivity.class).getStringExtra("intent_adwebview_url").contains(URLEncoder.encode(hint, "UTF-8")));

        // A later start (new process) with search.enable 0 hides the box and shows the icon instead.
        server.setConfig(LocalServer.DEFAULT_CONFIG.replace("\"enable\":1", "\"enable\":0"));
        // A new process makes the next launch read the changed config.
        TestSupport.newProcess(false);
        Activity main2 = launchMain();
        assertEquals(View.GONE, main2.findViewById(R.id.search_box_view).getVisibility());
        assertEquals(View.VISIBLE, main2.findViewById(R.id.ivIcon).getVisibility());
    }

    @Test
    public void hotWordsCachedTenMinutesAndParsedInServerOrder() throws Exception {
        // A start more than 10 minutes after the last request asks the server.
        prefs().edit().putLong("last_req_time", System.currentTimeMillis() - 11 * 60 * 1000L).apply();
        // A fresh model sees the backdated last_req_time, so it asks the server.
        SearchModel model = newSearchModel();
        List<List<HotInfo>> got = new ArrayList<>();
        // True means a server request was made; the callback arrives later, so it is awaited
        // below.
        assertTrue(model.fetchHotInfos(collect(got)));
        // Waits for both the callback and the saved hot_infos, so the next model can read them
        // from the preferences.
        assertTrue(TestSupport.settleUntil(() -> got.size() == 1 && prefs().contains("hot_infos")));
        List<HotInfo> words = got.get(0);
        assertEquals("春运", words.get(0).getTitle());
        assertEquals("冬奥", words.get(1).getTitle());
        // The first word's click count and label come from the server's payload.
        assertEquals(2000, words.get(0).getClickCnt());
        assertEquals(HotInfo.LABEL_HOT, words.get(0).getLabel());

        // Within 10 minutes the cached words answer at once, even when the server has new ones.
        server.setHotWords(Arrays.asList("新词"));
        // Within the window it returns false and calls back synchronously, so got.get(1) is
        // readable at once and still holds the old words.
        assertFalse(model.fetchHotInfos(collect(got)));
        assertEquals("春运", got.get(1).get(0).getTitle());
        // A new start within the window reads the words and the time from the preferences.
        assertFalse(newSearchModel().fetchHotInfos(collect(got)));
        // The fresh model answers from the stored words and time without any request.
        assertEquals("冬奥", got.get(2).get(1).getTitle());

        // After the window a failed request keeps the cached words.
        prefs().edit().putLong("last_req_time", System.currentTimeMillis() - 11 * 60 * 1000L).apply();
        TestSupport.serverDown();
        SearchModel offline = newSearchModel();
        // After the window it asks the server again and returns true, even though the server is
        // down.
        assertTrue(offline.fetchHotInfos(collect(got)));
        assertTrue(TestSupport.settleUntil(() -> got.size() == 4));
        // The failed request still calls back, with the cached words.
        assertEquals("春运", got.get(3).get(0).getTitle());
    }

    @Test
    public void historyNewestFirstWithoutDuplicatesCappedAtTwenty() throws Exception {
        SearchModel model = newSearchModel();
        // 25 saves keep the newest 20, w25 down to w6. Saving w10 again moves it to the front with
        // no duplicate, and the empty save leaves the list unchanged, so it starts w10, w25, w24.
        for (int i = 1; i <= 25; i++) {
            model.saveSearchWord("w" + i);
        }
        model.saveSearchWord("w10");
        model.saveSearchWord("");
        List<String> words = newSearchModel().getSearchWords();
        assertEquals(20, words.size());
        assertEquals(Arrays.asList("w10", "w25", "w24"), words.subList(0, 3));
        // The first and last index are equal only if w10 appears once.
        assertEquals(words.indexOf("w10"), words.lastIndexOf("w10"));
        assertFalse(words.contains("w5"));
        // A new process that searches before it reads the history keeps the stored words.
        newSearchModel().saveSearchWord("w26");
        // A model that saves before ever reading still puts w26 in front of the stored history
        // rather than replacing it.
        assertEquals(Arrays.asList("w26", "w10", "w25"), newSearchModel().getSearchWords().subList(0, 3));
        // Cleared through the older instance; the fresh instance reading an empty list shows the
        // clear reached the preferences.
        model.clearSearchWords();
        assertTrue(newSearchModel().getSearchWords().isEmpty());
    }

    private static android.content.SharedPreferences prefs() {
        return PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search");
    }

    /** The search model as a new app process has it: nothing in memory, only the preferences. */
    private static SearchModel newSearchModel() throws Exception {
        // Made through TestSupport.create rather than SearchModel.getInstance(), which the UI test
        // uses.
        return TestSupport.create(SearchModel.class);
    }

    private static FnRunnable<List<HotInfo>> collect(final List<List<HotInfo>> into) {
        return new FnRunnable<List<HotInfo>>() {
            @Override
            public void call(List<HotInfo> arg) {
                // Copies the list, so later changes to the passed list do not alter what was
                // recorded.
                into.add(new ArrayList<>(arg));
            }
        };
    }

    private static Activity launchMain() throws Exception {
        TestSupport.agreeConsent();
        TestSupport.externalStorage();
        Activity main = Robolectric.buildActivity(MainActivity.class, TestSupport.launcher()).setup().get();
        // The indicator is added asynchronously after setup, so MainActivity is returned only once
        // it exists.
        assertTrue(TestSupport.settleUntil(() -> main.findViewById(R.id.magic_indicator) != null));
        return main;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Collects TextViews under search_list in the order findViews returns them, keeping only
        // visible, non-empty ones.
        for (TextView tv : TestSupport.findViews(activity.findViewById(R.id.search_list), TextView.class)) {
            if (tv.getVisibility() == View.VISIBLE && tv.getText().length() > 0) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

}
