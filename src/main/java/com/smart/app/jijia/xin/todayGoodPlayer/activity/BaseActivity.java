/*
 * Base activity that applies the app's font scale and reports page begin and end to the stats
 * tools. Above API N the scale is applied once, by wrapping the base context in attachBaseContext.
 * On N and below it is applied to the Resources object on every getResources call. pageTag
 * combines the class name with the hex hash, for example "MainActivity-1a2b3c", so two instances
 * of one screen get different tags.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.smart.app.jijia.xin.todayGoodPlayer.FontScaleSetting;
import com.smart.app.jijia.xin.todayGoodPlayer.PageStatHelper;
import com.tendcloud.tenddata.TalkingDataSDK;

public class BaseActivity extends AppCompatActivity {
    private String cachedSimpleName;
    protected String pageTag;

    public BaseActivity() {
        pageTag = this.getClass().getSimpleName() + "-" + Integer.toHexString(this.hashCode());
    }

    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = newBase;
        // The two version checks split cleanly: above N only this wrap runs, and at N or below
        // only the getResources path runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            context = FontScaleSetting.wrapContext(getClass().getSimpleName() + ".attachBaseContext",
                    newBase, FontScaleSetting.getFontScale(newBase));
        }
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every getResources call, so a changed font scale setting is picked up the next
        // time resources are read.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            FontScaleSetting.applyFontScale(resources, FontScaleSetting.getFontScale(this));
        }
        return resources;
    }

    /**
     * Cached so the pause and resume reports do not recompute the class name each time.
     */
    protected final String getSimpleName() {
        if (cachedSimpleName == null) {
            cachedSimpleName = this.getClass().getSimpleName();
        }
        return cachedSimpleName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported on every pause, matching the page begin reported in onResume under
        // the same name.
        PageStatHelper.onPause(this);
        TalkingDataSDK.onPageEnd(this, getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatHelper.onResume(this);
        TalkingDataSDK.onPageBegin(this, getSimpleName());
    }
}
