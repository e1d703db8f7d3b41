package com.zj.zjdsp.adCore.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad of a DSP reply. It is handed to the ad page in an Intent, hence Serializable.
 */
public class ZjDspAdItemData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** What a click on the ad does; page is the landing page's address. */
    public AdAction adAction = new AdAction();

    public static class AdAction implements Serializable {
        private static final long serialVersionUID = 1L;
        public String page;
    }

    /** An item from the reply's JSON; a missing action leaves an empty one. */
    public static ZjDspAdItemData fromJson(JSONObject json) {
        ZjDspAdItemData item = new ZjDspAdItemData();
        JSONObject action = json == null ? null : json.optJSONObject("adAction");
        if (action != null) {
            item.adAction.page = action.optString("page", null);
        }
        return item;
    }
}
