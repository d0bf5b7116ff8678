// Stands in for the maker's commonlib analysis.TalkingDataAgentV5020 (is the v5 TalkingData SDK, TalkingDataSDK, in the app?). Small working replacement.
package com.smart.system.commonlib.analysis;

public class TalkingDataAgentV5020 {
    private static Boolean sSupport;

    public static synchronized boolean support() {
        if (sSupport == null) {
            try {
                Class.forName("com.tendcloud.tenddata.TalkingDataSDK");
                sSupport = true;
            } catch (ClassNotFoundException e) {
                sSupport = false;
            }
        }
        return sSupport;
    }
}
