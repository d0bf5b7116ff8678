/*
 * Runs MainActivity under Robolectric to check what follows the launch: which single launch dialog
 * appears (minors, notification, rate-us), when the upgrade check stamps its time, how the
 * floating ball follows the first tab, how alive days are counted, and when the splash ad is
 * requested again. setUp starts a consented LocalServer with a ball config, stores a minors record
 * with notPrompt set, and turns notifications off. Tests then change preferences and call
 * TestSupport.newProcess before relaunching through launch(). newDialog keeps the last reported
 * dialog in seen, so each call reports only a dialog that is new since the previous call.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.NotificationSettings;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** What MainActivity does after the tabs load: splash, at most one launch dialog, upgrade check, floating ball. */
@RunWith(RobolectricTestRunner.class)
public class LaunchDialogsJobTest {
    /**
     * One day in milliseconds, 86,400,000. Tests use it to shift stored timestamps back by whole
     * days.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private LocalServer server;
    private ActivityController<MainActivity> controller;
    /**
     * The last dialog newDialog returned. It is kept between calls so a dialog still on screen is
     * not reported twice, and assertShown's caller reads the shown dialog's buttons from it.
     */
    private Dialog seen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startConsented();
        // With notPrompt true the minors dialog stays away; the rate-us test shows that writing
        // "{}" here brings it back.
        PreferenceStore.putString("minors_mode", "{\"notPrompt\":true}");
        server.setConfig(SettingsJobTest.config(SettingsJobTest.BALLS));
        TestSupport.newProcess(false);
        // Notifications start off, which leaves the notification dialog eligible; tests that want
        // it out of the way switch them on.
        notificationsEnabled(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the shadow NotificationManager's enabled flag; the last assertShown call shows the
     * dialog check follows this flag.
     */
    private static void notificationsEnabled(boolean enabled) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(enabled);
    }

    /** Closes the running MainActivity, then launches it as the launcher does. */
    private MainActivity launch() throws Exception {
        // The new controller replaces the field, so later steps can pause, stop or destroy the
        // same activity that was just launched.
        controller = TestSupport.relaunch(controller);
        return controller.get();
    }

