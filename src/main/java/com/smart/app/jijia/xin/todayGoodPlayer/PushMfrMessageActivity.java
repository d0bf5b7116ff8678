/*
 * Handles a tap on a push notification delivered through a manufacturer channel. onMessage parses
 * the "body" extra as JSON into a UMessage, then on the UI thread acts on its after_open value and
 * finishes the activity. "go_custom" opens a PushPayload target when its type is 1 and otherwise
 * launches the app. "go_activity", "go_app" and "go_url" start the named activity, the launcher
 * activity or a URL view, each carrying the message's extra map as intent extras. Every parsed
 * message logs a "click_push_notification" event; an unparsable body just finishes the activity.
 */
package com.smart.app.jijia.xin.todayGoodPlayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.umenglib.PushPayload;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMfrMessageActivity extends UmengNotifyClickActivity {
    private static final String LOG_TAG = "PushMfrMessageActivity";

    /**
     * finish runs even when msg is null, so a bad body leaves nothing on screen.
     */
    private void handleMessage(UMessage msg) {
        if (msg != null) {
            dealWithUMessage(msg);
        }
        finish();
    }

    /**
     * Returns null when the body is not valid JSON, which handleMessage treats as nothing to do.
     */
    @Nullable
    private UMessage parseUMessage(String jsonString) {
        UMessage msg = null;
        try {
            JSONObject object = new JSONObject(jsonString);
            msg = new UMessage(object);
        } catch (JSONException ignore) {
        }
        return msg;
    }

    /**
     * An unrecognised after_open value opens nothing, but it is still counted in the click event
     * below.
     */
    private void dealWithUMessage(@NonNull UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            PushPayload payload = PushPayload.parse(msg.custom);
            if (payload != null) {
                // Only type 1 opens the payload's own target. Any other type, or a payload that
                // failed to parse, just launches the app.
                if (payload.getType() != 1) {
                    ActionUtils.launchApp(this);
                } else {
                    PushHelper.openPushTarget(payload);
                }
            } else {
                ActionUtils.launchApp(this);
            }
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(this, msg);
        } else if ("go_app".equals(msg.after_open)) {
            launchApp(this, msg);
        } else if ("go_url".equals(msg.after_open)) {
            openUrl(this, msg);
        }
        // 统计点击.
        StatsAgent.onEvent(this, "click_push_notification", DataMap.get()
                .append("push_channel", "thirdpush")
                .append("msgId", msg.msg_id)
                .append("after_open", msg.after_open));
    }

    /**
     * Uses the app's launcher intent and clears any package set on it. A failure to start is
     * logged rather than thrown, and nothing happens if the package has no launch intent.
     */
    private void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putIntentExtra(intent, msg);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.debug(LOG_TAG, "launchApp err " + e);
            }
        }
    }

    /**
     * Skips null or blank class names. The class name is resolved against this app's package
     * through the given context.
     */
    private void openActivity(Context context, UMessage msg) {
        if (null == msg.activity || TextUtils.isEmpty(msg.activity.trim())) {
            return;
        } else {
            Intent intent = new Intent();
            putIntentExtra(intent, msg);
            intent.setClassName(context, msg.activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.debug(LOG_TAG, "openActivity err " + e);
            }
        }
    }

    /**
     * Skips null or blank URLs. A URL that no activity can open is logged, not thrown.
     */
    private void openUrl(Context context, UMessage msg) {
        if (null == msg.url || TextUtils.isEmpty(msg.url.trim())) {
            return;
        } else {
            Uri uri = Uri.parse(msg.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            putIntentExtra(intent, msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.debug(LOG_TAG, "openUrl err " + msg.url);
            }
        }
    }

    /**
     * Copies every extra entry with a non-null key; an entry with a null value is still added,
     * with a null string value. Returns the same intent.
     */
    private Intent putIntentExtra(Intent intent, UMessage msg) {
        if (intent != null && msg != null && msg.extra != null) {
            Map<String, String> extra = msg.extra;
            Set<Map.Entry<String, String>> entrys = extra.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /**
     * Parsing runs on the thread that delivers the message. Handling, which starts activities and
     * finishes this one, is posted to the UI thread.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String jsonString = intent.getStringExtra("body");
        DebugLogUtil.debug(LOG_TAG, "onMessage body: " + jsonString);
        UMessage msg = parseUMessage(jsonString);
        runOnUiThread(() -> {
            handleMessage(msg);
        });
    }


}
