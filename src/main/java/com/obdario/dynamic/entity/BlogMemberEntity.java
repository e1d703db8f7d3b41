package com.obdario.dynamic.entity;

public class BlogMemberEntity {
    private String avatar;
    private String userid;

    public String getAvatar() {
        return avatar;
    }

    public String getUserid() {
        return userid;
    }
}
