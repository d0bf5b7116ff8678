/*
 * Stands in for the info-stream SDK's StoreManager. Small working replacement: saves downloaded
 * bytes to a file, creating its folder.
 */
package com.smart.system.infostream;

import com.smart.system.infostream.common.debug.DebugLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreManager {
    private static final String TAG = "StoreManager";

    public static boolean saveDownloadFile(byte[] data, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            DebugLogUtil.d(TAG, "saveDownloadFile cannot create %s", dir);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            DebugLogUtil.d(TAG, "saveDownloadFile %s failed: %s", path, e);
            return false;
        }
    }
}
