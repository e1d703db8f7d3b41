package com.obdario.nearby.model.bean;

public class KXQUserInfoPerfectBean {
    private String desc;
    private String url;
    private String key;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
