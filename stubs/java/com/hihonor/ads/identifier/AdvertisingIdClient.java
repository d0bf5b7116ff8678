// Stands in for Honor's ads identifier AdvertisingIdClient. Plain stand-in: there is no Honor id service, so the lookup fails.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising id service not available");
    }

    public static class Info {
        public String id;
        public boolean isLimit;
    }
}
