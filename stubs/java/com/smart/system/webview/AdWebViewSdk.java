// Stands in for the maker's webview AdWebViewSdk (global switches of the web view library). Plain stand-in: no ads are loaded.
package com.smart.system.webview;

public class AdWebViewSdk {
    private static boolean sCanLoadAdFromSDK;

    public static void setCanLoadAdFromSDK(boolean canLoad) {
        sCanLoadAdFromSDK = canLoad;
    }
}
