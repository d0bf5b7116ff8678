// Stands in for the maker's webview WebPlusClientCallBack (page events of an AdWebView). Small working replacement.
package com.smart.system.webview;

public class WebPlusClientCallBack {

    /**
     * A page finished loading.
     *
     * @param currentIndex the page's index in the back/forward history (0 = first page)
     * @param progress     the load progress, 0-100
     */
    public void onPageFinished(String url, int currentIndex, int progress) {
    }
}
