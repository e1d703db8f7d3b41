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

    /** The value for the key, "" when absent. */
    public String getString(String key) {
        return getStringOrEmpty(key);
    }

    /** The value for the key, or def when absent. */
    public String get(String key, String def) {
        return getString(key, def);
    }

    /** The value for the key as it stands, null when absent. */
    public String getRawString(String key) {
        return getStringOrNull(key);
    }

    public int optInt(String key, int def) {
        return getInt(key, def);
    }

    /** Whether the whole ad view is clickable, not only its button ("click_all" 1). */
    public boolean isClickAll() {
        return getInt("click_all", 0) == 1;
    }

    /** Whether an app download is confirmed in a dialog first ("confirm_dialog" 1). */
    public boolean isDownloadConfirm() {
        return isConfirmDialog();
    }

    public boolean needDownloadConfirm() {
        return isConfirmDialog();
    }

    /** Whether the platform shows its download (confirm) frame: the same switch. */
    public boolean useDownloadFrame() {
        return isConfirmDialog();
    }
}
