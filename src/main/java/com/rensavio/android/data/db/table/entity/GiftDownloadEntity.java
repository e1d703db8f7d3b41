package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 gift_downloads
 */
public class GiftDownloadEntity extends DBEntity {

    private Long _id;
    private String gift_id;
    private String gift_type;
    private String gift_anim_zip;
    private String time_stamp;
    private int state;

    public GiftDownloadEntity(Long _id, String gift_id, String gift_type, String gift_anim_zip, String time_stamp, int state) {
        this._id = _id;
        this.gift_id = gift_id;
        this.gift_type = gift_type;
        this.gift_anim_zip = gift_anim_zip;
        this.time_stamp = time_stamp;
        this.state = state;
    }

    public GiftDownloadEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGift_id() {
        return this.gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_type() {
        return this.gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getGift_anim_zip() {
        return this.gift_anim_zip;
    }

    public void setGift_anim_zip(String gift_anim_zip) {
        this.gift_anim_zip = gift_anim_zip;
    }

    public String getTime_stamp() {
        return this.time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
