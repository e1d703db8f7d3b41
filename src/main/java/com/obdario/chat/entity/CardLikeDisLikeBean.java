package com.obdario.chat.entity;

public class CardLikeDisLikeBean {
    private String userid;
    private String type;
    private String favorited_status;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFavorited_status() {
        return favorited_status;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }
}
