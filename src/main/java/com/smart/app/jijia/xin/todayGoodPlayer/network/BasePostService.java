package com.smart.app.jijia.xin.todayGoodPlayer.network;

import com.google.gson.JsonObject;

/**
 * A request sent as a POST with a JSON body (the app's fields only, unless a subclass adds its
 * own).
 */
public abstract class BasePostService<T> extends BaseService<T> {

    @Override
    protected JsonObject getPostParams() {
        return new JsonObject();
    }

    public T execute() throws NetException {
        return request();
    }
}
