/*
 * Counts detail-page openings and, once a configured count is reached, asks UploadActiveUtils for
 * the custom activation and custom next-day uploads. For each of the two channels, onCreate reads
 * a duration and a frequency from the server config. A duration of 0 counts the page at once, and
 * a positive duration builds a runnable that counts it only after the page stays resumed that
 * long. onResume posts those runnables, while onPause and onDestroy cancel them, so the calls must
 * follow the activity lifecycle. The counters and the stats flag are static, so they add up over
 * every page in the process.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.SerCfgManager;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;

public class DetailPageActiveHelper {
    /**
     * Process-wide and shared by both channels, so reportCustomActiveCond is sent only for
     * whichever channel first reaches its frequency, with that channel's values.
     */
    private static boolean reported = false;

    /**
     * Keeps growing past frequency, so each later qualifying page calls the upload request again;
     * UploadActiveUtils' stored status decides whether anything is actually sent.
     */
    private static int customActiveCount = 0;
    private static int nextDayActiveCount = 0;

    /**
     * Built in onCreate only when the duration is positive, and set back to null once it runs, so
     * onResume has nothing left to repost for this page.
     */
    @Nullable
    private Runnable customActiveRunnable;
    @Nullable
    private Runnable nextDayRunnable;
    private Handler handler;

    public DetailPageActiveHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Unlike the immediate path in onCreate, no frequency > 0 check is made here, so a frequency
     * of 0 or below triggers on the first elapsed delay because the count is already at least 1.
     */
    private void onCustomActiveDelayElapsed(int frequency, int duration) {
        customActiveRunnable = null;
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "自定义激活，达到一定时间 [%d] frequency[%d]", ++customActiveCount, frequency);
        if (customActiveCount >= frequency) {
            UploadActiveUtils.getInstance().requestCustomActiveUpload();
            reportOnce(frequency, duration);
        }
    }

    private void onNextDayDelayElapsed(int frequency, int duration) {
        nextDayRunnable = null;
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "自定义次留，达到一定时间 [%d] frequency[%d]", ++nextDayActiveCount, frequency);
        if (nextDayActiveCount >= frequency) {
            UploadActiveUtils.getInstance().requestCustomActiveNextDayUpload();
            reportOnce(frequency, duration);
        }
    }

    private void reportOnce(int frequency, int duration) {
        if (!reported) {
            StatsReporter.reportCustomActiveCond(frequency, duration);
            reported = true;
        }
    }

    public void onCreate(Activity activity) {
        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfgDetail();
        int duration = cfg.getUploadCustomActiveDuration();
        int frequency = cfg.getUploadCustomActiveFrequency();
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "onCreate 自定义激活 frequency[%d], duration[%d]", frequency, duration);
        // Example with duration 0 and frequency 3: the first two pages only raise the count to 1
        // and 2, and the third makes it 3 and sends the request. A negative duration takes neither
        // branch, so the page is not counted at all.
        if (duration == 0) {
            ++customActiveCount;
            // 立即回传
            if (frequency > 0 && customActiveCount >= frequency) {
                UploadActiveUtils.getInstance().requestCustomActiveUpload();
                reportOnce(frequency, duration);
            }
        } else if (duration > 0) {
            // The captured frequency and duration stay fixed for this page even if the config
            // changes before the delay elapses.
            customActiveRunnable = () -> onCustomActiveDelayElapsed(frequency, duration);
        }

        int nextDayDuration = cfg.getUploadCustomActiveNextDayDuration();
        int nextDayFrequency = cfg.getUploadCustomActiveNextDayFrequency();
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "onCreate 自定义次留 frequency[%d], duration[%d]", nextDayFrequency, nextDayDuration);
        if (nextDayDuration == 0) {
            ++nextDayActiveCount;
            // 立即回传
            if (nextDayFrequency > 0 && nextDayActiveCount >= nextDayFrequency) {
                UploadActiveUtils.getInstance().requestCustomActiveNextDayUpload();
                reportOnce(nextDayFrequency, nextDayDuration);
            }
        } else if (nextDayDuration > 0) {
            nextDayRunnable = () -> onNextDayDelayElapsed(nextDayFrequency, nextDayDuration);
        }

    }

    public void onDestroy() {
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "onDestroy mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]", customActiveRunnable, nextDayRunnable);
        ActionUtils.removeCallbacks(handler, customActiveRunnable);
        ActionUtils.removeCallbacks(handler, nextDayRunnable);
        // Also drops anything else queued on this handler, which is private to this helper
        // instance.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The runnable fields are kept, so the next onResume restarts each delay from zero and the
     * required time must be spent in one uninterrupted visible stretch.
     */
    public void onPause() {
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "onPause mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]", customActiveRunnable, nextDayRunnable);
        ActionUtils.removeCallbacks(handler, customActiveRunnable);
        ActionUtils.removeCallbacks(handler, nextDayRunnable);
    }

    public void onResume() {
        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfgDetail();
        DebugLogUtil.debugFormat("DetailPageActiveHelper", "onResume mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]", customActiveRunnable, nextDayRunnable);
        // The delay is read from the config again, not taken from the value the runnable captured;
        // a null runnable (none built, or already fired) is passed to ActionUtils as it is.
        ActionUtils.postDelayed(handler, customActiveRunnable, cfg.getUploadCustomActiveDuration());
        ActionUtils.postDelayed(handler, nextDayRunnable, cfg.getUploadCustomActiveNextDayDuration());
    }

}
