package com.smart.app.jijia.xin.todayGoodPlayer.activity;

class AuthRetryTask implements Runnable {
    final AuthCallback authCallback;

    AuthRetryTask(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void run() {
        AuthCallback authCallback = this.authCallback;
        VideoPlayerActivity videoPlayerActivity = authCallback.activity;

        VideoPlayerActivity activity = videoPlayerActivity;
        String uri = authCallback.uri.toString();
        AuthCallback _this = authCallback;
        activity.playLocalVideo(uri, _this.title, _this.position);
        videoPlayerActivity.reportPlayEvent(authCallback.caller);
    }
}
