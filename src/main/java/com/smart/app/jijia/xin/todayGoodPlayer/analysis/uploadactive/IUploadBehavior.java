package com.smart.app.jijia.xin.todayGoodPlayer.analysis.uploadactive;

import android.support.annotation.IntRange;

import com.smart.app.jijia.xin.todayGoodPlayer.analysis.UniqueId2;

/**
 * 上报定义
 */
public interface IUploadBehavior {

    /**
     * 上传系统激活
     */
    UploadResult uploadActive(UniqueId2 uniqueId);

    /**
     * 上传自定义激活（第0天）
     */
    UploadResult uploadCustomActive(UniqueId2 uniqueId) ;

    /**
     * 上传第二~七天留存
     */
    UploadResult uploadForDay(@IntRange(from = 1, to = 7) int diffDay, UniqueId2 uniqueId);

    /**
     * 间隔是否满足规则
     *
     * @return true - 满足，false - 不满足
     */
    boolean isIntervalElapsed(long newUserVersionCode);
}
