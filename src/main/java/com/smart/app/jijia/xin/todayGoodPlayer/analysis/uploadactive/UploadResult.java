/*
 * Carries the outcome of one upload request: a success flag, the code the service returned and a
 * network error code.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive;

public class UploadResult {
    /** 是否上报成功 */
    public boolean success;

    /**
     * <br> 0：request 请求成功
     * <br> 其他：request 请求失败
     */
    public int retCode = 0;

    /**
     * <br> 0  : 若前面retCode 为0，此处也为0
     * <br> > 0: 若前面retCode为-1，此处为网络失败原因值
     */
    public int errorCode = 0;

    /**
     * The constructor never sets failMsg, so it stays null unless assigned later, and toString
     * then prints it as 'null'.
     */
    public String failMsg;

    public UploadResult(boolean success, int retCode, int errorCode) {
        this.success = success;
        this.retCode = retCode;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "success=" + success +
                ", retCode=" + retCode +
                ", errorCode=" + errorCode +
                ", failMsg='" + failMsg + '\'' +
                '}';
    }
}
