/*
 * Takes minors mode from the launcher through its full cycle: the daily dialog, setting and
 * confirming a password, the minors home that replaces MainActivity, quitting with the right code,
 * and the forgot-password exit that only takes effect the next day. launch() opens the main
 * activity and idles past the dialog's reveal, next() builds whichever activity the previous one
 * started, and type() enters a code and idles. Because MinorsModeManager is instrumented, setting
 * SystemClock moves the days it sees.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MinorModeActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.MinorsModeManager;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * Minors mode from the launcher: the daily dialog, turning it on with a password, the minors home, quitting, and the
 * forgot-password exit on the next day. MinorsModeManager dates come from System.currentTimeMillis; instrumenting the
 * class makes that Robolectric's clock, which the tests move a day at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.smart.app.jijia.xin.todayGoodPlayer.minors.MinorsModeManager")
public class MinorsJobTest {
    /**
     * One day in milliseconds, added to the clock to reach the next day.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startConsented();
        // Starting at noon means that adding a day lands in the middle of the next calendar day
        // rather than near midnight.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
        TestSupport.newProcess(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dialogTurnsItOnWithAPasswordAndTheRightCodeQuits() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.ll_updateVersion).performClick();
        Activity readMe = next(main);
        readMe.findViewById(R.id.btnApply).performClick();
        Activity setPassword = next(readMe);
        // The first code switches the screen to the confirm step. A different second code shows
        // the mismatch toast, and a matching one sends the user back to MainActivity.
        type(setPassword, "1234");
        assertEquals("确认密码", ((TextView) setPassword.findViewById(R.id.tvTitle)).getText().toString());
        type(setPassword, "4321");
        assertTrue(ShadowToast.showedToast("与刚才输入的密码不一致"));
        type(setPassword, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());

        Activity relaunched = launch();
        // With minors mode on, MainActivity finishes at once and starts MinorModeActivity.
        assertTrue(relaunched.isFinishing());
        Activity minorHome = next(relaunched);
        assertTrue(minorHome instanceof MinorModeActivity);
        minorHome.findViewById(R.id.minor_mode_btn_quit).performClick();
        Activity quit = next(minorHome);
        // A wrong code shows a toast and keeps the quit screen open. The right code ends minors
        // mode and returns to a normal home with four tabs.
        type(quit, "1111");
        assertTrue(ShadowToast.showedToast("密码错误，请重试"));
        assertFalse(quit.isFinishing());
        type(quit, "1234");
        assertTrue(ShadowToast.showedToast("青少年模式已退出"));
        Activity home = next(quit);
        ViewGroup tabs = home.findViewById(R.id.main_ll_container_tab);
        TestSupport.settleUntil(() -> tabs.getChildCount() > 0);
        assertFalse(home.isFinishing());
        assertEquals(4, tabs.getChildCount());
    }

    @Test
    public void forgotPasswordEndsMinorsModeOnlyOnTheNextDay() throws Exception {
        // Minors mode is turned on directly with code 1234, skipping the dialog flow.
        MinorsModeManager.getInstance().startMinorsMode(launch(), "1234");
        Activity minorHome = next(launch());
        minorHome.findViewById(R.id.minor_mode_btn_quit).performClick();
        Activity quit = next(minorHome);
        quit.findViewById(R.id.tvForgetPassword).performClick();
        Activity forgot = next(quit);
        forgot.findViewById(R.id.btnApply).performClick();
        TestSupport.settle(600);
        // The apply button is pressed a second time after 600 ms, and the sent toast is expected
        // after that press.
        forgot.findViewById(R.id.btnApply).performClick();
        assertTrue(ShadowToast.showedToast("申请已发送，请于次日再来"));

        TestSupport.newProcess(true);
        // On the same day MainActivity still finishes into minors mode. After the clock is set one
        // DAY past SystemClock.uptimeMillis(), it stays open.
        assertTrue(launch().isFinishing());
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + DAY);
        TestSupport.newProcess(true);
        assertFalse(launch().isFinishing());
    }

    @Test
    public void dialogShowsOnceADayAndOffersNotPromptFromTheSixth() throws Exception {
        // Days 1 to 5 show only the close button and day 6 adds not-prompt. A relaunch on the same
        // day finds no dialog, and after not-prompt it stays away on the following day too.
        for (int day = 1; day <= 6; day++) {
            Activity main = launch();
            View notPrompt = main.findViewById(R.id.btn_e_prompt);
            assertEquals("day " + day, day == 6 ? View.VISIBLE : View.GONE, notPrompt.getVisibility());
            (day == 6 ? notPrompt : main.findViewById(R.id.img_e_close)).performClick();
            assertNull(launch().findViewById(R.id.rel_dialog));
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + DAY);
        }
        assertNull(launch().findViewById(R.id.rel_dialog));
    }

    /** Launches as the launcher does and waits past the dialog's 3 s reveal. */
    private static Activity launch() throws Exception {
        // The predicate accepts any state, because in minors mode the activity finishes without
        // ever showing tabs.
        Activity activity = TestSupport.launch(TestSupport.launcher(), a -> true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    private static Activity next(Activity from) throws Exception {
        // Takes the last intent the activity started and builds its component class. asSubclass
        // throws if that class is not an Activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, String code) {
        // Writes the whole code into the EditText inside code_view, then idles the main looper so
        // the app's handling of the entry runs before the next check.
        TestSupport.findView(activity.findViewById(R.id.code_view), EditText.class).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
