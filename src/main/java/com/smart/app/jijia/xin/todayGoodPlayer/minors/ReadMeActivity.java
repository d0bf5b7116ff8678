/*
 * Shows the minors-mode instructions page, which the setup prompt opens with op 1; its start
 * button takes the user on to password setup. The page finishes itself before starting
 * SetPasswordActivity, so going back from password setup does not return here.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.activity.BaseActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.OnCustomClickListener;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.commonlib.ViewUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**使用说明页
 */
public class ReadMeActivity extends BaseActivity implements View.OnClickListener{
    private TextView startButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setSystemBarColors(this, 0xFFFFFFFF, 0xFFFFFFFF, true);

        setContentView(R.layout.activity_read_me);

        startButton = (TextView) findViewById(R.id.btnApply);

        ViewUtils.setGradientDrawable(startButton,
                Integer.MAX_VALUE,
                0xFF0CCF1F,
                0xFFFFFFFF,
                0xFFFFFFFF);
        // Order of steps: this page finishes, password setup opens, then the click is reported.
        startButton.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                finish();
                SetPasswordActivity.start(ReadMeActivity.this);
                StatsReporter.reportMinorsModeBtnClick("start_minors_mode");//统计青少年模式按钮点击
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any view with the btnBack id that reports to this handler closes the page.
        int id = v.getId();
        if (id == R.id.btnBack) {
            finish();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadMeActivity.class));
    }
}
