package com.obdario.ad.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AdInfo extends BaseBean {
    private String id;
    private String failtime;
    private long timestamp;
    private int ad_tag;
    private String _id;
    private String url;
    private String type;
    private String duration;
    private String style;
    private String src;
    private String show_front;
    private String href;
    private long end_time;
    private long start_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFailtime() {
        return failtime;
    }

    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getAd_tag() {
        return ad_tag;
    }

    public void setAd_tag(int ad_tag) {
        this.ad_tag = ad_tag;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getShow_front() {
        return show_front;
    }

    public void setShow_front(String show_front) {
        this.show_front = show_front;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
