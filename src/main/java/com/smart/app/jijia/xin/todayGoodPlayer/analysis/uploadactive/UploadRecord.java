/*
 * Stores an upload date and its status number for Gson. Only the @Expose fields "date" and
 * "status" are read or written when Gson filters by exposure, and @Keep keeps the class through
 * code shrinking. status defaults to 0 when the no-argument constructor is used.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UploadRecord {
    /**
     * 上传日期
     */
    @Expose
    @SerializedName("date")
    public String date;

    /**
     * 上传状态
     */
    @Expose
    @SerializedName("status")
    public long status = 0L;

    public UploadRecord(String date, long status) {
        this.date = date;
        this.status = status;
    }

    public UploadRecord() {
    }

    @Override
    public String toString() {
        return "UploadRecord{" +
                "date='" + date + '\'' +
                ", status=" + status +
                '}';
    }
}
