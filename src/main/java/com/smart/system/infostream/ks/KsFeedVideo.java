/*
 * Hosts a Kuaishou feed page as a fragment in the news stream, loaded for a Kuaishou content
 * position id. initContentPage loads the page through the SDK once and attaches page, video and
 * share listeners to it. After that, getFragment exposes the SDK fragment, onBackPress lets the
 * page consume back presses, and onDestroy detaches the listeners. The video listener reports play
 * starts and completions to the stats utility with the news position id, the Kuaishou position id
 * and the channel name. getFragment should only be called after initContentPage has returned true,
 * since it calls into the loaded page.
 */
package com.smart.system.infostream.ks;

import android.support.v4.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsScene;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;

public class KsFeedVideo implements KsContentWrapper {

    private static final String TAG = "KsFeedVideo";

    /**
     * Null until initContentPage loads a page; it is protected so that subclasses overriding
     * initContentPageListener can reach it.
     */
    protected KsFeedPage mKsFeedPage;

    private String mPosId; //新闻资讯posid
    private long mKsContentPosId; //快手-领域广告化 位置id
    private String mChannelName;

    public KsFeedVideo(String channelName, String newsPostId, long ksNewsPosId, String ksNewsChInfo) {
        this.mPosId = newsPostId;
        this.mKsContentPosId = ksNewsPosId;
        this.mChannelName = channelName;
    }

    @Override
    public Fragment getFragment() {
        return mKsFeedPage.getFragment();
    }

    @Override
    public boolean initContentPage() {
        // Without the SDK's load manager no page is loaded, and false is returned.
        if (mKsFeedPage == null && KsAdSDK.getLoadManager() != null) {
            KsScene contentScene = new KsScene.Builder(mKsContentPosId).build();
            mKsFeedPage = KsAdSDK.getLoadManager().loadFeedPage(contentScene);
            if (mKsFeedPage != null) {
                // Listeners are attached only right after the page is created, because later calls
                // skip this whole block.
                initContentPageListener();
            }
        }

        return mKsFeedPage != null;
    }

    /**
     * Overridable hook that always runs with mKsFeedPage already non-null; the page listener below
     * only logs its events.
     */
    protected void initContentPageListener() {
        mKsFeedPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "页面Enter:" + contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "页面Leave: " + contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "页面Pause" + contentItem);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "页面Resume:" + contentItem);
            }
        });

        mKsFeedPage.setVideoListener(new KsContentPage.VideoListener() {
            // Only play completion and play start (below) reach the statistics, tagged with the
            // content item's material type; the other video events are only logged.
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "视频PlayCompleted: " + contentItem);
                SmartInfoStatsUtils.info_ks_video_completed(mPosId, mKsContentPosId, mChannelName, contentItem.materialType);
            }


            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                DebugLogUtil.d(TAG, "视频PlayError: " + contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "视频PlayPaused: " + contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "视频PlayResume: " + contentItem);
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                DebugLogUtil.d(TAG, "视频PlayStart: " + contentItem);
                SmartInfoStatsUtils.info_ks_video_play(mPosId, mKsContentPosId, mChannelName, contentItem.materialType);
            }
        });

        mKsFeedPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String shareData) {
                DebugLogUtil.d(TAG, "TestContentAllianceActivity onClickShareButton shareData: " + shareData);
            }
        });

    }

    //Framgnet 代理模式，需要宿主Activity调用
    @Override
    public boolean onBackPress() {
        // Returns false when no page is loaded, so the host activity handles the back press
        // itself; otherwise the page decides whether it consumed the press.
        return mKsFeedPage != null && mKsFeedPage.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Nothing to release when no page was loaded.
        if (mKsFeedPage == null) {
            return;
        }
        // The three listeners are cleared so that the page no longer calls back into this object's
        // anonymous listeners after destruction.
        mKsFeedPage.setShareListener(null);
        mKsFeedPage.setPageListener(null);
        mKsFeedPage.setVideoListener(null);

    }
}
