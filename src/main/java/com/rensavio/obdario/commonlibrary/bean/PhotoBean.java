package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 图片：本地路径、上传后的地址和尺寸
 */
public class PhotoBean implements Serializable {
    /**
     * 上传标记（上传图片时的序号）
     */
    public int upload_flag;
    private String path;//图片地址
    private String localPath;//本地路径
    private String large;//大图地址
    private String thumb;//缩略图地址
    private int width;
    private int height;
    private int resId;//本地资源图片
    private boolean add;//是否为"添加"按钮
    private boolean showDel;//是否显示删除按钮

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
