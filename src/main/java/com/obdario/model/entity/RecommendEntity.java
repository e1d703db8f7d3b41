package com.obdario.model.entity;

public class RecommendEntity {
    private String userid;
    private boolean selected;
    private String message_tips;
    private String nickname;
    private String avatar;
    private String address;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMessage_tips() {
        return message_tips;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }
}
