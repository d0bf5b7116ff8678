/*
 * Validates and classifies news card data before it is displayed. checkNewsCardInfoData walks a
 * card list and drops every item that is not an InfoStreamNewsBean, has no valid view type, fails
 * the style check, is a non-video article in a video-only channel, or has a title containing a
 * configured sensitive word. Items that survive are stamped with channel, use scene and view type.
 * The view type comes from checkItemViewType, which maps a display code to itself only when the
 * title or image list meets that code's minimum. The sensitive words come from the
 * InfoStreamManager config, with separate lists for ads and for other items.
 */
package com.smart.system.infostream.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.baiducpu.CpuNativeCardItem;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.NewsCardItem;
import com.smart.system.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class DataCheckHelper {
    static final String TAG = "DataCheckHelper";

    /**
     * 判断cpu数据类型
     * @param newsCardItem
     * @return 视频9，组图4，其它6
     */
    public static int checkBdItemViewType(CpuNativeCardItem newsCardItem) {
        String cardType = newsCardItem.getType();
        List<String> imageList = newsCardItem.getImageUrls();
        List<String> thumbImageList = newsCardItem.getSmallImageUrls();
        // Video takes priority over image count: a "video" card, or an "ad" card with a video url,
        // returns 9 even if it has three or more images; for example, an ad with a vUrl and 3
        // thumbnails gives 9, not 4.
        if (cardType.equalsIgnoreCase("video") || (cardType.equalsIgnoreCase("ad") && !TextUtils.isEmpty(newsCardItem.getVUrl()))) {
            return 9;//视频
        } else if ((thumbImageList != null && thumbImageList.size() >= 3) ||
                (imageList != null && imageList.size() >= 3)) {
            return 4;//组图
        } else if ((thumbImageList !=null && thumbImageList.size() ==1) || (imageList != null && imageList.size() == 1)) {
            return 6;//大图
        } else {
            return 6;//其它都是大图
        }
    }

    /**
     * Returns the display code itself when the item has enough content for it, and -1 otherwise;
     * -1 also covers null input and display codes other than 1 to 6 and 9. For example, display 3
     * with one image returns -1, and with two images returns 3.
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean entity) {
        if (entity == null) {
            return -1;
        }

        int display = entity.getDisplay();
        List<String> imgList = entity.getImages();

        switch (display) {
            case 1: {
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    return 1;
                }
                break;
            }
            case 2: {
                if (!CommonUtils.isEmpty(imgList)) {
                    return 2;
                }
                break;
            }
            case 3: {
                if (CommonUtils.getListSize(imgList) >= 2) {
                    return 3;
                }
                break;
            }
            case 4: {
                if (CommonUtils.getListSize(imgList) >= 3) {
                    return 4;
                }
                break;
            }
            case 5: {
                if (!CommonUtils.isEmpty(imgList)) {
                    return 5;
                }
                break;
            }
            case 6: {
                if (!CommonUtils.isEmpty(imgList)) {
                    return 6;
                }
                break;
            }
            case 9: {
                if (!CommonUtils.isEmpty(imgList)) {
                    return 9;
                }
                break;
            }
        }
        return -1;
    }

    public static void checkNewsCardInfoData(List<NewsCardItem> data, ChannelBean channelBean, int useScene) {
        // Rejected items are collected here and removed in one call after the loop, so the indexes
        // stay valid while iterating.
        List<NewsCardItem> removeList = new ArrayList<>();
        if (data == null) {
            return;
        }

        int size = data.size();
        for (int i = 0; i < size; i++) {
            NewsCardItem cardInfo = data.get(i);
            if (!(cardInfo instanceof InfoStreamNewsBean)) {
                removeList.add(cardInfo);
                continue;
            }

            InfoStreamNewsBean newsCardInfo = (InfoStreamNewsBean)cardInfo;
            int viewType = checkItemViewType(newsCardInfo);
            if (viewType == -1) {
                removeList.add(newsCardInfo);
                continue;
            }

            //卡片样式过滤
            if (!checkNewsCardStyleType(newsCardInfo)) {
                removeList.add(newsCardInfo);
                continue;
            }
            //只看视频的频道，只保留广告和视频
            if (channelBean.isOnlyVideo() && !newsCardInfo.isAd() && newsCardInfo.getDisplay() != 9) {
                removeList.add(newsCardInfo);
                continue;
            }

            //过滤标题敏感词
            String result = null;
            // Ads are checked only against the ad word list and other items only against the
            // general list; the matched word goes to statistics in the argument slot for its kind
            // before the item is removed.
            if (newsCardInfo.isAd()) {//广告
                result = filterAdSensitiveWords(newsCardInfo);
                if (result != null) {
                    removeList.add(newsCardInfo);
                    InfoStreamStatisticsPolicy.sensitive_words(channelBean.getId(), null, result);
                    continue;
                }
            } else {
                result = filterSensitiveWords(newsCardInfo);
                if (result != null) {
                    removeList.add(newsCardInfo);
                    InfoStreamStatisticsPolicy.sensitive_words(channelBean.getId(), result, null);
                    continue;
                }
            }

            // Only items that passed every filter are stamped; removed items keep whatever
            // channel, scene and view type they had before.
            newsCardInfo.setChannelBean(channelBean);
            newsCardInfo.setUseScene(useScene);
            newsCardInfo.setItemViewType(viewType);
        }

        data.removeAll(removeList);
    }

    private static boolean checkNewsCardItemType(InfoStreamNewsBean newsCardInfo) {
        if (newsCardInfo == null) {
            return false;
        }

        int dataType = newsCardInfo.getDataType();
        if (dataType != 13) {
            return false;
        }

        return true;
    }

    private static boolean checkNewsCardStyleType(InfoStreamNewsBean newsCardInfo) {
        if (newsCardInfo == null) {
            return false;
        }

        int display = newsCardInfo.getDisplay();
        List<String> imgList = newsCardInfo.getImages();

        switch (display) {
            case 2:
            case 5:
            case 6:
            case 9:
                if (imgList != null && imgList.size() >= 1) {
                    return true;
                }
                break;
            case 3: {
                if (imgList != null && imgList.size() >= 2) {
                    return true;
                }
                break;
            }
            case 4: {
                if (imgList != null && imgList.size() >= 3) {
                    return true;
                }
                break;
            }
            case 1: {
                if (!TextUtils.isEmpty(newsCardInfo.getTitle())) {
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    public static String filterAdSensitiveWords(InfoStreamNewsBean newsCardInfo) {
        // Returns the first ad sensitive word found in the title, or null when none matches, the
        // title is empty, the list is empty or the item is not an ad.
        List<String> nativeAdSensWords = InfoStreamManager.getInstance().getConfig().getNativeAdSensWords();
        int size = com.smart.system.infostream.common.util.CommonUtils.getListSize(nativeAdSensWords);
        String title = newsCardInfo.getTitle();
        if (size > 0 && !TextUtils.isEmpty(title) && newsCardInfo.isAd()) {

            for (int i = 0; i < size; i++) {
                String kw = nativeAdSensWords.get(i);
                // Empty entries are skipped, since contains would match an empty word in any
                // title.
                if (!TextUtils.isEmpty(kw)) {
                    // A case-sensitive substring test; when several words match, the list order
                    // decides which one is reported.
                    if (title.contains(kw)) {
                        DebugLogUtil.d(TAG, "filterAdSensitiveWords " + title + " 包含敏感词：" + kw);
                        return kw;
                    }
                }
            }
        }

        return null;
    }

    public static String filterSensitiveWords(InfoStreamNewsBean newsCardInfo) {
        // Same scan as the ad filter, but it uses the general sensitive word list and applies only
        // to items that are not ads.
        List<String> sensWords = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
        int size = com.smart.system.infostream.common.util.CommonUtils.getListSize(sensWords);
        String title = newsCardInfo.getTitle();
        if (size > 0 && !TextUtils.isEmpty(title) && !newsCardInfo.isAd()) {

            for (int i = 0; i < size; i++) {
                String kw = sensWords.get(i);
                if (!TextUtils.isEmpty(kw)) {
                    if (title.contains(kw)) {
                        DebugLogUtil.d(TAG, "filterSensitiveWords " + title + " 包含敏感词：" + kw);
                        return kw;
                    }
                }
            }
        }

        return null;
    }

    //易览 卡片
    public static boolean isYilan(@NonNull InfoStreamNewsBean bean) {
        // A card counts when either its cp source or its cp key equals "elad"; calling equals on
        // the literal means a null field simply fails the test.
        return "elad".equals(bean.getCpSrc()) || "elad".equals(bean.getCpKey());
    }

}
