package com.obdario.ranking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RankingUserEntity implements MultiItemEntity {
    private int itemType;
    private String from_userid;
    private String to_userid;
    private String ranking_invisible;
    private String userid;
    private String from_nickname;
    private String to_nickname;
    private String from_avatar;
    private String to_avatar;
    private String desc;
    private String nickname;
    private String gender;
    private String age;
    private String nobility_level;
    private String charm_level;
    private String tuhao_level;
    private String avatar;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public String getTo_userid() {
        return to_userid;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public String getUserid() {
        return userid;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getCharm_level() {
        return charm_level;
    }

    public String getTuhao_level() {
        return tuhao_level;
    }

    public String getAvatar() {
        return avatar;
    }
}
