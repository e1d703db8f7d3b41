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
    /** The reply's trade id, carried with the reward. */
    public String tradeId;
    public String title;
    public String desc;
    /** The ad's image, its thumbnail and the advertiser's logo (addresses). */
    public String image;
    public String image_thumb;
    public String logo;
    /** The ad's video; null for an image ad. */
    public Video video;

    public static class AdAction implements Serializable {
        private static final long serialVersionUID = 1L;
        public String page;
    }

    /**
     * A video ad's material: its address, and the play times (ms) after which the reward is earned
     * (valid_duration, 0 = no reward) and the close button shows (skip_duration).
     */
    public static class Video implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public int valid_duration;
        public int skip_duration;
    }

    /** An item from the reply's JSON; a missing action leaves an empty one. */
    public static ZjDspAdItemData fromJson(JSONObject json) {
        ZjDspAdItemData item = new ZjDspAdItemData();
        JSONObject action = json == null ? null : json.optJSONObject("adAction");
        if (action != null) {
            item.adAction.page = action.optString("page", null);
        }
        if (json != null) {
            item.title = json.optString("title", "");
            item.desc = json.optString("desc", "");
            item.image = json.optString("image", "");
            item.image_thumb = json.optString("image_thumb", "");
            item.logo = json.optString("logo", "");
            JSONObject video = json.optJSONObject("video");
            if (video != null) {
                item.video = new Video();
                item.video.url = video.optString("url", "");
                item.video.valid_duration = video.optInt("valid_duration");
                item.video.skip_duration = video.optInt("skip_duration");
            }
        }
        return item;
    }
}
