package com.obdario.family.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FamilyMember implements MultiItemEntity {
    private String userid;
    private String nickname;
    private String role;
    private int adapterType;
    private String adapterTitleName;
    private String is_forbidden_words;
    private boolean selected;
    private String avatar;
    private String roomid;
    private String role_name;
    private String gender;
    private String age;
    private String tuhao_honor;
    private String charm_honor;
    private String xingguang_icon;
    private String xingguang_level;
    private String dedicate;
    private String reason;
    private int status;
    private String nobility_level;
    private String vip;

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public String getAdapterTitleName() {
        return adapterTitleName;
    }

    public void setAdapterTitleName(String adapterTitleName) {
        this.adapterTitleName = adapterTitleName;
    }

    public String getIs_forbidden_words() {
        return is_forbidden_words;
    }

    public void setIs_forbidden_words(String is_forbidden_words) {
        this.is_forbidden_words = is_forbidden_words;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public String getCharm_honor() {
        return charm_honor;
    }

    public String getXingguang_icon() {
        return xingguang_icon;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public String getDedicate() {
        return dedicate;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getVip() {
        return vip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public void setDedicate(String dedicate) {
        this.dedicate = dedicate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 列表条目类型：即adapterType（标题行或成员行） */
    @Override
    public int getItemType() {
        return adapterType;
    }
}
