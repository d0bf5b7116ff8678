/*
 * Process-wide store for search history words and the hot-search list, both kept in one
 * SharedPreferences file. History words load lazily from JSON on first read, and each save
 * rewrites the whole list, newest first. Hot infos go through fetchHotInfos. Memory is refilled
 * from the preference cache, and the list is served directly while the last request is under ten
 * minutes old. Otherwise a background thread fetches it and posts the result to the main looper.
 * The requesting flag and pendingCallbacks let overlapping fetches share one network request.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.network.BasePostService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.GsonHolder;
import com.smart.app.jijia.xin.todayGoodPlayer.network.NetException;
import com.smart.app.jijia.xin.todayGoodPlayer.search.api.HotInfosGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.search.api.HotInfosRequest;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.system.webview.utils.FnRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchModel {
    private static final String TAG = "SearchModel";
    /**
     * Result callbacks from the worker thread are posted here so they run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until getSearchWords reads preferences, and stays null if parsing leaves it null,
     * so the next read tries again.
     */
    @Nullable
    private List<String> searchWords = null;
    /**
     * Live list handed out by getHotInfos; fetches clear and refill it in place rather than
     * replacing it, so holders of the reference see updates.
     */
    private List<HotInfo> hotInfos = new ArrayList<>();
    /**
     * True from when a network fetch starts until its result is delivered on the main thread;
     * while true, new callers are queued in pendingCallbacks.
     */
    private boolean requesting = false;
    private Long lastReqTime;
    private final List<FnRunnable<List<HotInfo>>> pendingCallbacks = new ArrayList<>();

    public static SearchModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SearchModel() {
    }

    /**
     * 从sp中恢复上次请求时间
     */
    private long loadLastReqTime() {
        // Reads preferences only on first use; a missing key gives 0, so the first fetch looks
        // long stale and forces a request.
        if (lastReqTime == null) {
            lastReqTime = PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search").getLong("last_req_time", 0L);
        }
        return lastReqTime;
    }

    /**
     * 从sp缓存中读取热搜信息
     */
    @Nullable
    private List<HotInfo> loadSpHotInfos() {
        // Returns null when nothing is stored or the JSON fails to parse, so callers must handle
        // null.
        List<HotInfo> hotInfos = null;
        String json = PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search").getString("hot_infos", null);
        DebugLogUtil.d(TAG, "loadSpHotInfos json:" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                hotInfos = (List<HotInfo>) ActionUtils.fromJson(json, new TypeToken<List<HotInfo>>() {
                }.getType());
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "loadHotInfos " + e);
            }
        }
        return hotInfos;
    }

    /**
     * Builds one HotInfo per word in word-list order, looking up extra fields in the info map by
     * the word text; a word with no entry keeps only its title. Returns null for a missing
     * response, missing data or an empty word list, so it never returns an empty list.
     */
    @Nullable
    private List<HotInfo> parseHotInfos(@Nullable HotInfosGetResponse resp) {
        if (resp != null) {
            HotInfosGetResponse.DataBean data = resp.getData();
            if (data != null) {
                List<String> words = data.getData();
                Map<String, HotInfosGetResponse.Info> info = data.getInfo();
                if (!ActionUtils.isEmpty(words)) {
                    ArrayList<HotInfo> hotInfos = new ArrayList<>();
                    for (int i = 0; i < words.size(); i++) {
                        String txt = words.get(i);
                        HotInfosGetResponse.Info wordInfo = null;
                        if (info != null) {
                            wordInfo = info.get(txt);
                        }

                        HotInfo hotInfo = new HotInfo();
                        hotInfo.setTitle(txt);
                        if (wordInfo != null) {
                            hotInfo.setClickCnt(wordInfo.getClickCnt());
                            hotInfo.setLabel(wordInfo.getLabel());
                            hotInfo.setLink(wordInfo.getLink());
                        }
                        hotInfos.add(hotInfo);
                    }
                    return hotInfos;
                }
            }
        }
        return null;
    }

    /**
     * 异步请求热搜信息
     */
    private void requestHotInfosAsync(final FnRunnable<List<HotInfo>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // resp stays null on a network error, which parseHotInfos turns into a null
                // result.
                HotInfosGetResponse resp = null;
                BasePostService<HotInfosGetResponse> request = new HotInfosRequest();
                try {
                    resp = request.execute();
                } catch (NetException e) {
                    DebugLogUtil.d(TAG, "reqHotInfosAsync NetException " + e);
                }
                List<HotInfo> hotInfos = parseHotInfos(resp);
                boolean empty = ActionUtils.isEmpty(hotInfos);
                // The callback is posted even when the request fails, with a null argument, so
                // waiting callers are released and requesting is reset.
                handler.post(callback.setArg(hotInfos));
                // Only non-empty results overwrite the preference cache, so a failed request
                // leaves the last good list stored.
                if (!empty) {
                    String json = GsonHolder.gson.toJson(hotInfos);
                    PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search").edit().putString("hot_infos", json).apply();
                }
            }
        }).start();
    }

    /**
     * 更新最后一次请求时间
     */
    private void saveLastReqTime(long time) {
        // Updates memory first so loadLastReqTime returns the new value without rereading
        // preferences.
        lastReqTime = time;
        PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search").edit().putLong("last_req_time", time).apply();
    }

    /**
     * 保存搜索词到历史搜索记录
     */
    public void saveSearchWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Works on the live list from getSearchWords, so the change is visible in memory before it
        // is written.
        List<String> words = getSearchWords();
        // A null list is replaced by a fresh one, which also becomes the cached list.
        if (words == null) {
            words = searchWords = new ArrayList<>();
        } else if (words.size() >= 20 && !words.contains(word)) {
            words.remove(words.size() - 1);
        }
        // Removing before inserting at index 0 keeps each word once, newest first.
        words.remove(word);
        words.add(0, word);
        SharedPreferences sp = PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search");
        String json = GsonHolder.gson.toJson(words);
        DebugLogUtil.d(TAG, "saveSearchWords json:" + json);
        sp.edit().putString("history_words", json).apply();
    }

    public void clearSearchWords() {
        // Emptied rather than set to null, so getSearchWords returns the empty list instead of
        // rereading preferences.
        if (searchWords != null) {
            searchWords.clear();
        }
        SharedPreferences sp = PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search");
        sp.edit().remove("history_words").apply();
    }

    /**
     * 获取历史搜索词
     */
    public List<String> getSearchWords() {
        // Loads once; missing history defaults to an empty JSON array. The returned list is the
        // cached one, so callers that change it change the model.
        if (searchWords == null) {
            SharedPreferences sp = PreferenceStore.getPreferences("com.smart.app.jijia.xin.todayGoodPlayer_search");
            String json = sp.getString("history_words", "[]");
            DebugLogUtil.d(TAG, "getSearchWords json:" + json);
            try {
                searchWords = (List<String>) ActionUtils.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "getSearchWords " + e);
            }
        }
        return searchWords;
    }

    /**
     * 返回热搜信息
     */
    @NonNull
    public List<HotInfo> getHotInfos() {
        // Returns the shared list itself, which is empty until a fetch or preference load fills
        // it.
        return hotInfos;
    }

    /**
     * 获取热搜信息，可能异步
     *
     * @param callback 结果回调
     * @return true发起了异步请求，false已经缓存或排队中
     */
    public synchronized boolean fetchHotInfos(@NonNull final FnRunnable<List<HotInfo>> callback) {
        // Refills memory from preferences when empty, e.g. after process start, so cached words
        // can be served without waiting on the network.
        if (ActionUtils.isEmpty(hotInfos)) {
            // 如果内存为空，则从缓存中读取
            ActionUtils.addAll(hotInfos, loadSpHotInfos());
        }
        final long now = System.currentTimeMillis();
        long lastReqTime = loadLastReqTime();
        // Example: a last request 4 min ago gives dt 240000 ms, under the 600000 ms window, so the
        // callback runs synchronously with the current list and false is returned. Math.abs also
        // treats a stored time up to ten minutes in the future as fresh.
        long dt = now - lastReqTime;
        DebugLogUtil.d(TAG, "getHotInfos dt:" + Math.abs(dt) + ", mHotInfos size:" + ActionUtils.sizeOf(hotInfos));
        // 缓存10min
        if (!ActionUtils.isEmpty(this.hotInfos) && Math.abs(dt) <= 10 * 60 * 1000L) {
            callback.call(this.hotInfos);
            return false;
        }
        // A fetch is already running; this callback waits and is called with the shared list when
        // it finishes.
        if (requesting) {
            pendingCallbacks.add(callback);
            return false;
        }

        // Set inside the synchronized method so only one caller can start a request.
        requesting = true;

        requestHotInfosAsync(new FnRunnable<List<HotInfo>>() {
            @Override
            public void call(@Nullable List<HotInfo> arg) {
                // Runs on the main thread. A null or empty result keeps the previous list, so
                // callers still receive the older data rather than nothing.
                requesting = false;
                if (!ActionUtils.isEmpty(arg)) {
                    hotInfos.clear();
                    hotInfos.addAll(arg);
                }
                // Queued callers are served before the starting caller, each with the same shared
                // list.
                for (FnRunnable<List<HotInfo>> cb : pendingCallbacks) {
                    cb.call(hotInfos);
                }
                pendingCallbacks.clear();
                callback.call(hotInfos);
                // Stores the time the request started, even after a failed request; skipping the
                // network still needs a non-empty list.
                saveLastReqTime(now);
            }
        });
        return true;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final SearchModel INSTANCE = new SearchModel();
    }

}
