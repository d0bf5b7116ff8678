/*
 * Stands in for the info-stream SDK's download manager. Small working replacement: downloads a
 * URL over HttpURLConnection. downloadBitmap blocks, so callers run it off the main thread (as
 * MainActivity does through ThreadUtils.runOnThreadPool).
 */
package com.smart.system.infostream.common.network.download;

import android.content.Context;

import com.smart.system.infostream.common.debug.DebugLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final int TIMEOUT_MS = 15000;
    private static volatile DownloadManager sInstance;

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param flag kept for the SDK's signature; its only caller passes false and it changes nothing here
     * @return the body of a 2xx answer, or null when the download fails
     */
    public byte[] downloadBitmap(String url, boolean flag) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                DebugLogUtil.d(TAG, "downloadBitmap %s -> HTTP %d", url, code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "downloadBitmap %s failed: %s", url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
