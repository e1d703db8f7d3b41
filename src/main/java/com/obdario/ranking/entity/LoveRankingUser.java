/*
 * Holds one entry of the love ranking. It has fields for the ranked user and a second group of
 * from_ fields for the source user linked to that entry, plus a trend value, each with a plain
 * getter and setter. Every value is a String, including numeric ones such as vip_level, friendly
 * and trend, so readers must parse them. RankingUser in this package carries the same user and
 * source fields, but there from_ranking_invisible is an int.
 */
package com.obdario.ranking.entity;

import java.io.Serializable;

/**
 * 排行榜用户Bean，爱心榜
 *
 */
@Deprecated
public class LoveRankingUser implements Serializable {

    /**
     * The fields are named with underscores so that they match the keys of the JSON the entries
     * are built from.
     */
    private String userid;                     // 用户id
    private String username;                   // 用户名
    private String nickname;                   // 昵称
    private String avatar;                     // 头像url
    private String description;                // 描述
    private String friendly;                  // 知心
    /**
     * The five from_ fields describe a second user and are set on their own; nothing keeps them
     * consistent with the fields above.
     */
    private String from_userid;                 // 来源用户id
    private String from_username;               // 来源用户名
    private String from_nickname;               // 来源用户昵称
    private String from_avatar;                 // 来源用户头像url
    private String from_vip_level;              // 来源用户vip等级
    /**
     * Both invisible flags start as "0", so an entry whose flag is never set reads as visible.
     */
    private String from_ranking_invisible = "0";      // 来源用户是否匿身，匿身:1 显身:0
    private String vip_level;               // vip等级
    private String ranking_invisible = "0";            // 用户是否匿身，匿身:1 显身:0
    /**
     * 上升值
     */
    private String trend;


    /**
     * Setters do no checks, so null or values other than "0" and "1" are stored as given.
     */
    public String getFrom_ranking_invisible() {
        return from_ranking_invisible;
    }

    public void setFrom_ranking_invisible(String from_ranking_invisible) {
        this.from_ranking_invisible = from_ranking_invisible;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public void setRanking_invisible(String ranking_invisible) {
        this.ranking_invisible = ranking_invisible;
    }

    /**
     * The remaining accessors only read or write their field.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }


    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getVip_level() {
        return this.vip_level;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getFriendly() {
        return this.friendly;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public String getFrom_userid() {
        return this.from_userid;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_username() {
        return this.from_username;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getFrom_nickname() {
        return this.from_nickname;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getFrom_avatar() {
        return this.from_avatar;
    }


    public void setFrom_vip_level(String from_vip_level) {
        this.from_vip_level = from_vip_level;
    }

    public String getFrom_vip_level() {
        return this.from_vip_level;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
