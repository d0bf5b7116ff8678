/*
 * A RelativeLayout that inflates an ad-info panel, fills it from an AdBaseData, and slides and
 * fades the info block into view each time it is attached to a window. setAdInfo must run before
 * attachment for anything to animate, because onAttachedToWindow returns early while isVideo is
 * still null. On attachment resetViews moves the block up by its own height and makes it
 * transparent. A posted playAnimation then brings it back over 400 ms and afterwards shifts the
 * download button's background color. Detaching pauses any started animators on API 19 and later,
 * and two getters hand lists of inner views to callers.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import log.LogHelper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.bumptech.glide.Glide;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.BrowserActivity;
import com.smart.system.advertisement.BrowserConfig;
import com.smart.system.advertisement.R;

import java.util.ArrayList;
import java.util.List;

public class TTGroNativeADUnifiedAdInfoView extends RelativeLayout {
    private static final String TAG = "NativeADUnifiedAdInfoView";

    private ImageView brandImage;
    private TextView downloadButton;
    private TextView titleText;
    private TextView descText;
    private ImageView adLogoImage;
    private RelativeLayout adLogoLayout;
    private TextView developerText;
    private TextView versionText;
    private TextView functionUrlText;
    private TextView permissionsText;
    private TextView privacyText;
    private RelativeLayout adInfoLayout;
    private LinearLayout appInfoLayout;

    public TTGroNativeADUnifiedAdInfoView(Context context) {
        super(context);
        initViews(context);
    }

    private AQuery aQuery;
    private BitmapAjaxCallback imageCallback;
    /**
     * Three states: null until setAdInfo has run, which turns off the attach animation; true for
     * ad style types 4 and 5, which delays the entrance by 3000 ms; false otherwise.
     */
    private Boolean isVideo = null;

    public TTGroNativeADUnifiedAdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TTGroNativeADUnifiedAdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogHelper.e(TAG, "onAttachedToWindow....");
        // Returning here means a view attached before any ad data is bound is neither reset nor
        // animated.
        if (isVideo == null) {
            return;
        }
        resetViews();
        // Played after the next layout, when the info block has its height.
        post(new Runnable() {
            @Override
            public void run() {
                playAnimation();
            }
        });
    }

    /**
     * Created lazily inside the entrance set's end listener and reused, so each finished entrance
     * restarts the same color change.
     */
    private ValueAnimator buttonColorAnimator;
    /**
     * Built once by playAnimation, so its listener is attached only once however often the
     * animation replays.
     */
    private AnimatorSet entranceAnimator;
    /**
     * Kept as a field so playAnimation can give it fresh start and end values from the block's
     * current height on each play.
     */
    private ObjectAnimator translationAnimator;

    /**
     * The animator set is built on the first call only; the translation is set again on every play
     * from the info block's current height.
     */
    public void playAnimation() {
        LogHelper.e(TAG, "playAnim....thisview" + getTranslationX() + "....." + getWidth() + "...." + getHeight());

        // Only the first call builds the set; later calls reuse the same alpha and translation
        // animators.
        if (entranceAnimator == null) {
            LogHelper.e(TAG, "resetUI...." + adInfoLayout.getTranslationY() + "....." + ( -adInfoLayout.getTranslationY() - adInfoLayout.getHeight()) + "...." + adInfoLayout.getHeight());
            // Fades the block from fully transparent to opaque in 400 ms, the same length as the
            // slide, so both finish together.
            ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(adInfoLayout, "alpha", 0f, 1f).setDuration(400);
            // Only the end value is given here; setFloatValues further down sets both ends before
            // every start.
            translationAnimator = ObjectAnimator.ofFloat(adInfoLayout, "translationY", 0f).setDuration(400);
            entranceAnimator = new AnimatorSet();
            entranceAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility is set again at the end because the block may have been hidden
                    // between resetViews and the end of the animation.
                    adInfoLayout.setVisibility(VISIBLE);
                    if (buttonColorAnimator == null) {
                        // Changes the button from a mostly transparent white to an opaque blue in
                        // 300 ms.
                        buttonColorAnimator = ObjectAnimator.ofInt(downloadButton, "backgroundColor", Color.parseColor("#19ffffff"), Color.parseColor("#3185FC"))
                                .setDuration(300);
                        // ObjectAnimator.ofInt would otherwise blend the two colors as plain
                        // integers and show wrong colors in between; ArgbEvaluator blends each
                        // channel separately.
                        buttonColorAnimator.setEvaluator(new ArgbEvaluator());
                        // The button changes one second after the slide and fade have ended.
                        buttonColorAnimator.setStartDelay(1000);
                    }

                    buttonColorAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            entranceAnimator.setInterpolator(new LinearInterpolator());
            // The alpha and translation animators run at the same time, both linear, under the
            // set's single start delay.
            entranceAnimator.play(infoAnimator).with(translationAnimator);
        }
        // From minus the height to zero: for a height of 200 it runs from -200 to 0.
        translationAnimator.setFloatValues(-adInfoLayout.getHeight(), 0f);
        // The delay is set on every play because the set is reused: without the else branch, a
        // 3000 ms delay from a video ad would carry over to a later non-video play.
        if (isVideo != null && isVideo) {
            entranceAnimator.setStartDelay(3000);
        } else {
            entranceAnimator.setStartDelay(0);
        }
        entranceAnimator.start();

    }

    /**
     * Moves the info block up by its own height and hides it, which is the start state
     * playAnimation expects. It is hidden by its alpha, not GONE, so it stays laid out with a
     * known height and the fade can be seen.
     */
    public void resetViews() {
        LogHelper.e(TAG, "resetUI...." + "thisview" + getTranslationX() + "....." + getWidth() + "...." + getHeight());
        LogHelper.e(TAG, "resetUI...." + titleText.getTranslationX() + ".........." + titleText.getWidth() + ".." + titleText.getHeight());
        LogHelper.e(TAG, "resetUI...." + descText.getTranslationX() + ".........." + descText.getWidth() + "..." + descText.getHeight());
        // A block 200 px high is moved to -200, so it starts just above its laid-out place. Before
        // the first layout getHeight is 0, so at that point the block is only made transparent,
        // and playAnimation reads the measured height later.
        adInfoLayout.setTranslationY(-adInfoLayout.getHeight());
        adInfoLayout.setAlpha(0f);
        adInfoLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animators are paused, not cancelled, when the view leaves the window.
        pauseAnimators();
    }

    private void pauseAnimators() {
        // Animator.pause only exists from API 19, so below that nothing is paused on detach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (entranceAnimator != null && entranceAnimator.isStarted()) {
                entranceAnimator.pause();
            }

            if (buttonColorAnimator != null && buttonColorAnimator.isStarted()) {
                buttonColorAnimator.pause();
            }
        }
    }

    /**
     * Binds one ad's data to the views. isVideo is set near the end, and that is what allows the
     * attach-time animation to run.
     */
    public void setAdInfo(AdBaseData info) {
        // An empty or null icon URL hides the brand image completely.
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            brandImage.setVisibility(View.VISIBLE);
            // The AQuery instance and the bitmap callback are created once and shared by later
            // calls, so the callback always writes into this view's brand image.
            if (aQuery == null) {
                aQuery = new AQuery(brandImage);
            }
            if (imageCallback == null) {
                imageCallback = new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        super.callback(url, iv, bm, status);
                        // When the bitmap is null the previous image stays in place.
                        if (bm != null) {
                            // 显示图片
                            brandImage.setImageBitmap(bm);
                        }
                    }
                };
            }
            LogHelper.e(TAG,"setAdInfo.." + info.getIconUrl() );
            aQuery.image(info.getIconUrl(), false, true, 0, 0, imageCallback);
        } else {
            brandImage.setVisibility(View.GONE);
        }
        LogHelper.e(TAG,"setAdInfo.." + info.getTitle() );
        LogHelper.e(TAG,"setAdInfo.." + info.getDesc() );
        LogHelper.e(TAG,"setAdInfo.." + info.getComplianceInfo() );
        titleText.setText(info.getTitle());
        titleText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        descText.setText(info.getDesc());

        // Action type 2 and action type 3 each get their own label. Any other value, including 0,
        // falls through to the third label.
        if (info.getActionType() == 2) {
            downloadButton.setText("立即下载");
        } else if (info.getActionType() == 3) {
            downloadButton.setText("进入应用");
        } else {
            downloadButton.setText("查看详情");
        }

        String adLogoUrl = info.getAdLogoUrl();
        Bitmap bmpLogo = info.getAdLog();
        LogHelper.l(TAG, "fillAdData adLogoUrl:%s, bmpLogo:%s", adLogoUrl, bmpLogo);
        // Logo priority: a ready bitmap in the data comes first, then a URL loaded with Glide.
        // With neither, the image is hidden and the layout behind the tt_ad_logo id is shown
        // instead.
        if (bmpLogo != null) {
            adLogoLayout.setVisibility(View.GONE);
            adLogoImage.setVisibility(View.VISIBLE);
            adLogoImage.setImageBitmap(bmpLogo);
        } else if (!TextUtils.isEmpty(adLogoUrl)) {
            adLogoLayout.setVisibility(View.GONE);
            adLogoImage.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(adLogoUrl)
                    .into(adLogoImage);
        } else {
            adLogoImage.setVisibility(View.GONE);
            adLogoLayout.setVisibility(View.VISIBLE);
        }

        // True only for ad style types 4 and 5; every other style type makes it false.
        isVideo = info.getAdStyleType() ==4 || info.getAdStyleType() ==5;
        LogHelper.e(TAG,"setAdInfo..isVideo" + isVideo );
        setDownloadAppInfo(info);
    }

    /**
     * Shows developer name, app version and three links only when the ad needs an app download;
     * otherwise the whole app-info row is gone. The listeners are set again on every call, so a
     * reused view opens the pages of the ad it currently shows.
     */
    private void setDownloadAppInfo(AdBaseData info) {
        if (info.isNeedDownloadApp()) {
            appInfoLayout.setVisibility(View.VISIBLE);
            developerText.setText("开发者：" + info.getComplianceInfo().getDeveloperName());
            versionText.setText("版本号：" + info.getComplianceInfo().getAppVersion());

            functionUrlText.setOnClickListener((view) -> openFunctionDescPage(info, view));
            permissionsText.setOnClickListener((view) -> openPermissionPage(info, view));
            privacyText.setOnClickListener((view) -> openPrivacyPage(info, view));
        } else {
            appInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three link handlers reads one URL from the compliance info, pairs it with a
     * fixed page title and starts BrowserActivity. The cast means the view must have been created
     * with an Activity context.
     */
    private void openFunctionDescPage(AdBaseData info, View view) {
        String url = info.getComplianceInfo().getFunctionDescUrl();
        BrowserConfig browserConfig = BrowserConfig.create()
                .setUrl(url)
                .setTitle("产品功能");
        BrowserActivity.start((Activity) getContext(), browserConfig);
    }

    private void openPrivacyPage(AdBaseData info, View view) {
        String url = info.getComplianceInfo().getPrivacyUr();
        BrowserConfig browserConfig = BrowserConfig.create()
                .setUrl(url)
                .setTitle("隐私政策");
        BrowserActivity.start((Activity) getContext(), browserConfig);
    }

    private void openPermissionPage(AdBaseData info, View view) {
        String url = info.getComplianceInfo().getPermissionUrl();
        BrowserConfig browserConfig = BrowserConfig.create()
                .setUrl(url)
                .setTitle("权限列表");
        BrowserActivity.start((Activity) getContext(), browserConfig);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children directly to it. The
        // lookups below must follow, since every other method reads these fields.
        inflate(context, R.layout.gromore_native_full_screen_ad_info, this);
        brandImage = findViewById(R.id.img_brand);
        downloadButton = findViewById(R.id.img_logo_download);
        titleText = findViewById(R.id.text_title);
        descText = findViewById(R.id.text_desc);
        adLogoImage = findViewById(R.id.ad_logo_text);
        adLogoLayout = findViewById(R.id.tt_ad_logo);
        developerText = findViewById(R.id.author_name);
        versionText = findViewById(R.id.version_name);
        functionUrlText = findViewById(R.id.function_url);
        permissionsText = findViewById(R.id.permissions_agreement);
        privacyText = findViewById(R.id.privacy_content);
        adInfoLayout = findViewById(R.id.ad_info);
        appInfoLayout = findViewById(R.id.app_info);
    }

    /**
     * Builds a new list on each call, in the order brand image, description, title, button.
     */
    public List<View> getClickableViews() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(brandImage);
        clickableViews.add(descText);
        clickableViews.add(titleText);
        clickableViews.add(downloadButton);
        return clickableViews;
    }


    /**
     * The button is the only creative view returned.
     */
    public List<View> getCreativeViews() {
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(downloadButton);
        return creativeViews;
    }

}
