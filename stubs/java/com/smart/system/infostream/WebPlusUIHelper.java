/*
 * Stands in for the info-stream SDK's WebPlusUIHelper (the SDK's extra UI over its detail web
 * page). Plain stand-in: accepts the page events and logs them.
 */
package com.smart.system.infostream;

import android.app.Activity;

import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.webview.view.AdWebView;

public class WebPlusUIHelper {
    private static final String TAG = "WebPlusUIHelper";
    private static final WebPlusUIHelper INSTANCE = new WebPlusUIHelper();

    public static WebPlusUIHelper getInstance() {
        return INSTANCE;
    }

    public void handleActivityCreated(Activity activity, AdWebView webView) {
        DebugLogUtil.d(TAG, "handleActivityCreated %s", activity);
    }

    public void setFirstPageHasLoaded(Activity activity) {
        DebugLogUtil.d(TAG, "setFirstPageHasLoaded %s", activity);
    }

    public void handleActivityResumed(Activity activity, String url) {
        DebugLogUtil.d(TAG, "handleActivityResumed %s %s", activity, url);
    }
}
