/*
 * Holds two optional device identifiers, an IMEI and an OAID, with plain getters and a
 * log-friendly toString.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.analysis;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class UniqueId2 {
    /**
     * IMEI
     */
    @Nullable
    public String imei;

    /**
     * 唯一设备标识
     * <p>
     * OAID是一个开发者使用的厂商提供的匿名标识字符串（针对真实用户）
     */
    @Nullable
    public String oaid;

    @Nullable
    public String getImei() {
        return imei;
    }

    @Nullable
    public String getOaid() {
        return oaid;
    }

    public boolean isEmpty() {
        // Returns true only when both identifiers are null or empty. A single non-empty identifier
        // is enough to make the result false.
        return TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid);
    }

    @Override
    public String toString() {
        return "UniqueId{" +
                "imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
