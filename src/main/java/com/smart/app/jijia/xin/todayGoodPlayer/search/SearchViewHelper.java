/*
 * Connects a search box to the hot-search page and cycles its hint text through hot search words.
 * toggleHintText fetches hot infos from SearchModel, then shows a random word without animation.
 * Each update schedules hintRunnable ten seconds later, which shows another random word with a
 * slide-and-fade animation, so the hint keeps cycling. The chosen HotInfo is kept in a field, so
 * the search button searches the chosen hint word. Both hint paths do nothing when server config
 * disables the hot list.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.SerCfgManager;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.SearchBoxView;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.webview.utils.FnRunnable;

import java.util.List;

public class SearchViewHelper implements View.OnClickListener {
    private static String TAG = "SearchViewHelper";
    private Activity activity;
    private SearchBoxView searchBox;
    /**
     * Last randomly chosen hot info; null until a hint is shown, and that null decides what the
     * search button does.
     */
    private HotInfo hotInfo;
    /**
     * Ignores its argument and rotates the hint with animation.
     */
    private FnRunnable<String> hintRunnable = new FnRunnable<String>() {
        @Override
        public void call(@Nullable String arg) {
            updateHintText(true);
        }
    };

    public SearchViewHelper(Activity activity, SearchBoxView searchBox) {
        this.searchBox = searchBox;
        this.activity = activity;
        searchBox.getSearchBtn().setOnClickListener(this);
        searchBox.setOnClickListener(this);
        StatusBarUtil.setMargins(searchBox, DeviceUtils.dp2px(activity, 28), -1, -1, -1);
    }

    /**
     * Inserts the URL-encoded word at the placeholder in a fixed search URL, so spaces and
     * reserved characters cannot break the query string.
     */
    public static String buildSearchUrl(String word) {
        String url = "https://so.toutiao.com/search?keyword=__SEARCH_WORD__&pd=synthesis" +
                "&traffic_source=WA1134&original_source=1&source=client";
        return url.replace("__SEARCH_WORD__", ActionUtils.urlEncode(word));
    }

    /**
     * 打开搜索列表
     *
     * @param tag      热搜信息，可为空
     * @param isSearch 是否直接执行搜索
     */
    private void openHotSearch(HotInfo tag, boolean isSearch) {
        // Marks the info stream as leaving for another page, under a fixed key, before the new
        // activity starts.
        InfoStreamManager.getInstance().setIsJumpOtherPage("1474c5b9ce01c72a4b618c996b96a239", true);
        Intent intent = new Intent();
        intent.setClass(activity, HotSearchActivity.class);
        // tag may be null; the hot search page also receives a flag saying whether to run the
        // search at once.
        intent.putExtra("hot_info", tag);
        intent.putExtra("exec_search", isSearch);
        activity.startActivity(intent);
    }

    /**
     * Static entry point: opens the detail page in search mode for the word with the favorite
     * button off, then reports the entry with the given source.
     */
    public static void openInfoDetail(Activity activity, String word, String source) {
        Intent intent = SmartInfoDetailActivity.createIntent("search", word, "default");
        intent.putExtra("supportFavBtn", false);
        activity.startActivity(intent);
        StatsReporter.reportSearchEnter(activity, source);
    }

    private void updateHintText(boolean anim) {
        if (!SerCfgManager.getInstance().getCfgDetail().getSearch().isHotListEnable()) {
            return;
        }
        List<HotInfo> hotInfos = SearchModel.getInstance().getHotInfos();
        if (ActionUtils.isEmpty(hotInfos)) {
            return;
        }
        final TextView hintTextView = searchBox.getHintTextView();
        int size = hotInfos.size();
        // The modulo keeps the index below size whatever upper bound randomInt uses; with size 1
        // the index is always 0.
        int index = ActionUtils.randomInt(0, size) % size;
        // Stored before the animation, because the click handler and the animation listener both
        // read this field.
        hotInfo = hotInfos.get(index);
        DebugLogUtil.d(TAG, "updateHintText mHotInfoIndex:" + index + ", withAnim:" + anim);
        if (anim) {

            // Old text slides up by its measured height and fades out over 500 ms; the new text
            // then slides in from the same distance below and fades in over another 500 ms.
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(hintTextView,
                    PropertyValuesHolder.ofFloat("translationY", 0, -hintTextView.getMeasuredHeight()),
                    PropertyValuesHolder.ofFloat("alpha", 1, 0))
                    .setDuration(500);

            final ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(hintTextView,
                    PropertyValuesHolder.ofFloat("translationY", hintTextView.getMeasuredHeight(), 0),
                    PropertyValuesHolder.ofFloat("alpha", 0, 1))
                    .setDuration(500);
            // Text is swapped only when the second animation starts, while the view is
            // transparent, so the change is not seen.
            anim2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    hintTextView.setText(hotInfo.getTitle());
                }
            });
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(anim1);
            animSet.play(anim2).after(anim1);
            animSet.start();
        } else {
            hintTextView.setText(hotInfo.getTitle());
        }
        // Removing first keeps at most one pending rotation, so repeated calls don't shorten the
        // ten-second cycle.
        searchBox.removeCallbacks(hintRunnable);
        searchBox.postDelayed(hintRunnable, 10000);
    }

    public void toggleHintText() {
        if (!SerCfgManager.getInstance().getCfgDetail().getSearch().isHotListEnable()) {
            return;
        }
        // The callback may run synchronously on a cache hit or later on the main thread; it
        // ignores its argument and reads the model's shared list.
        SearchModel.getInstance().fetchHotInfos(new FnRunnable<List<HotInfo>>() {
            @Override
            public void call(@Nullable List<HotInfo> arg) {
                DebugLogUtil.d(TAG, "toggleHintText hotInfos size:" + ActionUtils.sizeOf(arg));
                updateHintText(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the box opens the search page with the current hint but without searching; the
        // button runs the search for the hint word when one exists.
        if (v == searchBox) {
            openHotSearch(hotInfo, false);
            StatsAgent.onEvent(activity, "search_box_click", DataMap.get().append("action", "open_search"));
        } else if (v == searchBox.getSearchBtn()) {
            if (hotInfo != null) {
                openHotSearch(hotInfo, true);
                StatsReporter.reportSearchBoxClick(activity, "open_webview");
            } else {
                openHotSearch(null, false);
                StatsReporter.reportSearchBoxClick(activity, "open_search");
            }
        }
    }
}
