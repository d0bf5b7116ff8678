// Stands in for the maker's commonlib network.ServiceGenerator (retrofit client of the server). Small working
// replacement: the base URL is the app's server setting, system property "app.server.url".
package com.smart.system.commonlib.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    private static final String DEFAULT_BASE_URL = "http://localhost:8321/";
    private static CommonLibService sService;

    public static synchronized CommonLibService getService() {
        if (sService == null) {
            String baseUrl = System.getProperty("app.server.url", DEFAULT_BASE_URL);
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(CommonLibService.class);
        }
        return sService;
    }
}
