/*
 * Shows the minors-mode forgot-password screen as a two-tap flow. The first tap on the apply
 * button only switches the texts to an applying state. The second tap records a quit request
 * through MinorsModeManager and closes the screen. The applied flag is what separates the two
 * taps, and it starts false again for every new instance of the activity. Taps on the apply button
 * reach the shared onClick handler through an OnCustomClickListener.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.BaseActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.OnCustomClickListener;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.commonlib.ViewUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**青少年模式---忘记密码 页
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener{
    private TextView btnApply;
    private TextView tvContent;

    /**
     * False until showApplyingState runs; after that, the next apply tap files the quit request
     * instead of changing the texts again.
     */
    boolean applied = false;

    private OnCustomClickListener clickListener = new OnCustomClickListener() {

        @Override
        public void onCustomClick(View v) {
            ForgotPasswordActivity.this.onClick(v);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setSystemBarColors(this, 0xFFFFFFFF, 0xFFFFFFFF, true);

        setContentView(R.layout.activity_forgot_password);

        tvContent = findViewById(R.id.tvContent);
        // The description is a format string resource, filled with the app name.
        tvContent.setText(getString(R.string.minors_forgot_password_desc, getString(R.string.app_name)));

        btnApply = (TextView) findViewById(R.id.btnApply);
        ViewUtils.setGradientDrawable(btnApply,
                Integer.MAX_VALUE,
                0xFFDFFFE8,
                0xFFFFFFFF,
                0xFFFFFFFF);
        btnApply.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view with the btnBack id that reports to this handler just closes the screen.
        if (id == R.id.btnBack) {
            finish();
        } else if (id == R.id.btnApply) {
            // Second tap: the request stores today's date, and MinorsModeManager.init on a launch
            // on a different day turns minors mode off.
            if (applied) {
                ActionUtils.showToast(this, "申请已发送，请于次日再来", Toast.LENGTH_LONG, null);
                finish();
                // This runs after finish() has been requested; the request is still saved, because
                // finish only schedules the activity's teardown.
                MinorsModeManager.getInstance().applyQuitWhenForgotPassword();//申请退出青少年模式

                StatsReporter.reportMinorsModeBtnClick("apply_quit_minors_mode");//统计青少年模式按钮点击
            } else {
                showApplyingState();
                StatsReporter.reportMinorsModeBtnClick("too_complex");//统计青少年模式按钮点击
            }
        }
    }

    private void showApplyingState() {
        applied = true;
        btnApply.setText("申请退出青少年模式");
        tvContent.setText(R.string.minors_forgot_password_applying);
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }
}
