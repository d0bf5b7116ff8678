/*
 * Stands in for the info-stream SDK's InfoStreamManager. Plain stand-in: the news SDK does not
 * run here, so the jump flag is only logged.
 */
package com.smart.system.infostream;

import com.smart.system.infostream.common.debug.DebugLogUtil;

public class InfoStreamManager {
    private static final String TAG = "InfoStreamManager";
    private static final InfoStreamManager INSTANCE = new InfoStreamManager();

    public static InfoStreamManager getInstance() {
        return INSTANCE;
    }

    public void setIsJumpOtherPage(String key, boolean jump) {
        DebugLogUtil.d(TAG, "setIsJumpOtherPage %s %s", key, jump);
    }
}
