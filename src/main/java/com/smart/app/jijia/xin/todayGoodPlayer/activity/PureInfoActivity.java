package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.OnCustomClickListener;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.agreement.DialogUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.commonlib.analysis.StatsAgent;

/**
 * The simple-experience screen, shown while the user has not agreed to the privacy policy.
 * Closing simple mode asks for that consent; agreeing stores it and reopens MainActivity.
 */
public class PureInfoActivity extends BaseActivity {
    private static final String TAG = "PureInfoActivity";

    /**
     * @param storedChoice true when simple mode comes from a choice stored earlier, false when
     *                     the user has just chosen it
     */
    public static void start(Activity activity, boolean storedChoice) {
        Intent intent = new Intent(activity, PureInfoActivity.class);
        intent.putExtra("stored_choice", storedChoice);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.log(TAG, "onCreate stored_choice:" + getIntent().getBooleanExtra("stored_choice", false));
        StatusBarUtil.setSystemBarColors(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_pure_info);
        findViewById(R.id.pure_info_btn_close).setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                showCloseSimpleModeDialog();
            }
        });
    }

    private void showCloseSimpleModeDialog() {
        DialogUtils.showAgreementDialog(this, "暂不关闭", "同意并关闭",
                DialogUtils.buildCloseSimpleModeText(this), false, new DialogUtils.AgreementCallback() {
                    @Override
                    public void onConfirm() {
                        onConsentGiven();
                    }

                    @Override
                    public void onCancel() {
                        DebugLogUtil.log(TAG, "close simple mode cancelled");
                    }
                });
    }

    private void onConsentGiven() {
        // Stored as UserAuthManager stores consent, so the next checkAuth goes straight on.
        PreferenceStore.putLong("new_user_version_code", 10003001L);
        StatsAgent.onEvent(this, "privacy_policy_dial", DataMap.get().append("ret", "yes"));
        PreferenceStore.putBoolean("user_auth", true);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showSplashAd", false);
        startActivity(intent);
        finish();
    }
}
