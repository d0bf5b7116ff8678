/*
 * Implements the upload interface by building an UploadActiveService for a date code, running its
 * request and wrapping the outcome in an UploadResult. Every upload method goes through
 * requestUpload and differs only in the code it passes. isIntervalElapsed reads no clock; it only
 * compares the version code with a fixed threshold.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive;

import android.support.annotation.IntRange;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.UniqueId2;
import com.smart.app.jijia.xin.todayGoodPlayer.network.BaseService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.NetException;
import com.smart.app.jijia.xin.todayGoodPlayer.network.service.UploadActiveService;

/**
 * Sends uploads through UploadActiveService. The report kinds differ only by the date code passed:
 * 101 for the system activation, 1 for the custom activation (its day 0), and 2–8 for days 1–7
 * after it.
 */
public class UploadActiveBehavior implements IUploadBehavior {
    /**
     * A NetException becomes retCode -1 carrying the exception's error code, so it never reaches
     * the caller. success is true only when the service returned 0.
     */
    private UploadResult requestUpload(UniqueId2 uniqueId2, int dateCode){
        BaseService<Integer> service = new UploadActiveService(dateCode, uniqueId2);
        // Both codes start at 0, so a request that succeeds leaves errorCode at 0.
        int retCode = 0;
        int errorCode = 0;
        try {
            retCode = service.request();
        } catch (NetException e) {
            retCode = -1;
            errorCode = e.getErrorCode();
            DebugLogUtil.debug("UploadActiveUtils", "reqUploadActiveApi NetException:" + e.toString());
        }

        boolean success = (retCode == 0);
        return new UploadResult(success, retCode, errorCode);
    }

    @Override
    public UploadResult uploadActive(UniqueId2 uniqueId2) {
        return requestUpload(uniqueId2, 101);
    }

    @Override
    public UploadResult uploadCustomActive(UniqueId2 uniqueId2) {
        return requestUpload(uniqueId2, 1);
    }

    @Override
    public UploadResult uploadForDay(@IntRange(from = 1, to = 7)  int diffDay, UniqueId2 uniqueId2) {
        // Day n maps to code n + 1, so day 3 gives code 4. A day outside 1 to 7 maps to 0, and
        // that code is still sent.
        int dateCode = mapDayToCode(diffDay);
        return requestUpload(uniqueId2, dateCode);
    }

    private int mapDayToCode(@IntRange(from = 1, to = 7) int diffDay){
        switch (diffDay) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            default:
                return 0;
        }
    }


    @Override
    public boolean isIntervalElapsed(long newUserVersionCode) {
        // Returns true for version codes of 10,000,000 or more; 9,999,999 gives false.
        return newUserVersionCode >= 10_000_000L;
    }
}
