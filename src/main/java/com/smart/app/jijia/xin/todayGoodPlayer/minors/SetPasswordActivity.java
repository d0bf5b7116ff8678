/*
 * Collects a new minors-mode password in two rounds on a single VerifyCodeView. The first
 * completed code is kept and the screen switches to a confirm step, and a matching second code
 * turns minors mode on through MinorsModeManager. The confirming flag and firstPassword carry the
 * state between rounds. A mismatch clears the input but stays in the confirm step, so the first
 * code can't be changed without leaving the screen.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.BaseActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.VerifyCodeView;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**设置密码页
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvHint;
    private VerifyCodeView codeView;

    /**
     * Once set, it stays true; this screen never goes back to the first round.
     */
    private boolean confirming; //是否处于“确认密码”状态
    /**
     * The code from the first round, compared with every confirm attempt.
     */
    private String firstPassword;

    public SetPasswordActivity() {
        confirming = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setSystemBarColors(this, 0xFFFFFFFF, 0xFFFFFFFF, true);

        setContentView(R.layout.activity_set_password);

        codeView = (VerifyCodeView) findViewById(R.id.code_view);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvHint = (TextView) findViewById(R.id.tvContent);

        codeView.setListener(new VerifyCodeView.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                DebugLogUtil.debug("SetPassword","onComplete code:" + code);
                handlePasswordInput(code);
            }
        });
    }

    /**
     * Example: entering 1234 and then 1234 starts minors mode; entering 1234 and then 5678 shows a
     * mismatch toast and clears the field, and the next attempt is still compared with 1234.
     */
    private void handlePasswordInput(String code) {
        if (!confirming) {
            //记录第一次输入的密码
            firstPassword = code;
            showConfirmStep();
        } else {
            //比对第一次输入的密码，完全一致则启动青少年模式
            if (code != null && code.equals(firstPassword)) {
                ActionUtils.showToast(getApplicationContext(), "青少年模式已开启", Toast.LENGTH_LONG, Gravity.CENTER);

                // startMinorsMode saves the password and relaunches MainActivity on a new task,
                // and this activity then finishes.
                MinorsModeManager.getInstance().startMinorsMode(SetPasswordActivity.this, code); //启动青少年模式
                 finish();
            } else {
                ActionUtils.showToast(getApplicationContext(), "与刚才输入的密码不一致", Toast.LENGTH_LONG, Gravity.CENTER);
                codeView.cleanCode();
            }
        }
    }

    //显示“确认密码”状态UI
    private void showConfirmStep() {
        // From here on, every completed code is treated as a confirmation.
        confirming = true;

        tvTitle.setText("确认密码");
        tvHint.setText("请再次输入刚才的四位密码");

        // Empties the boxes so that the same view takes the confirm entry.
        codeView.cleanCode();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetPasswordActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view with the btnBack id that reports to this handler cancels the setup, and no
        // password is saved.
        if (id == R.id.btnBack) {
            finish();
        }
    }
}
