/*
 * Gson model of one ball: four string fields filled by name from the config, null when missing.
 * @Expose matters only when the parsing Gson is set to skip unexposed fields.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One floating ball of the config (cfg.balls): what it shows and the deeplink a tap opens.
 */
@Keep
public class BallBean {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    /**
     * The no-argument constructor lets Gson create the object before filling its fields.
     */
    public BallBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public String toString() {
        return "BallBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", deeplink='" + deeplink + '\'' +
                '}';
    }
}
