package com.zj.zjsdk;

import java.util.LinkedHashMap;
import java.util.Map;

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

    /** The user's fields by name, as the web page's JS SDK reads them. */
    public Map<String, Object> getMas() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", userID == null ? "" : userID);
        m.put("userName", userName == null ? "" : userName);
        m.put("userAvatar", userAvatar == null ? "" : userAvatar);
        m.put("userIntegral", userIntegral);
        m.put("deviceid", deviceid == null ? "" : deviceid);
        m.put("ext", ext == null ? "" : ext);
        return m;
    }
}
