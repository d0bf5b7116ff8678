/*
 * Handles Umeng push messages that arrive through a phone maker's channel, acts on the message's
 * after_open value and then closes itself. onMessage posts the message to the UI thread, where
 * handleMessageAndFinish picks one of four actions: a custom action, an explicit activity, the
 * app's launcher entry or a URL view. It then records a click statistic and calls finish, so the
 * activity closes after each delivery.
 */
package com.smart.system.commonlib.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.commonlib.analysis.StatsUtils;
import com.smart.system.commonlib.util.LogUtil;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 自定义的用于处理第三方厂商的透传msg的Activity
 *
 */
public class PushMfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "PushMfrMessageActivity";
    private void handleMessageAndFinish(UMessage msg){
        if (msg != null) {
            dealWithUMessage(msg);
        }
        // finish runs even when msg is null, so a delivery without a message still closes the
        // activity.
        finish();
    }

    private void dealWithUMessage(@NonNull UMessage msg) {
        if("go_custom".equals(msg.after_open)){
            PushUtils.handleCustomAction(this, CustomAction.fromJson(msg.custom));
        }
        else if ("go_activity".equals(msg.after_open)) {
            openActivity(this, msg);
        } else if ("go_app".equals(msg.after_open)) {
            launchApp(this, msg);
        } else if ("go_url".equals(msg.after_open)) {
            openUrl(this, msg);
        }

        // The click is recorded for every non-null message, including after_open values that
        // matched no branch above and opened nothing; "thirdpush" labels the channel.
        StatsUtils.click_push_notification(this, "thirdpush", msg.msg_id, msg.after_open);
    }

    private void launchApp(Context context, UMessage msg) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // The package that getLaunchIntentForPackage set is cleared, which leaves the intent
            // with its component and launcher category only.
            launchIntent.setPackage(null);
            // FLAG_ACTIVITY_NEW_TASK is added to every start here, so the target is not started as
            // part of this activity, which finishes right after.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putIntentExtra(launchIntent, msg);
            // Start failures, such as no activity matching, are only logged; the click statistic
            // is still recorded by the caller.
            try {
                context.startActivity(launchIntent);
            }
            catch (Exception ex) {
                LogUtil.d(TAG, "launchApp err " + ex);
            }
        }
    }

    private void openActivity(Context context, UMessage msg) {
        // A null, empty or whitespace-only class name opens nothing.
        if (msg.activity != null && !TextUtils.isEmpty(msg.activity.trim())) {
            Intent intentAct = new Intent();
            putIntentExtra(intentAct, msg);
            // setClassName with a Context resolves the name inside this app's package; for
            // example, activity "a.b.Main" targets that class in the current package.
            intentAct.setClassName(context, msg.activity);
            intentAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intentAct);
            }
            catch (Exception ex){
                LogUtil.d(TAG, "openActivity err " + ex);
            }
        }
    }

    private void openUrl(Context context, UMessage msg) {
        if (msg.url != null && !TextUtils.isEmpty(msg.url.trim())) {
            Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
            putIntentExtra(intentUrl, msg);
            intentUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intentUrl);
            }
            catch (Exception ex) {
                LogUtil.d(TAG, "openUrl err " + msg.url);
            }
        }
    }

    /**
     * Copies each pair of msg.extra onto the intent as a String extra. Null keys are skipped, null
     * values are kept, and the same intent is returned for chaining.
     */
    private Intent putIntentExtra(Intent intent, UMessage msg) {
        if (intent != null && msg != null && msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    intent.putExtra(key, value);
                }
            }
        }

        return intent;
    }

    @Override
    protected void onMessage(final UMessage msg) {
        super.onMessage(msg);
        LogUtil.d(TAG, "onMessage :%s", msg);
        // The dispatch and finish are posted through runOnUiThread so that the activity starts and
        // the finish run on the main thread.
        runOnUiThread(() -> {
            handleMessageAndFinish(msg);
        });
    }
}
