/*
 * Receives the result of the user-auth check that VideoPlayerActivity starts, then plays the
 * captured video. It plays at once, or later through AuthRetryTask when a storage permission
 * request had to be issued first.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.net.Uri;

import com.smart.app.jijia.xin.todayGoodPlayer.UserAuthManager;

class AuthCallback implements UserAuthManager.OnAuthListener {
    /**
     * These fields hold everything needed to start playback later, so AuthRetryTask can reuse this
     * object instead of copying them.
     */
    final VideoPlayerActivity activity;
    final Uri uri;
    final String title;
    final long position;
    final String caller;

    AuthCallback(VideoPlayerActivity activity, Uri uri, String title, long position, String caller) {
        this.activity = activity;
        this.uri = uri;
        this.title = title;
        this.position = position;
        this.caller = caller;
    }

    @Override
    public void onAuthError(String message) {
    }

    @Override
    public void onAuthResult(boolean authPassed) {
        if (activity.checkPermissions()) {
            // Playback resumes once the permission request returns
            activity.pendingPermissionAction = new AuthRetryTask(this);
        } else {
            activity.playLocalVideo(uri.toString(), title, position);
            activity.reportPlayEvent(caller);
        }
    }

    @Override
    public void onPureModeResult(boolean pureMode) {
    }
}
