// Stand-in for the Kuaishou ad SDK's offline component API
// com.kwad.components.offline.api.core.utils.JsonHelper: puts a value without the checked exception.
package com.kwad.components.offline.api.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putValue(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
