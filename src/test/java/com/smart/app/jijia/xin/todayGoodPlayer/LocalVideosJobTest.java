/*
 * Walks the local-videos tab under Robolectric: videos are inserted into the MediaStore with a
 * chosen date_added, the main activity is launched, and its third tab is tapped. The tests then
 * check how the grid orders and labels cells, how a tap hands off to VideoPlayerActivity, and how
 * the panel asks for all-files access through the settings screen until the mode is allowed. A
 * third test opens a content URI in the player from outside and checks that playback waits for the
 * storage permission answer. Each test starts a consented LocalServer in setUp and stops it in
 * tearDown.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.VideoPlayerActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.server.LocalServer;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.main.VideoMediaFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The local videos tab from the launcher: access on sdk 35 (all-files access), the grid from the MediaStore
 * (Robolectric's media provider, filled through the content resolver), and playback in VideoPlayerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosJobTest {
    /**
     * The application serves as the content resolver, package manager and permission context for
     * every helper here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startConsented();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridShowsTheVideosAndATapPlaysOneUntilItEnds() throws Exception {
        // Both storage permissions are granted so the grid can load the two inserted videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        insertVideo("Alps", 100);
        insertVideo("Beach", 200);
        Activity main = openLocalTab();

        RecyclerView grid = main.findViewById(R.id.recycleView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());
        // Beach, added at 200, comes before Alps at 100, so the grid shows the newest first.
        assertEquals("Beach", cellText(grid, 0, R.id.video_title));
        assertEquals("Alps", cellText(grid, 1, R.id.video_title));
        // The inserted duration of 65000 ms shows as minutes and seconds, 01:05.
        assertEquals("01:05", cellText(grid, 1, R.id.video_duration));

        grid.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets a file URI built from the video's DATA path, plus its title in the
        // standard title extra.
        assertEquals("file://" + pathOf("Alps"), play.getDataString());
        assertEquals("Alps", play.getStringExtra("android.intent.extra.title"));

        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf(TestSupport.findView(player.getWindow().getDecorView(), VideoView.class));
        assertEquals(play.getDataString(), video.getVideoURIString());
        // START means the VideoView was told to play. Firing the completion listener finishes the
        // player.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        TestSupport.recreateView((FragmentActivity) main, VideoMediaFragment.class);
        // The same grid object is checked after the fragment view is rebuilt, and it must still
        // hold exactly one item decoration.
        assertEquals("gaps added once when paging away and back", 1, grid.getItemDecorationCount());
    }

    @Test
    public void withoutAllFilesAccessThePanelAsksUntilAccessIsGiven() throws Exception {
        // With the all-files app-op ignored, opening the tab shows the permission text and
        // immediately starts the settings screen for a result.
        setAllFilesAccess(AppOpsManager.MODE_IGNORED);
        Activity main = openLocalTab();
        ShadowActivity shadow = shadowOf(main);
        TextView panel = main.findViewById(R.id.tv_error_msg);
        assertEquals("点击获取读取存储器权限", panel.getText().toString());
        Intent ask = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, ask.getAction());

        // A cancelled result keeps the request text. Tapping the panel asks again through the same
        // settings action.
        shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("点击获取读取存储器权限", panel.getText().toString());
        main.findViewById(R.id.vp_no_video).performClick();
        ask = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, ask.getAction());

        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Once the mode is allowed and the result is OK, the tab reloads. No videos were inserted,
        // so the panel changes to the empty-list text.
        shadow.receiveResult(ask, Activity.RESULT_OK, null);
        TestSupport.settleUntil(() -> "没有视频文件哦".contentEquals(panel.getText()));
        assertEquals("没有视频文件哦", panel.getText().toString());
    }

    @Test
    public void aVideoOpenedFromAnotherAppPlaysOnceTheStorageRequestIsAnswered() throws Exception {
        // No storage permission is granted here, so the player has to request it before it sets
        // the URI.
        Uri uri = insertVideo("Alps", 100);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        assertEquals(VideoPlayerActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, view).setup().get();
        ShadowVideoView video = shadowOf(TestSupport.findView(player.getWindow().getDecorView(), VideoView.class));
        // No URI is set while the permission request is pending. Answering with two grants, one
        // per requested permission, sets the same content URI and starts playback.
        assertNull(video.getVideoURIString());
        ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
        player.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(uri.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * Inserts a row with a fixed 65 s duration and 2048-byte size and returns its content URI;
     * date_added is written in a second update.
     */
    private Uri insertVideo(String title, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, title + ".mp4");
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, 65000L);
        values.put(MediaStore.Video.Media.SIZE, 2048L);
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The media provider stamps date_added on insert; set it afterwards.
        values.clear();
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        app.getContentResolver().update(uri, values, null, null);
        return uri;
    }

    private String pathOf(String title) {
        // Reads the DATA path of the first row whose TITLE matches. Titles are unique within each
        // test.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.TITLE + "=?", new String[]{title}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Sets the all-files-access app-op for this app's uid and package, which the tab's access
     * check reads.
     */
    private void setAllFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Launches as the launcher does and taps the third tab (本地 in the default config). */
    private Activity openLocalTab() throws Exception {
        Activity main = TestSupport.launch(TestSupport.launcher(), TestSupport::hasTabs).get();
        ((ViewGroup) main.findViewById(R.id.main_ll_container_tab)).getChildAt(2).performClick();
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // Waits until either cells appear or the no-video panel shows, so the same helper serves
        // both the grid test and the access test.
        TestSupport.settleUntil(() -> grid.getChildCount() > 0 || main.findViewById(R.id.vp_no_video).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Reads the text of a view inside the cell at that child position of the grid.
     */
    private static String cellText(RecyclerView grid, int position, int id) {
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }
}
