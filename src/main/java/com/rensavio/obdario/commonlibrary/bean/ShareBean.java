package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 接口返回的分享内容：标题、正文、链接、图片和appid
 */
public class ShareBean implements Serializable {
    private String appid;
    private String title;
    private String body;
    private String url;
    private String imgurl;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
