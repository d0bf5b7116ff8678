/*
 * Shows one web page in an AdWebView inside a fragment; the position id and start URL arrive
 * through newInstance's arguments. onCreateView inflates the layout and loads the page only on its
 * first call, then keeps the root view for later calls. Back presses step through the web history
 * before the host handles them. onPause, onResume and the visibility hint pause and resume the
 * WebView, and onDestroy detaches and destroys it.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.smart.app.jijia.xin.todayGoodPlayer.ui.BaseFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.system.webview.view.AdWebView;

public class WebplusFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_POS_ID = "posId";
    private static final String ARG_URL = "url";

    private View mRootView;
    private AdWebView mWebView;

    public static WebplusFragment newInstance(String posId, String url) {
        WebplusFragment fragment = new WebplusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POS_ID, posId);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while the page has history; returning false leaves it to the host
        // without asking the base class.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and loaded once. getArguments must be non-null here, which holds when the
        // fragment comes from newInstance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.webplus_fragment, container, false);
            String posId = getArguments().getString(ARG_POS_ID);
            String url = getArguments().getString(ARG_URL);
            mWebView = mRootView.findViewById(R.id.webview);
            mWebView.init(getActivity(), posId, "lookworldshortvideo_tab_" + "webview", 15);
            mWebView.loadUrl(url);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is taken out of its parent, and its history and child views are cleared,
        // before destroy is called.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while its tab is hidden leaves the WebView paused.
        if (mWebView != null && getUserVisibleHint()) {
            mWebView.onResume();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility also drives pause and resume; onResume resumes the WebView of a visible tab only.
        if (mWebView != null) {
            if (isVisibleToUser) {
                mWebView.onResume();
            } else {
                mWebView.onPause();
            }
        }
    }

}
