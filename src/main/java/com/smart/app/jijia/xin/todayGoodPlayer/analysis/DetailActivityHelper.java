package com.smart.app.jijia.xin.todayGoodPlayer.analysis;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.infostream.ui.DetailActivityIntentParams;

/**
 * Statistics of one detail page: pages loaded, time in the foreground and how it was left. It
 * also hosts the page's DetailPageActiveHelper, which counts page stays for custom activation.
 */
public class DetailActivityHelper {
    private static final String TAG = "DetailActivityHelper";

    private final String pageName;
    private final DetailPageActiveHelper activeHelper = new DetailPageActiveHelper();
    private Activity activity;
    private String posId;
    private int pageIndex;
    private int loadedPages;
    private long resumeTime;
    private long stayTime;
    private String exitBy = "finish";

    public DetailActivityHelper(String pageName) {
        this.pageName = pageName;
    }

    public void onCreate(Activity activity, FrameLayout contentLayout, String posId, DetailActivityIntentParams params) {
        this.activity = activity;
        this.posId = posId;
        DebugLogUtil.debug(TAG, pageName + " onCreate posId:" + posId);
        activeHelper.onCreate(activity);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void onPageLoaded(boolean firstPage) {
        loadedPages++;
        DebugLogUtil.debug(TAG, pageName + " onPageLoaded firstPage:" + firstPage + ", pageIndex:" + pageIndex);
    }

    public void onPageRendered(boolean firstPage) {
        DebugLogUtil.debug(TAG, pageName + " onPageRendered firstPage:" + firstPage);
    }

    public void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
        activeHelper.onResume();
    }

    public void onPause() {
        if (resumeTime > 0) {
            stayTime += SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = 0;
        }
        activeHelper.onPause();
    }

    public void onStop() {
        DebugLogUtil.debug(TAG, pageName + " onStop stayTime:" + stayTime);
    }

    public void onBackPressed() {
        exitBy = "back";
    }

    /**
     * Reports the page once, when it closes.
     */
    public void onFinish() {
        if (activity == null) {
            return;
        }
        long stay = stayTime + (resumeTime > 0 ? SystemClock.elapsedRealtime() - resumeTime : 0);
        StatsAgent.onEvent(activity, "detail_page_exit", DataMap.get()
                .append("page", pageName)
                .append("posId", posId)
                .append("loadedPages", loadedPages)
                .append("stayTime", stay)
                .append("exitBy", exitBy));
        activity = null;
    }

    public void onDestroy() {
        activeHelper.onDestroy();
    }
}
