/*
 * Requests api/hotwords through BasePostService and turns the JSON body into HotInfosGetResponse
 * with the shared Gson instance.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search.api;

import com.smart.app.jijia.xin.todayGoodPlayer.network.BasePostService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.GsonHolder;

/**
 * Fetches the hot search words.
 */
public class HotInfosRequest extends BasePostService<HotInfosGetResponse> {

    @Override
    protected String getPath() {
        return "api/hotwords";
    }

    @Override
    protected HotInfosGetResponse parse(String body) {
        return GsonHolder.gson.fromJson(body, HotInfosGetResponse.class);
    }
}
