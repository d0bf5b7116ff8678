package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * "Rate us": for a channel with a known app market, a Comment that opens this app's page in that
 * market's app.
 */
public class AppStoreCommentFactory {
    private static final String TAG = "AppStoreCommentFactory";

    /**
     * Returns null for a channel without a known market.
     */
    public static Comment getComment(String channel) {
        if ("vivo".equals(channel)) {
            return new Comment("com.bbk.appstore");
        } else if ("oppo".equals(channel)) {
            return new Comment("com.heytap.market");
        } else if ("xiaomi".equals(channel)) {
            return new Comment("com.xiaomi.market");
        } else if ("huawei".equals(channel)) {
            return new Comment("com.huawei.appmarket");
        }
        return null;
    }

    public static class Comment {
        private final String marketPackage;

        Comment(String marketPackage) {
            this.marketPackage = marketPackage;
        }

        private Intent createIntent(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setPackage(marketPackage);
            return intent;
        }

        /**
         * True when the market app is installed and handles its details page.
         */
        public boolean isMarketSupported(Activity activity) {
            return intentResolves(activity, createIntent(activity));
        }

        public void openMarket(Activity activity) {
            try {
                activity.startActivity(createIntent(activity));
            } catch (Exception e) {
                DebugLogUtil.log(TAG, "openMarket " + marketPackage + " " + e);
            }
        }

        private static boolean intentResolves(Activity activity, Intent intent) {
            return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        }
    }
}
