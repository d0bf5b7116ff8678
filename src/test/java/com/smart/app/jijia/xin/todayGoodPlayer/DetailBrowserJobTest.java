/*
 * Checks two flows against Robolectric shadows. The first is SmartInfoDetailActivity's WebView:
 * the loaded URL, text zoom, back navigation and the exit event in the StatsAgent log. The second
 * is the consent dialog's privacy link and the settings tab's feedback entry, both of which start
 * BrowserActivity. Every WebView in the class runs under PostRecordingWebView, whose static fields
 * keep the last postUrl call, which the feedback assertion then reads.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.BrowserActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** Job: the news detail page and the in-app browser (consent links, feedback post). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailBrowserJobTest.PostRecordingWebView.class)
public class DetailBrowserJobTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Only the server is set up here; the test that launches MainActivity calls
        // externalStorage itself.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailPageLoadsReportsZoomsAndGoesBack() throws Exception {
        String url = "https://news.example/a.html";
        // Opened as search and push open it.
        Activity detail = Robolectric.buildActivity(SmartInfoDetailActivity.class, SmartInfoDetailActivity.createIntent("search", url, "default")).setup().get();
        // Loading starts during setup, so the URL is already recorded when this line runs.
        WebView web = detail.findViewById(R.id.ad_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(100, web.getSettings().getTextZoom());

        // The engine keeps the page and reports it finished: that reaches WebPlusClientCallBack and the page's helper.
        shadowOf(web).pushEntryToHistory(url);
        // The shadow runs no page engine, so the client's onPageFinished is called by hand after
        // pushing the page into history.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);

        detail.findViewById(R.id.btn_font_scale).performClick();
        // The third item (index 2) of the font-size dialog sets text zoom 115.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(115, web.getSettings().getTextZoom());

        // Back walks the web history first, then closes the page.
        shadowOf(web).pushEntryToHistory("https://news.example/b.html");
        // With two history entries, back returns to a.html and the page stays open; the second
        // back, with one entry left, finishes it.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(url, web.getUrl());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // On a device that back press ends in finish(); Robolectric's shadow only marks the activity finishing.
        detail.finish();
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsAgent")) {
            // Set if any single StatsAgent line contains all three substrings.
            reported |= item.msg.contains("detail_page_exit") && item.msg.contains("loadedPages=1") && item.msg.contains("exitBy=back");
        }
        assertTrue("the helper reports the loaded page and the back exit", reported);
    }

    @Test
    public void consentPrivacyLinkAndFeedbackOpenTheBrowser() throws Exception {
        // The feedback URL lives on the local server; postUrl is recorded, not sent.
        String feedbackUrl = server.getUrl() + "feedback";
        String tabUrl = "https://news.example/tab.html";
        // Adds feedbackUrl just before the "qq" key and turns the home/local tab into a webview
        // tab for tabUrl; both replaces need that exact text in DEFAULT_CONFIG.
        server.setConfig(LocalServer.DEFAULT_CONFIG.replace("\"qq\":", "\"feedbackUrl\":\"" + feedbackUrl + "\",\"qq\":")
                .replace("home/local", "home/webview?posId=w&url=" + tabUrl));
        TestSupport.externalStorage();
        Activity main = Robolectric.buildActivity(MainActivity.class, TestSupport.launcher()).setup().get();
        // The consent dialog opens asynchronously after setup.
        assertTrue(TestSupport.settleUntil(() -> ShadowDialog.getLatestDialog() != null));

        // The privacy link in the consent dialog opens the browser on the privacy URL.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView policy = dialog.findViewById(R.id.privacy_policy);
        Spanned text = (Spanned) policy.getText();
        // Asks for spans over the first character of the word: [i, i+1) returns the span that
        // covers 《隐私政策》.
        text.getSpans(text.toString().indexOf("《隐私政策》"), text.toString().indexOf("《隐私政策》") + 1, ClickableSpan.class)[0].onClick(policy);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent uses an action rather than a class, so it is resolved to check that
        // BrowserActivity handles it.
        assertEquals("com.smart.app.jijia.xin.todayGoodPlayer.ACTION_START_BROWSER_ACTIVITY", open.getAction());
        assertEquals(BrowserActivity.class.getName(), main.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        // The privacy URL travels as the intent's data.
        String privacyUrl = open.getDataString();
        assertTrue(privacyUrl.contains("/static/privacy/privacy.html"));
        assertEquals(privacyUrl, shadowOf((WebView) browser.findViewById(R.id.browser_web_view)).getLastLoadedUrl());

        // Agree: a /home/webview tab loads its URL, and the settings tab's feedback entry posts
        // nickname, avatar and openid to the feedback URL.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(TestSupport.settleUntil(() -> main.findViewById(R.id.webview) != null && main.findViewById(R.id.setting_first) != null));
        assertEquals(tabUrl, shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_first).getVisibility());
        main.findViewById(R.id.setting_first).performClick();
        // Building the activity runs its postUrl into the shadow, which fills url and data.
        Robolectric.buildActivity(BrowserActivity.class, TestSupport.nextStarted(main, BrowserActivity.class)).setup();
        assertEquals(feedbackUrl, PostRecordingWebView.url);
        String posted = new String(PostRecordingWebView.data, StandardCharsets.UTF_8);
        assertTrue(posted, posted.matches("nickname=热心用户_(\\w{6})&avatar=https://\\S+\\.png&openid=\\1"));
    }

    /** Records WebView.postUrl, which Robolectric's ShadowWebView leaves out. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static, so the test reads them without finding the shadow instance; each postUrl call
         * overwrites them.
         */
        static String url;
        static byte[] data;

        @Implementation
        protected void postUrl(String postUrl, byte[] postData) {
            url = postUrl;
            data = postData;
        }
    }
}
