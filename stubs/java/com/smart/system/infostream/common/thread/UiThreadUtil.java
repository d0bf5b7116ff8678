/*
 * Stands in for the info-stream SDK's main-thread helper. Small working replacement: runs the
 * task at once on the main thread, else posts it to the main looper.
 */
package com.smart.system.infostream.common.thread;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static final UiThreadUtil INSTANCE = new UiThreadUtil();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UiThreadUtil getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
