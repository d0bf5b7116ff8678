/*
 * Suggestion word model. The five @Expose fields are filled from JSON by Gson, while the spannable
 * text, the typed input word and the two report flags are set by callers afterwards. @Keep stops
 * code shrinking from removing or renaming the class that Gson reads by reflection.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.support.annotation.Keep;
import android.text.SpannableStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SugWord {

    @Expose
    @SerializedName(value = "id")
    private String id;

    // 文案
    @Expose
    @SerializedName("text")
    private String text;

    // 链接地址
    @Expose
    @SerializedName("link")
    private String link;

    // 展示上报地址
    @Expose
    @SerializedName("show_event_url")
    private String showEventUrl;

    // 点击上报地址
    @Expose
    @SerializedName("click_event_url")
    private String clickEventUrl;

    /**
     * Not part of the JSON; set only through setSpannable.
     */
    private SpannableStringBuilder spannable;
    // 搜索框原词
    private String inputWord;
    // 是否已经上报过曝光日志
    private boolean hasReportedExp = false;
    // 是否已经上报过点击日志
    private boolean hasReportedClick = false;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getShowEventUrl() {
        return showEventUrl;
    }

    public String getClickEventUrl() {
        return clickEventUrl;
    }

    /**
     * Both flags start false and change only through their setters, letting callers report
     * exposure and click once per object.
     */
    public boolean hasReportedExp() {
        return hasReportedExp;
    }

    public void setHasReportedExp(boolean hasReportedExp) {
        this.hasReportedExp = hasReportedExp;
    }

    public boolean hasReportedClick() {
        return hasReportedClick;
    }

    public void setHasReportedClick(boolean hasReportedClick) {
        this.hasReportedClick = hasReportedClick;
    }

    public SpannableStringBuilder getSpannable() {
        return spannable;
    }

    public void setSpannable(SpannableStringBuilder spannable) {
        this.spannable = spannable;
    }

    public String getInputWord() {
        return inputWord;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    /**
     * Prints only the JSON-backed fields; spannable, inputWord and the report flags are left out.
     */
    @Override
    public String toString() {
        return "SugWord{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", link='" + link + '\'' +
                ", showEventUrl='" + showEventUrl + '\'' +
                ", clickEventUrl='" + clickEventUrl + '\'' +
                '}';
    }
}
