/*
 * Serializable profile of a family's patriarch, referenced from FamilyDetailInfo. All nine fields
 * are Strings initialized to "", so a fresh or partly filled object returns empty strings instead
 * of null unless a setter is given null. Age and the level values stay text, and nothing here
 * parses or checks them.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/***********************************
 * 族长信息
 ****************/
public class PatriarchInfo implements Serializable {

    /**
     * The empty-string defaults let callers display or concatenate values without null checks on
     * an object whose setters were never called, while a deliberate setAvatar(null) still yields
     * null.
     */
    private String avatar = "";
    private String userid = "";
    private String nickname = "";
    private String gender = "";
    private String age = "";
    private String tuhao_honor = "";
    private String xingguang_level = "";
    private String xingguang_icon = "";
    /**神仙等级*/
    private String nobility_level = "";

    /**
     * Returns "" for an object that never had a nobility level set.
     */
    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_icon() {
        return xingguang_icon;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    /**
     * Prints eight fields but not nobility_level, so two patriarchs that differ only there print
     * identically.
     */
    @Override
    public String toString() {
        return "PatriarchInfo{" +
                "avatar='" + avatar + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", xingguang_level='" + xingguang_level + '\'' +
                ", xingguang_icon='" + xingguang_icon + '\'' +
                '}';
    }
}
