/*
 * Obtains the device's OAID advertising identifier once, caches it in memory and in Prefs, and
 * hands it to callbacks on the main thread. getOaidV2 checks device support, then the memory
 * cache, then two stored forms. Otherwise it starts a single load while later callers queue in
 * sWaitCallbacks. The load sets up the MSA certificate (loadCertAsync picks a stored, bundled or
 * server-fetched PEM), runs MdidSdkHelper.InitSdk, and then checkNouNullOrGetFromOtherSDK fills
 * gaps from the Honor client or by polling TalkingData. When the result arrives, the loading flag
 * is cleared, the bean is saved and the queued callbacks are called.
 */
package com.smart.system.commonlib.util.oaid;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.Prefs;
import com.smart.system.commonlib.RomUtils;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.commonlib.analysis.TalkingDataAgentV4;
import com.smart.system.commonlib.analysis.TalkingDataAgentV5020;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.network.ServiceGenerator;
import com.smart.system.commonlib.util.LogUtil;
import com.smart.system.commonlib.util.MD5Util;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Response;

public class OAIdUtils {
    private static final String TAG = "OAIdUtils1100";

    /**
     * Null until isSupportOaidDevice first computes it; after that it holds the answer for the
     * rest of the process.
     */
    private static Boolean sIsSupportOaidDevice;
    /**
     * Once set, getOaidV2 returns this bean without reading storage or calling any SDK; its id
     * fields may still be null when every source failed.
     */
    private static OaidBean sOaid;

    /**
     * Callers that arrive while a load is running. Reads and writes happen under the
     * OAIdUtils.class lock, either through synchronized methods or the synchronized block in the
     * completion.
     */
    private static ArrayList<FnRunnable<OaidBean>> sWaitCallbacks = new ArrayList<>();
    private static boolean sIsLoadingOaid = false;

    private static final boolean IS_SDK_LOG_ON = true;
    /**
     * Becomes true only when MdidSdkHelper.InitCert reports success; a failed attempt leaves it
     * false, so the next load tries again.
     */
    private static boolean sIsCertInit = false;

    /**
     * Loads the native library only where isSupportOaidDevice() holds, and only if it is packaged.
     */
    public static final void loadLibrary() {
        if (isSupportOaidDevice()) {
            try {
                System.loadLibrary("msaoaidsec");
            } catch (UnsatisfiedLinkError e) {
                // The native part comes only with the vendor MSA SDK; without it MSA gives no id.
                LogUtil.e(TAG, "loadLibrary msaoaidsec failed", e);
            }
        }
    }

    /** 得到对应SDK获取到的oaid */
    private static void checkNouNullOrGetFromOtherSDK(Context context, String oaid,
        FnRunnable<OaidBean> cb) {
        // On Honor devices both ids are gathered on a pool thread. The Honor id is always
        // requested, and the MSA value is replaced by a TalkingData poll when it is not valid.
        if (RomUtils.isHonor()) {
            LogUtil.d(TAG, "checkNouNullOrGetFromOtherSDK 荣耀设备");
            ThreadUtils.runOnThreadPool(() -> {
                OaidBean oaidBean = new OaidBean();
                oaidBean.setOaidFromHonor(getOaidFromHonor(context));
                if (isValidOaid(oaid)) {
                    oaidBean.setOaidFromMSA(oaid);
                } else {
                    oaidBean.setOaidFromMSA(getOaidFromTalkingData(context, 5));
                }
                FnRunnable.call(ThreadUtils.getMainHandler(), cb, oaidBean);
            });
            return;
        }
        if (isValidOaid(oaid)) {
            // A valid MSA id is passed on without a handler and without a thread switch.
            FnRunnable.call(cb, new OaidBean(oaid));
        } else {
            ThreadUtils.runOnThreadPool(() -> {
                // Polls TalkingData up to five times, one second apart, so this pool thread can
                // block for about five seconds.
                String oaidFromTalkingData = getOaidFromTalkingData(context, 5);
                FnRunnable.call(ThreadUtils.getMainHandler(), cb, new OaidBean(oaidFromTalkingData));
            });
        }
    }

