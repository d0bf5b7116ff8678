package com.smart.app.jijia.xin.todayGoodPlayer.network.api;

import com.smart.app.jijia.xin.todayGoodPlayer.network.BaseService;
import com.smart.app.jijia.xin.todayGoodPlayer.network.resp.CfgGetResponse;

/**
 * Fetches the tab and crystal-ball config. Gives null when the server's config fails
 * CfgGetResponse's check.
 */
public class CfgFetcher extends BaseService<CfgGetResponse> {

    @Override
    protected String getPath() {
        return "api/cfg";
    }

    @Override
    protected CfgGetResponse parse(String body) {
        return CfgGetResponse.parseJson(body);
    }
}
