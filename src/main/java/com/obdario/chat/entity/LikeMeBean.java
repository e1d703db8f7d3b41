package com.obdario.chat.entity;

public class LikeMeBean {
    private String favorited_status;
    private String userid;
    private String avatar;
    private String nickname;
    private java.util.List<com.obdario.user.model.RemarkWithIconEntity> remark_with_icon;

    public String getFavorited_status() {
        return favorited_status;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public java.util.List<com.obdario.user.model.RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public static class List {
    }
}
