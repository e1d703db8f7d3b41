package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_newchat_top_message
 */
public class NewchatTopMessageEntity extends DBEntity {

    private Long _id;
    private String title;
    private String body;
    private String text;
    private String fromUserid;
    private String tag;

    public NewchatTopMessageEntity(Long _id, String title, String body, String text, String fromUserid, String tag) {
        this._id = _id;
        this.title = title;
        this.body = body;
        this.text = text;
        this.fromUserid = fromUserid;
        this.tag = tag;
    }

    public NewchatTopMessageEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFromUserid() {
        return this.fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
