/*
 * Describes one floating ball for Gson: its id, its name, image paths with MD5 values for the
 * normal and selected states, a default icon and a deeplink.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * TabItem.buildTabItems indexes these objects by id, so id is the key that tab positions refer to.
 */
@Keep
public class CrystalBall {
    // 悬浮水晶球ID
    @Expose
    @SerializedName("id")
    public String id;

    // 悬浮水晶球名称
    @Expose
    @SerializedName("name")
    public String name;

    // 悬浮水晶球-正常状态图片路径
    @Expose
    @SerializedName("iconNormal")
    public String iconNormal;

    // 悬浮水晶球-正常状态图片md5值
    @Expose
    @SerializedName("iconNormalMd5")
    public String iconNormalMd5;

    // 悬浮水晶球-选中状态图片路径
    @Expose
    @SerializedName("iconSelected")
    public String iconSelected;

    // 悬浮水晶球-选中状态图片md5值
    @Expose
    @SerializedName("iconSelectedMd5")
    public String iconSelectedMd5;

    // 悬浮水晶球-默认图标
    @Expose
    @SerializedName("iconDef")
    public String iconDef;

    // 悬浮水晶球-跳转路径
    @Expose
    @SerializedName("deeplink")
    public String deeplink;

    /**
     * toString leaves out the selected-state image and both MD5 values, so logs show only id,
     * name, normal image, default icon and deeplink.
     */
    @Override
    public String toString() {
        return "CrystalBall{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconNormal='" + iconNormal + '\'' +
                ", iconDef='" + iconDef + '\'' +
                ", deeplink='" + deeplink + '\'' +
                '}';
    }
}
