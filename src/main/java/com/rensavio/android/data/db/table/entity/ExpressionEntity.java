package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_expression
 */
public class ExpressionEntity extends DBEntity {

    private Long _id;
    private String expressId;
    private int expressType;
    private String imageUrl;
    private String imageThumb;
    private String fileName;
    private String extJson;
    private long time;
    private long createTime;
    private long updateTime;

    public ExpressionEntity(Long _id, String expressId, int expressType, String imageUrl, String imageThumb, String fileName, String extJson, long time, long createTime, long updateTime) {
        this._id = _id;
        this.expressId = expressId;
        this.expressType = expressType;
        this.imageUrl = imageUrl;
        this.imageThumb = imageThumb;
        this.fileName = fileName;
        this.extJson = extJson;
        this.time = time;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public ExpressionEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getExpressId() {
        return this.expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public int getExpressType() {
        return this.expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumb() {
        return this.imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtJson() {
        return this.extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
