/*
 * Holds one guild entry of a ranking, extending BaseRankUser with the guild's id, logo, name,
 * level icon, founder, prestige, introduction and member count. Each is a String with a plain
 * getter and setter, and none has a default value, so unset fields are null.
 */
package com.obdario.ranking.entity;

import java.io.Serializable;

public class RankFamilyUser extends BaseRankUser implements Serializable{

    /**
     * This id is the guild's own id; the founder's user id is kept separately in patriarch_userid.
     */
    private String id;
    private String logo;
    private String name;
    private String level_icon;
    private String patriarch_userid;
    private String patriarch_nickname;//公会创建人昵称
    /**
     * Prestige is kept as text, so any sorting or arithmetic on it needs parsing first.
     */
    private String prestige;//公会威望
    private String introduce;//公会简介
    /**
     * The member count is a String too, and it may be null if never set.
     */
    private String membercount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPatriarch_userid() {
        return patriarch_userid;
    }

    public void setPatriarch_userid(String patriarch_userid) {
        this.patriarch_userid = patriarch_userid;
    }

    public String getPatriarch_nickname() {
        return patriarch_nickname;
    }

    public void setPatriarch_nickname(String patriarch_nickname) {
        this.patriarch_nickname = patriarch_nickname;
    }

    /**
     * Accessors store and return values unchanged, with no null or range checks.
     */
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

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }
}
