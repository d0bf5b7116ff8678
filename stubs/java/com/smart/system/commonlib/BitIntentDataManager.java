// Stands in for the maker's commonlib BitIntentDataManager (in-process hand-over of objects too big for an Intent). Small working replacement.
package com.smart.system.commonlib;

import java.util.HashMap;
import java.util.Map;

public class BitIntentDataManager {
    private static final BitIntentDataManager INSTANCE = new BitIntentDataManager();

    private final Map<String, Object> data = new HashMap<>();

    public static BitIntentDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putData(String key, Object value) {
        data.put(key, value);
    }

    /** The data stays stored, so a re-created receiver finds it again under the same key. */
    public synchronized Object getData(String key) {
        return data.get(key);
    }
}
