/*
 * Fetches the device's anonymous OAID through the MSA SDK (MdidSdkHelper) and hands it to callers
 * through FnRunnable callbacks, which are always posted to the main looper. requestOaid looks in
 * the in-memory field first, then SpHelper preferences, and otherwise starts one load. That load
 * runs initCertThenGetIds, then initCert on a worker thread, which uses loadCert to find a
 * certificate in preferences, assets or the server. Once the certificate is set up, initSdk
 * delivers the id through the SDK listener. The shared state is oaid, sLoading and sCallbacks,
 * which keep concurrent callers on a single load, and sIsCertInit, which lets later loads skip
 * certificate setup.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.SpHelper;
import com.smart.app.jijia.xin.todayGoodPlayer.entity.CertInfo;
import com.smart.app.jijia.xin.todayGoodPlayer.network.BaseService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.request.CertService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CertResponse;
import com.smart.system.infostream.common.util.MD5Util;
import com.smart.system.infostream.newscard.FnRunnable;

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

/**设备匿名标识oaid 相关的工具类*/
public class OAIdUtils {
    private static final String TAG = "OAIdUtils1100";
    /**
     * Every result goes through this handler, so callbacks run on the main thread even when
     * produced on the worker thread in initCert.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Key of the cached PEM text; with the suffix "_update_time" it also keys the date of the last
     * successful server fetch.
     */
    private static final String CERT_PEM_KEY = "oaid_cert_pem";
    /**
     * Set from InitCert's return value; once true, initCert skips loading and posts true straight
     * away.
     */
    private static boolean sIsCertInit = false;

    /**
     * Null until a load yields a non-empty id, or after preferences supply one.
     */
    private static String oaid = null;
    private static String SP_KEY_OAID = "oaid";

