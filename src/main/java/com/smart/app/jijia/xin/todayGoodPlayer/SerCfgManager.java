/*
 * Holds the server-delivered crystal-ball configuration as a singleton, starting from a built-in
 * config marked isDefault. init loads the JSON cached in PreferenceStore and starts a refresh when
 * nothing is loaded, the cache is from a different day, or the config is still the default one. A
 * refresh runs CfgFetcher on a new thread, saves a successful response with its time, and posts
 * the result to the main looper. There, cfg is replaced when the result is non-null and every
 * listener is notified. fetchCfg answers callers from a non-default cfg, joins a refresh already
 * in flight through a one-shot listener, or starts its own. mIsRequestingCfg is shared by init and
 * fetchCfg so that only one of them starts a request at a time.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.xin.todayGoodPlayer.network.NetException;
import com.smart.app.jijia.xin.todayGoodPlayer.network.api.CfgFetcher;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SerCfgManager {
    private static String TAG = "SerCfgManager";

    private static SerCfgManager sInstance = new SerCfgManager();

    /**
     * Makes init take effect only once per process.
     */
    private boolean mInitialized = false;
    /**
     * Set to true before a request thread starts and cleared in the main-thread result callback.
     * While it is true, fetchCfg waits for that result instead of starting another request.
     */
    private boolean mIsRequestingCfg = false;
    /**
     * Request results are posted through this handler, so cfg updates and listener calls happen on
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // 水晶球配置下发监听
    private ArrayList<CfgChangedListener> listeners = new ArrayList<>();
    // 默认水晶球配置
    private CfgGetResponse cfg = CfgGetResponse.parseJson("{\n" +
            "  \"isDefault\": true,\n" +
            "  \"cfg\": {\n" +
            "    \"search\": {\n" +
            "      \"enable\": 1,\n" +
            "      \"hotListEnable\": 0\n" +
            "    },\n" +
            "    \"qq\": \"100000000\",\n" +
            "    \"qqKey\": \"YOUR_QQ_KEY\",\n" +
            "    \"tabPos\": [\n" +
            "      {\n" +
            "        \"typeName\": \"推荐\",\n" +
            "        \"typeId\": 1,\n" +
            "        \"crystalBallId\": [\n" +
            "          1\n" +
            "        ],\n" +
            "        \"selected\": 1\n" +
            "      },\n" +
            "      {\n" +
            "        \"typeName\": \"本地\",\n" +
            "        \"typeId\": 4,\n" +
            "        \"crystalBallId\": [\n" +
            "          4\n" +
            "        ],\n" +
            "        \"selected\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"typeName\": \"我的\",\n" +
            "        \"typeId\": 3,\n" +
            "        \"crystalBallId\": [\n" +
            "          2\n" +
            "        ],\n" +
            "        \"selected\": 0\n" +
            "      }\n" +
            "    ]\n" +
            "  },\n" +
            "  \"crystalBall\": [\n" +
            "    {\n" +
            "      \"iconNormal\": \"http://d.appvendor.example/nav/20220302/lockimage/typeIcon/1646185931852.png.webp\",\n" +
            "      \"deeplink\": \"smartapp://todaygoodplayer/home/info?posId=YOUR_RECOMMEND_POS_ID\",\n" +
            "      \"name\": \"推荐\",\n" +
            "      \"iconDef\": \"tab_rec\",\n" +
            "      \"id\": 1\n" +
            "    },\n" +
            "    {\n" +
            "      \"iconNormal\": \"http://d.appvendor.example/nav/20220304/lockimage/typeIcon/1646361249772.png.webp\",\n" +
            "      \"deeplink\": \"smartapp://todaygoodplayer/home/info?posId=YOUR_VIDEO_POS_ID\",\n" +
            "      \"name\": \"小视频\",\n" +
            "      \"iconDef\": \"tab_video\",\n" +
            "      \"id\": 3\n" +
            "    },\n" +
            "    {\n" +
            "      \"iconNormal\": \"http://d.appvendor.example/nav/20220302/lockimage/typeIcon/1646186039456.png.webp\",\n" +
            "      \"deeplink\": \"smartapp://todaygoodplayer/home/mine\",\n" +
            "      \"name\": \"我的\",\n" +
            "      \"iconDef\": \"tab_mine\",\n" +
            "      \"id\": 2\n" +
            "    },\n" +
            "    {\n" +
            "      \"iconNormal\": \"http://d.appvendor.example/nav/20220421/lockimage/typeIcon/1650511938728.png.webp\",\n" +
            "      \"deeplink\": \"smartapp://todaygoodplayer/home/local\",\n" +
            "      \"name\": \"本地\",\n" +
            "      \"iconDef\": \"tab_local\",\n" +
            "      \"id\": 4\n" +
            "    }\n" +
            "  ]\n" +
            "}");

    // 从服务器请求水晶球配置同步方法
    private void requestCfgSync(FnRunnable<CfgGetResponse> runnable, boolean returnDefault) {
        // Blocks on the network, so it is run on the thread started by requestCfgAsync. It posts
        // the runnable once, carrying one of three things: the server response, a freshly parsed
        // built-in default when returnDefault is true, or null. A NetException is logged and
        // treated like an empty response.
        CfgGetResponse response = null;
        try {

            response = new CfgFetcher().request();
        } catch (NetException e) {
            DebugLogUtil.log(TAG, "reqCfgAsync NetException " + e);
        }
        if (response != null) {
            // init reads these two keys on a later launch. The JSON becomes the cached cfg, and
            // the time decides whether a same-day refresh can be skipped.
            PreferenceStore.putString("crystal_ball_from_ser", CfgGetResponse.toJsonString(response));
            PreferenceStore.putLong("last_req_crystal_ball_time", System.currentTimeMillis());
            // The argument is set on the runnable before posting, so the main-thread call receives
            // the response.
            runnable.setArg(response);
            mainHandler.post(runnable);
        } else {
            // 内置默认配置内容
            if (returnDefault) {
                // The same content as the field's initial value, parsed again so the caller gets
                // its own instance flagged isDefault.
                response = CfgGetResponse.parseJson("{\n" +
                        "  \"isDefault\": true,\n" +
                        "  \"cfg\": {\n" +
                        "    \"search\": {\n" +
                        "      \"enable\": 1,\n" +
                        "      \"hotListEnable\": 0\n" +
                        "    },\n" +
                        "    \"qq\": \"100000000\",\n" +
                        "    \"qqKey\": \"YOUR_QQ_KEY\",\n" +
                        "    \"tabPos\": [\n" +
                        "      {\n" +
                        "        \"typeName\": \"推荐\",\n" +
                        "        \"typeId\": 1,\n" +
                        "        \"crystalBallId\": [\n" +
                        "          1\n" +
                        "        ],\n" +
                        "        \"selected\": 1\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"typeName\": \"本地\",\n" +
                        "        \"typeId\": 4,\n" +
                        "        \"crystalBallId\": [\n" +
                        "          4\n" +
                        "        ],\n" +
                        "        \"selected\": 0\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"typeName\": \"我的\",\n" +
                        "        \"typeId\": 3,\n" +
                        "        \"crystalBallId\": [\n" +
                        "          2\n" +
                        "        ],\n" +
                        "        \"selected\": 0\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  },\n" +
                        "  \"crystalBall\": [\n" +
                        "    {\n" +
                        "      \"iconNormal\": \"http://d.appvendor.example/nav/20220302/lockimage/typeIcon/1646185931852.png.webp\",\n" +
                        "      \"deeplink\": \"smartapp://todaygoodplayer/home/info?posId=YOUR_RECOMMEND_POS_ID\",\n" +
                        "      \"name\": \"推荐\",\n" +
                        "      \"iconDef\": \"tab_rec\",\n" +
                        "      \"id\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"iconNormal\": \"http://d.appvendor.example/nav/20220304/lockimage/typeIcon/1646361249772.png.webp\",\n" +
                        "      \"deeplink\": \"smartapp://todaygoodplayer/home/info?posId=YOUR_VIDEO_POS_ID\",\n" +
                        "      \"name\": \"小视频\",\n" +
                        "      \"iconDef\": \"tab_video\",\n" +
                        "      \"id\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"iconNormal\": \"http://d.appvendor.example/nav/20220302/lockimage/typeIcon/1646186039456.png.webp\",\n" +
                        "      \"deeplink\": \"smartapp://todaygoodplayer/home/mine\",\n" +
                        "      \"name\": \"我的\",\n" +
                        "      \"iconDef\": \"tab_mine\",\n" +
                        "      \"id\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"iconNormal\": \"http://d.appvendor.example/nav/20220421/lockimage/typeIcon/1650511938728.png.webp\",\n" +
                        "      \"deeplink\": \"smartapp://todaygoodplayer/home/local\",\n" +
                        "      \"name\": \"本地\",\n" +
                        "      \"iconDef\": \"tab_local\",\n" +
                        "      \"id\": 4\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}");
                runnable.setArg(response);
                mainHandler.post(runnable);
            } else {
                // Both result callbacks keep the current cfg when they receive null.
                runnable.setArg(null);
                mainHandler.post(runnable);
            }
        }
    }

    // 通知水晶球配置变更监听
    private void notifyCfgChanged(CfgGetResponse cfg) {
        // Iterates over a copy so a listener may remove itself during onCfgChanged. The one-shot
        // listener in fetchCfg does this without disturbing the loop.
        ArrayList<CfgChangedListener> listeners = new ArrayList<>(this.listeners);
        Iterator<SerCfgManager.CfgChangedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            SerCfgManager.CfgChangedListener listener = iterator.next();
            listener.onCfgChanged(cfg);
        }
    }

    // 异步请求获取服务器水晶球内容
    private void requestCfgAsync(boolean returnDefault, FnRunnable<CfgGetResponse> runnable) {
        // Each call starts a new thread; concurrent calls are prevented only by the
        // mIsRequestingCfg checks in the callers.
        new Thread(()->{
            requestCfgSync(runnable, returnDefault);
        }).start();
    }

    // 水晶球配置下发监听
    public interface CfgChangedListener {
        void onCfgChanged(@Nullable CfgGetResponse cfg);
    }

    /**
     * call forwards to onResult with code 0. fetchCfg calls onResult directly, with code 0 for
     * cached or requested results and code 1 when there is no network. The base onResult throws a
     * NullPointerException, so subclasses override it.
     */
    public static class CfgCallback extends FnRunnable<CfgGetResponse> {
        @Override
        public void call(@Nullable CfgGetResponse resp) {
            onResult(resp, 0);
        }

        /**
         * Called when fetchCfg starts a request or finds one already running; does nothing by
         * default.
         */
        public void onRequestStart() {}

        public void onResult(CfgGetResponse resp, int respCode) {
            throw null;
        }
    }

    private SerCfgManager() {
    }

    // 获取当前内部单例
    public static SerCfgManager getInstance() {
        return sInstance;
    }

    // 添加水晶球配置更变监听
    public void addCfgChangedListener(CfgChangedListener listener) {
        // Null and already-registered listeners are ignored, where "already registered" is decided
        // by equals through contains.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 获取当前最新的cfg数据，不做网络请求
     *
     * @return 获取到的当前最新的cfg数据
     */
    public CfgGetResponse getCfg() {
        // Returns whatever is held now, which may still be the built-in default.
        return cfg;
    }

    /**
     * 获取最新的服务端配置数据
     * 当前已有非默认配置时直接返回，否则走网络请求
     * @param callback 配置回调
     */
    public void fetchCfg(@Nullable CfgCallback callback) {
        DebugLogUtil.log(TAG, "getCfg:" + cfg + ", mIsRequestingCfg:" + mIsRequestingCfg);

        // 当前缓存的Cfg数据不为空且不是默认配置时，
        // 寻求本地最快的方式先返回，所以使用当前的数据返回给callback
        if (cfg != null && !cfg.isDefault()) {
            if (null != callback) {
                callback.onResult(cfg, 0);
            }
            return;
        }

        // The joining caller receives the field cfg rather than the raw response. If the in-flight
        // request fails, it gets the previous cfg, not null.
        if (mIsRequestingCfg) {
            DebugLogUtil.log(TAG, "getCfg 已经在请求数据");
            if (callback != null) {
                callback.onRequestStart();
            }
            // 监听到网络请求结果后主动移除该监听
            addCfgChangedListener(new CfgChangedListener() {
                @Override
                public void onCfgChanged(@Nullable CfgGetResponse cfg) {
                    removeCfgChangedListener(this);
                    if (callback != null) {
                        callback.onResult(cfg, 0);
                    }
                }
            });
            return;
        }
        // With no network, only the callback hears about it. Listeners are not notified and
        // mIsRequestingCfg stays unchanged.
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            DebugLogUtil.log(TAG, "getCfg 无网络");
            if (callback != null) {
                // 无网络场景下、且没有默认缓存场景下，回调处理为出错
                callback.onResult(null, 1);
            }
        } else {
            DebugLogUtil.log(TAG, "getCfg 开始请求...");
            if (callback != null) {
                callback.onRequestStart();
            }
            // Set before the thread starts, so a second fetchCfg arriving meanwhile takes the join
            // branch above.
            mIsRequestingCfg = true;
            // returnDefault is true, so a failed request yields the built-in default instead of
            // null. cfg is then replaced by a new default instance, and the callback receives it
            // with code 0.
            requestCfgAsync(true, new FnRunnable<CfgGetResponse>() {
                @Override
                public void call(@Nullable CfgGetResponse response) {
                    DebugLogUtil.log(TAG, "getCfg 请求结束 " +  response);
                    mIsRequestingCfg = false;

                    // 获取到最新的水晶球配置
                    if (response != null) {
                        cfg = response;
                    }
                    // Listeners, including any joined callers, are notified before this caller's
                    // own callback runs.
                    notifyCfgChanged(cfg);

                    if (callback != null) {
                        callback.onResult(response, 0);
                    }
                }
            });
        }
    }

    // 获取当前水晶球内部配置数据内容，可能不是最新的，不请求网络
    public CfgGetResponse.Cfg getCfgDetail() {
        // Reads from the current cfg, so it shows the built-in default values until the cache or a
        // request replaces them.
        return cfg.getCfg();
    }

    // 自身初始化方法，可刷新原有水晶球数据内容
    public void init() {
        // Later calls do nothing, even if the first call made no request or its request failed.
        if (mInitialized) {
            return;
        }
        mInitialized = true;

        String respJSON = PreferenceStore.getString("crystal_ball_from_ser", null);
        // 上次水晶球缓存时间
        long timestamp = PreferenceStore.getLong("last_req_crystal_ball_time", 0L);
        // The timestamp is 0 when no response was ever saved.
        boolean needToUpdate = ActionUtils.isDifferentDay(timestamp, System.currentTimeMillis());
        if (!TextUtils.isEmpty(respJSON)) {
            // If the cached JSON parses to null, the built-in default stays in place.
            CfgGetResponse localCfg = CfgGetResponse.parseJson(respJSON);
            if (localCfg != null) {
                cfg = localCfg;
            }
        }
        // 如果发现取得的数据跟默认获取的数据相当，那么要请求
        if (cfg == null || needToUpdate || cfg.isDefault()) {
            // Without network, no request is made and the flag stays false. A later fetchCfg on a
            // default cfg then makes its own request.
            if (NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                mIsRequestingCfg = true;
                DebugLogUtil.log(TAG, "init 开始请求...");
                // cfg is normally non-null here, being the default or the cache, so a failed
                // refresh posts null and cfg stays as it was. Only when cfg is null does a failure
                // supply the built-in default.
                requestCfgAsync(cfg == null, new FnRunnable<CfgGetResponse>() {
                    @Override
                    public void call(@Nullable CfgGetResponse response) {
                        mIsRequestingCfg = false;
                        DebugLogUtil.log(TAG, "init 请求结束 " + response);

                        if (response != null) {
                            cfg = response;
                        }
                        notifyCfgChanged(cfg);
                    }
                });
            }
        }
    }

    /**
     * Works during notification because notifyCfgChanged iterates over a copy of the list.
     */
    public void removeCfgChangedListener(CfgChangedListener listener) {
        listeners.remove(listener);
    }

}
