package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;

import java.nio.charset.Charset;

/**
 * In-app browser. Opens the intent's data URL: sent with ACTION_START_BROWSER_ACTIVITY (privacy
 * policy, user agreement), or by startWithPostData, which posts the given form data to the URL.
 */
public class BrowserActivity extends BaseActivity {
    private static final String TAG = "BrowserActivity";
    private static final String EXTRA_POST_DATA = "post_data";
    private WebView webView;

    public static void startWithPostData(Activity activity, String url, String postData) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra(EXTRA_POST_DATA, postData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setSystemBarColors(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_browser);
        TextView titleView = findViewById(R.id.browser_tv_title);
        findViewById(R.id.browser_btn_back).setOnClickListener(v -> finish());

        webView = findViewById(R.id.browser_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (app deeplinks) go to the app that handles them.
                ActionUtils.openDeeplink(BrowserActivity.this, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });

        Uri data = getIntent().getData();
        String postData = getIntent().getStringExtra(EXTRA_POST_DATA);
        DebugLogUtil.log(TAG, "onCreate url:" + data + ", postData:" + postData);
        if (data == null) {
            finish();
            return;
        }
        String url = data.toString();
        if (!TextUtils.isEmpty(postData)) {
            webView.postUrl(url, postData.getBytes(Charset.forName("UTF-8")));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
