/*
 * Holds one user entry of a ranking, extending BaseRankUser. It has profile fields, badges, VIP
 * and nobility levels, verification labels, source-user fields and a hidden flag, each with a
 * getter and setter. Most values are Strings. A few fields have defaults so that reads have a
 * value before any setter runs: avatar_verify is "", medal_id is an empty list, and nobility_level
 * and ranking_invisible are "0". All other object fields start null.
 */
package com.obdario.ranking.entity;

import com.obdario.find.entity.XingguanEntity;
import com.obdario.user.model.RemarkWithIconEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜用户Bean
 *
 */
public class RankingUser extends BaseRankUser implements Serializable {

    private String userid; // 用户id
    private String username; // 用户名
    private String nickname; // 昵称
    private String gender;
    private String age;
    private String avatar; // 头像url
    private String signsound; // 签名音
    private String description; // 描述
    private String duration; // 时长
    private String signtext; // 签名文字
    /**
     * The empty string default lets callers compare or test length without a null check until a
     * setter stores null.
     */
    private String avatar_verify = ""; // 头像认证
    /**
     * The list starts empty, not null, but setMedal_id can replace it with null.
     */
    private ArrayList<String> medal_id = new ArrayList<String>(); // 勋章ID
    private String friendly; // 知心
    private String vip_level; // vip等级
    private String from_userid; // 来源用户id
    private String from_username; // 来源用户名
    private String from_nickname; // 来源用户昵称
    private String from_avatar; // 来源用户头像
    private String from_nobility_level; // 来源用户贵族等级
    private String from_vip_level; // 来源用户vip等级
    /**
     * This has no default, so it is null until set, unlike medal_id.
     */
    private List<RemarkWithIconEntity> remark_with_icon; // 备注前标识
    /**
     * This flag is an int, with 1 meaning hidden and 0 meaning shown, while ranking_invisible
     * below is a String of "0" or "1".
     */
    private int from_ranking_invisible;  // 来源用户是否匿身，匿身:1 显身:0
    /**
     * The "0" default is the starting nobility level, but from_nobility_level has no default and
     * stays null until set.
     */
    private String nobility_level = "0"; // 贵族等级
    private String ranking_invisible = "0";  // 用户是否匿身，匿身:1 显身:0
    private String real_verify;//实名认证显示的标签
    /**
     * The field is named xingguang, while its type is XingguanEntity; the accessors use the
     * field's name.
     */
    private XingguanEntity xingguang;
    private String tuhao_honor;//土豪标签

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }
    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }
    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public void setRanking_invisible(String ranking_invisible) {
        this.ranking_invisible = ranking_invisible;
    }

    /**
     * The getter returns the field's own list, so a caller that adds or removes items changes this
     * entry's medals.
     */
    public ArrayList<String> getMedal_id() {
        return medal_id;
    }

    public void setMedal_id(ArrayList<String> medal_id) {
        this.medal_id = medal_id;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    @Override
    public String toString() {
        // Only some fields are printed. The output leaves out from_username, remark_with_icon,
        // nobility_level, ranking_invisible, real_verify, xingguang and tuhao_honor, and it prints
        // String fields unquoted after medal_id, so a null shows as null.
        return "RankingUser{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signsound='" + signsound + '\'' +
                ", description='" + description + '\'' +
                ", duration='" + duration + '\'' +
                ", signtext='" + signtext + '\'' +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", medal_id=" + medal_id +
                ", friendly=" + friendly +
                ", vip_level=" + vip_level +
                ", from_userid=" + from_userid +
                ", from_nickname=" + from_nickname +
                ", from_avatar=" + from_avatar +
                ", from_nobility_level=" + from_nobility_level +
                ", from_vip_level=" + from_vip_level +
                ", from_ranking_invisible=" + from_ranking_invisible +
                '}';
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    /**
     * The value is returned as an int: with the 1 and 0 meaning stated above, 1 means hidden.
     */
    public int getFrom_ranking_invisible() {
        return from_ranking_invisible;
    }

    /**
     * Any int is accepted; nothing limits the value to 0 or 1.
     */
    public void setFrom_ranking_invisible(int from_ranking_invisible) {
        this.from_ranking_invisible = from_ranking_invisible;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }


    public String getFrom_vip_level() {
        return from_vip_level;
    }

    public void setFrom_vip_level(String from_vip_level) {
        this.from_vip_level = from_vip_level;
    }

    /**
     * The value is null when nothing has set it, because this field has no default.
     */
    public String getFrom_nobility_level() {
        return from_nobility_level;
    }

    public void setFrom_nobility_level(String from_nobility_level) {
        this.from_nobility_level = from_nobility_level;
    }

    public String getVip_level() {
        return vip_level;
    }

    /**
     * Like the other setters, this stores the value as given, null included.
     */
    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
