/*
 * Search box view that inflates the two-text item layout into itself and hands out its parts. The
 * secondary text serves as the hint text and the primary text as the search button.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.binding.TwoTextItemBinding;

public class SearchBoxView extends LinearLayout {
    private TwoTextItemBinding binding;

    public SearchBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the item layout directly under this
        // LinearLayout.
        binding = TwoTextItemBinding.inflate(LayoutInflater.from(context), this);
    }

    public TextView getHintTextView() {
        return binding.secondaryText;
    }

    public View getSearchBtn() {
        return binding.primaryText;
    }
}