    /** A dialog shown since the last call, or null. */
    private Dialog newDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Identity against seen filters out a repeat: if the dialog that is still showing was
        // already returned, the result is null. A dismissed latest dialog also gives null.
        if (d == null || d == seen || !d.isShowing()) {
            return null;
        }
        seen = d;
        return d;
    }

    private static boolean minorsDialogShown(MainActivity a) {
        // The minors dialog is a view inside the root layout rather than a Dialog, so newDialog
        // cannot see it; the rate-us test checks both separately.
        return a.findViewById(R.id.main_rl_root).findViewById(R.id.rel_dialog) != null;
    }

    /** The floating ball BallWidgetManager put on MainActivity's root, or null. */
    private static View ball(MainActivity a) {
        ViewGroup root = a.findViewById(R.id.main_rl_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // The ball is recognised by shape alone: no id, a LinearLayout, and a TextView as its
            // second child, which holds the label. The first child of the root that matches is
            // returned.
            if (v.getId() == View.NO_ID && v instanceof LinearLayout && ((LinearLayout) v).getChildAt(1) instanceof TextView) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void notificationDialogThenBallOnTheFirstTabOnly() throws Exception {
        // Four alive days is the first count at which the notification dialog appears; the
        // notification test shows that three is not enough.
        PreferenceStore.putLong("alive_days", 4);
        MainActivity a = launch();
        Dialog d = newDialog();
        assertNotNull("notification dialog", d);
        TextView later = d.findViewById(R.id.tv_later);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();
        assertFalse(d.isShowing());

        View ball = ball(a);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals("看天气", ((TextView) ((LinearLayout) ball).getChildAt(1)).getText().toString());
        LinearLayout tabs = a.findViewById(R.id.main_ll_container_tab);
        // The second tab hides the ball and the first tab brings it back, so the ball is tied to
        // the first tab only.
        tabs.getChildAt(1).performClick();
        assertEquals(View.GONE, ball.getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, ball.getVisibility());
        ball.performClick();
        // A tap on the ball starts a deep link to the local tab, carrying from=ball.
        assertEquals("smartapp://todaygoodplayer/home/local?from=ball", shadowOf(a).getNextStartedActivity().getDataString());

        // Opened again on the 本地 tab, the config at hand: no ball until the first tab shows.
        controller.pause().stop().destroy();
        // The activity is opened straight on the local tab through the deep link. The hasTabs
        // predicate waits for the tabs, and settle lets the ball be added while it stays hidden
        // until tab 0 is tapped.
        controller = TestSupport.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://todaygoodplayer/home/local")), TestSupport::hasTabs);
        a = controller.get();
        TestSupport.settle(200);
        ball = ball(a);
        assertEquals(View.GONE, ball.getVisibility());
        ((LinearLayout) a.findViewById(R.id.main_ll_container_tab)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void atMostOneOfMinorsNotificationRateUsUpgradeInThatOrder() throws Exception {
        // The market handler makes the rate-us positive button resolve to that store package.
        TestSupport.installHandler("com.bbk.appstore", "market");
        MainActivity a = launch();
        // On fresh data (day 1) no dialog shows, and the upgrade check also stays idle: its time
        // is still 0.
        assertNull("day 1: no dialog", newDialog());
        assertEquals(0L, PreferenceStore.getLong("last_check_upgrade_time", 0L));

        PreferenceStore.putLong("alive_days", 10);
        PreferenceStore.putString("minors_mode", "{}");
        TestSupport.newProcess(false);
        a = launch();
        // With ten alive days and minors prompting back on, the minors view shows and no Dialog
        // appears beside it, so minors wins over the rest.
        assertTrue(minorsDialogShown(a));
        assertNull(newDialog());

        PreferenceStore.putString("minors_mode", "{\"notPrompt\":true}");
        TestSupport.newProcess(false);
        a = launch();
        assertFalse(minorsDialogShown(a));
        // Once minors is off, the notification dialog takes the slot. Dismissing it with later
        // leaves the next launch free for rate-us.
        newDialog().findViewById(R.id.tv_later).performClick(); // the notification dialog, not rate-us too

        launch();
        Dialog rate = newDialog();
        assertEquals("如果觉得我还不错，给个好评吧^_^", ((TextView) rate.findViewById(R.id.custom_dialog_message)).getText().toString());
        rate.findViewById(R.id.custom_dialog_positive).performClick();
        // The positive button opens the installed store and stamps last_guide_jump_market_time.
        // The upgrade time stays 0 because a dialog used this launch.
        assertEquals("com.bbk.appstore", shadowOf(controller.get()).getNextStartedActivity().getPackage());
        assertTrue(PreferenceStore.getLong("last_guide_jump_market_time", -1L) > 0);
        assertEquals(0L, PreferenceStore.getLong("last_check_upgrade_time", 0L));

        // no dialog left: the upgrade check runs, with the network, once a day
        NetworkInfo online = TestSupport.setNetwork(null);
        // With no network the upgrade check does not stamp its time; this is restored on the next
        // launch.
        launch();
        assertEquals(0L, PreferenceStore.getLong("last_check_upgrade_time", 0L));
        TestSupport.setNetwork(online);
        launch();
        assertNull(newDialog());
        long checked = PreferenceStore.getLong("last_check_upgrade_time", 0L);
        assertTrue(checked > 0);
        // A second launch on the same day keeps the stamp unchanged.
        launch();
        assertEquals(checked, PreferenceStore.getLong("last_check_upgrade_time", 0L));
        // Backdating the stamp by one day and one second makes it due again. The check uses >=
        // because the clock may not have moved since the first stamp.
        PreferenceStore.putLong("last_check_upgrade_time", checked - DAY - 1000);
        launch();
        assertTrue(PreferenceStore.getLong("last_check_upgrade_time", 0L) >= checked);
    }

    @Test
    public void notificationDialogFromFourDaysThenAfterThreeAndSevenDays() throws Exception {
        // Notifications are on for this launch so it shows nothing itself, then turned off so each
        // assertShown call is eligible by notifications.
        notificationsEnabled(true);
        MainActivity a = launch();
        notificationsEnabled(false);
        long now = System.currentTimeMillis();
        // The stored record holds how many times the dialog was shown and when it was last shown.
        // Traced: 3 days gives none; 4 days with no record shows it; after 1 showing, 2 days is
        // too soon but 4 is enough; after 2 showings, 6 days is too soon but 8 is enough; after 3
        // showings, it stays away even 30 days later.
        assertShown(a, false, 3, null);
        assertShown(a, true, 4, null);
        assertShown(a, false, 4, "{\"times\":1,\"lastTimeMills\":" + (now - 2 * DAY) + "}");
        assertShown(a, true, 4, "{\"times\":1,\"lastTimeMills\":" + (now - 4 * DAY) + "}");
        assertShown(a, false, 4, "{\"times\":2,\"lastTimeMills\":" + (now - 6 * DAY) + "}");
        assertShown(a, true, 4, "{\"times\":2,\"lastTimeMills\":" + (now - 8 * DAY) + "}");
        assertShown(a, false, 4, "{\"times\":3,\"lastTimeMills\":" + (now - 30 * DAY) + "}");

        // its OK button opens the app's notification settings, and then it never asks again
        assertShown(a, true, 4, "{\"times\":1,\"lastTimeMills\":" + (now - 4 * DAY) + "}");
        // OK opens the system app-notification settings for this package. The 400-day check that
        // follows returns false even with notifications still off, so the dialog does not ask
        // again.
        seen.findViewById(R.id.tv_ok).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(a.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        TestSupport.newProcess(false);
        PreferenceStore.putLong("alive_days", 400);
        assertFalse(NotificationSettings.checkAndShowDialog(a, null));
        notificationsEnabled(true);
        // Once notifications are enabled, nothing shows even with no stored record.
        assertShown(a, false, 4, null);
    }

    /**
     * Writes the alive days and the stored record, then calls checkAndShowDialog directly. It
     * checks both the returned flag and that a new Dialog actually appeared; stored is used as the
     * failure message.
     */
    private void assertShown(MainActivity a, boolean shown, int aliveDays, String stored) throws Exception {
        PreferenceStore.putLong("alive_days", aliveDays);
        PreferenceStore.putString("notification_settings_dialog_times", stored);
        TestSupport.newProcess(false);
        assertEquals(stored, shown, NotificationSettings.checkAndShowDialog(a, null));
        assertEquals(shown, newDialog() != null);
    }

    @Test
    public void aliveDaysCountDistinctDaysOncePerLaunch() throws Exception {
        // Fresh data counts the current launch as day 1, and update within the same launch or a
        // later launch on the same day keeps it at 1.
        assertEquals("this launch, fresh data", 1, AliveDaysUtils.getAliveDays());
        AliveDaysUtils.update();
        assertEquals("twice in one launch", 1, AliveDaysUtils.getAliveDays());
        TestSupport.newProcess(false);
        AliveDaysUtils.update();
        assertEquals("another launch the same day", 1, AliveDaysUtils.getAliveDays());
        // An earlier stored last day makes the next launch's update count a new day: 1 becomes 2.
        PreferenceStore.putString("alive_last_day", "20200101");
        TestSupport.newProcess(false);
        AliveDaysUtils.update();
        assertEquals("a launch on a later day", 2, AliveDaysUtils.getAliveDays());
    }

    @Test
    public void splashAgainOnlyAfterMoreThan30sInTheBackground() throws Exception {
        // Notifications are on, so no notification dialog appears on this launch.
        notificationsEnabled(true);
        launch();
        assertEquals(1, splashRequests());
        Intent launch = TestSupport.launcher();
        // Each pass sends the app to the background for the given seconds and brings it back with
        // a launcher intent. 31 s adds a splash request and 5 s does not, giving a total of 2.
        for (int seconds : new int[]{31, 5}) {
            controller.pause().stop();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
            controller.restart();
            controller.newIntent(launch).resume();
            TestSupport.settle(100);
        }
        assertEquals("splash on launch and after 31 s, not after 5 s", 2, splashRequests());

        // Back from the background without a new intent, then 31 s in the foreground: a tap on the icon shows none.
        controller.pause().stop();
        // Coming back without a new intent and then spending 31 s in the foreground does not count
        // as background time, so the launcher tap after it shows no splash.
        controller.restart().resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        controller.pause().newIntent(launch).resume();
        // The main page restarted as minors mode does it (the old one stops after the new one shows), then 31 s.
        ActivityController<MainActivity> restarted = Robolectric.buildActivity(MainActivity.class,
                new Intent(launch).putExtra("showSplashAd", false));
        // The new activity, built with showSplashAd false, is set up before the old one is stopped
        // and destroyed. The following 31 s and launcher intent still produce no request, so the
        // total stays at 2.
        controller.pause();
        restarted.setup();
        controller.stop().destroy();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        restarted.pause().newIntent(launch).resume();
        TestSupport.settle(100);
        assertEquals("none while in the foreground", 2, splashRequests());
    }

    private static long splashRequests() {
        // Counts the JJAdManager log lines that begin with the splash request text for that posId,
        // one line for each splash the app asked for.
        return ShadowLog.getLogsForTag("JJAdManager").stream().filter(l -> l.msg.startsWith("showSplashAd posId:A1015")).count();
    }
}
