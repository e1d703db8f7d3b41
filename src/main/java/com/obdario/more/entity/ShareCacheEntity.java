/*
 * Keeps the state of one short-video share in progress: the publish id, source and output video
 * paths, the anchor id, and two integer flags for cropping and uploading. Each setter first stores
 * its value and then calls the private toJson method, in that order, so that method always sees
 * the new value.
 */
package com.obdario.more.entity;

import com.google.gson.Gson;

public class ShareCacheEntity {

    private Gson mGson = new Gson();

    private String blog_id;//小视频发布id
    private String videoPath;//视频地址
    private String videoOutPath;//输出的视频地址
    private String anchorId;//主播ID
    /**
     * Both flags are ints rather than booleans and start at 0 until a setter changes them.
     */
    private int cropping;//视频是否裁剪
    private int videoUploading;//视频是否正在上传
    private int mShareIndex = -1;

    private void toJson() {
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
        toJson();

    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        toJson();

    }

    public String getVideoOutPath() {
        return videoOutPath;
    }

    public void setVideoOutPath(String videoOutPath) {
        this.videoOutPath = videoOutPath;
        toJson();

    }

    public int getCropping() {
        return cropping;
    }

    public void setCropping(int cropping) {
        this.cropping = cropping;
        toJson();

    }

    public int getVideoUploading() {
        return videoUploading;
    }

    public void setVideoUploading(int videoUploading) {
        this.videoUploading = videoUploading;
        toJson();
    }

}
