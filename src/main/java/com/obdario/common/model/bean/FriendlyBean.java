/*
 * Holds one user's intimacy figures and a message-list red-heart flag, all kept as unparsed
 * strings. Values are stored exactly as set, with no conversion or checks.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * 包名: com.obdario.common.model.bean
 * 描述: 亲密度
 */
public class FriendlyBean implements Serializable {

    /**
     * 对应用户ID
     */
    private String userid;
    /**
     * 亲密度数值
     */
    private String friendly;
    /**
     * 获取亲密度值是否显示红心 1=显示
     */
    private String msglist_redheart_show;
    /**
     * 消息式亲密度数值
     */
    private String msglist_friendly;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    /**
     * Returns the raw flag text; 1 is the only documented value, so callers compare the string
     * themselves.
     */
    public String getMsglist_redheart_show() {
        return msglist_redheart_show;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public String getMsglist_friendly() {
        return msglist_friendly;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }
}
