package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.QuitMinorsModeActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.OnCustomClickListener;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;

/**
 * The home page while minors mode is on (MainActivity opens it instead of the tabs). Quitting
 * goes through QuitMinorsModeActivity, which checks the code and reopens MainActivity.
 */
public class MinorModeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MinorModeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setSystemBarColors(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_minor_mode);
        findViewById(R.id.minor_mode_btn_quit).setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                QuitMinorsModeActivity.start(MinorModeActivity.this);
            }
        });
    }
}
