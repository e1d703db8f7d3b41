package com.zj.zjsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入方的用户，传给网页（JS 桥）和悬浮广告。
 */
public class ZjUser {
    public String userID;
    public String userName;
    public String userAvatar;
    public int userIntegral;
    public String deviceid;
    /** 附加信息（如广告位 id）。 */
    public String ext;

    public ZjUser() {
    }

    public ZjUser(String userID, String userName, String userAvatar, int userIntegral, String deviceid) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
        this.deviceid = deviceid;
    }

    /** The user as the JSON text the web page's JS SDK reads. */
    public String getMas() {
        JSONObject o = new JSONObject();
        try {
            o.put("userID", userID == null ? "" : userID);
            o.put("userName", userName == null ? "" : userName);
            o.put("userAvatar", userAvatar == null ? "" : userAvatar);
            o.put("userIntegral", userIntegral);
            o.put("deviceid", deviceid == null ? "" : deviceid);
            o.put("ext", ext == null ? "" : ext);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
