/*
 * Stands in for the Baidu ads SDK's AppActivity (its ad landing page), which the app only tests
 * with instanceof. Plain stand-in: an empty Activity; nothing starts it here.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class AppActivity extends Activity {
}
