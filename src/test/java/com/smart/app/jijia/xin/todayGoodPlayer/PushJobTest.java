/*
 * Drives the app's push handling under Robolectric. startApp starts the local server, stores
 * consent and runs the SDK set-up so that the PushAgent it reads carries the app's message and
 * click handlers. message builds a UMessage, and receive hands it to the message handler and
 * returns the first notification posted. The tests then read the application shadow's queue of
 * started activities after a notification tap, a direct click-handler call,
 * PushHelper.openPushTarget or PushMfrMessageActivity.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.smart.app.jijia.umenglib.PushPayload;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.TransferActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Push: Umeng push 6.0.1 registered at start-up, its handlers, TransferActivity and the vendor-click page. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private static final String URL = "https://news.example/1.html";
    /**
     * Static, so ids keep rising across the tests of one run; the prefix increment makes the first
     * message "m1", so no two built messages share a msg_id.
     */
    private static int msgId;
    private Application app;
    private PushAgent agent;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        TestSupport.agreeConsent();
        // What MyApplication.onCreate does when consent is stored: UmengInit.init -> PushHelper.register.
        MyApplication.getInstance().initSdks();
        // Gives work queued on the main looper by the SDK set-up time to run before the PushAgent
        // instance is read.
        TestSupport.settle(200);
        agent = PushAgent.getInstance(app);
    }

    /**
     * With org.json, putting a null value removes the key, so a null custom or url leaves that
     * field out of the body entirely.
     */
    private static UMessage message(String afterOpen, String custom, String url) throws Exception {
        JSONObject body = new JSONObject().put("title", "t").put("text", "x").put("after_open", afterOpen);
        body.put("custom", custom).put("url", url);
        return new UMessage(new JSONObject().put("msg_id", "m" + ++msgId).put("display_type", "notification").put("body", body));
    }

    /** Delivers a message as the SDK does on arrival; the notification it shows, or null. */
    private Notification receive(UMessage msg) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means the list read afterwards holds only what this message posted;
        // without it a notification from an earlier receive would be returned for a suppressed
        // message.
        nm.cancelAll();
        agent.getMessageHandler().handleMessage(app, msg);
        // Lets handler work posted to the looper finish before the posted notifications are
        // listed.
        TestSupport.settle(100);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    @Test
    public void clickedMessageOpensMainWithoutSplashThenDetail() throws Exception {
        // A custom payload of type 1 with a url is the jump case, so a notification is expected
        // and its tap is followed.
        Notification n = receive(message("go_custom", "{\"type\":1,\"url\":\"" + URL + "\"}", null));
        // Sending the content intent stands in for the user tapping the notification.
        n.contentIntent.send();
        TestSupport.settle(200);

        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        // Building with the captured intent runs TransferActivity's create, start and resume,
        // which start the detail and main activities read next.
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, transfer).setup().get();
        Intent detail = shadowOf(app).getNextStartedActivity(); // last started comes first
        assertEquals(SmartInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(URL, detail.getStringExtra("intent_adwebview_url"));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default is true, so this fails both when the extra is true and when it is missing.
        assertFalse(main.getBooleanExtra("showSplashAd", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void receivedMessageShownUnlessCustomNotJumpAndEventCarriesSetting() throws Exception {
        // Custom text that is not JSON is still shown; type 2, type 1 without a url and a null url
        // are expected to be suppressed, while after_open go_app is shown whatever custom's type.
        assertTrue(receive(message("go_custom", "not json", null)) != null);
        assertNull(receive(message("go_custom", "{\"type\":2,\"url\":\"" + URL + "\"}", null)));
        assertNull(receive(message("go_custom", "{\"type\":1}", null)));
        assertNull(receive(message("go_custom", "{\"type\":1,\"url\":null}", null)));
        assertTrue(receive(message("go_app", "{\"type\":2}", null)) != null);

        // With notifications turned off, the received event logged under StatsAgent is expected to
        // report enabled=false.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        receive(message("go_app", null, null));
        String event = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsAgent")) {
            // Keeps the last matching log line, so the event checked is the one from the final
            // receive.
            event = item.msg.contains("push_notification_received") ? item.msg : event;
        }
        assertTrue(event, event.contains("enabled=false"));
    }

    @Test
    public void clickOfOtherTypeOrBadPayloadLaunchesApp() throws Exception {
        for (String custom : new String[] {"{\"type\":2,\"url\":\"" + URL + "\"}", "not json"}) {
            UMessage msg = message("go_custom", custom, null);
            msg.clickOrDismiss = true; // as the SDK's notification receiver marks a click
            // Calls the click handler directly with the click flag set, without posting a
            // notification.
            agent.getNotificationClickHandler().handleMessage(app, msg);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(custom, MainActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
            // Only one activity may be started per click: the launcher-category MainActivity for
            // type 2 as well as for a payload that is not JSON.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void targetListSkipsLiveMainAndPrefersDeeplinkThisAppResolves() throws Exception {
        PushHelper.openPushTarget(PushPayload.parse("{\"type\":1,\"url\":\"" + URL + "\",\"deeplink\":\"other://nothing\"}"));
        String[] targets = shadowOf(app).getNextStartedActivity().getStringArrayExtra("deeplinks");
        assertEquals(2, targets.length);
        assertEquals(URL, Intent.parseUri(targets[1], 0).getStringExtra("intent_adwebview_url"));

        // Creating MainActivity makes it live, which drops it from the target list; clearing the
        // queue discards what creation started so the next read is the push target.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(app).clearNextStartedActivities();
        PushHelper.openPushTarget(PushPayload.parse("{\"type\":1,\"url\":\"" + URL + "\",\"deeplink\":\"smartapp://todaygoodplayer/home/mine\"}"));
        targets = shadowOf(app).getNextStartedActivity().getStringArrayExtra("deeplinks");
        assertEquals(1, targets.length);
        Intent target = Intent.parseUri(targets[0], 0);
        assertEquals(Uri.parse("smartapp://todaygoodplayer/home/mine"), target.getData());
        // A deeplink this app resolves becomes the single target, pinned to this package with the
        // deeplink as its data.
        assertEquals(app.getPackageName(), target.getPackage());
        main.destroy();
    }

    @Test
    public void vendorClickOfUrlMessageOpensUrlAndFinishes() throws Exception {
        // A vendor click carries the raw message JSON as the "body" extra, which is what the
        // activity receives here.
        Intent click = new Intent().putExtra("body", message("go_url", null, URL).getRaw().toString());
        PushMfrMessageActivity activity = Robolectric.buildActivity(PushMfrMessageActivity.class, click).setup().get();
        activity.onMessage(click); // the hand-off of Umeng's vendor-click parsing
        TestSupport.settle(100);

        Intent view = shadowOf(app).getNextStartedActivity();
        // An after_open of go_url ends in an ACTION_VIEW of the message's url, after which the
        // activity finishes.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
        assertTrue(activity.isFinishing());
    }
}
