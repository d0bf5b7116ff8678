/*
 * Opens one or more deep links through a short-lived activity that finishes at the end of
 * onCreate. startActivity packs the links into a string-array extra. onCreate reads them back and
 * tries each one in order through ActionUtils.openDeeplink.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;

/**
 * 中转页
 */
public class TransferActivity extends Activity {
    public static void startActivity(Context context, String... deeplinks) {
        DebugLogUtil.logFormat("TransferActivity", "startActivity context:%s, deeplinks:%s", context, deeplinks);
        Intent intent = new Intent();
        intent.setClass(context, TransferActivity.class);
        intent.putExtra("deeplinks", deeplinks);
        // Starting an activity from a non-activity context needs a new task, or Android rejects
        // the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DebugLogUtil.log("TransferActivity", "onCreate intent:" + intent);
        if (intent != null) {
            String[] deeplinks = intent.getStringArrayExtra("deeplinks");
            DebugLogUtil.log("TransferActivity", "deeplinks:" + deeplinks);
            if (deeplinks != null) {
                // Every link is tried even if an earlier one fails; each result is only logged.
                for (int i = 0; i < deeplinks.length; i++) {
                    String deeplink = deeplinks[i];
                    boolean ret = ActionUtils.openDeeplink(this, deeplink);
                    DebugLogUtil.log("TransferActivity", "ret:" + ret + ", deeplink:" + deeplink);
                }
            }
        }
        // Finishes whether or not any link opened, including when the intent or the extra is null.
        finish();
    }
}
