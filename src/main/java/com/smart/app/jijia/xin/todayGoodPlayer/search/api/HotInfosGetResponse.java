/*
 * Gson model of the hot words answer; only data is mapped, so the top-level code is not read here.
 * A field missing from the JSON stays null, and click_cnt stays 0.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The hot words answer: {"code":0,"data":{"data":[words in order],"info":{word:{click_cnt,label,link}}}}.
 */
@Keep
public class HotInfosGetResponse {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        /**
         * Hot words in display order; each one is a key into info.
         */
        @SerializedName("data")
        private List<String> data;

        /**
         * Keyed by word; a word with no entry here has no click count, label or link.
         */
        @SerializedName("info")
        private Map<String, Info> info;

        public List<String> getData() {
            return data;
        }

        public Map<String, Info> getInfo() {
            return info;
        }
    }

    @Keep
    public static class Info {
        @SerializedName("click_cnt")
        private int clickCnt;

        @SerializedName("label")
        private String label;

        @SerializedName("link")
        private String link;

        public int getClickCnt() {
            return clickCnt;
        }

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }
    }
}
