/*
 * Tracks one file upload task: its local and remote relative paths, file type, progress state,
 * retry count and size strings. It extends DBEntity with a nullable Long _id. The int fields
 * default to 0, so an object from the empty constructor reads as upstate 0 (ready to upload) with
 * filetype 0 (an image) and no retries. Width, height and filelengh are strings and must be parsed
 * before any arithmetic.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class TaskUpEntity extends DBEntity {
    // 串起来 用于判断 消息是否在本地数据库库/网络数据库
    private String taskType;
    // 本地存储相对路径
    private String localPath;
    // 网络存储相对路径
    private String netPath;
    // 0:准备上传 1：正在上传 2：上传完成 -1 上传失败
    private int upstate;
    // 动态首页面
    private int isFirstBlog;
    // 文件类型 0 图片 1 视频
    private int filetype;
    // 文件上传失败后，重复上传的次数
    private int taskUploadCount;
    /**
     * The name filelengh is used as spelled in the constructor and accessors; it is a String,
     * unlike the long fileLength kept by RechentMessageEntity.
     */
    private String filelengh;
    private String width;
    private String height;
    private Long _id;

    /**
     * Takes width and height before filelengh, which differs from the field order above, so
     * positional callers must pass the size string last.
     */
    public TaskUpEntity(Long _id, String taskType, String localPath,
                        String netPath, int upstate, int isFirstBlog, int filetype,
                        int taskUploadCount, String width, String height,
                        String filelengh) {
        this._id = _id;
        this.taskType = taskType;
        this.localPath = localPath;
        this.netPath = netPath;
        this.upstate = upstate;
        this.isFirstBlog = isFirstBlog;
        this.filetype = filetype;
        this.taskUploadCount = taskUploadCount;
        this.width = width;
        this.height = height;
        this.filelengh = filelengh;
    }

    public TaskUpEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTaskType() {
        return this.taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return this.netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public int getUpstate() {
        return this.upstate;
    }

    public void setUpstate(int upstate) {
        this.upstate = upstate;
    }

    public int getIsFirstBlog() {
        return this.isFirstBlog;
    }

    public void setIsFirstBlog(int isFirstBlog) {
        this.isFirstBlog = isFirstBlog;
    }

    public int getFiletype() {
        return this.filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    /**
     * Only holds the retry count; nothing here increments or caps it, and the setter accepts any
     * int.
     */
    public int getTaskUploadCount() {
        return this.taskUploadCount;
    }

    public void setTaskUploadCount(int taskUploadCount) {
        this.taskUploadCount = taskUploadCount;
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

    public String getFilelengh() {
        return this.filelengh;
    }

    public void setFilelengh(String filelengh) {
        this.filelengh = filelengh;
    }

}
