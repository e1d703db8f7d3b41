package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class GiftMessageShareInfo extends BaseBean {
    private String appid;
    private String body;
    private String title;
    private String url;
    private String imgurl;

    public String getAppid() {
        return appid;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }
}
