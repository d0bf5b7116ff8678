// Stands in for the maker's weather SDK entry WeatherSdkManager. Plain stand-in: it takes the set-up call
// and logs it; there is no weather service.
package com.smart.sdk.weather;

import android.app.Application;
import android.util.Log;

public class WeatherSdkManager {

    public static void init(Application application, WeatherSdkConfig config) {
        Log.d("WeatherSdkManager", "init " + config + ", no weather service in this build");
    }
}
