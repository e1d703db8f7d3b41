package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_task_blog
 */
public class TaskBlogEntity extends DBEntity {

    private Long _id;
    private String publictime;
    private String description;
    private String soundTime;
    private String soundPath;
    private int upstate;
    private int retrytime;
    private int picnums;
    private String netBlogId;
    private String width;
    private String height;
    private String share;
    private String video_url;
    private String video_time;
    private String taskBlogId;
    private String topicType;

    public TaskBlogEntity(Long _id, String publictime, String description, String soundTime, String soundPath, int upstate, int retrytime, int picnums, String netBlogId, String width, String height, String share, String video_url, String video_time, String taskBlogId, String topicType) {
        this._id = _id;
        this.publictime = publictime;
        this.description = description;
        this.soundTime = soundTime;
        this.soundPath = soundPath;
        this.upstate = upstate;
        this.retrytime = retrytime;
        this.picnums = picnums;
        this.netBlogId = netBlogId;
        this.width = width;
        this.height = height;
        this.share = share;
        this.video_url = video_url;
        this.video_time = video_time;
        this.taskBlogId = taskBlogId;
        this.topicType = topicType;
    }

    public TaskBlogEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getPublictime() {
        return this.publictime;
    }

    public void setPublictime(String publictime) {
        this.publictime = publictime;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSoundTime() {
        return this.soundTime;
    }

    public void setSoundTime(String soundTime) {
        this.soundTime = soundTime;
    }

    public String getSoundPath() {
        return this.soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public int getUpstate() {
        return this.upstate;
    }

    public void setUpstate(int upstate) {
        this.upstate = upstate;
    }

    public int getRetrytime() {
        return this.retrytime;
    }

    public void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public int getPicnums() {
        return this.picnums;
    }

    public void setPicnums(int picnums) {
        this.picnums = picnums;
    }

    public String getNetBlogId() {
        return this.netBlogId;
    }

    public void setNetBlogId(String netBlogId) {
        this.netBlogId = netBlogId;
    }

    public String getWidth() {
        return this.width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getShare() {
        return this.share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getVideo_url() {
        return this.video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_time() {
        return this.video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getTaskBlogId() {
        return this.taskBlogId;
    }

    public void setTaskBlogId(String taskBlogId) {
        this.taskBlogId = taskBlogId;
    }

    public String getTopicType() {
        return this.topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
