package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_sound_translate
 */
public class SoundTranslateEntity extends DBEntity {

    private Long _id;
    private String mid;
    private String userid;
    private String content;

    public SoundTranslateEntity(Long _id, String mid, String userid, String content) {
        this._id = _id;
        this.mid = mid;
        this.userid = userid;
        this.content = content;
    }

    public SoundTranslateEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMid() {
        return this.mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
