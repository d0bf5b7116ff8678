package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;

import org.robolectric.shadows.ShadowEnvironment;

/** What the job tests share: the local server, stored consent, and letting background work finish. */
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
}