    static boolean isValidOaid(String oaid) {
        // Treats as invalid an empty string, the all-zero form and any id that contains a run of
        // eight zeros, so a partly zeroed id falls through to the other sources.
        return !TextUtils.isEmpty(oaid) && !"00000000-0000-0000-0000-000000000000".equals(oaid)
            && !oaid.contains("00000000");
    }

    @Nullable
    @WorkerThread
    private static String getOaidFromHonor(Context context) {
        String oaidFromHonor = null;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                LogUtil.d(TAG, "getAdvertisingIdInfo id=" + info.id + ", isLimitAdTrackingEnabled=" + info.isLimit);
                // The id is kept whatever isLimit says; the flag is only logged.
                oaidFromHonor = info.id;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "getAdvertisingIdInfo Exception: " + e.toString());
        }
        return oaidFromHonor;
    }

    @WorkerThread
    private static String getOaidFromTalkingData(Context context, int sleepCount) {
        // Returns null at once when neither TalkingData version is present, which skips the
        // sleeps.
        if (!TalkingDataAgentV5020.support() && !TalkingDataAgentV4.support()) {
            return null;
        }

        String oaid = null;
        // Example with sleepCount 5: three empty results followed by an id return after about
        // three seconds of sleep. Five empty results return null. An interrupted sleep is
        // swallowed and the loop goes on.
        for (int i = 0; i < sleepCount; ++i) {
            String result = getOaidFromTalkingData(context);
            LogUtil.d(TAG, "从 TalkingDataSdk 获取结果 [%d] oaid[%s]", i, result);
            if (TextUtils.isEmpty(result)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                oaid = result;
                break;
            }
        }

        return oaid;
    }

    public static synchronized void getIdSupplier(Context context, @NonNull FnRunnable<IdSupplierBean> cb) {
    }

    private static void getDeviceIds(Context context, @NonNull FnRunnable<String> cb) {
        // InitSdk only runs after certificate setup reports true; otherwise cb gets null on the
        // main thread.
        initCertInfo(context, new FnRunnable<Boolean>() {
            @Override
            public void call(@NonNull Boolean b) {
                if (b) initSdk(context, cb);
                else {
                    LogUtil.w(TAG, "getDeviceIds: cert init failed");
                    FnRunnable.call(ThreadUtils.getMainHandler(), cb, null);
                }
            }
        });
    }

    private static void initSdk(Context context, FnRunnable<String> cb) {
        int errCode;
        try {
            // The result reaches cb through onSupport, which posts the OAID to the main handler,
            // or null when no supplier is given.
            errCode = MdidSdkHelper.InitSdk(context, IS_SDK_LOG_ON, true, true, true, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    String oaid = null;
                    if (idSupplier != null) {
                        String supportInfo = "getDeviceIds.onSupport: " + idSupplier.isSupported() + "\n" +
                            "limit: " + idSupplier.isLimited() + "\n" +
                            "OAID: " + idSupplier.getOAID() + "\n" +
                            "VAID: " + idSupplier.getVAID() + "\n" +
                            "AAID: " + idSupplier.getAAID();
                        LogUtil.d(TAG, supportInfo);
                        oaid = idSupplier.getOAID();
                    } else {
                        LogUtil.d(TAG, "getDeviceIds.onSupport IdSupplier is null");
                    }
                    if (cb != null)
                        FnRunnable.call(ThreadUtils.getMainHandler(), cb, oaid);
                }
            });
        } catch (Throwable e) {
            // When InitSdk throws, cb gets null here, and errCode 0 falls to the default log line
            // below.
            LogUtil.e(TAG, "MdidSdkHelper.InitSdk error", e);
            if (cb != null)
                FnRunnable.call(ThreadUtils.getMainHandler(), cb, null);
            errCode = 0;
        }

        // The returned code only chooses a log line. Delivery to cb happens through the listener
        // or the catch block above.
        switch (errCode) {
            case 1008615:
                LogUtil.w(TAG, "sdk call error");
                break;
            case 1008611:
                LogUtil.w(TAG, "manufacturer not supported");
                break;
            case 1008612:
                LogUtil.w(TAG, "device not supported");
                break;
            case 1008613:
                LogUtil.w(TAG, "failed to load config file");
                break;
            case 1008616:
                LogUtil.w(TAG, "cert not init or check not pass");
                break;
            case 1008614:
                LogUtil.d(TAG, "result delay (async)");
                break;
            case 1008610:
                LogUtil.d(TAG, "result ok (sync)");
                break;
            default:
                LogUtil.d(TAG, "errorCode:%d", errCode);
                break;
        }
    }

    public static boolean isSupportOaidDevice() {
        // Android 9 and later always qualifies, Huawei qualifies on any version, and Android 8.x
        // qualifies only on Xiaomi or vivo. For example, Android 8.1 on Huawei gives true, and
        // Android 8.0 on another brand gives false.
        if (sIsSupportOaidDevice == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            sIsSupportOaidDevice = sdkInt >= Build.VERSION_CODES.P
                || RomUtils.isHuaWei()
                || (sdkInt >= Build.VERSION_CODES.O
                && (RomUtils.isXiaoMi() || RomUtils.isVIVO()));
        }
        return sIsSupportOaidDevice;
    }

    /**
     * Narrows getOaidV2's result to the MSA field; a null bean gives null.
     */
    public static synchronized void getOaid(Context context, @NonNull FnRunnable<String> cb) {
        getOaidV2(context, new FnRunnable<OaidBean>() {
            @Override
            public void call(@Nullable OaidBean oaidBean) {
                FnRunnable.call(cb, oaidBean != null ? oaidBean.getOaidFromMSA() : null);
            }
        });
    }

    @Nullable
    public static String getOaid() {
        // Synchronous read of the cache only. It stays null until a load finishes or getOaidV2
        // reads a stored value.
        return sOaid != null
            ? sOaid.getOaidFromMSA()
            : null;
    }

    @Nullable
    public static OaidBean getOaidBean() {
        return sOaid;
    }

    public static synchronized void getOaidV2(Context context, @NonNull FnRunnable<OaidBean> cb) {
        if (!isSupportOaidDevice()) {
            // Unsupported devices get null and nothing is cached, so each call repeats only the
            // cheap support check.
            FnRunnable.call(ThreadUtils.getMainHandler(), cb, null);
            return;
        }

        LogUtil.d(TAG, "getOaid start");

        if (sOaid != null) {
            LogUtil.d(TAG, "getOaid memory oaid:" + sOaid);
            FnRunnable.call(ThreadUtils.getMainHandler(), cb, sOaid);
            return;
        }

        // A plain string stored under "oaid" takes precedence over the JSON bean and is wrapped
        // into a bean that carries only the MSA id; this path writes nothing back.
        String oaid = Prefs.get().getStringPrefs(context, "oaid", null);
        if (oaid != null) {
            LogUtil.d(TAG, "getOaid sp oaid:" + oaid);
            sOaid = new OaidBean(oaid);
            FnRunnable.call(ThreadUtils.getMainHandler(), cb, sOaid);
            return;
        }

        OaidBean oaidBean = Prefs.get().fromJson(context, "oaid_bean", OaidBean.class);
        if (oaidBean != null) {
            LogUtil.d(TAG, "getOaid sp oaid:" + oaidBean);
            sOaid = oaidBean;
            FnRunnable.call(ThreadUtils.getMainHandler(), cb, sOaid);
            return;
        }

        LogUtil.d(TAG, "getOaid sdk loading:" + sIsLoadingOaid);
        if (sIsLoadingOaid) {
            // A callback already queued is not added twice. The caller that starts the load is not
            // queued; it is answered last, after the queue.
            CommonUtils.addIfNotExist(sWaitCallbacks, cb);
            return;
        }

        // Set while holding the class lock (the method is synchronized), so at most one load runs
        // at a time.
        sIsLoadingOaid = true;

        getDeviceIds(context, new FnRunnable<String>() {
            @Override
            public void call(@Nullable String arg) {

                LogUtil.d(TAG, "从信通院 sdk 获取结果:%s", arg);

                checkNouNullOrGetFromOtherSDK(context, arg, new FnRunnable<OaidBean>() {
                    @Override
                    public void call(@NonNull OaidBean oaidBean) {
                        LogUtil.d(TAG, "最终获取结果:%s", oaidBean);

                        // The completion runs outside the synchronized method, so it takes the
                        // same lock before touching the shared cache, flag and queue.
                        synchronized (OAIdUtils.class) {
                            sIsLoadingOaid = false;
                            sOaid = oaidBean;

                            // Saved as JSON under "oaid_bean" so later starts of the process read
                            // it at the earlier check. A bean with null ids is saved too and is
                            // then served from storage without another attempt.
                            Prefs.get().setJson(context, "oaid_bean", oaidBean);

                            // The count is taken once; the list is only changed under this lock,
                            // so it cannot grow during the loop.
                            int count = sWaitCallbacks.size();
                            for (int i = 0; i < count; ++i) {
                                FnRunnable<OaidBean> fn = CommonUtils.getListIndex(sWaitCallbacks, i);
                                if (fn != null) {
                                    FnRunnable.call(ThreadUtils.getMainHandler(), fn, oaidBean);
                                }
                            }
                            sWaitCallbacks.clear();
                        }

                        FnRunnable.call(ThreadUtils.getMainHandler(), cb, oaidBean);
                    }
                });
            }
        });
    }

    @Nullable
    public static CertInfo getCertInfo(@Nullable String pem) {
        // A null PEM gives null, and so does text that the X.509 factory cannot parse.
        if (pem == null) return null;
        // getBytes uses the platform default charset; PEM text is ASCII, so the encoding does not
        // change it.
        ByteArrayInputStream stream = new ByteArrayInputStream(pem.getBytes());
        X509Certificate x509Cert = null;
        try {
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            x509Cert = (X509Certificate) cf.generateCertificate(stream);
        } catch (CertificateException exception) {
            LogUtil.d(TAG, "[Cert Format Error]");
        }

        if (x509Cert == null) return null;

        CertInfo certInfo = new CertInfo();
        certInfo.cert = pem;
        certInfo.name = x509Cert.getSubjectX500Principal().getName();
        // Slot 0 holds the not-before date and slot 1 the not-after date.
        certInfo.validityPeriod[0] = x509Cert.getNotBefore();
        certInfo.validityPeriod[1] = x509Cert.getNotAfter();
        try {
            // Validity is checked against the current time. An expired or not-yet-valid
            // certificate is still returned, with only its flag set, so callers decide.
            x509Cert.checkValidity();
        } catch (CertificateExpiredException e) {
            certInfo.isExpired = true;
        } catch (CertificateNotYetValidException e) {
            certInfo.isNotYetValid = true;
        }
        return certInfo;
    }

    private static void initCertInfo(Context context, FnRunnable<Boolean> fn) {
        // After one successful setup, later loads skip the certificate step entirely.
        if (sIsCertInit) {
            FnRunnable.call(ThreadUtils.getMainHandler(), fn, true);
            return;
        }

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool because loadCertAsync may read assets and make a blocking
                // network call.
                CertInfo pf = loadCertAsync(context);
                try {
                    sIsCertInit = MdidSdkHelper.InitCert(context, pf.cert);
                } catch (Error e) {
                    LogUtil.e(TAG, "initCertInfo error", e);
                } catch (Exception e) {
                    LogUtil.e(TAG, "initCertInfo exception", e);
                }
                LogUtil.d(TAG, "initCertInfo sIsCertInit:" + sIsCertInit);

                // The callback gets false after any error, since sIsCertInit stays false then.
                FnRunnable.call(ThreadUtils.getMainHandler(), fn, sIsCertInit);
            }
        });
    }

    /** 加载oaid证书信息
     * 1.优先使用本地保存的证书
     *   无法解析的本地证书会被删除
     * 2.使用本地assets证书
     * 3.向服务器请求更新证书
     *   一天最多请求一次
     */
    @Nullable
    private static CertInfo loadCertAsync(Context context) {
        // 本地保存的证书
        String oaidCert = Prefs.get().getStringPrefs(context, "oaid_cert_pem", null);
        // A stored certificate is used if it parses and is not expired. An unparseable one is
        // deleted, while an expired one is kept and the search goes on. Not-yet-valid certificates
        // pass, since only isExpired is checked.
        if (oaidCert != null) {
            CertInfo certInfo = getCertInfo(oaidCert);
            LogUtil.d(TAG, "loadCertAsync pf:" + certInfo);
            if (certInfo != null) {
                if (!certInfo.isExpired) return certInfo;
            } else {
                Prefs.get().setStringPrefs(context, "oaid_cert_pem", null);
            }
        }

        // 使用本地证书
        String pem = loadPemFromAssetFile(context, context.getPackageName() + ".cert.pem");
        CertInfo certInfo = getCertInfo(pem);
        LogUtil.d(TAG, "loadCertAsync assets:" + certInfo);
        if (certInfo != null && !certInfo.isExpired) return certInfo;

        // 向服务器请求更新证书
        String lastUpdateDate = Prefs.get().getStringPrefs(context, "oaid_cert_pem_update_time", null);
        String today = DateUtils.yyyyMMdd.get().format(new Date());
        // The server is asked at most once per calendar day. The date is recorded only when the
        // server returned a parseable certificate, so a failed request is retried on the next load
        // the same day.
        if (!today.equals(lastUpdateDate)) {
            // The MD5 of the bundled PEM is sent with the package name; pem may be null here when
            // the asset is missing.
            String md5 = MD5Util.getMD5String(pem);
            try {
                Response<JsonResult<OaidCertBean>> response = ServiceGenerator.getService().getOaidCert(context.getPackageName(), md5)
                    .execute();
                if (response.isSuccessful()) {
                    JsonResult<OaidCertBean> result = response.body();
                    LogUtil.d(TAG, "loadCertAsync 从服务器获取 %s", result);
                    if (result != null && result.code == 0) {
                        // The server sends the PEM Base64-encoded; it is decoded and read as text
                        // with the default charset.
                        byte[] bytes = Base64.decode(result.data.cert, Base64.DEFAULT);
                        String serverPem = new String(bytes);
                        CertInfo serverCertInfo = getCertInfo(serverPem);
                        LogUtil.d(TAG, "loadCertAsync ser:" + serverCertInfo);
                        if (serverCertInfo != null) {
                            Prefs.get().setStringPrefs(context, "oaid_cert_pem_update_time", today);
                            // Even an expired server certificate is stored, so the first step will
                            // see it next time; only a non-expired one is returned here.
                            Prefs.get().setStringPrefs(context, "oaid_cert_pem", serverPem);
                            if (!serverCertInfo.isExpired) return serverCertInfo;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "request cert failed", e);
            }
        }

        // Falls back to the bundled certificate, which may be expired or null. In the null case
        // initCertInfo receives no CertInfo.
        return certInfo;
    }

    @Nullable
    public static String loadPemFromAssetFile(Context context, String file) {
        try {
            InputStream is = context.getAssets().open(file);
            return readString(is);
        } catch (IOException e) {
            LogUtil.e(TAG, "loadPemFromAssetFile failed", e);
        }
        return null;
    }

    @Nullable
    private static String readString(InputStream is) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // Each line is given back a '\n', so the result ends with a newline even when the file
            // does not, and CRLF endings become LF.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            LogUtil.e(TAG, "readString failed", e);
        }
        return null;
    }

    @WorkerThread
    private static String getOaidFromTalkingData(Context context) {
        // TalkingDataSDK is used when TalkingDataAgentV5020.support() holds, and TCAgent
        // otherwise. Any Throwable, including a missing class, yields null.
        String oaid = null;
        try {
            if (TalkingDataAgentV5020.support()) {
                oaid = TalkingDataSDK.getOAID(context);
            } else if (TalkingDataAgentV4.support()) {
                oaid = TCAgent.getOAID(context);
            }
        } catch (Throwable err) {
        }
        LogUtil.d(TAG, "getOaidFromTalkingData %s", oaid);
        return oaid;
    }
}
