/*
 * Holds the server configuration payload that Gson reads from and writes to JSON. It carries a Cfg
 * block with ball, contact, search and upload settings plus a tab-position list, along with a
 * top-level crystal ball list. parseJson turns text into an object and returns it only when
 * checkCfg finds a non-empty tab list and a non-empty crystal ball list; otherwise it returns
 * null. Field initializers act as defaults for keys missing from the JSON, because Gson builds
 * these classes through their no-argument constructors. The getters for cfg and search create
 * empty objects on first access, so callers never receive null for those two.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.network.resp;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.todayGoodPlayer.entity.CrystalBall;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallBean;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.GsonUtils;

import java.util.List;

@Keep
public class CfgGetResponse {
    /**
     * Stays false when the key is missing; the boolean constructor sets it directly.
     */
    @Expose
    @SerializedName("isDefault")
    private boolean isDefault = false;

    @Expose
    @SerializedName("cfg")
    public Cfg cfg;

    @Expose
    @SerializedName("crystalBall")
    public List<CrystalBall> crystalBallList;

    static boolean checkCfg(@Nullable CfgGetResponse response) {
        // getCfg runs first, so a null cfg is replaced by an empty Cfg and the following null test
        // always passes; the outcome then depends on tabItemList and crystalBallList, both tested
        // with CommonUtils.isEmpty. As a side effect, a response without a cfg gains an empty one.
        if ((response != null) && (response.getCfg() != null) && !CommonUtils.isEmpty(response.getCfg().tabItemList)
                && !CommonUtils.isEmpty(response.crystalBallList)) {
            return true;
        } else {
            return false;
        }
    }

    public static CfgGetResponse parseJson(String json) {
        // A null result from GsonUtils is still handled, because checkCfg returns false for a null
        // response.
        CfgGetResponse response = GsonUtils.fromJson(json, CfgGetResponse.class);
        if (checkCfg(response)) {
            return response;
        }
        // null here means the parsed object was null or lacked tabs or crystal balls.
        return null;
    }

    public static String toJsonString(CfgGetResponse cfg) {
        return GsonUtils.toJson(cfg);
    }

    public Cfg getCfg() {
        // After the first call the field is never null again, which also changes what toString
        // prints for cfg.
        if (cfg == null) {
            cfg = new Cfg();
        }
        return cfg;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public String toString() {
        return "CfgGetResponse{" +
                "isDefault=" + isDefault +
                ", cfg=" + cfg +
                ", crystalBallList=" + crystalBallList +
                '}';
    }

    @Keep
    public static class Cfg {
        @Expose
        @SerializedName("balls")
        private List<BallBean> balls;

        /**
         * The JSON key is ballCarouselDuration, singular, unlike the field name; when the key is
         * absent, 5000 is kept because Gson leaves the initializer untouched.
         */
        @Expose
        @SerializedName("ballCarouselDuration")
        private int ballsCarouselDuration = 5000;

        @Expose
        @SerializedName("wxAppId")
        private String wxAppId;

        @Expose
        @SerializedName("wxCorpId")
        private String wxCorpId;

        @Expose
        @SerializedName("wxCustomerServiceUrl")
        private String wxCustomerServiceUrl;

        @Expose
        @SerializedName("qqKey")
        private String qqKey;

        @Expose
        @SerializedName("qq")
        private String qq;

        @Expose
        @SerializedName("search")
        private SearchDTO search;

        /**
         * Each entry describes one tab, and checkCfg rejects the whole response when this list is
         * empty.
         */
        @Expose
        @SerializedName("tabPos")
        public List<CrystalBallPos> tabItemList;

        /**
         * 是否启用拉取用户运营活动数据的功能，默认不启用
         */
        @Expose
        @SerializedName("launchUploadCustomActive")
        private boolean launchUploadCustomActive = false;

        /**
         * This field and the three after it keep their initializers, 2, 30000, 2 and 30000, when
         * their keys are missing.
         */
        @Expose
        @SerializedName("uploadCustomActiveFrequency")
        private int uploadCustomActiveFrequency = 2;

        @Expose
        @SerializedName("uploadCustomActiveDuration")
        private int uploadCustomActiveDuration = 30000;

        @Expose
        @SerializedName("uploadCustomActiveNextDayFrequency")
        private int uploadCustomActiveNextDayFrequency = 2;

        @Expose
        @SerializedName("uploadCustomActiveNextDayDuration")
        private int uploadCustomActiveNextDayDuration = 30000;

        public List<BallBean> getBalls() {
            return balls;
        }

        public int getBallsCarouselDuration() {
            return ballsCarouselDuration;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        public SearchDTO getSearch() {
            // Created on demand so callers can read the search flags without null checks; an empty
            // SearchDTO reports both flags as false.
            if (search == null) {
                search = new SearchDTO();
            }
            return search;
        }

        /**
         * This field is declared after its getter; Gson maps it by the serialized name, so the
         * declaration order has no effect.
         */
        @Expose
        @SerializedName("feedbackUrl")
        private String feedbackUrl;

        public int getUploadCustomActiveFrequency() {
            return uploadCustomActiveFrequency;
        }

        public int getUploadCustomActiveDuration() {
            return uploadCustomActiveDuration;
        }

        public int getUploadCustomActiveNextDayFrequency() {
            return uploadCustomActiveNextDayFrequency;
        }

        public int getUploadCustomActiveNextDayDuration() {
            return uploadCustomActiveNextDayDuration;
        }

        public String getWxAppId() {
            // Null and empty ids both come back as an empty string, unlike the other contact
            // getters, which return the raw value and may give null.
            return !TextUtils.isEmpty(wxAppId) ? wxAppId : "";
        }

        public String getWxCorpId() {
            return wxCorpId;
        }

        public String getWxCustomerServiceUrl() {
            return wxCustomerServiceUrl;
        }

        @Keep
        public static class SearchDTO {
            /**
             * -1 marks a missing key; getEnable treats -1, 0 and any value other than 1 as
             * disabled.
             */
            @Expose
            @SerializedName("enable")
            private int enable = -1;

            /**
             * 搜索框是否展示热搜列表 1-展示 0-不展示
             */
            @Expose
            @SerializedName("hotListEnable")
            private int hotListEnable = 0;

            public boolean getEnable() {
                return enable == 1;
            }

            /**
             * 搜索框是否展示热搜列表
             */
            public boolean isHotListEnable() {
                // Only 1 counts as shown; the default 0 and any other value give false.
                return hotListEnable == 1;
            }

            @Override
            public String toString() {
                // Prints only enable, so hotListEnable does not appear in any text built from
                // toString.
                return "SearchDTO{" +
                        "enable=" + enable +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Only the tab list is printed; the other settings are left out.
            return "Cfg{" +
                    "tabItemList=" + tabItemList +
                    '}';
        }
    }

    @Keep
    public static class CrystalBallPos {
        /**
         * selected starts as TAB_UNSELECTED for entries that lack the key, and a JSON value of
         * TAB_SELECTED marks the chosen tab.
         */
        public static final int TAB_UNSELECTED = 0;
        public static final int TAB_SELECTED = 1;
        @SerializedName("typeName")
        @Expose
        public String typeName;

        @SerializedName("typeId")
        @Expose
        public String typeId;

        /**
         * 0-未选中 1-选中
         */
        @SerializedName("selected")
        @Expose
        public int selected = TAB_UNSELECTED;

        /**
         * The JSON key is crystalBallId, singular, and it maps to a list of ids.
         */
        @SerializedName("crystalBallId")
        @Expose
        public List<String> crystalBallIds;

        @Override
        public String toString() {
            return "CrystalBallPos{" +
                    "typeName='" + typeName + '\'' +
                    ", typeId='" + typeId + '\'' +
                    ", selected='" + selected + '\'' +
                    ", crystalBallIds=" + crystalBallIds +
                    '}';
        }
    }

    /**
     * Gson uses this no-argument constructor, so field initializers run before JSON values are
     * applied.
     */
    public CfgGetResponse() {
    }

    /**
     * Lets code build a response flagged as default without going through JSON.
     */
    public CfgGetResponse(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
