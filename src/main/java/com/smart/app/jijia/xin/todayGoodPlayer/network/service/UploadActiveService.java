package com.smart.app.jijia.xin.todayGoodPlayer.network.service;

import com.google.gson.JsonObject;
import com.smart.app.jijia.xin.todayGoodPlayer.analysis.UniqueId2;
import com.smart.app.jijia.xin.todayGoodPlayer.network.BaseService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.GsonHolder;

/**
 * Sends one activation or retention upload: the date code and the device ids. Gives the code the
 * server answers with, 0 when the upload is taken.
 */
public class UploadActiveService extends BaseService<Integer> {
    private final int dateCode;
    private final UniqueId2 uniqueId;

    public UploadActiveService(int dateCode, UniqueId2 uniqueId) {
        this.dateCode = dateCode;
        this.uniqueId = uniqueId;
    }

    @Override
    protected String getPath() {
        return "api/active";
    }

    @Override
    protected JsonObject getPostParams() {
        JsonObject params = new JsonObject();
        params.addProperty("dateCode", dateCode);
        params.addProperty("imei", uniqueId.getImei());
        params.addProperty("oaid", uniqueId.getOaid());
        return params;
    }

    @Override
    protected Integer parse(String body) {
        return GsonHolder.gson.fromJson(body, JsonObject.class).get("code").getAsInt();
    }
}
