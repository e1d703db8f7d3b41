package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 adinfo
 */
public class AdInfoEntity extends DBEntity {

    private Long _id;
    private String id;
    private String url;
    private String duration;
    private String type;
    private String style;
    private String src;
    private String show_front;
    private String href;
    private String content;
    private String failtime;
    private long end_time;
    private long start_time;
    private int ad_tag;
    private long timestamp;

    public AdInfoEntity(Long _id, String id, String url, String duration, String type, String style, String src, String show_front, String href, String content, String failtime, long end_time, long start_time, int ad_tag, long timestamp) {
        this._id = _id;
        this.id = id;
        this.url = url;
        this.duration = duration;
        this.type = type;
        this.style = style;
        this.src = src;
        this.show_front = show_front;
        this.href = href;
        this.content = content;
        this.failtime = failtime;
        this.end_time = end_time;
        this.start_time = start_time;
        this.ad_tag = ad_tag;
        this.timestamp = timestamp;
    }

    public AdInfoEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return this.style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSrc() {
        return this.src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getShow_front() {
        return this.show_front;
    }

    public void setShow_front(String show_front) {
        this.show_front = show_front;
    }

    public String getHref() {
        return this.href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFailtime() {
        return this.failtime;
    }

    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getAd_tag() {
        return this.ad_tag;
    }

    public void setAd_tag(int ad_tag) {
        this.ad_tag = ad_tag;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
