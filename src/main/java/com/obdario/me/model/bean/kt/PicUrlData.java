package com.obdario.me.model.bean.kt;

import java.io.Serializable;

/**
 * 认证图片：本地路径，上传后换成网络地址
 */
public class PicUrlData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
