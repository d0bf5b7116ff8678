/*
 * Builds and drives the settings tab. onCreateView inflates the binding once and reuses it on
 * later calls. On each call it rebinds listeners, picks the entries to show from the server config
 * and rebuilds the floating-ball rows under the header. It also records, for each text view that
 * follows the font setting, its size divided by the current scale, so the font dialog can later
 * set every view to base size times new scale. onClick dispatches taps on the fixed entries by
 * view id to handlers that open browser pages, dialogs, QQ, WeChat or the app market, while the
 * two switches keep their state in PreferenceStore.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.xin.todayGoodPlayer.AppStoreCommentFactory;
import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.DimenUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.FontScaleSetting;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.PreferenceStore;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.SerCfgManager;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.BrowserActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.DataMap;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.StatsReporter;
import com.smart.app.jijia.xin.todayGoodPlayer.binding.SettingsBinding;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.MinorsModeSetDialog;
import com.smart.app.jijia.xin.todayGoodPlayer.minors.ReadMeActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.BaseFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.CustomDialog;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallBean;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.ballwidget.BallWidgetUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.AliveDaysUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.ActionUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.DeviceChannel;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.analysis.StatsAgent;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated on the first onCreateView and then kept, so later calls reuse the same view tree
     * and must reset anything they change.
     */
    private SettingsBinding binding;
    /**
     * Null when AppStoreCommentFactory has nothing for the channel; then the market entry stays
     * hidden and its click does nothing.
     */
    @Nullable
    private AppStoreCommentFactory.Comment mComment;
    /**
     * Text views that follow the font scale, rebuilt on each onCreateView; index i pairs with
     * mTvSize[i].
     */
    private List<TextView> mTv = null;
    /**
     * Text size of each view in px at scale 1, stored as its current size divided by the scale in
     * effect when it was measured.
     */
    private float[] mTvSize = null;
    /**
     * Number of header children that come from the layout itself, captured once right after
     * inflation; the dynamic ball rows go after this index.
     */
    private int mHeaderChildCount;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation happens only once, and reading the child count here, before any row is added,
        // keeps it to the static children.
        if(binding == null) {
            binding = SettingsBinding.inflate(inflater, container, false);
            mHeaderChildCount = binding.headerLayout.getChildCount();
        }
        // A top padding of one status bar height keeps the content below the status bar.
        binding.contentLayout.setPadding(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

        // Every fixed entry shares onClick, which picks the handler by view id; settingSwitch is
        // left out because its switch has its own listener.
        binding.settingSecond.setOnClickListener(this);
        binding.settingFifth.setOnClickListener(this);
        binding.settingSeventh.setOnClickListener(this);
        binding.settingSixth.setOnClickListener(this);
        binding.settingThird.setOnClickListener(this);
        binding.settingFirst.setOnClickListener(this);
        binding.settingEighth.setOnClickListener(this);
        binding.settingFourth.setOnClickListener(this);

        // Title and value views that rescale with the font setting; the mTv.add calls below for
        // ball rows need this list to accept additions.
        mTv = CommonUtils.asListExcludeNull(binding.titleText, binding.settingSecond.getTitleTextView(),
                binding.settingSecond.getValueTextView(), binding.settingSwitch.getTitleTextView(),
                binding.settingFifth.getTitleTextView(), binding.settingSeventh.getTitleTextView(),
                binding.settingSixth.getTitleTextView(), binding.settingThird.getTitleTextView(),
                binding.settingEighth.getTitleTextView(), binding.settingFourth.getTitleTextView(),
                binding.settingFirst.getTitleTextView()
        );
        // Read once and used both for the label and, further down, to turn current sizes back into
        // base sizes.
        float currScale = FontScaleSetting.getFontScale(getContext());
        binding.settingSecond.setValue(FontScaleSetting.getFontScaleLabel(currScale));

        SmartInfoStream.isAppMarketAuditMode(true);
        // 获取AppStoreCommentFactory.Comment实例
        mComment = AppStoreCommentFactory.getComment(MyApplication.getSmartLibsChannel());

        boolean showAppStoreComment = shouldShowAppStoreComment();

        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfg().getCfg();
        // WeChat needs all three values, the same ones onWxLaunchConfirmed passes on; QQ needs the
        // number for display and the key for joining.
        boolean showWx = !TextUtils.isEmpty(cfg.getWxAppId()) && !TextUtils.isEmpty(cfg.getWxCorpId()) && !TextUtils.isEmpty(cfg.getWxCustomerServiceUrl());
        boolean showQQ = !TextUtils.isEmpty(cfg.getQq()) && !TextUtils.isEmpty(cfg.getQqKey());
        // Feedback is hidden on restricted devices, below API level 27 (O_MR1), or when there is
        // no URL.
        boolean showFeedback = !DeviceChannel.isRestrictedDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !TextUtils.isEmpty(cfg.getFeedbackUrl());
        // 显示
        if(showAppStoreComment) {
            // 显示".好评入口 - 分割线"
            binding.settingFourth.setVisibility(View.VISIBLE);
            binding.dividerSecond.setVisibility(View.VISIBLE);
        } else {
            // Each else branch hides its row and divider explicitly, because a reused binding may
            // still show them from an earlier config.
            binding.settingFourth.setVisibility(View.GONE);
            binding.dividerSecond.setVisibility(View.GONE);
        }
        if(showWx) {
            // 显示"加入微信群入口 - 分割线"
            binding.settingEighth.setVisibility(View.VISIBLE);
            binding.dividerThird.setVisibility(View.VISIBLE);
        } else {
            binding.settingEighth.setVisibility(View.GONE);
            binding.dividerThird.setVisibility(View.GONE);
        }
        if(showQQ) {
            // 显示"加入QQ群入口"
            binding.settingThird.setVisibility(View.VISIBLE);
            // The number is shown as the value, so 12345 shows as QQ:12345.
            binding.settingThird.setValue("QQ:" + cfg.getQq());
        } else {
            binding.settingThird.setVisibility(View.GONE);
        }
        if(showFeedback) {
            // 显示"意见反馈入口 - 分割线"
            binding.settingFirst.setVisibility(View.VISIBLE);
            binding.dividerFirst.setVisibility(View.VISIBLE);
        } else {
            binding.settingFirst.setVisibility(View.GONE);
            binding.dividerFirst.setVisibility(View.GONE);
        }

        // 个性推荐开关
        binding.settingSwitch.getSwitch().setChecked(PreferenceStore.getBoolean("personalized_recommendation", true));
        // Saves the choice under the key read just above, which defaults to true, and passes it on
        // to SmartInfoStream.
        binding.settingSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.putBoolean("personalized_recommendation", isChecked);

                SmartInfoStream.setPersonalRecommend(isChecked);
            }
        });


        // 悬浮球设置
        List<BallBean> balls = SerCfgManager.getInstance().getCfg().getCfg().getBalls();
        // Icons are preloaded for the whole list, including beans that isSupported rejects later.
        BallWidgetUtils.preloadIcons(getContext(), balls);

        // A null or empty ball list adds nothing. Otherwise it adds one switch plus a divider and
        // an item for each bean that BallWidgetUtils.isSupported accepts. Those of an earlier call,
        // when the binding is reused, are removed first.
        binding.headerLayout.removeViews(mHeaderChildCount, binding.headerLayout.getChildCount() - mHeaderChildCount);
        if(!CommonUtils.isEmpty(balls)) {
            // 12 dp on every side, converted to px for the current screen.
            int paddingLeft = ViewUtils.dp2px(getContext(), 12);
            int paddingRight = ViewUtils.dp2px(getContext(), 12);
            int paddingV = ViewUtils.dp2px(getContext(), 12);

            // Built anew on each call; the item listeners below capture it so they can read its
            // state on click.
            SettingItemSwitch balleSwitch = new SettingItemSwitch(getContext(), null);

            balleSwitch.setMinimumHeight(ViewUtils.dp2px(getContext(), 50));
            balleSwitch.setPadding(paddingLeft, paddingV, paddingRight, paddingV);
            balleSwitch.setBackgroundResource(R.drawable.background_setting_item);
            balleSwitch.setTitle("在首页显示悬浮球");
            // Sets the size in px straight from the dimension resource, the same way as for each
            // ball item.
            balleSwitch.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(R.dimen.smart_item_title_width));
            // The checked state is restored before the listener is attached, so restoring it
            // neither saves nor reports anything; with no stored value the switch is on.
            balleSwitch.setChecked(PreferenceStore.getBoolean("ball_widget_enable", true));
            // Each toggle saves the flag, reports it, then enables or disables the ball widget.
            balleSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreferenceStore.putBoolean("ball_widget_enable", isChecked);
                    StatsReporter.reportWidgetSwitchClick(isChecked);
                    BallWidgetManager.getInstance().setEnabled("onCheckedChanged", isChecked);
                }
            });
            binding.headerLayout.addView(balleSwitch, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Added so this title also follows font changes.
            mTv.add(balleSwitch.getTitleTextView());

            // Beans that isSupported rejects add nothing, and each accepted bean adds a divider
            // and an item, so 3 beans with 2 accepted add the switch plus 4 views.
            for(int i=0; i< balls.size(); i++) {
                final BallBean bean = balls.get(i);
                if(BallWidgetUtils.isSupported(bean)) {
                    View dividerView = new View(getContext());
                    // A 1 px high opaque light gray line; the height is in px, not dp.
                    dividerView.setBackgroundColor(0xfff0f0f0);
                    binding.headerLayout.addView(dividerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                    SettingItem balleItem = new SettingItem(getContext(), null);
                    balleItem.setTitle(bean.getName());
                    balleItem.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getContext().getResources().getDimensionPixelSize(R.dimen.smart_item_title_width));
                    balleItem.setMinimumHeight(ViewUtils.dp2px(getContext(), 50));
                    balleItem.setPadding(paddingLeft, paddingV, paddingRight, paddingV);
                    balleItem.setBackgroundResource(R.drawable.background_setting_item);
                    // The lambda captures this bean and switch, so a click opens that ball and
                    // reports the switch state at click time.
                    balleItem.setOnClickListener((v) -> {
                        onBallItemClick(bean, balleSwitch, v);
                    });
                    binding.headerLayout.addView(balleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mTv.add(balleItem.getTitleTextView());
                }
            }
        }

        // Built after every mTv addition so that both share length and order.
        mTvSize = new float[mTv.size()];
        for(int i=0; i< mTv.size(); i++) {
            TextView tv = mTv.get(i);
            DebugLogUtil.log(TAG, "tv:" + tv.getText() + " -> " + tv.getTextSize());
            // Base size is the current px size divided by the scale: a 44 px view at scale 1.1
            // stores 40.
            mTvSize[i] = tv.getTextSize() / currScale;
        }
        return binding.getRoot();
    }

    /**
     * Opens the ball first, then reports it with scene setting and whether the ball switch is on.
     */
    private void onBallItemClick(BallBean bean, SettingItemSwitch balleSwitch, View v) {
        BallWidgetUtils.openBall(getActivity(), bean);
        StatsReporter.reportWidgetClick(bean, null, "setting", null, balleSwitch.getSwitch().isChecked());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids not listed fall through and do nothing.
        switch (id) {
            case R.id.setting_second:
                onClickFontSize(v);
                break;
            case R.id.setting_third:
                onClickJoinQQGroup(v);
                break;
            case R.id.setting_seventh:
                onClickUserAgreement(v);
                break;

            case R.id.setting_sixth:
                onClickPrivacyPolicy(v);
                break;
            case R.id.setting_fifth:
                // The minors dialog is attached to the activity's frag_root view, and the chosen
                // status goes to onMinorsModeSelected.
                MinorsModeSetDialog.showDialog(getActivity(), false, status -> onMinorsModeSelected(status),
                        (ViewGroup) getActivity().findViewById(R.id.frag_root), false);
                break;
            case R.id.setting_fourth:
                onClickMarket(v);
                break;
            case R.id.setting_eighth:
                onClickJoinWxGroup(v);
                break;
            case R.id.setting_first:
                onClickFeedback();
                break;
        }
    }

    /**
     * Only status 1 opens ReadMeActivity, but every status is reported.
     */
    private void onMinorsModeSelected(int status) {
        if (status == 1) {
            ReadMeActivity.start(getActivity());
        }
        StatsReporter.reportMinorsModeDialog("setting", status);
    }

    private void onClickFeedback() {

        // The URL comes from getCfgDetail, while the entry's visibility was decided from
        // getCfg().getCfg().
        String url = SerCfgManager.getInstance().getCfgDetail().getFeedbackUrl();

        String uid = CpuNativeDataLoader.getUserId(getActivity());
        // The user id is cut to its first 6 characters, which serve both as the nickname suffix
        // and as openid: abcdefgh gives the nickname 热心用户_abcdef.
        if(uid.length() > 6) {
            uid = uid.substring(0, 6);
        }
        String nickname = "热心用户_" + uid;
        DebugLogUtil.log(TAG, "openId:" + uid);
        // The fields are joined as name=value pairs with & and posted by BrowserActivity to the
        // feedback URL.
        String data = "nickname="+nickname + "&avatar=https://txc.qq.com/static/desktop/img/products/def-product-logo.png"
                + "&openid="+uid;
        BrowserActivity.startWithPostData(getActivity(), url, data);
        StatsAgent.onEvent(getContext(), "click_feedback", DataMap.get().append("scene", "setting"));
    }

    /**
     * 字体
     */
    private void onClickFontSize(View view) {
        FontScaleSetting.showFontScaleDialog(getActivity(), "setting", new FontScaleSetting.OnFontScaleChangedListener() {
            @Override
            public void onFontScaleChanged(float scale) {
                // Each view is rebuilt from its unscaled base times the new scale. A base of 40 at
                // scale 1.1 gives 44 before DimenUtils.px2sp.
                for (int i=0; i< mTv.size(); i++) {
                    TextView tv = mTv.get(i);
                    // setTextSize(float) takes sp, hence the px2sp call; index i must match
                    // mTvSize as built in onCreateView.
                    tv.setTextSize(DimenUtils.px2sp(getContext(), mTvSize[i] * scale));
                }

                // The value label is refreshed to show the new scale too.
                binding.settingSecond.setValue(FontScaleSetting.getFontScaleLabel(scale));
            }
        });
    }

    private void onClickJoinQQGroup(View view) {
        String key = SerCfgManager.getInstance().getCfg().getCfg().getQqKey();
        // A false result means no app took the QQ intent, so the user is asked to install the
        // mobile QQ client.
        if (!joinQQGroup(key)) {
            Toast.makeText(getContext(), "请先安装手Q客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void onClickMarket(View view) {
        if(mComment != null) {
            mComment.openMarket(getActivity());
        }
    }

    private void onClickPrivacyPolicy(View view) {
        // Opens the hosted privacy page through startBrowser, then logs the click with scene
        // setting.
        startBrowser("https://app.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.xin.todayGoodPlayer");
        StatsAgent.onEvent(getContext(), "click_privacy_policy", DataMap.get().append("scene", "setting"));
    }

    private void onClickUserAgreement(View view) {
        // Same flow as the privacy policy, with the user agreement page and its own event.
        startBrowser("http://app.example/static/privacy/videoprotocol.html");
        StatsAgent.onEvent(getContext(), "click_user_agreement", DataMap.get().append("scene", "setting"));
    }

    /**
     * The implicit action is pinned to this app's package with setPackage, so only an activity of
     * this app can receive it; the string is passed on as the intent's data URI.
     */
    private void startBrowser(String data) {
        Intent intent = new Intent("com.smart.app.jijia.xin.todayGoodPlayer.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(getActivity().getPackageName());
        Uri uri = Uri.parse(data);
        intent.setData(uri);
        getActivity().startActivity(intent);
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as is to the end of the already percent-encoded URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the scheme, and the catch turns
            // that into false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    private boolean shouldShowAppStoreComment() {
        // The null check comes first to avoid a NullPointerException. mComment.isMarketSupported is evaluated only
        // when the app has been alive for 10 days or more, or when DebugLogUtil.isDebug() holds.
        return mComment != null && (AliveDaysUtils.getAliveDays() >= 10
                || DebugLogUtil.isDebug())
                && mComment.isMarketSupported(getActivity());
    }

    private void onWxLaunchConfirmed(DialogInterface dialog, int which) {
        // Dismisses first, then opens WeChat customer service with the three config values that
        // decided whether the entry is shown.
        dialog.dismiss();

        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfg().getCfg();
        ActionUtils.openWeChatCustomerService(getActivity(), cfg.getWxAppId(), cfg.getWxCorpId(), cfg.getWxCustomerServiceUrl());
    }

    private void onClickJoinWxGroup(View view) {
        // A cancelable confirm dialog: only the positive button launches WeChat, while cancel and
        // back just close it.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您有什么建议来微信群和我们说说吧～");
        builder.setPositiveButton("启动微信", (dialog, which) -> {
            onWxLaunchConfirmed(dialog, which);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setCancelable(true);
        builder.create().show();

    }
}
