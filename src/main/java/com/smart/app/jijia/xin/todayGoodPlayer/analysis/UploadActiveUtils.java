/*
 * Drives three kinds of activation uploads (custom activation, custom retention on days 1 to 7
 * after it, and system activation) and records their outcomes in preferences. Each public request
 * method checks isIntervalElapsed on the stored version code, waits for the asynchronous OAID
 * lookup, then calls a try method that checks the cached UploadRecord status, marks it in memory
 * and starts a worker thread. The worker checks the network and device ids, calls the
 * IUploadBehavior, saves the new status and reports stats. Day uploads require a successful custom
 * activation, whose saved date is the base for the day count.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis;

import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive.IUploadBehavior;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive.UploadRecord;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive.UploadActiveBehavior;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive.UploadResult;
import com.smart.app.jijia.xin.todayGoodPlayer.network.GsonHolder;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.DateUtils2;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.util.oaid.OAIdUtils;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.common.thread.UiThreadUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义激活、自定义日留及系统激活回传
 */
public class UploadActiveUtils {
    private static final String TAG = "UploadActiveUtils";

    private static final String KEY_UPLOAD_ACTIVE_RECORD = "upload_active_record";
    private static final String KEY_UPLOAD_ACTIVE_NEXT_DAY_RECORD = "upload_active_next_day_record";
    private static final String KEY_UPLOAD_SYSTEM_ACTIVE_RECORD = "upload_system_active_record";
    private static final String KEY_UPLOAD_UNIQUE_ID = "upload_active_unique_id";
    private static final String KEY_NEW_USER_VERSION_CODE = "new_user_version_code";

    /**
     * One Date object reused by the try methods and reset to the current time before each format,
     * instead of allocating one per call.
     */
    private final Date currentDate = new Date();
    @NonNull
    private IUploadBehavior uploadBehavior;

    /**
     * Per-preference-key cache of the custom and system records. Entries may hold states that
     * saveRecord never wrote, and those states decide the next try call until the process
     * restarts.
     */
    private final Hashtable<String, UploadRecord> recordCache = new Hashtable<>();
    /**
     * Maps a day key ("1" to "7") to its record. It is loaded once from preferences by
     * getNextDayRecordMap and written back whole on each save.
     */
    private Hashtable<String, UploadRecord> nextDayRecordCache;
    /**
     * Loaded lazily and then kept; -1 when no version code was ever stored.
     */
    private Long newUserVersionCode = null;

    @NonNull
    private static IUploadBehavior createDefaultBehavior() {
        return new UploadActiveBehavior();
    }

    @NonNull
    private UploadRecord getNextDayRecord(@IntRange(from = 1, to = 7) int days) {
        UploadRecord uploadRecord;
        Hashtable<String, UploadRecord> map = getNextDayRecordMap();
        String key = String.valueOf(days);
        if ((uploadRecord = map.get(key)) == null) {
            uploadRecord = new UploadRecord();
            map.put(key, uploadRecord);
        }
        return uploadRecord;
    }

    @NonNull
    private Hashtable<String, UploadRecord> getNextDayRecordMap() {
        if (nextDayRecordCache == null) {
            String json = PreferenceStore.getString(KEY_UPLOAD_ACTIVE_NEXT_DAY_RECORD, null);
            Type type = new TypeToken<Hashtable<String, UploadRecord>>() {
            }.getType();
            // When fromJson yields null (no stored JSON yet), an empty map is used, so no day
            // counts as attempted.
            nextDayRecordCache = (Hashtable<String, UploadRecord>) ActionUtils.fromJson(json, type);
            if (nextDayRecordCache == null) {
                nextDayRecordCache = new Hashtable<>();
            } else {
                DebugLogUtil.debug(TAG, "getActiveNextDayStatusMap " + nextDayRecordCache);
            }
        }
        return nextDayRecordCache;
    }

    public static UploadActiveUtils getInstance() {
        return InstanceHolder.instance;
    }

    private long getNewUserVersionCode() {
        if (newUserVersionCode == null) {
            newUserVersionCode = PreferenceStore.getLong(KEY_NEW_USER_VERSION_CODE, -1L);
        }
        return newUserVersionCode;
    }

    @NonNull
    private UploadRecord getRecord(String key) {
        UploadRecord record = recordCache.get(key);
        if (record == null) {
            record = ActionUtils.fromJson(PreferenceStore.getString(key, null), UploadRecord.class);
            if (record == null) {
                record = new UploadRecord();
            }
            recordCache.put(key, record);
        }
        return record;
    }

