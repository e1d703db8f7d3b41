/*
 * A serializable data holder that adds three fields to those inherited from BaseBean: a followed
 * user's id, an untyped object and a follow-state string. Each field has a plain getter and
 * setter.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * @功能：加关注
 */
public class AddFollowBean extends BaseBean implements Serializable {
    private String followUserId; // 关注用户id
    /**
     * Declared as Object, so any value can be stored here, and a reader has to check and cast its
     * type before using it.
     */
    private Object obj;
    private String isfollowed;

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }
}
