/*
 * Shows one of three full-page states in a vertical, centred column: a spinner over a message.
 * Each show method goes through showPage, which makes the view visible and sets spinner, text and
 * tap handling together; setGone hides it again.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

/**
 * Full-page state view: loading, no network, load failure. In the error states a tap on the page
 * goes to the listener given, with this view as the clicked view.
 */
public class ErrorPageView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView messageView;

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // The spinner is added first, so it sits above the message, which gets 12dp of top
        // padding.
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(0xFF999999);
        messageView.setTextSize(15);
        messageView.setPadding(0, ViewUtils.dp2px(context, 12), 0, 0);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void showPage(boolean loading, String message, OnClickListener listener) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        // setOnClickListener makes a view clickable even when given null, so setClickable must
        // come after it: on the loading page the view then does not consume taps.
        setOnClickListener(listener);
        setClickable(listener != null);
    }

    public void showLoadingPage() {
        showPage(true, "加载中...", null);
    }

    public void showNetErrorPage(OnClickListener retryListener) {
        showPage(false, "网络不可用，点击重试", retryListener);
    }

    public void showLoadErrorPage(OnClickListener retryListener) {
        showPage(false, "加载失败，点击重试", retryListener);
    }

    public void setGone() {
        // The listener is cleared so a hidden page keeps no reference to the retry handler.
        setOnClickListener(null);
        setVisibility(View.GONE);
    }
}
