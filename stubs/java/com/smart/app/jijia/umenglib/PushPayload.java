/*
 * Stands in for the maker's umenglib PushPayload, the parsed "custom" JSON of a push message
 * ({"type":1,"url":"...","deeplink":"..."}). Small working replacement: parses it with org.json.
 */
package com.smart.app.jijia.umenglib;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayload {
    private int type;
    private String url;
    private String deeplink;

    /**
     * @return the payload, or null when customJson is empty or not a JSON object.
     */
    public static PushPayload parse(String customJson) {
        if (customJson == null || customJson.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(customJson);
            PushPayload payload = new PushPayload();
            payload.type = json.optInt("type");
            payload.url = json.isNull("url") ? null : json.optString("url");
            payload.deeplink = json.isNull("deeplink") ? null : json.optString("deeplink");
            return payload;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getType() {
        return type;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getUrl() {
        return url;
    }
}
