/*
 * Extends BaseBean with the id of a followed user and an untyped payload.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class DelfollowBean extends BaseBean implements Serializable{
    private String followUserId;
    /**
     * Typed as Object, so callers must cast it. Java serialization of this bean fails if obj holds
     * a non-serializable value.
     */
    private Object obj;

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
}
