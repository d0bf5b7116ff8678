// Stands in for the maker's commonlib analysis.TalkingDataAgentV4 (is the v4 TalkingData SDK, TCAgent, in the app?). Small working replacement.
package com.smart.system.commonlib.analysis;

public class TalkingDataAgentV4 {
    private static Boolean sSupport;

    public static synchronized boolean support() {
        if (sSupport == null) {
            try {
                Class.forName("com.tendcloud.tenddata.TCAgent");
                sSupport = true;
            } catch (ClassNotFoundException e) {
                sSupport = false;
            }
        }
        return sSupport;
    }
}
