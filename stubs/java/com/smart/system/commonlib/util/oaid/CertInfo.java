// Stands in for the maker's commonlib util.oaid.CertInfo (a parsed OAID certificate). Small working replacement.
package com.smart.system.commonlib.util.oaid;

import java.util.Arrays;
import java.util.Date;

public class CertInfo {
    public String cert;
    public String name;
    /** Not before, not after. */
    public Date[] validityPeriod = new Date[2];
    public boolean isExpired;
    public boolean isNotYetValid;

    @Override
    public String toString() {
        return "CertInfo{name=" + name + ", validityPeriod=" + Arrays.toString(validityPeriod)
                + ", isExpired=" + isExpired + ", isNotYetValid=" + isNotYetValid + "}";
    }
}
