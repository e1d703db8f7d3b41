package com.obdario.nearby.entity;

public class UserInfoPhotoBean {
    private String is_praise;
    private String praise;
    private String id;
    private String thumb;
    private String large;

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLarge() {
        return large;
    }
}
