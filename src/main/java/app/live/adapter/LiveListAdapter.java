/*
 * Feeds a RecyclerView a list of LiveRoomBean rows with a LoadMoreItem footer that stays last.
 * addData inserts new pages ahead of that footer. getItemViewType maps each item to code 4 or 5,
 * and onCreateViewHolder builds the matching holder, but only after the base adapter declines.
 * Creating a footer holder also stores its LoadMoreView in a shared field that getLoadMoreView
 * returns, so that getter returns null until a footer holder exists.
 */
package app.live.adapter;

import app.view.binding.LiveItemBinding;

import app.cps.sdk.core.ui.base.BaseListAdapter;
import app.cps.sdk.core.ui.base.BaseViewHolder;
import app.cps.sdk.core.ui.common.LoadMoreItem;
import app.cps.sdk.core.ui.common.holder.LoadMoreViewHolder;
import app.cps.sdk.core.ui.live.holder.LiveRoomViewHolder;
import app.cps.sdk.core.ui.loadmore.LoadMorePresenter;
import app.cps.sdk.core.util.ListUtil;
import app.cps.sdk.core.util.LogUtil2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.system.cps.bean.LiveRoomBean;
import com.smart.system.cps.ui.widget.LoadMoreView;

import java.util.List;

public class LiveListAdapter extends BaseListAdapter {
    
    /**
     * Replaced on every type-5 holder creation, so it always refers to the most recently created
     * footer view.
     */
    public LoadMoreView loadMoreView;
    
    public LiveListAdapter(Context context) {
        super(context);
    }
    
    @Override
    public void addData(@Nullable List data) {
        LogUtil2.log("LiveListAdapter", "addData  :" + ListUtil.size(data));
        if (ListUtil.isEmpty(data)) return;
        int start = dataList.size();
        int count = data.size();
        Object lastItem = ListUtil.get(dataList, dataList.size() - 1);
        // Keep the load-more footer as the last item
        if (lastItem instanceof LoadMoreItem) {
            // Pre-decrementing start inserts before the footer and keeps the notified range
            // correct: with 10 items and the footer at index 9, adding 5 places them at 9 to 13
            // and the footer moves to 14.
            dataList.addAll(--start, data);
        } else {
            dataList.addAll(data);
        }
        notifyItemRangeInserted(start, count);
    }
    
    public LoadMorePresenter getLoadMoreView() {
        return loadMoreView;
    }
    
    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        if (item instanceof LiveRoomBean) {
            // These codes must stay in step with the switch in onCreateViewHolder, or items get
            // holders of the wrong kind.
            return 4;
        }
        if (item instanceof LoadMoreItem) {
            return 5;
        }
        LogUtil2.log("LiveListAdapter", "getItemViewType obj:" + item + ",");
        return 0;
    }
    
    @NonNull
    @Override
    public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil2.log("LiveListAdapter", "onCreateViewHolder viewType:" + viewType);
        // A non-null holder from the base adapter wins, so any type it handles never reaches the
        // switch below.
        BaseViewHolder<Object> viewHolder = super.onCreateViewHolder(parent, viewType);
        
        if (viewHolder != null) {
            return viewHolder;
        }
        
        switch (viewType) {
            case 4: {
                viewHolder = new LiveRoomViewHolder(context, LiveItemBinding.inflate(inflater, parent, false));
                break;
            }
            case 5: {
                loadMoreView = new LoadMoreView(context);
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                viewHolder = new LoadMoreViewHolder(context, loadMoreView);
                break;
            }
            default:
                break;
        }
        
        return viewHolder;
    }
}
