/*
 * Decides which floating balls can be shown, opens them and keeps their icons on disk. isSupported
 * turns a ball's deeplink into an intent through ActionUtils and asks the package manager for a
 * handler, and filterSupported applies that check to a list. preloadIcons fills the icon cache on
 * a pool thread, and getCachedIcon later reads from it. Both find a ball's file through
 * getIconPath, so an icon is only available once a preload has saved it.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.StoreManager;
import com.smart.system.infostream.common.network.download.DownloadManager;
import com.smart.system.infostream.common.util.BitmapUtils;
import com.smart.system.infostream.common.util.FileUtils;
import com.smart.system.infostream.common.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Floating-ball helpers: which balls can be offered, opening one, and their icon cache
 * (files/ballIcon/, one file per icon URL named by its MD5).
 */
public class BallWidgetUtils {
    private static final String TAG = "BallWidgetUtils";

    /**
     * A ball is offered only when this app or another one on the device opens its deeplink.
     */
    public static boolean isSupported(BallBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getDeeplink())) {
            return false;
        }
        // An unparsable deeplink gives a null intent, which queryActivities answers with an empty
        // list, so the result is false rather than an exception.
        return ActionUtils.canResolve(MyApplication.getInstance(), ActionUtils.intentFromDeeplink(bean.getDeeplink()));
    }

    static List<BallBean> filterSupported(@Nullable List<BallBean> balls) {
        // Always a new list, empty for null input, keeping the input order.
        List<BallBean> result = new ArrayList<>();
        if (balls != null) {
            for (BallBean bean : balls) {
                if (isSupported(bean)) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    public static void openBall(Activity activity, BallBean bean) {
        // The bean must not be null; a failed launch is only logged, and nothing is shown to the
        // user.
        boolean opened = ActionUtils.openDeeplink(activity, bean.getDeeplink());
        DebugLogUtil.log(TAG, "openBall " + bean + " opened:" + opened);
    }

    public static void preloadIcons(Context context, List<BallBean> balls) {
        preloadIcons(context, balls, null);
    }

    /**
     * Downloads the icons not cached yet on the thread pool; done (may be null) then runs on the
     * main thread.
     */
    static void preloadIcons(Context context, List<BallBean> balls, @Nullable Runnable done) {
        // With a null or empty list the method returns at once and done never runs.
        if (CommonUtils.isEmpty(balls)) {
            return;
        }
        // The background task gets the application context and a copy of the list, so it holds no
        // activity and later changes to the caller's list don't reach the loop.
        final Context appContext = context.getApplicationContext();
        final List<BallBean> list = new ArrayList<>(balls);
        ThreadUtils.runOnThreadPool(() -> {
            for (BallBean bean : list) {
                String path = getIconPath(appContext, bean);
                if (path != null && !FileUtils.exists(path)) {
                    byte[] bytes = DownloadManager.getInstance(appContext).downloadBitmap(bean.getIcon(), false);
                    DebugLogUtil.log(TAG, "preloadIcons " + bean.getIcon() + " bytes:" + (bytes != null ? bytes.length : -1));
                    if (bytes != null) {
                        StoreManager.saveDownloadFile(bytes, path);
                    }
                }
            }
            // done runs after the loop, also when downloads returned nothing, so it signals that
            // the loop finished, not that icons were saved.
            if (done != null) {
                ThreadUtils.runOnUIThread(done);
            }
        });
    }

    @Nullable
    static Bitmap getCachedIcon(Context context, BallBean bean) {
        String path = getIconPath(context, bean);
        if (path != null && FileUtils.exists(path)) {
            // Decoding happens on the calling thread.
            return BitmapUtils.decodeFileOriginal(path);
        }
        return null;
    }

    @Nullable
    private static String getIconPath(Context context, BallBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getIcon())) {
            return null;
        }
        return context.getFilesDir() + File.separator + "ballIcon" + File.separator + MD5Util.getMD5String(bean.getIcon());
    }
}
