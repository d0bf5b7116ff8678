/*
 * Describes an in-app page to open: a URI authority and path given at construction, plus a type id
 * and a deeplink set afterwards.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.entity;

import android.support.annotation.NonNull;

public class InternalPager {
    // 内部页面的类型
    public String typeId;
    // 跳转路径
    public String deeplink;
    // 要跳转的页面authority
    public String uriAuthority;
    // 要跳转的页面path
    @NonNull
    public final String uriPath;

    /**
     * typeId and deeplink stay null until their setters run. uriPath is final, so the path cannot
     * change once the object is built.
     */
    public InternalPager(String uriAuthority, @NonNull String uriPath) {
        this.uriAuthority = uriAuthority;
        this.uriPath = uriPath;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "InternalPager{" +
                "uriAuthority='" + uriAuthority + '\'' +
                ", uriPath='" + uriPath + '\'' +
                ", typeId='" + typeId + '\'' +
                ", deeplink=" + deeplink +
                '}';
    }
}
