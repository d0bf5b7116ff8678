package com.smart.app.jijia.xin.todayGoodPlayer.analysis;

/**
 * The commonlib DataMap (event parameters for StatsAgent.onEvent) under the app's package, so
 * chained appends keep this type: DataMap.get().append(k, v).
 */
public class DataMap extends com.smart.system.commonlib.analysis.DataMap {

    public static DataMap get() {
        return new DataMap();
    }

    @Override
    public DataMap append(String key, Object value) {
        super.append(key, value);
        return this;
    }
}
