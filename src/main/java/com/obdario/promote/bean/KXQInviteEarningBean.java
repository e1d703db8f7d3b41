package com.obdario.promote.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class KXQInviteEarningBean implements MultiItemEntity {
    private int itemType;
    private String day;
    private String desc;
    private String reward;
    private String time;
    private String count;
    private String avatar;
    private String nickname;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDesc() {
        return desc;
    }

    public String getReward() {
        return reward;
    }

    public String getTime() {
        return time;
    }

    public String getCount() {
        return count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
