/*
 * Deferred playback step kept in VideoPlayerActivity.pendingPermissionAction; when run, it plays
 * and reports the video held by its AuthCallback, the same way the immediate path does.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

class AuthRetryTask implements Runnable {
    final AuthCallback authCallback;

    AuthRetryTask(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void run() {
        VideoPlayerActivity activity = authCallback.activity;
        activity.playLocalVideo(authCallback.uri.toString(), authCallback.title, authCallback.position);
        activity.reportPlayEvent(authCallback.caller);
    }
}
