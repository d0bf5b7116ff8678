/*
 * A single test used as a manual look at the app rather than a check of its behaviour: it starts
 * LocalServer, points the app at it, launches the manifest's launcher activity and lets it settle
 * for 2 s. It then writes the visible view tree to a text file and stdout, and renders the
 * activity, with any showing dialog centred over it, to a PNG. The output directory comes from the
 * screenshot.dir property, and the server is stopped in finally whether the capture succeeds or
 * not.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app as a phone does, on fresh app data: the local server runs (port: app.server.port, default 8321),
 * the app is pointed at it (app.server.url), the Application starts, then the manifest's LAUNCHER activity.
 * Writes target/launch.png (the activity with any dialog over it) and target/launch-views.txt (the visible views).
 *   mvn -q test -Dtest=AppLauncher
 * Not matched by Surefire's default includes, so a plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The port can be overridden with -Dapp.server.port; a port already in use makes start
        // fail before anything else runs.
        LocalServer server = LocalServer.start(Integer.getInteger("app.server.port", LocalServer.DEFAULT_PORT));
        System.setProperty("app.server.url", server.getUrl());
        try {
            Intent launch = TestSupport.launcher();
            assertNotNull("no LAUNCHER activity in the manifest", launch);
            // The launcher intent names the class; asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // Gives start-up work 2 s on the simulated loopers before anything is captured.
            TestSupport.settle(2000);
            // The directory must already exist; otherwise opening the PrintWriter throws
            // FileNotFoundException.
            File dir = new File(System.getProperty("screenshot.dir", "target"));
            View decor = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog can still be the latest one, so only a dialog that is showing is
            // dumped and drawn.
            View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            StringBuilder text = new StringBuilder("Started " + cls.getName() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")\n");
            dumpViews(decor, "", text);
            if (dialogDecor != null) {
                text.append("Dialog over it:\n");
                dumpViews(dialogDecor, "", text);
            }
            try (PrintWriter out = new PrintWriter(new File(dir, "launch-views.txt"), StandardCharsets.UTF_8.name())) {
                out.print(text);
            }
            System.out.print(text);

            // Sized to the decor view; a decor view with zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialogDecor != null) {
                // Fills the whole canvas with this color over the drawn activity before the dialog
                // is drawn on top.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog: a 1080×1920 decor with a 900×600 dialog translates by (90,
                // 660).
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                // Restores the canvas state saved before the translation, so later drawing uses
                // the untranslated canvas.
                canvas.restore();
            }
            File png = new File(dir, "launch.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath() + "\nViews: " + new File(dir, "launch-views.txt").getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first, two more spaces of indent per level; a view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void dumpViews(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(v.getClass().getSimpleName());
        // Ids made at runtime have no entry name, so getResourceEntryName throws and only the
        // class name is written.
        if (v.getId() != View.NO_ID && v.getResources() != null) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        // Only non-empty text is appended, so empty TextViews appear as their class and id alone.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(": ").append(((TextView) v).getText());
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dumpViews(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
