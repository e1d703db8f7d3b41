package com.obdario.chat.entity;

import java.io.Serializable;

public class KXQBlindDateRequestEntity implements Serializable {
    private String userid;
    private String avatar;
    private String dateline;
    private String nickname;
    private java.util.List<com.obdario.user.model.RemarkWithIconEntity> remark_with_icon;
    private String status;
    private String avatar_verify;
    private String real_verify;
    private String vip;
    private String accost_id;
    private String start_time;
    private String age;
    private String gender;
    private String job;
    private String location;
    private long time;
    private long expire_times;
    private String height;
    private String weight;

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getNickname() {
        return nickname;
    }

    public java.util.List<com.obdario.user.model.RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public String getStatus() {
        return status;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public String getVip() {
        return vip;
    }

    public String getAccost_id() {
        return accost_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getJob() {
        return job;
    }

    public String getLocation() {
        return location;
    }

    public long getTime() {
        return time;
    }

    public long getExpire_times() {
        return expire_times;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public static class List implements Serializable {
    }
}
