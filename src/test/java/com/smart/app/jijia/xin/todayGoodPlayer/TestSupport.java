package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.ad.AdManager;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.MinorsModeManager;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.NotificationSettings;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the job tests share: the local server, stored consent, launching, waiting, a new process, finding views. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the local server on a free port and points the app at it. */
    public static LocalServer startServer() throws Exception {
        LocalServer server = LocalServer.start(0);
        System.setProperty("app.server.url", server.getUrl());
        return server;
    }

    /** Points the app at a port where nothing listens. */
    public static void serverDown() {
        System.setProperty("app.server.url", "http://localhost:9/");
    }

    /** Stores consent as the privacy dialog's agree button does. */
    public static void agreeConsent() {
        PreferenceStore.putBoolean("user_auth", true);
        PreferenceStore.putLong("new_user_version_code", 10003001L);
    }

    /** Stored consent, external storage and a started local server: where most job tests launch. */
    public static LocalServer startConsented() throws Exception {
        agreeConsent();
        externalStorage();
        return startServer();
    }

    /** Gives an sdk 35 device external storage (Robolectric has none by default). */
    public static void externalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /** Runs the main looper for about ms milliseconds, so work posted from other threads lands. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until done holds, at most 10 s; whether it holds. */
    public static boolean settleUntil(BooleanSupplier done) throws InterruptedException {
        return settleUntil(10_000, done);
    }

    /** Settles until done holds, at most maxMs; whether it holds. */
    public static boolean settleUntil(long maxMs, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        do {
            settle(50);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    /** The manifest's launcher intent, as the home screen starts the app. */
    public static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts MainActivity with intent, settles until done holds for it (at most 10 s), then 300 ms more. */
    public static ActivityController<MainActivity> launch(Intent intent, Predicate<MainActivity> done) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settleUntil(() -> done.test(main.get()));
        settle(300);
        return main;
    }

    /** Closes running (if any), then launches MainActivity from the launcher and waits for its tabs. */
    public static ActivityController<MainActivity> relaunch(ActivityController<MainActivity> running) throws InterruptedException {
        if (running != null) {
            running.pause().stop().destroy();
        }
        return launch(launcher(), TestSupport::hasTabs);
    }

    /** Whether MainActivity has its tab bar filled. */
    public static boolean hasTabs(Activity main) {
        return ((ViewGroup) main.findViewById(R.id.main_ll_container_tab)).getChildCount() > 0;
    }

    /**
     * A new process: the app's singletons as a fresh start has them; started: also the init() that
     * MyApplication.initSdks runs with stored consent.
     */
    public static void newProcess(boolean started) throws Exception {
        set(SerCfgManager.class, null, "sInstance", create(SerCfgManager.class));
        set(MinorsModeManager.class, null, "instance", create(MinorsModeManager.class));
        set(NotificationSettings.class, null, "dialogTimes", null);
        set(BallWidgetManager.class, BallWidgetManager.getInstance(), "enabled", null);
        set(AdManager.class, null, "backgroundSince", 0L);
        set(AliveDaysUtils.class, null, "updatedFor", null);
        set(ActivityLifecycleManager.class, ActivityLifecycleManager.getInstance(), "resumedActivities", new HashSet<String>());
        if (started) {
            SerCfgManager.getInstance().init();
            MinorsModeManager.getInstance().init();
        }
    }

    /** Destroys and recreates the view of main's fragment of class cls, as its pager does when paging away and back. */
    public static void recreateView(FragmentActivity main, Class<? extends Fragment> cls) {
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
    }

    /** An instance made through cls's private constructor. */
    public static <T> T create(Class<T> cls) throws Exception {
        Constructor<T> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Sets the active network (null: none); gives the one before. */
    public static NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    /** Installs an app, package pkg, with one activity that views URIs of the scheme. */
    public static void installHandler(String pkg, String scheme) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /** The next activity of class cls that from started (others before it are skipped). */
    public static Intent nextStarted(Activity from, Class<?> cls) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !cls.getName().equals(intent.getComponent().getClassName()));
        assertTrue("not started: " + cls.getSimpleName(), intent != null);
        return intent;
    }

    /** The views of class cls in root's tree, depth first, root first. */
    public static <T> List<T> findViews(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(findViews(((ViewGroup) root).getChildAt(i), cls));
        }
        return out;
    }

    /** The first view of class cls in root's tree. */
    public static <T> T findView(View root, Class<T> cls) {
        return findViews(root, cls).get(0);
    }
}
