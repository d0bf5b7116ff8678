/*
 * Holds a click count, label, link and title that Gson fills from JSON and that can be written to
 * and read from an Android Parcel. Gson maps each field by its @SerializedName key. The Parcel
 * constructor reads the values back in exactly the order writeToParcel wrote them.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HotInfo implements Parcelable {

    @Expose
    @SerializedName("click_cnt")
    int clickCnt;

    @Expose
    @SerializedName("label")
    String label;

    @Expose
    @SerializedName("link")
    String link;

    @Expose
    @SerializedName("title")
    String title;

    public int getClickCnt() {
        return clickCnt;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setClickCnt(int clickCnt) {
        this.clickCnt = clickCnt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Constants named after label values; nothing in this class checks label against them.
     */
    public static final String LABEL_NEW = "new";
    public static final String LABEL_HOT = "hot";
    public static final String LABEL_EXPLODE = "explode";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: the Parcel constructor must read int, label, link and
        // title in this same sequence, or each value lands in the wrong field.
        dest.writeInt(this.clickCnt);
        dest.writeString(this.label);
        dest.writeString(this.link);
        dest.writeString(this.title);
    }

    public HotInfo() {
    }

    /**
     * Reads in writeToParcel's order; null strings written there come back as null.
     */
    protected HotInfo(Parcel in) {
        this.clickCnt = in.readInt();
        this.label = in.readString();
        this.link = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<HotInfo> CREATOR = new Parcelable.Creator<HotInfo>() {
        @Override
        public HotInfo createFromParcel(Parcel source) {
            return new HotInfo(source);
        }

        @Override
        public HotInfo[] newArray(int size) {
            // Returns an array of size nulls for the Parcel code to fill when reading a typed
            // array.
            return new HotInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }
}
