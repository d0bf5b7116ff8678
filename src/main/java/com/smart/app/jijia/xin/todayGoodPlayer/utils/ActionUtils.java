/*
 * Static helpers around intents, collections, JSON, time and views. Deeplink handling is a chain:
 * intentFromDeeplink parses the string, queryActivities and canResolve ask the package manager for
 * handlers, openDeeplink prefers this app's own pages, and startIntent does the launch and turns
 * each failure into false. The only state is one shared Random used by randomInt.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.network.GsonHolder;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Small helpers: intents and deeplinks, lists, JSON, dates, handlers, drawables and toasts.
 */
public class ActionUtils {
    private static final String TAG = "ActionUtils";
    private static final Random random = new Random();

    public static class StateDrawableItem {
        /**
         * A state set in the form StateListDrawable.addState takes; an empty array matches every
         * state, so such an item belongs last.
         */
        public final int[] states;
        public final BitmapDrawable drawable;

        public StateDrawableItem(int[] states, BitmapDrawable drawable) {
            this.states = states;
            this.drawable = drawable;
        }
    }

    /**
     * Items without a drawable are left out; the first item whose states match wins.
     */
    public static StateListDrawable createStateListDrawable(List<StateDrawableItem> items) {
        StateListDrawable drawable = new StateListDrawable();
        // Items are added in list order, so a list that puts the selected state before an empty
        // default gives the selected drawable priority.
        for (StateDrawableItem item : items) {
            if (item != null && item.drawable != null) {
                drawable.addState(item.states, item.drawable);
            }
        }
        return drawable;
    }

    /**
     * The icon's bitmap drawn in one colour (its alpha kept).
     */
    public static BitmapDrawable tintDrawable(Context context, BitmapDrawable src, int color) {
        if (src == null) {
            return null;
        }
        // The bitmap is shared, not copied; only the new drawable carries the filter, so src keeps
        // drawing in its own colours.
        BitmapDrawable tinted = new BitmapDrawable(context.getResources(), src.getBitmap());
        tinted.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return tinted;
    }

    public static boolean startIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context; the flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLogUtil.log(TAG, "startIntent " + intent + " " + e);
            return false;
        }
    }

    /**
     * A deeplink ("scheme://...", "intent:..." or an Intent.toUri string) as an intent; null when
     * it cannot be parsed.
     */
    public static Intent intentFromDeeplink(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        try {
            // URI_INTENT_SCHEME would read a toUri(0) string ("...#Intent;...;end") as a plain VIEW uri.
            Intent intent = Intent.parseUri(deeplink, deeplink.contains("#Intent;") ? 0 : Intent.URI_INTENT_SCHEME);
            // Dropping any selector parsed from the string makes resolution and launch use the
            // intent's own action, data and component.
            intent.setSelector(null);
            return intent;
        } catch (Exception e) {
            DebugLogUtil.log(TAG, "intentFromDeeplink " + deeplink + " " + e);
            return null;
        }
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        if (intent == null) {
            return new ArrayList<>();
        }
        // Flags are 0, so activities without CATEGORY_DEFAULT are listed too.
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return !queryActivities(context, intent).isEmpty();
    }

    public static void setPackage(Intent intent, String packageName) {
        intent.setPackage(packageName);
    }

    /**
     * Opens a deeplink, in this app when one of its pages handles it.
     */
    public static boolean openDeeplink(Context context, String deeplink) {
        Intent intent = intentFromDeeplink(deeplink);
        if (intent == null) {
            return false;
        }
        // Only implicit intents are steered. When one handler belongs to this app, limiting the
        // intent to this package opens that page directly instead of a chooser or another app.
        if (intent.getComponent() == null) {
            for (ResolveInfo info : queryActivities(context, intent)) {
                if (info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName)) {
                    intent.setPackage(context.getPackageName());
                    break;
                }
            }
        }
        return startIntent(context, intent);
    }

    public static void launchApp(Context context) {
        // getLaunchIntentForPackage can return null, which startIntent answers with false.
        startIntent(context, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // The per-app notification settings screen exists from Android 8.0 on; older versions fall
        // back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        startIntent(activity, intent);
    }

    /**
     * Opens the WeChat customer-service chat page in WeChat; a toast when WeChat is missing.
     */
    public static void openWeChatCustomerService(Activity activity, String wxAppId, String wxCorpId, String customerServiceUrl) {
        DebugLogUtil.log(TAG, "openWeChatCustomerService wxAppId:" + wxAppId + ", corpId:" + wxCorpId + ", url:" + customerServiceUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customerServiceUrl));
        intent.setPackage("com.tencent.mm");
        // The resolve check comes first, so a missing app gives the toast without a launch
        // attempt; a failed launch also ends in the toast. The app and corp ids are only logged.
        if (!canResolve(activity, intent) || !startIntent(activity, intent)) {
            showToast(activity, "请先安装微信客户端", Toast.LENGTH_SHORT, null);
        }
    }

    /**
     * The channel of the market that installed the app, else the given one.
     */
    public static String resolveChannel(Context context, String channel) {
        String installer = null;
        try {
            // The call is wrapped because it may throw; a null installer falls through to the
            // given channel.
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            DebugLogUtil.log(TAG, "resolveChannel " + e);
        }
        // Three installer packages map to fixed channel names; any other installer returns the
        // argument unchanged.
        if ("com.hihonor.appmarket".equals(installer)) {
            return "honor";
        } else if ("com.huawei.appmarket".equals(installer)) {
            return "huawei";
        } else if ("com.xiaomi.market".equals(installer)) {
            return "xiaomi";
        }
        return channel;
    }

    public static boolean classExists(String className) {
        try {
            // Passing false for initialize checks that the class is present without running its
            // static initializers; catching Throwable makes linkage errors count as absent too.
            Class.forName(className, false, ActionUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void showToast(Context context, String text, int duration, Integer gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != null) {
            // The offsets are 0, so only the gravity moves the toast.
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static String urlEncode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Form encoding: for example "a b&c" becomes "a+b%26c". Null in gives null out.
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> void addAll(List<T> dst, Collection<? extends T> src) {
        if (src != null) {
            dst.addAll(src);
        }
    }

    public static <T> void addIfAbsent(List<T> list, T item) {
        // Equality uses equals with a linear search; null items are never added.
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * Null for empty or unreadable JSON.
     */
    public static Object fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonHolder.gson.fromJson(json, type);
        } catch (RuntimeException e) {
            DebugLogUtil.log(TAG, "fromJson " + e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Class.cast passes null through, so empty or unreadable JSON still yields null.
        return clazz.cast(fromJson(json, (Type) clazz));
    }

    /**
     * True when the two times fall on different calendar days here.
     */
    public static boolean isDifferentDay(long time1, long time2) {
        // Both calendars use the default time zone. For example, 23:30 and 00:10 the next morning
        // differ in day-of-year, so the result is true; comparing the year as well keeps the same
        // day-of-year in different years apart.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)
                || c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A number from min (inclusive) to max (exclusive).
     */
    public static int randomInt(int min, int max) {
        // For example, randomInt(3, 5) is 3 plus nextInt(2), so 3 or 4; when max is not above min
        // the result is always min.
        return max > min ? min + random.nextInt(max - min) : min;
    }

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        // A null runnable is ignored; the handler itself must not be null.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static void postDelayed(Handler handler, Runnable runnable, int delayMs) {
        // The same null rule as removeCallbacks applies; the delay is in milliseconds.
        if (runnable != null) {
            handler.postDelayed(runnable, delayMs);
        }
    }
}
