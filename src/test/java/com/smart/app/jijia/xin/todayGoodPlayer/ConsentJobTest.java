/*
 * Walks the first-launch consent flows of the launcher activity: agree, disagree followed by
 * simple mode, and disagree followed by cancel. Each test begins with
 * TestSupport.newProcess(false) and its own LocalServer. Results are read from dialogs, from
 * activities the launched one started, from the visible tab count and from the stored user_auth
 * flag. Every dialog click goes through click, which also checks that the dialog was showing
 * before the click and closed after it.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.BrowserActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.PureInfoActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: first launch, privacy consent and simple mode (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess(false);
        server = TestSupport.startServer();
        TestSupport.externalStorage();
    }

    @After
    public void tearDown() throws Exception {
        // A config request still in flight lands here, not in the next test.
        TestSupport.settle(1000);
        // Stopped only after the 1 s settle above.
        server.stop();
    }

    /** Launches; with consent, waits for the visible tabs. */
    private static Activity launch(Intent intent) throws Exception {
        // Without consent it returns at once, since a dialog is expected. With consent it waits
        // until tabs are visible, e.g. on a relaunch after agreeing.
        return TestSupport.launch(intent, a -> !PreferenceStore.getBoolean("user_auth", false) || tabCount(a) > 0).get();
    }

    private static int tabCount(Activity activity) {
        ViewGroup tabs = activity.findViewById(R.id.main_ll_container_tab);
        // Both the tab strip and the root must be visible; otherwise the count is 0, so a hidden
        // layout counts as having no tabs.
        return tabs.getVisibility() == View.VISIBLE && activity.findViewById(R.id.main_rl_root).getVisibility() == View.VISIBLE
                ? tabs.getChildCount() : 0;
    }

    private static void click(Dialog dialog, int id) {
        // Checking before and after makes each click prove that this button closes this dialog.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consentAndSimpleMode() throws Exception {
        // disagree -> choice -> simple mode -> PureInfoActivity
        Activity main = launch(TestSupport.launcher());
        // With no choice made yet, the tabs are not shown.
        assertEquals(0, tabCount(main));
        click(ShadowDialog.getLatestDialog(), R.id.custom_dialog_negative);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("试用简单体验模式", ((TextView) choice.findViewById(R.id.third_text)).getText().toString());
        click(choice, R.id.third_text);
        // Choosing simple mode finishes the launched activity and starts PureInfoActivity.
        assertTrue(main.isFinishing());
        Intent pure = shadowOf(main).getNextStartedActivity();
        assertEquals(PureInfoActivity.class.getName(), pure.getComponent().getClassName());

        // a relaunch keeps the choice: straight to PureInfoActivity, no dialog
        ShadowDialog.reset();
        main = launch(TestSupport.launcher());
        // Holds only because the reset above cleared the earlier dialogs; a null here means no new
        // dialog opened.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PureInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // close simple mode -> agree -> MainActivity with tabs
        Activity pureInfo = Robolectric.buildActivity(PureInfoActivity.class, pure).setup().get();
        pureInfo.findViewById(R.id.pure_info_btn_close).performClick();
        // second_text is the agree choice in the dialog that close opens; it finishes simple mode
        // and stores consent.
        click(ShadowDialog.getLatestDialog(), R.id.second_text);
        assertTrue(pureInfo.isFinishing());
        assertTrue(PreferenceStore.getBoolean("user_auth", false));
        // Launches the intent that PureInfoActivity started, rather than the launcher intent.
        main = launch(shadowOf(pureInfo).getNextStartedActivity());
        assertEquals(4, tabCount(main));

        // a relaunch after consent: tabs, no dialog
        ShadowDialog.reset();
        main = launch(TestSupport.launcher());
        assertEquals(4, tabCount(main));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentGoesToTabs() throws Exception {
        Activity main = launch(TestSupport.launcher());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the two links in the dialog open the in-app browser
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.privacy_policy)).getText();
        // The assertions that follow rely on the array order matching words: privacy policy first,
        // user agreement second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] words = {"《隐私政策》", "《用户协议》"};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            assertEquals(words[i], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            link.onClick(dialog.findViewById(R.id.privacy_policy));
            Intent browser = shadowOf(main).getNextStartedActivity();
            // The browser intent is resolved through the package manager instead of read for a
            // component, so this checks what an implicit intent would open.
            ResolveInfo info = main.getPackageManager().resolveActivity(browser, 0);
            assertEquals(BrowserActivity.class.getName(), info.activityInfo.name);
        }
        click(dialog, R.id.custom_dialog_positive);
        // Tabs appear asynchronously after agreeing, so the count is awaited before it is
        // asserted.
        TestSupport.settleUntil(() -> tabCount(main) > 0);
        assertEquals(4, tabCount(main));
        assertTrue(PreferenceStore.getBoolean("user_auth", false));
        assertEquals(10003001L, PreferenceStore.getLong("new_user_version_code", 0));
    }

    @Test
    public void cancelStoresNothing() throws Exception {
        Activity main = launch(TestSupport.launcher());
        click(ShadowDialog.getLatestDialog(), R.id.custom_dialog_negative);
        // first_text cancels: the activity finishes, nothing is started and nothing is stored.
        click(ShadowDialog.getLatestDialog(), R.id.first_text);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.reset();
        launch(TestSupport.launcher());
        // Because cancel stored nothing, the relaunch shows the consent dialog again.
        assertNotNull(ShadowDialog.getLatestDialog());
        // agree in the choice dialog goes straight on
        click(ShadowDialog.getLatestDialog(), R.id.custom_dialog_negative);
        // Agreeing from the choice dialog stores consent without going through simple mode.
        click(ShadowDialog.getLatestDialog(), R.id.second_text);
        assertTrue(PreferenceStore.getBoolean("user_auth", false));
    }
}
