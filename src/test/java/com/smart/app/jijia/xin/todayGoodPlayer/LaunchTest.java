/*
 * Checks the very first start: the application object is MyApplication, the launcher intent
 * resolves to MainActivity, and on fresh data that activity shows the privacy consent dialog with
 * its title and its two button texts. The activity stays open while the dialog waits for an
 * answer.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the manifest's launcher is MainActivity, and on fresh app data it shows the privacy consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsConsentDialogOnFreshData() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = TestSupport.launcher();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Lets posted work run so the consent dialog is showing before ShadowDialog is read.
        TestSupport.settle(200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("欢迎使用今日好看", ((TextView) dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.custom_dialog_positive)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.custom_dialog_negative)).getText().toString());
        // The activity must not finish while the consent is unanswered.
        assertTrue(!activity.isFinishing());
    }
}
