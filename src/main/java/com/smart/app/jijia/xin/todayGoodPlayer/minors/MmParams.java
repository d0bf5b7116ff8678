/*
 * Carries all the minors-mode state that MinorsModeManager saves as JSON under one preference key:
 * the password, the on/off flag, a pending forgot-password request and the setup prompt's history.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**青少年模式配置数据
 */
@Keep
public class MmParams {
    @Expose
    @SerializedName("password")
    String password;//青少年模式密码

    @Expose
    @SerializedName("minorsMode")
    boolean minorsMode;//是否处于青少年模式

    @Expose
    @SerializedName("forgotPasswordEndDate")
    String forgotPasswordEndDate;//忘记密码后申请退出青少年模式的日期，yyyyMMdd

    @Expose
    @SerializedName("forgotPasswordElapsedRealtime")
    long forgotPasswordElapsedRealtime;//忘记密码后申请退出青少年模式时的elapsedRealtime

    @Expose
    @SerializedName("notPrompt")
    boolean notPrompt;//是否勾选了“不再提示”

    @Expose
    @SerializedName("dialogAutoShowCount")
    int dialogAutoShowCount;//自动弹框的次数

    @Expose
    @SerializedName("lastDate")
    String lastDate;//上次显示弹框的日期，yyyyMMdd


    /**
     * Feeds the debug logs in MinorsModeManager, and its output includes the password.
     */
    @Override
    public String toString() {
        return "MmParams{" +
                "password='" + password + '\'' +
                ", minorsMode=" + minorsMode +
                ", forgotPasswordEndDate='" + forgotPasswordEndDate + '\'' +
                ", notPrompt=" + notPrompt +
                ", dialogAutoShowCount=" + dialogAutoShowCount +
                ", lastDate='" + lastDate + '\'' +
                '}';
    }
}
