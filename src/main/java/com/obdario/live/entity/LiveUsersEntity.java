/*
 * Carries one user's profile, ranking, level and PK-related fields as a serializable bean, and
 * orders users by their int status through compareTo. Most fields are Strings stored exactly as
 * given. Several start with defaults so an unset value is not null: "" for the follow, level,
 * honour, mute, gold and optimal fields, "0" for ranking_invisible and nobility_level, 0 for
 * status, 1 for can_pk, and -1 for xingguangRank. Apart from accessors and toString, compareTo is
 * the only behaviour. It reads nothing but status, so sorting a list groups users by that one
 * value.
 */
package com.obdario.live.entity;

import com.obdario.find.entity.XingguanEntity;

import java.io.Serializable;

/**
 * Ordering comes only from status, and equals and hashCode are not overridden. Two users with the
 * same status compare as 0 yet stay unequal under equals. As a result, a TreeSet or TreeMap using
 * this ordering keeps just one user per status value.
 */
public class LiveUsersEntity implements Serializable, Comparable<LiveUsersEntity>{
    private String giftgold;
    private String userid;
    private String username;
    private String avatar;
    private String gender;
    private String isvisitant;
    private String nickname;
    private String age;
    private XingguanEntity xingguang;
    private String viplevel;
    private String signtext;
    private String rolename;//角色名称
    private String watchavatar;
    private String watchuserid;
    private String ranking_status;
    /**
     * These fields start as an empty string, so their getters return "" rather than null until a
     * setter is passed null.
     */
    private String isfollow = "";
    private String goldlevel = "";//排行榜对应的富豪等级
    private String tuhao_honor = "";//排行榜对应的富豪称号
    private String iscontrol = "";//是否禁言

    private String goldnum = "";
    private String optimal = "";
    /**
     * status is the only input to compareTo. It reads 0 when never set, so an unset user sorts
     * with the status-0 group.
     */
    private int status = 0;//0 非pk
    private LiveCar car;
    /**
     * can_pk starts at 1 and is set separately from status; nothing here ties the two together.
     */
    private int can_pk = 1;
    /**
     * xingguangRank reads -1 until set, which lets a caller tell "no rank assigned" apart from
     * rank 0. It is separate from the xingguang object and is not printed by toString.
     */
    private int xingguangRank = -1;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * vip has no default, so it reads null until set, and toString does not include it.
     */
    private String vip;

    public int getCan_pk() {
        return can_pk;
    }

    public void setCan_pk(int can_pk) {
        this.can_pk = can_pk;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String tuhao_value;
    private String charm_value;
    private String friend_num;
    /**
     * ranking_invisible starts as the text "0" rather than null, the same as nobility_level below.
     * A caller comparing it must use string equality, since it is not an int.
     */
    private String ranking_invisible = "0";

    private String nextxingguang;//下个星光等级
    private String percent;//星光等级进度

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    private String nobility_level = "0";//贵族等级


    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public void setRanking_invisible(String ranking_invisible) {
        this.ranking_invisible = ranking_invisible;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public void setCharm_value(String charm_value) {
        this.charm_value = charm_value;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public String getNextxingguang() {
        return nextxingguang;
    }

    public void setNextxingguang(String nextxingguang) {
        this.nextxingguang = nextxingguang;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getWatchavatar() {
        return watchavatar;
    }

    public void setWatchavatar(String watchavatar) {
        this.watchavatar = watchavatar;
    }

    public String getWatchuserid() {
        return watchuserid;
    }

    public void setWatchuserid(String watchuserid) {
        this.watchuserid = watchuserid;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getGiftgold() {
        return giftgold;
    }

    public void setGiftgold(String giftgold) {
        this.giftgold = giftgold;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public int getXingguangRank() {
        return xingguangRank;
    }

    public void setXingguangRank(int xingguangRank) {
        this.xingguangRank = xingguangRank;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getGoldlevel() {
        return goldlevel;
    }

    public void setGoldlevel(String goldlevel) {
        this.goldlevel = goldlevel;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getIscontrol() {
        return iscontrol;
    }

    public void setIscontrol(String iscontrol) {
        this.iscontrol = iscontrol;
    }

    public String getRanking_status() {
        return ranking_status;
    }

    public void setRanking_status(String ranking_status) {
        this.ranking_status = ranking_status;
    }

    public String getIsvisitant() {
        return isvisitant;
    }

    public void setIsvisitant(String isvisitant) {
        this.isvisitant = isvisitant;
    }

    public String getGoldnum() {
        return goldnum;
    }

    public void setGoldnum(String goldnum) {
        this.goldnum = goldnum;
    }

    public String getOptimal() {
        return optimal;
    }

    public void setOptimal(String optimal) {
        this.optimal = optimal;
    }

    public LiveCar getCar() {
        return car;
    }

    public void setCar(LiveCar car) {
        this.car = car;
    }

    @Override
    public String toString() {
        // Prints 29 of the 33 fields; vip, nobility_level, ranking_invisible and xingguangRank are
        // left out. Nested xingguang and car appear through their own toString output.
        return "LiveUsersEntity{" +
                "giftgold='" + giftgold + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", isvisitant='" + isvisitant + '\'' +
                ", nickname='" + nickname + '\'' +
                ", age='" + age + '\'' +
                ", xingguang=" + xingguang +
                ", viplevel='" + viplevel + '\'' +
                ", signtext='" + signtext + '\'' +
                ", rolename='" + rolename + '\'' +
                ", watchavatar='" + watchavatar + '\'' +
                ", watchuserid='" + watchuserid + '\'' +
                ", ranking_status='" + ranking_status + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", goldlevel='" + goldlevel + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", iscontrol='" + iscontrol + '\'' +
                ", goldnum='" + goldnum + '\'' +
                ", optimal='" + optimal + '\'' +
                ", nextxingguang='" + nextxingguang + '\'' +
                ", percent='" + percent + '\'' +
                ", tuhao_value='" + tuhao_value + '\'' +
                ", charm_value='" + charm_value + '\'' +
                ", friend_num='" + friend_num + '\'' +
                ", status=" + status +
                ", car=" + car +
                ", can_pk=" + can_pk +
                '}';
    }

    @Override
    public int compareTo(LiveUsersEntity another) {
        // Returns 0 when both users have status 0 or both have status 1, so a stable sort such as
        // Collections.sort keeps their original relative order within each group. Passing null as
        // another throws NullPointerException on the first getStatus call.
        if((another.getStatus() == 0 && this.getStatus() == 0) || (another.getStatus() == 1 && this.getStatus() == 1)){
            return 0;
        }else if(another.getStatus() == 1 && this.getStatus() == 0){
            // Reached only when this user has status 0 and the other has status 1. Returning 1
            // puts this user after the other, so an ascending sort lists status-1 users before
            // status-0 users. For example, [0, 1, 0] sorts to [1, 0, 0].
            return 1;
        }else{
            // Covers every remaining case. These include this=1 with another=0, which puts this
            // user first, and any pair where either status is outside 0 and 1. For example, this=2
            // with another=0 returns -1, and so does this=0 with another=2.
            return -1;
        }
    }

}
