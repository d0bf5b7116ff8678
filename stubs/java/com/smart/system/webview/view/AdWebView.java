// Stands in for the maker's webview view.AdWebView (the news/browser web view). Small working replacement over
// android.webkit.WebView: JavaScript and DOM storage on, pages stay in the view, finished pages reach the
// WebPlusClientCallBack. No ads.
package com.smart.system.webview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.system.webview.WebPlusClientCallBack;

public class AdWebView extends WebView {
    private static final String TAG = "AdWebView";

    private WebPlusClientCallBack clientCallBack;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The finished page is in the history, so its index is at least 0.
                int index = Math.max(0, copyBackForwardList().getCurrentIndex());
                Log.d(TAG, "onPageFinished " + url + " index:" + index);
                if (clientCallBack != null) {
                    clientCallBack.onPageFinished(url, index, getProgress());
                }
            }
        });
    }

    /**
     * @param posId position id of this view for statistics
     * @param scene the page's scene or content provider
     */
    public void init(Activity activity, String posId, String scene, int flags) {
        Log.d(TAG, "init posId:" + posId + ", scene:" + scene + ", flags:" + flags);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setStatisticsArgs(String posId, String channelId) {
        Log.d(TAG, "setStatisticsArgs posId:" + posId + ", channelId:" + channelId);
    }

    public void setWebPlusClientCallBack(WebPlusClientCallBack callBack) {
        this.clientCallBack = callBack;
    }

    /** Text size in percent of normal. */
    public void setTextZoom(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }
}
