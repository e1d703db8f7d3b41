/*
 * Serializable bean describing one task: an id and type, a local path and an upload path, an
 * upload count, sound flags and timing, file length and type, a network path with an upload state,
 * and a Pic_Size. Strings start empty or "0", ints start at zero, and picture_size starts as a new
 * Pic_Size. A default-built task therefore returns non-null values until a setter stores null. Int
 * flags such as isSoundTask, isFirstBlog, filetype and upState are stored without range checks.
 */
package com.obdario.dynamic.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class TaskEntity extends ParserBase implements Serializable {
    private int taskId = 0;
    private String taskType = "";
    private String taskUploadPath = "";
    private String localPath = "";
    /**
     * Plain int counter; nothing here changes it except the constructor and setTaskUploadCount.
     */
    private int taskUploadCount = 0;
    /**
     * Int flag rather than boolean, so values other than 0 and 1 are kept as given.
     */
    private int isSoundTask = 0;

    private String soundTime = "";

    private int isFirstBlog = 0;

    /**
     * Defaults to the string "0" instead of empty, so parsing it as a number works even when never
     * set.
     */
    private String blogStartTime = "0";

    /**
     * Length is held as a string, so callers parse it before using it as a number.
     */
    private String filelengh = "";

    private int filetype = 0;//0:text 1:text+voice 查看服务器的blog_content_image和blog_content

    private String netPath = "";//网络地址

    private int upState = 0;//0：上传状态，1：已上传状态

    /**
     * Starts with its own Pic_Size instance so getPicture_size returns non-null on a fresh task.
     */
    private Pic_Size picture_size = new Pic_Size();


    /**
     * Runs the ParserBase no-argument constructor before the field defaults apply.
     */
    public TaskEntity() {
        super();
    }

    /**
     * Sets seven fields in parameter order. localPath, blogStartTime, filelengh, filetype,
     * netPath, upState and picture_size keep their defaults.
     */
    public TaskEntity(int taskId, String taskType, String taskUploadPath, int taskUploadCount, int isSoundTask, String soundTime, int isFirstBlog) {
        super();
        this.taskId = taskId;
        this.taskType = taskType;
        this.taskUploadPath = taskUploadPath;
        this.taskUploadCount = taskUploadCount;
        this.isSoundTask = isSoundTask;
        this.soundTime = soundTime;
        this.isFirstBlog = isFirstBlog;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskUploadPath() {
        return taskUploadPath;
    }

    public void setTaskUploadPath(String taskUploadPath) {
        this.taskUploadPath = taskUploadPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getTaskUploadCount() {
        return taskUploadCount;
    }

    public void setTaskUploadCount(int taskUploadCount) {
        this.taskUploadCount = taskUploadCount;
    }

    public int getIsSoundTask() {
        return isSoundTask;
    }

    public void setIsSoundTask(int isSoundTask) {
        this.isSoundTask = isSoundTask;
    }

    public String getSoundTime() {
        return soundTime;
    }

    public void setSoundTime(String soundTime) {
        this.soundTime = soundTime;
    }

    public int getIsFirstBlog() {
        return isFirstBlog;
    }

    public void setIsFirstBlog(int isFirstBlog) {
        this.isFirstBlog = isFirstBlog;
    }

    public String getBlogStartTime() {
        return blogStartTime;
    }

    public void setBlogStartTime(String blogStartTime) {
        this.blogStartTime = blogStartTime;
    }


    public String getFilelengh() {
        return filelengh;
    }

    public void setFilelengh(String filelengh) {
        this.filelengh = filelengh;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public int getUpState() {
        return upState;
    }

    public void setUpState(int upState) {
        this.upState = upState;
    }

    public Pic_Size getPicture_size() {
        return picture_size;
    }

    /**
     * Replaces the Pic_Size object outright; passing null makes getPicture_size return null.
     */
    public void setPicture_size(Pic_Size picture_size) {
        this.picture_size = picture_size;
    }

    /**
     * Prints the fields up to blogStartTime; file length, file type, net path, upload state and
     * picture size are not included.
     */
    @Override
    public String toString() {
        return "TaskEntity [taskId=" + taskId + ", taskType=" + taskType
                + ", taskUploadPath=" + taskUploadPath + ", localPath="
                + localPath + ", taskUploadCount=" + taskUploadCount
                + ", isSoundTask=" + isSoundTask + ", soundTime=" + soundTime
                + ", isFirstBlog=" + isFirstBlog + ", blogStartTime="
                + blogStartTime + "]";
    }


}
