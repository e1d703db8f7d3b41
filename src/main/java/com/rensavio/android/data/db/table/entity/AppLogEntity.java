package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_log
 */
public class AppLogEntity extends DBEntity {

    private Long _id;
    private String title;
    private String json;
    private String time;
    private String ext;

    public AppLogEntity(Long _id, String title, String json, String time, String ext) {
        this._id = _id;
        this.title = title;
        this.json = json;
        this.time = time;
        this.ext = ext;
    }

    public AppLogEntity() {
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

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExt() {
        return this.ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
