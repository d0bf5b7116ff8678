// Stands in for TalkingData's v4 SDK entry TCAgent. Plain stand-in: has no OAID.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /** No OAID service here. */
    public static String getOAID(Context context) {
        return null;
    }
}