    @NonNull
    public static UniqueId2 getUniqueId() {
        String strJson = PreferenceStore.getString(KEY_UPLOAD_UNIQUE_ID, null);
        UniqueId2 uniqueId = new UniqueId2();
        if (strJson != null) {
            try {
                JSONObject object = new JSONObject(strJson);
                uniqueId.imei = object.optString("imei");
                uniqueId.oaid = object.optString("oaid");
                return uniqueId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 缓存中读取不到时，从设备重新获取
        if (TextUtils.isEmpty(uniqueId.imei) && TextUtils.isEmpty(uniqueId.oaid)) {
            uniqueId.imei = DeviceUtils.getImei(MyApplication.getInstance());
            uniqueId.oaid = OAIdUtils.getOaid();
        }
        boolean imeiEmpty = TextUtils.isEmpty(uniqueId.imei);
        boolean oaidEmpty = TextUtils.isEmpty(uniqueId.oaid);
        if (!imeiEmpty || !oaidEmpty) {
            // 缓存，本次获取不到时，下次流程还可以从缓存读取
            JSONObject object = new JSONObject();
            try {
                if (!imeiEmpty) {
                    object.put("imei", uniqueId.imei);
                }
                if (!oaidEmpty) {
                    object.put("oaid", uniqueId.oaid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PreferenceStore.putString(KEY_UPLOAD_UNIQUE_ID, object.toString());
        }
        return uniqueId;
    }

    /**
     * Runs on a worker thread. Every outcome here is written as -1 or 1, never 0, so
     * tryUploadCustomActive, which starts only at status 0, never tries again once this has run.
     * The date saved with status 1 becomes the base for the day uploads.
     */
    private void uploadCustomActive(String curDateStr) {
        boolean isNetworkConnected = NetWorkUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!isNetworkConnected) {
            DebugLogUtil.debug(TAG, "uploadCustomActiveCurDay 无网络");
            saveRecord(KEY_UPLOAD_ACTIVE_RECORD, -1, curDateStr, true);
            StatsReporter.reportUploadActiveBreak("customActive", "netNotConnected", null);
            showToast("[自定义激活]无网络不回传");
            return;
        }
        UniqueId2 uniqueId = getUniqueId();
        DebugLogUtil.debug(TAG, "uploadCustomActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveRecord(KEY_UPLOAD_ACTIVE_RECORD, -1, curDateStr, true);
            StatsReporter.reportUploadActiveBreak("customActive", "uniqueIdNotFound", null);
            showToast("[自定义激活]无uniqueId不回传");
            return;
        }

        final UploadResult uploadResult = uploadBehavior.uploadCustomActive(uniqueId);
        saveRecord(KEY_UPLOAD_ACTIVE_RECORD, uploadResult.success ? 1 : -1, curDateStr, true);

        StatsReporter.reportUploadActiveResult("upload_custom_active", uploadResult, curDateStr);
        final String resultText = uploadResult.success ? "成功" : "失败";
        showToast("[自定义激活]回传" + resultText);
        DebugLogUtil.debug(TAG, "uploadCustomActiveCurDay req result:" + uploadResult + ", curDateStr:" + curDateStr);
    }

    /**
     * dayKey is the day key ("1" to "7") from
     * tryUploadCustomActiveNextDay. The result is therefore stored and reported under the day
     * count, not under a date.
     */
    private void uploadCustomActiveNextDay(String dayKey, String curDateStr, int days) {
        boolean isNetworkConnected = NetWorkUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!isNetworkConnected) {
            DebugLogUtil.debug(TAG, "uploadCustomActiveNextDay 无网络");
            saveNextDayRecord(dayKey, new UploadRecord(curDateStr, -1));
            StatsReporter.reportUploadActiveBreak("customActiveNextDay", "netNotConnected", days);
            showToast("[自定义" + days + "日留]无网络不回传");
            return;
        }

        final UniqueId2 uniqueId = getUniqueId();
        DebugLogUtil.debug(TAG, "uploadCustomActiveNextDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveNextDayRecord(dayKey, new UploadRecord(curDateStr, -1));
            StatsReporter.reportUploadActiveBreak("customActiveNextDay", "uniqueIdNotFound", days);
            showToast("[自定义" + days + "日留]无uniqueId不回传");
            return;
        }

        // uploadForDay receives the day count, and the record is saved under the matching day key
        // whatever the result, so that day is not attempted again.
        UploadResult uploadResult = uploadBehavior.uploadForDay(days, uniqueId);
        saveNextDayRecord(dayKey, new UploadRecord(curDateStr, uploadResult.success ? 1 : -1));
        StatsReporter.reportUploadNextDay(dayKey, uploadResult, curDateStr);
        String resultText = uploadResult.success ? "成功" : "失败";
        showToast("[自定义" + days + "日留]回传" + resultText);
        DebugLogUtil.debug(TAG, "uploadCustomActiveNextDay req result:" + uploadResult);
    }

    /**
     * Unlike custom activation, a missing network or missing ids sets status 0 only in memory, and
     * an upload failure writes 0. trySystemActiveUpload runs unless the status is 1, so it tries
     * again on a later request until one upload succeeds.
     */
    private void uploadSystemActive(String curDateStr) {
        boolean netConnected = NetWorkUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!netConnected) {
            DebugLogUtil.debug(TAG, "uploadSystemActiveCurDay 无网络");
            saveRecord(KEY_UPLOAD_SYSTEM_ACTIVE_RECORD, 0, curDateStr, false);
            StatsReporter.reportUploadActiveBreak("systemActive", "netNotConnected", null);
            showToast("[系统激活]无网络不回传");
            return;
        }
        UniqueId2 uniqueId = getUniqueId();
        DebugLogUtil.debug(TAG, "uploadSystemActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveRecord(KEY_UPLOAD_SYSTEM_ACTIVE_RECORD, 0, curDateStr, false);
            StatsReporter.reportUploadActiveBreak("systemActive", "uniqueIdNotFound", null);
            showToast("[系统激活]无uniqueId不回传");
            return;
        }
        UploadResult uploadResult = uploadBehavior.uploadActive(uniqueId);
        saveRecord(KEY_UPLOAD_SYSTEM_ACTIVE_RECORD, uploadResult.success ? 1 : 0, curDateStr, true);
        StatsReporter.reportUploadActiveResult("upload_system_active", uploadResult, curDateStr);
        String resultText = uploadResult.success ? "成功" : "失败";
        showToast("[系统激活]回传" + resultText);
        DebugLogUtil.debug(TAG, "uploadSystemActiveCurDay req result:" + uploadResult + ", activeDateStr:" + curDateStr);
    }

    private void saveNextDayRecord(String dayKey, UploadRecord uploadRecord) {
        // Changes the shared map before serialising all of it, so preferences hold every day key
        // known in memory, including placeholders created by getNextDayRecord.
        Hashtable<String, UploadRecord> hashtable = getNextDayRecordMap();
        hashtable.put(dayKey, uploadRecord);
        String strJson = GsonHolder.gson.toJson(hashtable);
        DebugLogUtil.debug(TAG, "setActiveNextDayUploadRecord " + strJson);
        PreferenceStore.putString(KEY_UPLOAD_ACTIVE_NEXT_DAY_RECORD, strJson);
    }

    /**
     * With write false only the cache changes: the try methods use this to mark an attempt in
     * progress, and uploadSystemActive uses it so a missing network or missing ids leaves nothing
     * persisted.
     */
    private void saveRecord(String key, long status, String date, boolean write) {
        UploadRecord record = new UploadRecord(date, status);
        recordCache.put(key, record);
        if (write) {
            PreferenceStore.putString(key, GsonHolder.gson.toJson(record));
        }
    }

    private static void showToast(final String text) {
        // Shown only in debug builds, and posted to the UI thread because the upload methods call
        // this from worker threads.
        if (DebugLogUtil.isDebug()) {
            UiThreadUtil.getInstance().runOnUiThread(() -> Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show());
        }
    }

    private void tryUploadCustomActive() {
        UploadRecord uploadRecord = getRecord(KEY_UPLOAD_ACTIVE_RECORD);
        DebugLogUtil.debug(TAG, "uploadCustomActiveCurDay uploadRecord:" + uploadRecord);
        // Setting -1 in memory before the thread starts stops a second request in the same process
        // from launching a parallel upload while this one is still running.
        if (uploadRecord.status == 0) {
            currentDate.setTime(System.currentTimeMillis());
            String curDateStr = DateUtils2.DATE_FORMAT.get().format(currentDate);
            saveRecord(KEY_UPLOAD_ACTIVE_RECORD, -1, curDateStr, false);

            new Thread(() -> uploadCustomActive(curDateStr)).start();
        }
    }

    private void tryUploadCustomActiveNextDay() {
        UploadRecord customActiveRecord = getRecord(KEY_UPLOAD_ACTIVE_RECORD);
        DebugLogUtil.debug(TAG, "uploadCustomActiveNextDay customActiveRecord:" + customActiveRecord);
        if (customActiveRecord.status != 1) {
            return;
        }
        currentDate.setTime(System.currentTimeMillis());
        String activeDateStr = customActiveRecord.date;
        Date activeDate = DateUtils2.parseDate(activeDateStr);
        final String curDateStr = DateUtils2.DATE_FORMAT.get().format(currentDate);
        final int diffDay;
        if (activeDate != null) {
            diffDay = DateUtils2.diffDays(activeDate, currentDate);
        } else {
            diffDay = 0;
        }
        DebugLogUtil.debug(TAG, "uploadCustomActiveNextDay diffDay:" + diffDay + ", activeDateStr:" + activeDateStr + ", curDateStr:" + curDateStr);
        // Example: if diffDays returns 3, key "3" is tried once. A result of 0 or above 7, or an
        // unparsable activation date (treated as 0), sends nothing.
        if (diffDay > 7) return;
        if (diffDay < 1) return;
        final String dayKey = String.valueOf(diffDay);
        UploadRecord record = getNextDayRecord(diffDay);
        DebugLogUtil.debug(TAG, "uploadCustomActiveNextDay nextDayRecord:" + record);
        // A non-zero status means the day was tried already or is in progress. Setting -1 on the
        // shared map object blocks a repeat before the worker saves the real result.
        if (record.status != 0) return;
        record.status = -1;
        new Thread(() -> uploadCustomActiveNextDay(dayKey, curDateStr, diffDay)).start();
    }

    private void trySystemActiveUpload() {
        UploadRecord systemActiveRecord = getRecord(KEY_UPLOAD_SYSTEM_ACTIVE_RECORD);
        DebugLogUtil.debug(TAG, "uploadSystemActiveCurDay uploadRecord:" + systemActiveRecord);
        // Status 1 is set in memory before the thread starts so that repeat requests stop here;
        // the worker then overwrites it with the real outcome.
        if (systemActiveRecord.status != 1) {
            currentDate.setTime(System.currentTimeMillis());
            String curDateStr = DateUtils2.DATE_FORMAT.get().format(currentDate);
            saveRecord(KEY_UPLOAD_SYSTEM_ACTIVE_RECORD, 1, curDateStr, false);

            new Thread(() -> uploadSystemActive(curDateStr)).start();
        }
    }

    /**
     * Does nothing unless isIntervalElapsed accepts the stored version code. The try step runs only after
     * the asynchronous OAID lookup calls back. Its value is ignored here, because getUniqueId
     * reads the ids itself.
     */
    @MainThread
    public void requestCustomActiveUpload() {
        long newUserVerCode = getNewUserVersionCode();
        DebugLogUtil.debug(TAG, "uploadCustomActive newUserVerCode:" + newUserVerCode + ", vc:10003001");
        if (uploadBehavior.isIntervalElapsed(newUserVerCode)) {
            OAIdUtils.getOaid(MyApplication.getInstance(), new FnRunnable<String>() {
                @Override
                public void call(String oaid) {
                    tryUploadCustomActive();
                }
            });
        } else {
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    /**
     * Same version gate and OAID wait as the custom activation request. The day upload then also
     * requires the custom activation record to have status 1.
     */
    @MainThread
    public void requestCustomActiveNextDayUpload() {
        long newUserVerCode = getNewUserVersionCode();
        DebugLogUtil.debug(TAG, "uploadCustomActiveWhenNextDay newUserVerCode:" + newUserVerCode + ", vc:10003001");
        if (uploadBehavior.isIntervalElapsed(newUserVerCode)) {
            OAIdUtils.getOaid(MyApplication.getInstance(), new FnRunnable<String>() {
                @Override
                public void call(String oaid) {
                    tryUploadCustomActiveNextDay();
                }
            });
        } else {
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    /**
     * Same gate and OAID wait; trySystemActiveUpload then sends unless a success is already
     * recorded.
     */
    @MainThread
    public void requestSystemActiveUpload() {
        long newUserVerCode = getNewUserVersionCode();
        DebugLogUtil.debug(TAG, "uploadSystemActive newUserVerCode:" + newUserVerCode + ", vc:10003001");
        if (uploadBehavior.isIntervalElapsed(newUserVerCode)) {
            OAIdUtils.getOaid(MyApplication.getInstance(), new FnRunnable<String>() {
                @Override
                public void call(String oaid) {
                    trySystemActiveUpload();
                }
            });
        } else {
            showToast("[系统激活]旧版本升级上来，不回传系统激活");
        }
    }

    private UploadActiveUtils() {
        // The only place uploadBehavior is assigned, so every upload goes through
        // UploadActiveBehavior.
        uploadBehavior = createDefaultBehavior();
    }

    private interface BreakReason {
    }

    private interface EventType {
    }

    /**
     * Holder idiom: the single instance is created on the first getInstance call, and class
     * initialisation guards that creation across threads.
     */
    private static class InstanceHolder {
        private static final UploadActiveUtils instance = new UploadActiveUtils();
    }
}
