/*
 * Each test drives MainActivity launches against the LocalServer and then reads three things: the
 * activation uploads the server recorded, the status values kept in PreferenceStore records, and
 * StatsAgent lines in the Robolectric log. relaunch fully tears down the previous activity before
 * starting a new one, and the simulated clock moves between launches to cross day boundaries.
 * awaitUploads empties the server's list on each call, so each assertion sees only the uploads
 * sent since the one before it.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activation uploads (system, custom, next-day), the detail-page trigger and event statistics.
 * Robolectric keeps one sandbox, and so one set of the app's singletons, per instrumentation setting:
 * each test below has a setting of its own (no setting is one), so each starts as a fresh install.
 * The analysis package is instrumented where the test moves the clock (its System.currentTimeMillis
 * then follows ShadowSystemClock).
 * The first upload waits about 5 s: commonlib OAIdUtils polls TalkingData for an OAID it never gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationJobTest {
    private static final String ANALYSIS = "com.smart.app.jijia.xin.todayGoodPlayer.analysis";
    /**
     * Set on the shadow TelephonyManager before each launch; awaitUploads asserts that every
     * upload carries it.
     */
    private static final String IMEI = "860000000000001";
    private LocalServer server;

    @Before
    public void device() throws Exception {
        server = TestSupport.startServer();
        TestSupport.externalStorage();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
    }

    private static String config(String fields) {
        // Puts the given fields first inside the cfg object, e.g. config("\"a\":0") turns {"cfg":{
        // into {"cfg":{"a":0, . If DEFAULT_CONFIG lacks that exact text, replace changes nothing
        // and the fields never reach the app.
        return LocalServer.DEFAULT_CONFIG.replace("{\"cfg\":{", "{\"cfg\":{" + fields + ",");
    }

    private static ActivityController<MainActivity> launch() throws Exception {
        // The predicate always accepts, so no view state is awaited; callers wait on the server or
        // the dialog themselves.
        return TestSupport.launch(new Intent(Intent.ACTION_MAIN), a -> true);
    }

    private static ActivityController<MainActivity> relaunch(ActivityController<MainActivity> main) throws Exception {
        // Full teardown, so the next launch builds a new MainActivity instead of resuming this
        // one.
        main.pause().stop().destroy();
        return launch();
    }

    /** The date codes the server received (imei checked), waiting up to maxMs for count of them. */
    private List<Integer> awaitUploads(int count, long maxMs) throws Exception {
        // Waits up to maxMs for count uploads, then 300 ms more, so a late extra upload is still
        // counted. When none is expected, e.g. awaitUploads(1, 2000), the call spends the whole 2
        // s plus 300 ms before returning an empty list.
        TestSupport.settleUntil(maxMs, () -> server.getUploads().size() >= count);
        TestSupport.settle(300);
        List<Integer> codes = new ArrayList<>();
        for (JsonObject upload : server.getUploads()) {
            assertEquals(IMEI, upload.get("imei").getAsString());
            codes.add(upload.get("dateCode").getAsInt());
        }
        // Cleared here, so the next call only sees uploads sent after this one.
        server.clearUploads();
        return codes;
    }

    private static long status(String recordKey) throws Exception {
        // A record that was never written reads as status 0.
        return new JSONObject(PreferenceStore.getString(recordKey, "{\"status\":0}")).getLong("status");
    }

    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsAgent")) {
            // The trailing space stops a prefix match: "click_tab" does not match an "onEvent
            // click_tab_x ..." line.
            if (item.msg.startsWith("onEvent " + event + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(instrumentedPackages = ANALYSIS)
    public void consentSendsSystemAndCustomOnceThenNextDay() throws Exception {
        server.setConfig(config("\"uploadCustomActiveFrequency\":0,\"uploadCustomActiveNextDayFrequency\":0"));
        ActivityController<MainActivity> main = launch();
        // Accepting consent in the first-launch dialog is what starts both uploads.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();

        List<Integer> codes = awaitUploads(2, 20_000);
        // Only the count and the members are checked, because the two uploads may arrive in either
        // order.
        assertTrue(codes.toString(), codes.size() == 2 && codes.contains(101) && codes.contains(1));
        assertEquals(1, status("upload_system_active_record"));
        ViewGroup tabs = main.get().findViewById(R.id.main_ll_container_tab);
        // Opens the last tab; the next assert looks for the click_tab event together with the
        // consent dialog's event.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertTrue(logged("privacy_policy_dial") && logged("click_tab"));

        main = relaunch(main);
        // A relaunch on the same day sends nothing within 2 s.
        assertEquals(0, awaitUploads(1, 2000).size());

        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        relaunch(main);
        assertEquals(List.of(3), awaitUploads(1, 5000));
    }

    @Test
    public void serverDownLeavesSystemRetryableAndCustomFailed() throws Exception {
        // Consent and a config cached today by an earlier run: custom activation at launch.
        TestSupport.agreeConsent();
        PreferenceStore.putString("crystal_ball_from_ser", config("\"uploadCustomActiveFrequency\":0"));
        PreferenceStore.putLong("last_req_crystal_ball_time", System.currentTimeMillis());
        TestSupport.serverDown();
        ActivityController<MainActivity> main = launch();
        // Polls at most 100 × 200 ms, about 20 s, until the custom record leaves status 0.
        for (int i = 0; i < 100 && status("upload_active_record") == 0; i++) {
            TestSupport.settle(200);
        }
        assertEquals(-1, status("upload_active_record"));
        assertEquals(0, status("upload_system_active_record"));

        // From here on the app is pointed at the running server, so the relaunch can reach it.
        System.setProperty("app.server.url", server.getUrl());
        relaunch(main);
        // Only the system activation is sent again; the custom one keeps its -1 and is not
        // retried.
        assertEquals(List.of(101), awaitUploads(1, 5000));
        assertEquals(1, status("upload_system_active_record"));
        assertEquals(-1, status("upload_active_record"));
    }

    @Test
    @Config(instrumentedPackages = ANALYSIS + ".uploadactive") // a sandbox of its own
    public void twoDetailStaysOfTheDurationTriggerCustomUpload() throws Exception {
        // Two qualifying stays of at least 1000 ms are needed before the custom upload.
        server.setConfig(config("\"uploadCustomActiveFrequency\":2,\"uploadCustomActiveDuration\":1000"));
        TestSupport.agreeConsent();
        launch();
        assertEquals(List.of(101), awaitUploads(1, 20_000)); // no custom one at launch

        stayOnDetailPage(500); // left too soon: not counted
        stayOnDetailPage(1000);
        // After one qualifying stay, nothing is sent.
        assertEquals(0, awaitUploads(1, 1000).size());
        stayOnDetailPage(1000);
        assertEquals(List.of(1), awaitUploads(1, 5000));
        assertTrue(logged("meet_custom_active_cond"));
    }

    private static void stayOnDetailPage(long ms) {
        Intent intent = SmartInfoDetailActivity.createIntent("pos", "https://news.example/1.html", "");
        ActivityController<SmartInfoDetailActivity> page = Robolectric.buildActivity(SmartInfoDetailActivity.class, intent).setup();
        // Moves the main looper's clock forward by ms, which is the time spent on the page before
        // it is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        page.pause().stop().destroy();
    }

    @Test
    @Config(instrumentedPackages = {ANALYSIS, "com.smart.app.jijia.xin.todayGoodPlayer.utils"}) // a sandbox of its own
    public void nextDayCodesCountCalendarDaysOncePerDayUpToSeven() throws Exception {
        server.setConfig(config("\"uploadCustomActiveFrequency\":0,\"uploadCustomActiveNextDayFrequency\":0"));
        TestSupport.agreeConsent();
        // Targets 23:30 tomorrow rather than today, so the clock moves forward whatever the
        // current time. Starting at 10:00 on day D, it advances 37.5 h to 23:30 on D+1.
        Calendar lateEvening = Calendar.getInstance();
        lateEvening.setTimeInMillis(ShadowSystem.currentTimeMillis());
        lateEvening.add(Calendar.DATE, 1);
        lateEvening.set(Calendar.HOUR_OF_DAY, 23);
        lateEvening.set(Calendar.MINUTE, 30);
        ShadowSystemClock.advanceBy(Duration.ofMillis(lateEvening.getTimeInMillis() - ShadowSystem.currentTimeMillis()));
        ActivityController<MainActivity> main = launch();
        assertEquals(2, awaitUploads(2, 20_000).size()); // system and custom activation at 23:30

        // One hour later is already the next calendar day, so code 2 is sent even though less than
        // a day has passed.
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // 00:30, the next calendar day
        main = relaunch(main);
        assertEquals(List.of(2), awaitUploads(1, 5000));
        // A second launch on that day sends nothing more.
        main = relaunch(main); // day 1 again
        assertEquals(0, awaitUploads(1, 2000).size());
        // Seven more days put the clock on day 8, where no next-day upload is sent.
        ShadowSystemClock.advanceBy(Duration.ofDays(7)); // day 8
        relaunch(main);
        assertEquals(0, awaitUploads(1, 2000).size());
    }
}
