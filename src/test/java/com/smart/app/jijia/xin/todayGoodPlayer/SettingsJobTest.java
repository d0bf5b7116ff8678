/*
 * Tests the settings tab against configs served by a local server. setUp starts a consented
 * server, stores a minors_mode value with notPrompt true and starts a fresh process. Each test
 * then sets the served config, the alive_days preference and installed handlers before launchMine
 * relaunches MainActivity and clicks the fourth tab. Assertions read SettingItem views by id and
 * the ball rows at the end of the llClbt container, and follow started intents through the
 * activity shadow.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.BrowserActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.main.MineFragment;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab (MineFragment), opened from the launcher by clicking its tab item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * Each fragment ends with a comma because config puts it in place of a segment that ends with
     * one, so any mix can be concatenated, as ALL does with all four.
     */
    static final String QQ = "\"qq\":\"12345678\",\"qqKey\":\"QK\",";
    static final String WX = "\"wxAppId\":\"wx1\",\"wxCorpId\":\"ww1\",\"wxCustomerServiceUrl\":\"https://work.weixin.qq.com/kfid/kf1\",";
    static final String FEEDBACK = "\"feedbackUrl\":\"https://support.example/feedback\",";
    static final String BALLS = "\"balls\":[{\"id\":\"1\",\"name\":\"看天气\",\"icon\":\"\",\"deeplink\":\"smartapp://todaygoodplayer/home/local?from=ball\"},"
            + "{\"id\":\"2\",\"name\":\"小游戏\",\"icon\":\"\",\"deeplink\":\"smartapp://todaygoodplayer/home/info?posId=game\"}],";
    static final String ALL = QQ + WX + FEEDBACK + BALLS;

    private LocalServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startConsented();
        // Written before newProcess so the stored minors_mode value is present when the app
        // starts.
        PreferenceStore.putString("minors_mode", "{\"notPrompt\":true}");
        TestSupport.newProcess(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The config the local server serves: its four tabs plus the given cfg values. */
    static String config(String cfgValues) {
        // Swaps the default qq/qqKey pair for cfgValues: config(QQ) puts 12345678 and QK there,
        // and config(BALLS) drops both QQ keys while adding the ball list.
        return LocalServer.DEFAULT_CONFIG.replace("\"qq\":\"100000000\",\"qqKey\":\"YOUR_QQ_KEY\",", cfgValues);
    }

    /** Launches MainActivity as the launcher does and opens the mine tab (the last tab item). */
    private MainActivity launchMine() throws Exception {
        // relaunch takes the previous controller (null on the first call) and returns the new one,
        // so each call works on a freshly launched MainActivity.
        controller = TestSupport.relaunch(controller);
        MainActivity a = controller.get();
        LinearLayout tabs = a.findViewById(R.id.main_ll_container_tab);
        // Guards that index 3 is the mine tab; child 1 of each tab item is its label.
        assertEquals("我的", ((TextView) ((ViewGroup) tabs.getChildAt(3)).getChildAt(1)).getText().toString());
        tabs.getChildAt(3).performClick();
        // Lets the tab switch and the fragment's view creation finish before the views are read.
        TestSupport.settle(100);
        return a;
    }

    /** Every entry configured, 10 alive days and the channel's market: launchMine. */
    private MainActivity launchAll() throws Exception {
        server.setConfig(config(ALL));
        // Ten alive days together with a market handler for com.bbk.appstore is what
        // entriesFollowTheConfigAndTheChannelsMarket shows the market entry needs.
        PreferenceStore.putLong("alive_days", 10);
        TestSupport.installHandler("com.bbk.appstore", "market");
        return launchMine();
    }

    private static boolean shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SettingItem item(MainActivity a, int id) {
        return a.findViewById(id);
    }

    /** The rows MineFragment adds for the balls: the switch, then one item per ball. */
    private static LinearLayout header(MainActivity a) {
        return a.findViewById(R.id.llClbt);
    }

    @Test
    public void settingsTabShowsEveryEntryAndChangesTheFontSize() throws Exception {
        MainActivity a = launchAll();

        int[] entries = {R.id.setting_first, R.id.setting_second, R.id.setting_third, R.id.setting_fourth,
                R.id.setting_fifth, R.id.setting_switch, R.id.setting_sixth, R.id.setting_seventh, R.id.setting_eighth};
        for (int id : entries) {
            assertTrue(a.getResources().getResourceEntryName(id), shown(a, id));
        }
        assertEquals("QQ:12345678", item(a, R.id.setting_third).getValueTextView().getText().toString());
        LinearLayout header = header(a);
        int n = header.getChildCount();
        // With two balls the switch sits five children from the end and the ball items three and
        // one from the end; the children between them are not asserted.
        assertEquals("在首页显示悬浮球", ((SettingItemSwitch) header.getChildAt(n - 5)).getTitleTextView().getText().toString());
        assertEquals("看天气", ((SettingItem) header.getChildAt(n - 3)).getTitleTextView().getText().toString());
        assertEquals("小游戏", ((SettingItem) header.getChildAt(n - 1)).getTitleTextView().getText().toString());
        // Paging away and back recreates the view: the ball rows stand once and follow the font size.
        TestSupport.recreateView(a, MineFragment.class);
        // The same child count after recreation shows the ball rows were not added a second time.
        assertEquals(n, header.getChildCount());
        float ballSize = ((SettingItem) header.getChildAt(n - 1)).getTitleTextView().getTextSize();

        SettingItem font = item(a, R.id.setting_second);
        assertEquals("标准", font.getValueTextView().getText().toString());
        float size = font.getTitleTextView().getTextSize();
        font.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the font dialog gives "大", which scales title text by 1.15, for example 16 px
        // to 18.4 px; the 0.5 delta covers pixel rounding.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("大", font.getValueTextView().getText().toString());
        assertEquals(size * 1.15f, font.getTitleTextView().getTextSize(), 0.5f);
        // The ball rows follow the same factor as the built-in entries.
        assertEquals(ballSize * 1.15f, ((SettingItem) header.getChildAt(n - 1)).getTitleTextView().getTextSize(), 0.5f);

        // n - 3 is the first ball; clicking it starts an intent whose data is that ball's
        // deeplink.
        header.getChildAt(n - 3).performClick();
        assertEquals("smartapp://todaygoodplayer/home/local?from=ball",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void entriesFollowTheConfigAndTheChannelsMarket() throws Exception {
        // QQ without its key, WeChat without its URL, no feedback URL, no balls; the market of another channel
        server.setConfig(config("\"qq\":\"12345678\",\"wxAppId\":\"wx1\",\"wxCorpId\":\"ww1\","));
        PreferenceStore.putLong("alive_days", 10);
        TestSupport.installHandler("com.xiaomi.market", "market");
        MainActivity a = launchMine();
        int rows = header(a).getChildCount();
        for (int id : new int[]{R.id.setting_first, R.id.setting_first_divider, R.id.setting_third,
                R.id.setting_fourth, R.id.setting_second_divider, R.id.setting_eighth, R.id.setting_third_divider}) {
            assertTrue(a.getResources().getResourceEntryName(id), !shown(a, id));
        }

        // the channel's own market (vivo), but one alive day short
        TestSupport.installHandler("com.bbk.appstore", "market");
        // The market entry needs both this market package and at least ten alive days: nine keeps
        // it hidden, ten shows it.
        PreferenceStore.putLong("alive_days", 9);
        assertTrue(!shown(launchMine(), R.id.setting_fourth));
        PreferenceStore.putLong("alive_days", 10);
        a = launchMine();
        assertTrue(shown(a, R.id.setting_fourth));
        assertEquals("no ball rows without balls", rows, header(a).getChildCount());
    }

    @Test
    public void fontAndSwitchChoicesSurviveARelaunch() throws Exception {
        server.setConfig(config(BALLS));
        MainActivity a = launchMine();
        float size = item(a, R.id.setting_second).getTitleTextView().getTextSize();
        item(a, R.id.setting_second).performClick();
        // Item 3 is "特大", which after the relaunch shows as the value and sets the configuration's
        // fontScale to 1.3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Switch personal = ((SettingItemSwitch) a.findViewById(R.id.setting_switch)).getSwitch();
        // Both switches start checked; each click turns one off, and the relaunch shows the stored
        // choices.
        assertTrue(personal.isChecked());
        personal.performClick();
        LinearLayout header = header(a);
        Switch ball = ((SettingItemSwitch) header.getChildAt(header.getChildCount() - 5)).getSwitch();
        assertTrue(ball.isChecked());
        ball.performClick();

        a = launchMine();
        SettingItem font = item(a, R.id.setting_second);
        assertEquals("特大", font.getValueTextView().getText().toString());
        assertEquals(1.3f, a.getResources().getConfiguration().fontScale, 0.001f);
        assertTrue(font.getTitleTextView().getTextSize() > size * 1.2f); // sdk 34+ scales large fonts non-linearly
        assertTrue(!((SettingItemSwitch) a.findViewById(R.id.setting_switch)).getSwitch().isChecked());
        header = header(a);
        assertTrue(!((SettingItemSwitch) header.getChildAt(header.getChildCount() - 5)).getSwitch().isChecked());
    }

    @Test
    public void qqGroupOpensTheGroupOrAsksForQq() throws Exception {
        server.setConfig(config(QQ));
        MainActivity a = launchMine();
        // With activity checking on, starting an intent no installed activity resolves fails, so
        // with no QQ handler the click shows the install prompt toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        item(a, R.id.setting_third).performClick();
        assertEquals("请先安装手Q客户端", ShadowToast.getTextOfLatestToast());

        TestSupport.installHandler("com.tencent.mobileqq", "mqqopensdkapi");
        item(a, R.id.setting_third).performClick();
        String uri = shadowOf(a).getNextStartedActivity().getDataString();
        // After a handler for mqqopensdkapi is installed the group URI is started; the qqKey
        // appears percent-encoded at its end, %26k%3DQK being &k=QK.
        assertTrue(uri, uri.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && uri.endsWith("%26k%3DQK"));
    }

    @Test
    public void linkEntriesStartTheirIntents() throws Exception {
        MainActivity a = launchAll();

        item(a, R.id.setting_sixth).performClick();
        // The privacy page URL carries this package's name as pkg; the video protocol page below
        // is a fixed http URL.
        assertBrowser(a, shadowOf(a).getNextStartedActivity(), "https://app.example/static/privacy/privacy.html?pkg=" + a.getPackageName());
        item(a, R.id.setting_seventh).performClick();
        assertBrowser(a, shadowOf(a).getNextStartedActivity(), "http://app.example/static/privacy/videoprotocol.html");

        item(a, R.id.setting_first).performClick();
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://support.example/feedback", feedback.getDataString());
        String post = feedback.getStringExtra("post_data");
        // The backreference requires openid to equal the one to six word characters after "热心用户_"
        // in the nickname, with an https avatar URL in between.
        assertTrue(post, post.matches("nickname=热心用户_(\\w{1,6})&avatar=https://\\S+&openid=\\1"));

        item(a, R.id.setting_fourth).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());
        // The market intent is pinned to the installed market package rather than left to a
        // chooser.
        assertEquals("com.bbk.appstore", market.getPackage());

        TestSupport.installHandler("com.tencent.mm", "https");
        item(a, R.id.setting_eighth).performClick();
        // The WeChat entry first shows a dialog; only its positive button starts the intent pinned
        // to com.tencent.mm.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getPackage());
        assertEquals("https://work.weixin.qq.com/kfid/kf1", wx.getDataString());

        item(a, R.id.setting_fifth).performClick();
        ViewGroup fragRoot = a.findViewById(R.id.frag_root);
        // The fifth entry opens the minors dialog as a view inside frag_root rather than as a
        // separate window.
        assertNotNull("minors dialog in frag_root", fragRoot.findViewById(R.id.rel_dialog));
    }

    /**
     * Besides action and data, asks the package manager which activity the action resolves to, so
     * the manifest's filter must route it to BrowserActivity.
     */
    private static void assertBrowser(MainActivity a, Intent intent, String url) {
        assertEquals("com.smart.app.jijia.xin.todayGoodPlayer.ACTION_START_BROWSER_ACTIVITY", intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(BrowserActivity.class.getName(),
                a.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }
}
