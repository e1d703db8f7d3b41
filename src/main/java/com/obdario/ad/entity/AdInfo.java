package com.obdario.ad.entity;

import java.io.Serializable;

/**
 * 开屏广告（ad.php?adid= 的回复，存入本地 adinfo 表）。
 */
public class AdInfo implements Serializable {

    /** 本地库中的行号 */
    private String _id;
    /** 广告 id */
    private String id;
    /** 广告图片或视频地址 */
    private String url;
    /** 类型 */
    private String type;
    /** 展示秒数 */
    private String duration;
    /** 失效时间 */
    private String failtime;
    /** 文字内容 */
    private String content;
    /** 样式 */
    private String style;
    /** 素材地址 */
    private String src;
    /** 是否在前台启动时展示（"1"） */
    private String show_front;
    /** 点击跳转地址 */
    private String href;
    /** 投放结束时间（秒） */
    private long end_time;
    /** 投放开始时间（秒） */
    private long start_time;
    /** 是否已展示过（开屏轮换用） */
    private int ad_tag;
    /** 保存时间 */
    private long timestamp;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getFailtime() {
        return failtime;
    }

    public void setFailtime(String failtime) {
        this.failtime = failtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getAd_tag() {
        return ad_tag;
    }

    public void setAd_tag(int ad_tag) {
        this.ad_tag = ad_tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
