/*
 * Binds a settings-style screen. inflate builds the tree from R.layout.fragment_mine and can add
 * it to a parent, then bind looks up twenty-one child views in a fixed order. It either builds the
 * binding or throws, naming the first absent id. The result holds the RelativeLayout root and
 * fifteen public views: setting rows, dividers, the header, the content area and the title. The
 * other lookups serve only as presence checks. Several field names differ from their ids, so the
 * id behind each field is noted where it matters.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;
import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Found under R.id.llClbt.
     */
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final SettingItem settingFirst;
    @NonNull
    public final View dividerFirst;
    @NonNull
    public final SettingItem settingSecond;
    @NonNull
    public final SettingItem settingThird;
    @NonNull
    public final SettingItem settingFourth;
    @NonNull
    public final View dividerSecond;
    @NonNull
    public final SettingItem settingFifth;
    @NonNull
    public final SettingItemSwitch settingSwitch;
    @NonNull
    public final SettingItem settingSixth;
    @NonNull
    public final SettingItem settingSeventh;
    @NonNull
    public final SettingItem settingEighth;
    @NonNull
    public final View dividerThird;
    /**
     * Found under R.id.rl_content, which is looked up only after the root has already been cast to
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Found under R.id.actionBarTitle, the first id that bind checks.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Of the twenty-three arguments, sixteen are stored. flCl, backButton, loJrtt, loRd, loZpdh,
     * adView and tvBottomStr are not kept, so they cannot be reached through the binding.
     */
    private SettingsBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText,
            @NonNull FrameLayout flCl, @NonNull LinearLayout headerLayout,
            @NonNull ImageButton backButton, @NonNull SettingItem settingFirst,
            @NonNull View dividerFirst, @NonNull SettingItem settingSecond,
            @NonNull SettingItem settingThird, @NonNull SettingItem settingFourth,
            @NonNull View dividerSecond, @NonNull SettingItem settingFifth,
            @NonNull SettingItemSwitch settingSwitch, @NonNull SettingItem settingSixth,
            @NonNull SettingItem settingSeventh, @NonNull SettingItem settingEighth,
            @NonNull View dividerThird, @NonNull LinearLayout loJrtt,
            @NonNull LinearLayout loRd, @NonNull LinearLayout loZpdh,
            @NonNull RelativeLayout adView, @NonNull RelativeLayout contentLayout,
            @NonNull TextView tvBottomStr) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.settingFirst = settingFirst;
        this.dividerFirst = dividerFirst;
        this.settingSecond = settingSecond;
        this.settingThird = settingThird;
        this.settingFourth = settingFourth;
        this.dividerSecond = dividerSecond;
        this.settingFifth = settingFifth;
        this.settingSwitch = settingSwitch;
        this.settingSixth = settingSixth;
        this.settingSeventh = settingSeventh;
        this.settingEighth = settingEighth;
        this.dividerThird = dividerThird;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that parent only supplies layout params; a null
        // parent combined with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Throws with the resource name of the first required child view that is missing.
        int id;
        // The label lets any failed lookup skip the return and reach the throw below, with id
        // still holding the failing resource. Lookups run in the order written, so if btnBack and
        // setting_fifth are both absent, the message names btnBack.
        missingId: {
            id = R.id.actionBarTitle;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.flCl;
            FrameLayout flCl = (FrameLayout) rootView.findViewById(id);
            if (flCl == null) {
                break missingId;
            }

            id = R.id.llClbt;
            LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageButton backButton = (ImageButton) rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.setting_first;
            SettingItem settingFirst = (SettingItem) rootView.findViewById(id);
            if (settingFirst == null) {
                break missingId;
            }

            id = R.id.setting_first_divider;
            // There is no cast here, so any View subclass under this id passes; the same holds for
            // the other two divider lookups.
            View dividerFirst = rootView.findViewById(id);
            if (dividerFirst == null) {
                break missingId;
            }

            id = R.id.setting_second;
            SettingItem settingSecond = (SettingItem) rootView.findViewById(id);
            if (settingSecond == null) {
                break missingId;
            }

            id = R.id.setting_third;
            SettingItem settingThird = (SettingItem) rootView.findViewById(id);
            if (settingThird == null) {
                break missingId;
            }

            id = R.id.setting_fourth;
            SettingItem settingFourth = (SettingItem) rootView.findViewById(id);
            if (settingFourth == null) {
                break missingId;
            }

            id = R.id.setting_second_divider;
            View dividerSecond = rootView.findViewById(id);
            if (dividerSecond == null) {
                break missingId;
            }

            id = R.id.setting_fifth;
            SettingItem settingFifth = (SettingItem) rootView.findViewById(id);
            if (settingFifth == null) {
                break missingId;
            }

            id = R.id.setting_switch;
            // A view under setting_switch that is not a SettingItemSwitch fails with
            // ClassCastException rather than with the missing-id message.
            SettingItemSwitch settingSwitch = (SettingItemSwitch) rootView.findViewById(id);
            if (settingSwitch == null) {
                break missingId;
            }

            id = R.id.setting_sixth;
            SettingItem settingSixth = (SettingItem) rootView.findViewById(id);
            if (settingSixth == null) {
                break missingId;
            }

            id = R.id.setting_seventh;
            SettingItem settingSeventh = (SettingItem) rootView.findViewById(id);
            if (settingSeventh == null) {
                break missingId;
            }

            id = R.id.setting_eighth;
            SettingItem settingEighth = (SettingItem) rootView.findViewById(id);
            if (settingEighth == null) {
                break missingId;
            }

            id = R.id.setting_third_divider;
            View dividerThird = rootView.findViewById(id);
            if (dividerThird == null) {
                break missingId;
            }

            id = R.id.ll_jrtt;
            LinearLayout loJrtt = (LinearLayout) rootView.findViewById(id);
            if (loJrtt == null) {
                break missingId;
            }

            id = R.id.ll_rd;
            LinearLayout loRd = (LinearLayout) rootView.findViewById(id);
            if (loRd == null) {
                break missingId;
            }

            id = R.id.ll_zpdh;
            LinearLayout loZpdh = (LinearLayout) rootView.findViewById(id);
            if (loZpdh == null) {
                break missingId;
            }

            // This cast runs before the rl_content and tv_bottom_str lookups. A root that is not a
            // RelativeLayout therefore throws ClassCastException even when those ids are also
            // missing. The cast value is passed as the adView argument, which is not stored.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.rl_content;
            RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tv_bottom_str;
            TextView tvBottomStr = (TextView) rootView.findViewById(id);
            if (tvBottomStr == null) {
                break missingId;
            }

            // rootView is cast again for the rootLayout field, so the stored root and the unstored
            // adView argument are the same object.
            return new SettingsBinding((RelativeLayout) rootView, titleText, flCl, headerLayout,
                    backButton, settingFirst, dividerFirst, settingSecond, settingThird,
                    settingFourth, dividerSecond, settingFifth, settingSwitch, settingSixth,
                    settingSeventh, settingEighth, dividerThird, loJrtt, loRd, loZpdh, rootLayout,
                    contentLayout, tvBottomStr);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
