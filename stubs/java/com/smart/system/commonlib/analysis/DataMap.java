// Stands in for the maker's commonlib analysis.DataMap (chainable event parameters). Small working replacement.
package com.smart.system.commonlib.analysis;

import java.util.HashMap;

public class DataMap extends HashMap<String, String> {

    public static DataMap get() {
        return new DataMap();
    }

    /** Stores the value as text (String.valueOf) and returns this map. */
    public DataMap append(String key, Object value) {
        put(key, String.valueOf(value));
        return this;
    }
}
