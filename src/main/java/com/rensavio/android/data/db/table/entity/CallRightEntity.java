package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 call_right
 */
public class CallRightEntity extends DBEntity {

    private Long _id;
    private String userid;
    private int right;
    private int ifFlicked;

    public CallRightEntity(Long _id, String userid, int right, int ifFlicked) {
        this._id = _id;
        this.userid = userid;
        this.right = right;
        this.ifFlicked = ifFlicked;
    }

    public CallRightEntity() {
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

    public int getRight() {
        return this.right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getIfFlicked() {
        return this.ifFlicked;
    }

    public void setIfFlicked(int ifFlicked) {
        this.ifFlicked = ifFlicked;
    }
}
