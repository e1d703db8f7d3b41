package com.obdario.promote.bean;

public class PromoteShareThirdBean {
    private String type;
    private String tag;
    private String img_url;
    private int imagePath;//本地图标资源

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }
}
