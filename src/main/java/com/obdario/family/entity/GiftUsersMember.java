package com.obdario.family.entity;

import com.obdario.chat.entity.Gift;

public class GiftUsersMember {
    private String avatar;
    private String userid;
    private String nickname;
    private Gift selectedGift;
    private String giftNum;
    private int multiClickGiftNum;
    private String type;
    private boolean selected;
    private String gender;
    private String age;
    private String nobility_level;
    private HonorBean honor;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public int getMultiClickGiftNum() {
        return multiClickGiftNum;
    }

    public void setMultiClickGiftNum(int multiClickGiftNum) {
        this.multiClickGiftNum = multiClickGiftNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public HonorBean getHonor() {
        return honor;
    }


    public static class HonorBean {
        private String level;

        public String getLevel() {
            return level;
        }
    }
}
