package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_user_server_data
 */
public class UserServerDataEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String key;
    private String jsonData;

    public UserServerDataEntity(Long _id, String userid, String key, String jsonData) {
        this._id = _id;
        this.userid = userid;
        this.key = key;
        this.jsonData = jsonData;
    }

    public UserServerDataEntity() {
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

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJsonData() {
        return this.jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
