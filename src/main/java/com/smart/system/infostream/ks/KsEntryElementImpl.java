/*
 * Wraps a Kuaishou SDK entry element behind the IEntryElement interface that the entry-element
 * cache works with. loadEntryElement asks the SDK load manager for an element at the content
 * position id given to the constructor, stores it, and reports the result through the cache
 * callback. getView then builds the entry view from that element once and reuses it, and the SDK's
 * feed clicks are relayed to whatever OnEntryClickListener has been set. getView has to follow a
 * successful load, because it calls into the stored element.
 */
package com.smart.system.infostream.ks;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.IEntryElement;
import com.smart.system.infostream.entity.NewsEntry;
import com.smart.system.infostream.entity.TextSize;
import com.smart.system.infostream.newscard.cache.EntryElementCache;

public class KsEntryElementImpl implements KsEntryElement.OnFeedClickListener, IEntryElement {
    private static final String TAG = "devname_KsEntryElementImpl";

    private KsEntryElement mKsEntryElement;
    private long mLastUseTime;
    private long mContentPosID;
    /**
     * Built on the first getView call and returned unchanged afterwards; this object is passed in
     * as the SDK's feed-click listener when the view is built.
     */
    private View view;
    private OnEntryClickListener mOnEntryClickListener;
    private NewsEntry mEntryBean;


    public KsEntryElementImpl(long positionId) {
        mContentPosID = positionId;
    }

    @Override
    public Object getElement() {
        return mKsEntryElement;
    }

    @Override
    public long getLastUseTime() {
        return mLastUseTime;
    }

    @Override
    public NewsEntry getNewsEntry() {
        return mEntryBean;
    }

    @Override
    public View getView() {
        if (view == null) {
            view = mKsEntryElement.getEntryView(SmartInfoStream.getAppCtx(), this);
        }
        DebugLogUtil.d(TAG,"getView %s", view);
        return view;
    }

    /**
     * Called by the SDK for clicks on the entry view built in getView; the event is forwarded
     * unchanged, or dropped when no listener has been set.
     */
    @Override
    public void handleFeedClick(@KsEntryElement.EntranceType int entranceType, int page, View biz) {
        DebugLogUtil.d(TAG,"handleFeedClick");
        if (mOnEntryClickListener != null) {
            mOnEntryClickListener.handleFeedClick(entranceType, page, biz);
        }
    }

    @Override
    public void loadEntryElement(Context context, EntryElementCache.LoadEntryCallback callback) {
        // With no load manager the SDK cannot load anything, so the callback fails at once with
        // code 0 and the SDK is never called.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager == null) {
            DebugLogUtil.d(TAG,"loadEntryElement. ksLoadManager is null");
            callback.onError(0, "load err");
            return;
        }
        //场景构建建议参考文档
        KsScene ksScene = new KsScene.Builder(mContentPosID).build();
        DebugLogUtil.d(TAG,"loadEntryElement. %s", mContentPosID);
        ksLoadManager.loadEntryElement(ksScene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
            @Override
            public void onError(int code, String msg) {
                DebugLogUtil.d(TAG,"loadEntryElement.onError %d, %s", code, msg);
                callback.onError(code, msg);
            }

            @Override
            public void onEntryLoad(@Nullable KsEntryElement ksEntryElement) {
                DebugLogUtil.d(TAG,"loadEntryElement.onEntryLoad %s", ksEntryElement);
                // A null element is a failed load, with code 0 as above.
                if (ksEntryElement == null) {
                    callback.onError(0, "load err");
                    return;
                }
                mKsEntryElement = ksEntryElement;
                // The element is kept on this object rather than handed to the callback, so
                // onSuccess gets null and callers reach the element through getElement.
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void refresh() {
        // Before a successful load there is no element to refresh, so the call does nothing.
        if (mKsEntryElement != null) {
            mKsEntryElement.refresh();
        }
    }

    @Override
    public void setFeedClickListener(OnEntryClickListener listener) {
        mOnEntryClickListener = listener;
    }

    @Override
    public void setLastUseTime(long time) {
        mLastUseTime = time;
    }

    @Override
    public void setNewsEntry(NewsEntry entry) {
        mEntryBean = entry;
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getExpectHeight(Context context) {
        // The SDK view sizes itself, so no fixed height is reported.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void relayoutViews(Context context, View itemView, View parent, TextSize textSize) {

    }

    @Override
    public void reportShow() {
    }
}
