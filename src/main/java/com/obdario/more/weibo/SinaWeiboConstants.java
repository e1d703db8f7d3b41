/*
 * Holds the Weibo app key, the requested permission scope and the redirect URL used for
 * authorization.
 */
package com.obdario.more.weibo;

import com.obdario.model.net.HttpInterfaceUri;

/**
 * 微博appkey变量定义
 */
public interface SinaWeiboConstants {
    String APP_KEY = "YOUR_WEIBO_APP_KEY";
    String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
    /**
     * Built when the interface is first initialized, from whatever HttpInterfaceUri.getBaseUrl
     * returns at that moment.
     */
    String REDIRECT_URL = "http://share." + HttpInterfaceUri.getBaseUrl() + "/redirect.php";
}