    /**
     * Null means not yet computed; isSupported fills it on first call and reuses it afterwards.
     */
    private static Boolean sSupportOaid = null;
    @Nullable
    public static CertInfo parseCert(@Nullable String pem) {
        if (pem == null) {
            return null;
        }

        ByteArrayInputStream stream = new ByteArrayInputStream(pem.getBytes());
        X509Certificate x509Cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            x509Cert = (X509Certificate) cf.generateCertificate(stream);
        } catch (CertificateException e) {
            Log.d(TAG, "[Cert Format Error]");
        }
        if (x509Cert != null) {
            CertInfo info = new CertInfo();
            info.pem = pem;
            info.subject = x509Cert.getSubjectX500Principal().getName();
            info.validity[0] = x509Cert.getNotBefore();
            info.validity[1] = x509Cert.getNotAfter();
            try {
                x509Cert.checkValidity();
            } catch (CertificateExpiredException e) {
                info.expired = true;
            } catch (CertificateNotYetValidException e) {
                info.notYetValid = true;
            }
            return info;
        }
        return null;
    }

    /**
     * Chains certificate setup and SDK init; on failure the callback gets null, which requestOaid
     * then stores as "no id".
     */
    private static void initCertThenGetIds(Context context, @NonNull FnRunnable<String> callback) {
        FnRunnable<Boolean> runnable = new FnRunnable<Boolean>() {
            @Override
            protected void call(@NonNull Boolean success) {
                if (success) {
                    initSdk(callback);
                } else {
                    Log.w(TAG, "getDeviceIds: cert init failed");
                    mainHandler.post(callback.setArg(null));
                }
            }
        };
        initCert(runnable);
    }

    /**
     * Returns only the memory value and never loads; it stays null until a request succeeds or
     * preferences have been read.
     */
    public static String getOaid() {
        return oaid;
    }

    //使用oaid 缓存 暂不考虑缓存过期问题
    public synchronized static void requestOaid(@NonNull FnRunnable<String> callback) {
        if(isSupported()) {
            Log.d(TAG, "getOaid start");

            do {
                if (oaid != null) {
                    Log.d(TAG, "getOaid memory oaid:" + oaid);
                    // Even a cache hit is posted rather than run inline, so the callback always
                    // runs later on the main thread.
                    mainHandler.post(callback.setArg(oaid));
                    return;
                }

                if (oaid == null) {
                    String spOaid = SpHelper.getString(SP_KEY_OAID, null);
                    if (spOaid != null) {
                        Log.d(TAG, "getOaid sp oaid:" + spOaid);
                        // A preferences hit is copied into memory, so later calls stop at the
                        // first check.
                        oaid = spOaid;
                        mainHandler.post(callback.setArg(spOaid));
                        return;
                    }
                }

                Log.d(TAG, "getOaid sdk loading:" + sLoading);
                // While a load is in flight, extra callers are passed with sCallbacks to
                // CallbackDispatcher.addCallback; the list is drained when the load finishes.
                if (sLoading) {
                    CallbackDispatcher.addCallback(sCallbacks, callback);
                    return;
                }
                sLoading = true;
                initCertThenGetIds(MyApplication.getContext(), new FnRunnable<String>() {
                    @Override
                    protected void call(@Nullable String oaid) {
                        Log.d(TAG, "getOaid sdk oaid:" + oaid + ", waiting callbacks:" + sCallbacks.size());
                        // Runs on the main thread, because initCert and initSdk post this callback
                        // through mainHandler.
                        sLoading = false;
                        // An empty id from the SDK is held in memory as null, so getOaid() returns
                        // null rather than an empty string, and is not stored, so a later request
                        // asks the SDK again.
                        OAIdUtils.oaid = TextUtils.isEmpty(oaid) ? null : oaid;
                        SpHelper.putString(SP_KEY_OAID, OAIdUtils.oaid);
                        // Here oaid is the lambda parameter, not the field, so waiting callers get
                        // the raw SDK value, which may be empty, rather than the normalised one.
                        for (FnRunnable<String> callback : sCallbacks) {
                            mainHandler.post(callback.setArg(oaid));
                        }
                        // Cleared so the next load starts with an empty queue.
                        sCallbacks.clear();
                        mainHandler.post(callback.setArg(oaid));
                    }
                });
            } while (false);
        } else {
           // Unsupported devices always get null and nothing is cached.
           mainHandler.post(callback.setArg(null));
        }
    }
    private static ArrayList<FnRunnable<String>> sCallbacks = new ArrayList<>();
    private static boolean sLoading = false;

    /**
     * Works on a new thread because loadCert reads assets and may make a network request.
     */
    private static void initCert(FnRunnable<Boolean> callback) {
        if (sIsCertInit) {
            mainHandler.post(callback.setArg(true));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertInfo certInfo = loadCert();
                try {
                    // If loadCert returns null, the dereference throws; the exception is caught
                    // below and sIsCertInit stays false.
                    sIsCertInit = MdidSdkHelper.InitCert(MyApplication.getContext(), certInfo.pem);
                } catch (Error error) {
                    Log.e(TAG, "initCertInfo error", error);
                } catch (Exception e) {
                    Log.e(TAG, "initCertInfo exception", e);
                }
                Log.d(TAG, "initCertInfo sIsCertInit:" + sIsCertInit);
                mainHandler.post(callback.setArg(sIsCertInit));
            }
        }).start();
    }

    /**
     * The callback fires from the listener's onSupport or from the catch block. The int result is
     * only logged.
     */
    private static void initSdk(FnRunnable<String> cb) {
        int result = 0;
        try {
            result = MdidSdkHelper.InitSdk(
                    MyApplication.getContext(), true,
                    new IIdentifierListener() {
                        @Override
                        public void onSupport(IdSupplier idSupplier) {
                            String oaid;
                            if (idSupplier != null) {
                                // A null supplier yields a null id, so requestOaid still clears
                                // sLoading and answers its callers.
                                Log.d(TAG, "getDeviceIds.onSupport: " + idSupplier.isSupported()
                                        + "\nlimit: " + idSupplier.isLimited()
                                        + "\nOAID: " + idSupplier.getOAID()
                                        + "\nVAID: " + idSupplier.getVAID()
                                        + "\nAAID: " + idSupplier.getAAID()
                                );
                                oaid = idSupplier.getOAID();
                            } else {
                                Log.d(TAG, "getDeviceIds.onSupport IdSupplier is null");
                                oaid =null;
                            }
                            if (cb != null) {
                                mainHandler.post(cb.setArg(oaid));
                            }
                        }
                    }
            );
        } catch (Throwable t) {
            // The null posted on failure also lets requestOaid reset sLoading.
            Log.e(TAG, "MdidSdkHelper.InitSdk error", t);
            if (cb != null) {
                mainHandler.post(cb.setArg(null));
            }
        }
        // The labels follow the log messages. If InitSdk threw, result stays 0 and falls to
        // default.
        switch (result) {
            case 1008611:
                Log.w(TAG, "manufacturer not supported");
                break;

            case 1008612:
                Log.w(TAG, "device not supported");
                break;

            case 1008613:
                Log.w(TAG, "failed to load config file");
                break;

            case 1008614:
                Log.i(TAG, "result delay (async)");
                break;

            case 1008615:
                Log.w(TAG, "sdk call error");
                break;
            case 1008616:
                Log.w(TAG, "cert not init or check not pass");
                break;
            case 1008610:
                Log.i(TAG, "result ok (sync)");
                break;
            default:
                break;
        }
    }
    /**
     * True on Android P and later, on ROMs RomChecker.isOaidRom accepts, or on O and later when
     * either O-specific check passes; the value is cached for the life of the process.
     */
    public static boolean isSupported() {
        if(sSupportOaid == null) {
            sSupportOaid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    || RomChecker.isOaidRom() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (RomChecker.isOaidRomSinceO() || RomChecker.isOtherOaidRomSinceO()));
        }
        return sSupportOaid;
    }
    // 依次尝试：缓存的证书、assets 中的证书、每天最多一次从服务器拉取
    @Nullable
    private static CertInfo loadCert() {
        CertInfo certInfo = null;
        String pref = SpHelper.getString(CERT_PEM_KEY, null);

        if (pref != null) {
            certInfo = parseCert(pref);
            DebugLogUtil.log(TAG, "loadCertAsync pf:" + certInfo);
            if (certInfo == null) {
                SpHelper.putString(CERT_PEM_KEY, null);
            } else if (!certInfo.expired) {
                return certInfo;
            }
        }

        String pem = readAssetPem(MyApplication.getContext(), "com.smart.app.jijia.xin.todayGoodPlayer.cert.pem");
        CertInfo assetCert = parseCert(pem);
        certInfo = assetCert;
        DebugLogUtil.log(TAG, "loadCertAsync assets:" + certInfo);

        // The server is asked only when the asset certificate is missing or expired.
        if (assetCert == null || assetCert.expired) {
            do {
                // Compares today's formatted date with the stored one, so only one successful
                // fetch happens per day; failed requests leave the date unset and can retry.
                String today = DateFormatHolder.formatter.get().format(new Date());
                String update = SpHelper.getString(CERT_PEM_KEY + "_update_time", null);
                if (today.equals(update)) {
                    break;
                }
                // The request carries the MD5 of the asset PEM text.
                String pemMd5 = MD5Util.getMD5String(pem);
                BaseService<CertResponse> service = new CertService(pemMd5);
                CertResponse resp;
                try {
                    resp = service.execute();
                    if (resp != null && resp.code == 0) {
                        // The response content is Base64 PEM, decoded with default flags into text
                        // in the default charset.
                        byte[] certBin = Base64.decode(resp.data.content, Base64.DEFAULT);
                        pem = new String(certBin);
                        CertInfo server = parseCert(pem);
                        DebugLogUtil.log(TAG, "loadCertAsync ser:" + server);
                        if (server != null) {
                            // The date and PEM are saved whenever the server certificate parses,
                            // even if it is expired; then the asset result is kept and no retry
                            // happens that day.
                            SpHelper.putString(CERT_PEM_KEY + "_update_time", today);
                            SpHelper.putString(CERT_PEM_KEY, pem);
                            if (!server.expired) {
                                certInfo = server;
                                break;
                            }
                        }
                    } else {
                        DebugLogUtil.log(TAG, "loadCertAsync request failed");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "request cert failed", e);
                    // Any exception ends the attempt, and the asset result is returned.
                    break;
                }
            } while (false);
        }

        return certInfo;
    }


    /**
     * Loads the native msaoaidsec library, but only on devices isSupported accepts.
     */
    public static final void loadSecurityLib() {
        if(isSupported()) {
            System.loadLibrary("msaoaidsec");
        }
    }
    @Nullable
    public static String readAssetPem(Context context, String fileName) {
        String pem = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            pem = readStream(is);
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed", e);
        }
        return pem;
    }
    @Nullable
    private static String readStream(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "readString failed", e);
        }
        return null;
    }
}
