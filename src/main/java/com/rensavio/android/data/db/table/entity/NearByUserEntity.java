package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_nearlist
 */
public class NearByUserEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String tag;
    private String signsound_show;

    public NearByUserEntity(Long _id, String userid, String tag, String signsound_show) {
        this._id = _id;
        this.userid = userid;
        this.tag = tag;
        this.signsound_show = signsound_show;
    }

    public NearByUserEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSignsound_show() {
        return this.signsound_show;
    }

    public void setSignsound_show(String signsound_show) {
        this.signsound_show = signsound_show;
    }
}
