// Stands in for the maker's commonlib bean.UniqueId (the device ids kept together). Small working replacement.
package com.smart.system.commonlib.bean;

public class UniqueId {
    public String imei;
    public String oaid;
    public String androidId;

    @Override
    public String toString() {
        return "UniqueId{imei=" + imei + ", oaid=" + oaid + ", androidId=" + androidId + "}";
    }
}
