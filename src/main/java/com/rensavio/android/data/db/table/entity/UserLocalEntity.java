package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_user_local
 */
public class UserLocalEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String isShowMessagePopup;

    public UserLocalEntity(Long _id, String userid, String isShowMessagePopup) {
        this._id = _id;
        this.userid = userid;
        this.isShowMessagePopup = isShowMessagePopup;
    }

    public UserLocalEntity() {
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

    public String getIsShowMessagePopup() {
        return this.isShowMessagePopup;
    }

    public void setIsShowMessagePopup(String isShowMessagePopup) {
        this.isShowMessagePopup = isShowMessagePopup;
    }
}
