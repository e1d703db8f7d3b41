package com.zj.zjsdkplug.core.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of an ad's "params" JSON. Malformed or empty input leaves json null, so every
 * getter returns its default.
 */
public class AdParams {

    private JSONObject json;
    private int weight = -1;
    private Boolean confirmDialog = null;

    public AdParams(String jsonStr) {
        try {
            this.json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // ignore
        }
    }

    public int getWeight() {
        // -1 means "not computed yet". The result is clamped to at least 1, so it is computed
        // once.
        if (weight == -1) {
            weight = getInt("weight", 1);
            weight = Math.max(1, weight);
        }
        return weight;
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int def) {
        return json != null ? json.optInt(key, def) : def;
    }

    public String getString(String key, String def) {
        return json != null ? json.optString(key, def) : def;
    }

    public String getStringOrNull(String key) {
        return getString(key, null);
    }

    public boolean isConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = getInt("confirm_dialog") == 1;
        }
        return confirmDialog;
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }
}
