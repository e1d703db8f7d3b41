/*
 * Serializable summary of one family, used as myfamily in FamilyInfoMembers and
 * FamilyListTitlebean and as each entry of family_list. It holds ids, name, logo, level and
 * background images, the patriarch's id and nickname, reputation text, member limits and counts,
 * and several String flags. Every accessor only reads or writes its field; nothing is validated or
 * derived. The three int fields default to 0, membercount starts as an empty string, and all other
 * Strings start as null.
 */
package com.obdario.family.entity;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

    // 职位
    private String role;
    /**
     * Being a primitive int, applyState is never null, and 0 is both its default and any zero a
     * caller stores, so the two cannot be told apart.
     */
    private int applyState;

    // 等级
    private String level;
    /**家族id*/
    private String id;

    /** 家族成员数最大数 */
    private int max_users;
    /**
     * The only field here with a non-null default: getMembercount returns "" until set, though
     * setMembercount(null) still stores null.
     */
    private String membercount = "";
    private String patriarch_userid;
    private String logo;
    private String name;
    private String level_icon;
    private String patriarch_nickname;
    /**
     * Reputation here is a plain String, unlike FamilyDetailInfo where it is a PrestigeInfo
     * object, and prestige_desc holds separate text.
     */
    private String prestige;
    private String introduce;
    private String messageroomid;
    // 等级背景
    private String level_bg;
    private String prestige_desc;

    /**
     * These flags are Strings, and no code here defines which values mean yes, so each comparison
     * is left to callers.
     */
    private String is_offical;
    /**
     * 神仙专用
     */
    private String is_nobility;

    private String is_admin;
    private String is_myself;//是否是自己家族

    private String room_id;//家族语音群id
    private String backgroud;
    private String is_stranger;//家族陌生人专用
    private String is_inroom;

    public String getIs_inroom() {
        return is_inroom;
    }

    public void setIs_inroom(String is_inroom) {
        this.is_inroom = is_inroom;
    }

    public String getIs_stranger() {
        return is_stranger;
    }

    public void setIs_stranger(String is_stranger) {
        this.is_stranger = is_stranger;
    }

    /**
     * Another primitive int, so an unset value reads as 0.
     */
    private int show_airdrop_icon;//是否显示房间空投图标
    public int getShow_airdrop_icon() {
        return show_airdrop_icon;
    }

    public void setShow_airdrop_icon(int show_airdrop_icon) {
        this.show_airdrop_icon = show_airdrop_icon;
    }

    public String getPrestige_desc() {
        return prestige_desc;
    }

    public void setPrestige_desc(String prestige_desc) {
        this.prestige_desc = prestige_desc;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }

    public String getPatriarch_userid() {
        return patriarch_userid;
    }

    public void setPatriarch_userid(String patriarch_userid) {
        this.patriarch_userid = patriarch_userid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getPatriarch_nickname() {
        return patriarch_nickname;
    }

    public void setPatriarch_nickname(String patriarch_nickname) {
        this.patriarch_nickname = patriarch_nickname;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public String getLevel_bg() {
        return level_bg;
    }

    public void setLevel_bg(String level_bg) {
        this.level_bg = level_bg;
    }

    public int getMax_users() {
        return max_users;
    }

    public void setMax_users(int max_users) {
        this.max_users = max_users;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getIs_offical() {
        return is_offical;
    }

    public void setIs_offical(String is_offical) {
        this.is_offical = is_offical;
    }

    public String getIs_nobility() {
        return is_nobility;
    }

    public void setIs_nobility(String is_nobility) {
        this.is_nobility = is_nobility;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_myself() {
        return is_myself;
    }

    public void setIs_myself(String is_myself) {
        this.is_myself = is_myself;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    /**
     * Prints only ten identity and display fields. Role, level, membercount, max_users,
     * applyState, prestige_desc, room_id, backgroud, show_airdrop_icon and every is_ flag are left
     * out, so a log line cannot show them.
     */
    @Override
    public String toString() {
        return "FamilyInfo{" +
                "id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", level_icon='" + level_icon + '\'' +
                ", level_bg='" + level_bg + '\'' +
                ", patriarch_nickname='" + patriarch_nickname + '\'' +
                ", prestige='" + prestige + '\'' +
                ", introduce='" + introduce + '\'' +
                ", patriarch_userid='" + patriarch_userid + '\'' +
                ", messageroomid='" + messageroomid + '\'' +
                '}';
    }

}
