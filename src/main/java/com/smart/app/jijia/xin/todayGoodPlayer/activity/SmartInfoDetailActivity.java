/*
 * Shows a URL from the launch intent inside an AdWebView on a swipe-back page, and reports page
 * loads, lifecycle steps and exits to a DetailActivityHelper. Callers build the intent with
 * createIntent, and onCreate reads it back through DetailActivityIntentParams. onCreate then sets
 * up the views and the page-finished callback, picks a text zoom from the saved font scale and
 * loads the URL. Font changes from the dialog arrive through onFontScaleChanged, and onDestroy
 * notifies the helper before it detaches and destroys the web view.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.FontScaleSetting;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DetailActivityHelper;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.infostream.WebPlusUIHelper;
import com.smart.system.infostream.ui.DetailActivityIntentParams;
import com.smart.system.infostream.widget.SwipeBackLayout;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends BaseActivity implements FontScaleSetting.OnFontScaleChangedListener, View.OnClickListener {
    private DetailActivityHelper analysisHelper = new DetailActivityHelper("SmartInfoDetailActivity");
    private AdWebView webView;
    private FrameLayout contentLayout;
    private DetailActivityIntentParams intentParams;
    /**
     * The URL as it came in the intent, without any appended font-size parameter; it is handed to
     * WebPlusUIHelper on each resume.
     */
    private String currentUrl;

    private void initView(){
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout)findViewById(R.id.swipe_back_layout);
        contentLayout = (FrameLayout)swipeBackLayout.findViewById(R.id.content);
        // Swipe-back is turned off only on API 26; on every other version it keeps whatever the
        // layout sets.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        webView = (AdWebView) findViewById(R.id.ad_web_view);
        WebPlusUIHelper.getInstance().handleActivityCreated(this, webView);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_font_scale).setOnClickListener(this);

        bindWebClient();
    }

    private void bindWebClient() {
        WebPlusClientCallBack clientCallBack = new WebPlusClientCallBack() {
            @Override
            public void onPageFinished(String url, int currentIndex, int progress) {
                super.onPageFinished(url, currentIndex, progress);
                DebugLogUtil.log("SmartInfoDetailActivity", "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
                // currentIndex 0 is the first page and reports first-load events, and any index
                // above 0 reports follow-up loads. about:blank is never reported as a load, though
                // its index is still recorded.
                analysisHelper.setPageIndex(currentIndex);
                if (!"about:blank".equals(url)) {
                    if (currentIndex == 0) {
                        WebPlusUIHelper.getInstance().setFirstPageHasLoaded(SmartInfoDetailActivity.this);
                        analysisHelper.onPageLoaded(true);
                        analysisHelper.onPageRendered(true);
                    }
                    if(currentIndex > 0){
                        analysisHelper.onPageLoaded(false);
                        analysisHelper.onPageRendered(false);
                    }
                }
            }
        };

        webView.setWebPlusClientCallBack(clientCallBack);
    }

    /**
     * Puts the post id, URL and channel id in as string extras. The class is set from the
     * application context, so no activity is needed to build the intent.
     */
    public static final Intent createIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), SmartInfoDetailActivity.class);
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onFontScaleChanged(float fontScale) {
        // The scale becomes a percentage; for example, a scale of 1.5 gives a zoom of 150.
        int textZoom = (int)(fontScale * 100);
        webView.setTextZoom(textZoom);
    }

    @Override
    public void finish() {
        // Every finish path, including the back button, reports to the helper before the activity
        // closes.
        analysisHelper.onFinish();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view history. Only when no earlier page remains is the exit
        // reported and the activity closed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            analysisHelper.onBackPressed();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.btn_back){
            onBackButtonClick();
        }else if(viewId == R.id.btn_font_scale){
            onFontScaleButtonClick();
        }
    }

    public void onClickBack(View view){
        finish();
    }

    public void onClickFontScale(View view){
        FontScaleSetting.showFontScaleDialog(this, "browser", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setSystemBarColors(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_smart_info_detail);
        intentParams = new DetailActivityIntentParams(getIntent());
        initView();

        // The post id gets a fixed suffix; for example, post id p1 gives p1/8010000/1. The same id
        // goes to the web view init, the statistics arguments and the helper.
        String webViewPosId = intentParams.getPosId() + "/8010000/1";
        DebugLogUtil.log("SmartInfoDetailActivity", "webViewPosId:" + webViewPosId + " channelId:" + intentParams.getChannelId() + ", url:" + intentParams.getUrl());

        webView.init(this, webViewPosId, String.valueOf(intentParams.getCp()), 15);
        webView.setStatisticsArgs(webViewPosId, intentParams.getChannelId());

        float fontScale = FontScaleSetting.getFontScale(this);

        String targetUrl = intentParams.getUrl();
        currentUrl = targetUrl;
        // Only URLs under this API prefix that contain the app package name and have no
        // prefersfontsize parameter get the preferred size appended. The parameter is joined with
        // &, so the URL needs an existing query. The web view then stays at 100% zoom.
        if (targetUrl.startsWith("https://cpu.baidu.com/api/") && targetUrl.contains("com.smart.app.jijia.xin.todayGoodPlayer") && !targetUrl.contains("prefersfontsize")) {
            // The page scales its own text, so the web view stays at 100%
            targetUrl = targetUrl + "&prefersfontsize=" + FontScaleSetting.toPreferredFontSize(fontScale);
            webView.setTextZoom(100);
        } else {
            // Every other page is scaled by the web view; for example, a font scale of 1.2 gives a
            // text zoom of 120.
            int textZoom = (int)(fontScale * 100);
            webView.setTextZoom(textZoom);
        }
        webView.loadUrl(targetUrl);

        analysisHelper.onCreate(this, contentLayout, webViewPosId, intentParams);
        analysisHelper.bindActivity(this);
    }

    @Override
    public void onDestroy() {
        analysisHelper.onDestroy();

        // The web view is removed from its parent and its history and child views are cleared
        // before it is destroyed.
        if(webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        analysisHelper.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebPlusUIHelper.getInstance().handleActivityResumed(this, currentUrl);

        analysisHelper.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        analysisHelper.onStop();
    }

    /**
     * The on-screen back button closes the page outright and skips the web history that the system
     * back key walks.
     */
    public void onBackButtonClick() {
        finish();
    }

    public void onFontScaleButtonClick() {
        FontScaleSetting.showFontScaleDialog(this, "browser", this);
    }

}
