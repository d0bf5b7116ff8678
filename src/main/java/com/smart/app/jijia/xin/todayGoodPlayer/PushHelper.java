/*
 * Registers the app with the Umeng push service and routes incoming push messages and notification
 * taps. register installs a message handler and a click handler, then registers the device,
 * passing the device token to SmartInfoStream on success, then registers vendor push channels. On
 * arrival, the message handler decides from the payload whether the default notification display
 * runs. On a tap with a custom action, the click handler either calls openPushTarget or launches
 * the app. openPushTarget builds an ordered list of intent URIs (main screen first if it is not
 * alive, then the target) and hands the list to TransferActivity, and each tap path records a
 * "click_push_notification" stats event.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.app.jijia.umenglib.PushPayload;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.MainActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.TransferActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.NotificationSettings;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.DeviceChannel;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.infostream.SmartInfoStream;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    /**
     * Handlers are installed before register() is called, so they are already set when
     * registration starts; vendor channels are registered last, after the main registration has
     * been requested.
     */
    public static void register(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.smart.app.jijia.xin.todayGoodPlayer");

        setupPushHandlers(context);

        DebugLogUtil.log("PushHelper", "register");
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                DebugLogUtil.log("PushHelper", "deviceToken --> " + deviceToken);
                // Only a successful registration forwards the token; the info stream never gets a
                // token on failure.
                SmartInfoStream.getInstance().setUmengDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Failure is only logged; nothing here retries registration.
                DebugLogUtil.log("PushHelper", "register failure：--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });

        registerDeviceChannels(context);
    }

    private static void setupPushHandlers(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                DebugLogUtil.log("PushHelper", "dealWithCustomMessage:" + uMessage.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // parse can return null, for example when the custom field cannot be read; the
                // code below handles that case.
                PushPayload payload = PushPayload.parse(uMessage.custom);
                boolean dealWith = true;
                // Only "go_custom" messages can be suppressed. For them the default display runs
                // if the payload is null or isJumpAction accepts it. Example: go_custom, type 1,
                // empty url gives dealWith false, so no notification is shown. Any other
                // after_open value always shows.
                if ("go_custom".equals(uMessage.after_open)) {
                    //开发者自己处理
                    dealWith = payload == null || isJumpAction(payload);
                }

                if (dealWith) {
                    super.dealWithNotificationMessage(context, uMessage);
                }
                // The received event is recorded even when display was suppressed, with dealWith
                // and the system notification setting, so suppressed and blocked messages can be
                // told apart.
                boolean areNotificationsEnabled = NotificationSettings.isNotificationEnabled();
                DebugLogUtil.log("PushHelper", "dealWithNotificationMessage:" + uMessage.getRaw().toString() + ", dealWith:" + dealWith + ", areNotificationsEnabled:" + areNotificationsEnabled);
                StatsAgent.onEvent(context, "push_notification_received", DataMap.get()
                        .append("msgId", uMessage.msg_id)
                        .append("after_open", uMessage.after_open)
                        .append("dealWith", dealWith)
                        .append("enabled", areNotificationsEnabled));
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                DebugLogUtil.log("PushHelper", "getNotification:" + uMessage.getRaw().toString() + ", msg.builder_id:" + uMessage.builder_id);
                return super.getNotification(context, uMessage);
            }

        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                DebugLogUtil.log("PushHelper", "dealWithCustomAction: " + msg.getRaw().toString());

                // Type 1 opens the payload target even if its url is empty (unlike isJumpAction);
                // any other type, or an unparseable payload, just launches the app.
                PushPayload payload = PushPayload.parse(msg.custom);
                if (payload != null) {
                    switch (payload.getType()) {
                        case 1:
                            openPushTarget(payload);
                            break;

                        default:
                            ActionUtils.launchApp(context);
                            break;
                    }

                } else {
                    ActionUtils.launchApp(context);
                }

                // Uses the same event name and fields as the launchApp and openActivity paths, so
                // every tap kind is counted under one event.
                StatsAgent.onEvent(context, "click_push_notification", DataMap.get()
                        .append("push_channel", "umeng")
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                );
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                DebugLogUtil.log("PushHelper", "click dismissNotification: " + msg.getRaw().toString());
                // A dismissal only logs and delegates; no stats event is sent for it.
                super.dismissNotification(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                DebugLogUtil.log("PushHelper", "click launchApp: " + msg.getRaw().toString());
                // The default launch runs first and the stats event follows it.
                super.launchApp(context, msg);

                StatsAgent.onEvent(context, "click_push_notification", DataMap.get()
                        .append("push_channel", "umeng")
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                );
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                DebugLogUtil.log("PushHelper", "click openActivity: " + msg.getRaw().toString());
                // The default activity opening runs first and the stats event follows it.
                super.openActivity(context, msg);

                StatsAgent.onEvent(context, "click_push_notification", DataMap.get()
                        .append("push_channel", "umeng")
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                );
            }
        });
    }

    /**
     * Each vendor channel is registered only when the device brand matches and its register class
     * is found at runtime, so builds without a channel's library skip it.
     */
    private static void registerDeviceChannels(Context context) {

        // 注册小米、华为、OPPO、VIVO通道
        if (DeviceChannel.isXiaomi() && ActionUtils.classExists("org.android.agoo.xiaomi.MiPushRegistar")) {
            DebugLogUtil.log("PushHelper", "registerDeviceChannel xiaomi");
            MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }

        if (DeviceChannel.isHuawei() && ActionUtils.classExists("org.android.agoo.huawei.HuaWeiRegister")) {
            // This channel's register call takes an Application, hence the cast of the application
            // context.
            HuaWeiRegister.register((Application) context.getApplicationContext());
        }

        if (DeviceChannel.isOppo() && ActionUtils.classExists("org.android.agoo.oppo.OppoRegister")) {
            DebugLogUtil.log("PushHelper", "registerDeviceChannel oppo");
            OppoRegister.register(context,
                    "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        }

        if (DeviceChannel.isVivo() && ActionUtils.classExists("org.android.agoo.vivo.VivoRegister")) {
            VivoRegister.register(context);
        }

    }

    /**
     * Collects intent URIs in launch order and passes them all to TransferActivity. If neither a
     * resolvable deeplink nor a url exists, the list holds only the main screen entry, or nothing
     * when MainActivity is alive, and TransferActivity is still started.
     */
    public static void openPushTarget(@NonNull PushPayload payload) {

        List<String> transferTargets = new ArrayList<>();
        // When no MainActivity instance exists, its intent, with the splash ad turned off, is put
        // first in the list.
        if (MainActivity.getInstance() == null) {
            Intent intent = new Intent();
            intent.setClass(MyApplication.getContext(), MainActivity.class);
            intent.putExtra("showSplashAd", false);
            transferTargets.add(intent.toUri(0));
        }

        Intent openIntent = null;
        String deeplink = payload.getDeeplink();
        if (!TextUtils.isEmpty(deeplink)) {
            // Detail deeplinks are templates. __POS_ID__ is replaced with the position id and
            // __URL__ with the URL-encoded payload url, or with an empty string when encoding
            // gives null.
            if (deeplink.startsWith("smartapp://smartinfo/detail")) {
                String url = ActionUtils.urlEncode(payload.getUrl());
                deeplink = deeplink.replace("__POS_ID__", "YOUR_INFO_POS_ID");
                deeplink = deeplink.replace("__URL__", url != null ? url : "");
            }
            Intent intent = ActionUtils.intentFromDeeplink(deeplink);
            List<ResolveInfo> schemeActivities = ActionUtils.queryActivities(MyApplication.getContext(), intent);
            // The intent is used only if some activity resolves it. If one of those activities
            // belongs to this app, the intent is pinned to this package; otherwise it is left
            // unpinned for the system to resolve.
            if (!ActionUtils.isEmpty(schemeActivities)) {
                for (int index = 0; index < schemeActivities.size(); index++) {
                    ResolveInfo resolveInfo = schemeActivities.get(index);
                    DebugLogUtil.log("PushHelper", "deeplink:" + deeplink + ", activityInfo:" + resolveInfo.activityInfo);
                    String thisPackage = resolveInfo.activityInfo != null ? resolveInfo.activityInfo.packageName : null;
                    //优先判断是否可以在当前app打开
                    if ("com.smart.app.jijia.xin.todayGoodPlayer".equals(thisPackage)) {
                        ActionUtils.setPackage(intent, "com.smart.app.jijia.xin.todayGoodPlayer");
                        break;
                    }
                }
                openIntent = intent;
            }
        }
        // The position id extra is added only to the deeplink intent; the detail-page fallback
        // passes the id through createIntent instead.
        if (openIntent != null) {
            openIntent.putExtra("intent_pos_id", "YOUR_INFO_POS_ID");
            transferTargets.add(openIntent.toUri(0));
        } else if (!TextUtils.isEmpty(payload.getUrl())){
            openIntent = SmartInfoDetailActivity.createIntent("YOUR_INFO_POS_ID", payload.getUrl(), "");
            transferTargets.add(openIntent.toUri(0));
        }

        // The live MainActivity is preferred as the launch context, with the application context
        // used when none exists.
        Context context = MainActivity.getInstance() != null ? MainActivity.getInstance() : MyApplication.getContext();
        TransferActivity.startActivity(context, transferTargets.toArray(new String[transferTargets.size()]));
    }


    /**
     * Accepts only type 1 payloads with a non-empty url; the message handler uses it to decide
     * whether a "go_custom" notification is displayed.
     */
    private static boolean isJumpAction(PushPayload payload) {
        // 跳转到新闻详情页
        return payload.getType() == 1 && !TextUtils.isEmpty(payload.getUrl());
    }
}
