// Stands in for the maker's advertisement BaiduSdkPermissionController (what the Baidu ad SDK may use). Plain stand-in.
package com.smart.system.advertisement;

public class BaiduSdkPermissionController {
    private boolean permStorage;
    private boolean permDeviceInfo;
    private boolean permReadDeviceID;
    private boolean permAppList;
    private boolean permLocation;

    public BaiduSdkPermissionController setPermStorage(boolean allowed) {
        permStorage = allowed;
        return this;
    }

    public BaiduSdkPermissionController setPermDeviceInfo(boolean allowed) {
        permDeviceInfo = allowed;
        return this;
    }

    public BaiduSdkPermissionController setPermReadDeviceID(boolean allowed) {
        permReadDeviceID = allowed;
        return this;
    }

    public BaiduSdkPermissionController setPermAppList(boolean allowed) {
        permAppList = allowed;
        return this;
    }

    public BaiduSdkPermissionController setPermLocation(boolean allowed) {
        permLocation = allowed;
        return this;
    }

    @Override
    public String toString() {
        return "BaiduSdkPermissionController{storage=" + permStorage + ", deviceInfo=" + permDeviceInfo
                + ", readDeviceID=" + permReadDeviceID + ", appList=" + permAppList + ", location=" + permLocation + "}";
    }
}
