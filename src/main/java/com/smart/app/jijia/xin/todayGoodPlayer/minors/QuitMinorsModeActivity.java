/*
 * Lets the user leave minors mode by typing the password into a VerifyCodeView, whose completion
 * callback starts the check. On a match, MinorsModeManager.quitMinorsMode clears the password and
 * relaunches the main screen, and this activity then finishes. A mismatch keeps the screen open
 * and clears the input for another try. The forgot-password link replaces this screen with
 * ForgotPasswordActivity.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.BaseActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.OnCustomClickListener;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.VerifyCodeView;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**退出青少年模式页
 */
public class QuitMinorsModeActivity extends BaseActivity implements View.OnClickListener{

    private VerifyCodeView codeView;

    private OnCustomClickListener forgotPasswordListener = new OnCustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            // The id check limits this listener to the forgot-password link. This screen finishes
            // before the next one starts, so going back from the forgot-password screen does not
            // return here.
            if (R.id.tvForgetPassword == v.getId()) {
                DebugLogUtil.debug("QuitMinorsMode", "点击[忘记密码]");
                finish();
                ForgotPasswordActivity.start(QuitMinorsModeActivity.this);
                StatsReporter.reportMinorsModeBtnClick("forgot_password");//统计青少年模式按钮点击
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setSystemBarColors(this, 0xFFFFFFFF, 0xFFFFFFFF, true);

        setContentView(R.layout.activity_quit_minors_mode);

        findViewById(R.id.tvForgetPassword).setOnClickListener(forgotPasswordListener);

        codeView = (VerifyCodeView) findViewById(R.id.code_view);
        // Fires each time the code view is filled, and every completion runs a fresh check.
        codeView.setListener(new VerifyCodeView.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                DebugLogUtil.debug("QuitMinorsMode","onComplete code:" + code);
                verifyPassword(code);
            }
        });
    }

    private void verifyPassword(String password) {
        MinorsModeManager manager = MinorsModeManager.getInstance();

        // checkPassword only reads state; quitMinorsMode repeats the same comparison before
        // clearing the state, so its return value is not needed here.
        if (manager.checkPassword(password)) {
            manager.quitMinorsMode(QuitMinorsModeActivity.this, password);//退出青少年模式
            // The application context lets the toast outlive this activity, which finishes right
            // after.
            ActionUtils.showToast(getApplicationContext(), "青少年模式已退出", Toast.LENGTH_LONG, Gravity.CENTER);

            finish();
        } else {
            ActionUtils.showToast(getApplicationContext(), "密码错误，请重试", Toast.LENGTH_LONG, Gravity.CENTER);
            // Clearing lets the user type a new code without deleting digits first.
            codeView.cleanCode();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QuitMinorsModeActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finish();
        }
    }
}
