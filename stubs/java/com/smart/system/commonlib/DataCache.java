// Stands in for the maker's commonlib DataCache (values computed once per process). Small working replacement.
package com.smart.system.commonlib;

import android.content.Context;

import com.smart.system.commonlib.util.MD5Util;

public class DataCache {
    private static String sMd5PackageName;

    public static synchronized String getMd5PackageName(Context context) {
        if (sMd5PackageName == null) {
            sMd5PackageName = MD5Util.getMD5String(context.getPackageName());
        }
        return sMd5PackageName;
    }
}
