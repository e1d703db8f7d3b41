/*
 * Serializable holder for one commenting user's display data. Every string field starts empty, so
 * getters return non-null values until a setter or the eight-argument constructor stores null.
 * Several accessors work on fields with different names: the time pair uses heat, the reply-user
 * and reply-nickname pairs use giftid and giftname, the avatar-verify pair uses verify, and the
 * vip-level pair uses gifturl. Identity follows userid through equals and hashCode.
 */
package com.obdario.dynamic.entity;

import java.io.Serializable;

public class CommentsGuestInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nickname             = "";

    private String avatar               = "";

    private String level                = "";

    private String userid             = "";

    private String giftid      = "";

    private String giftname   = "";

    private String verify     = "";

    private String heat       = "";

    private String gifturl = "";

    public CommentsGuestInfo() {
    }

    /**
     * signtext is accepted but never stored. time goes into heat, replyto_userid into giftid and
     * replyto_nickname into giftname, which is where getTime, getReplyUserid and getReplyNickname
     * read them. verify and gifturl keep their empty defaults.
     */
    public CommentsGuestInfo(String nickname, String avatar, String signtext,
                             String time, String level, String userid,
                             String replyto_userid, String replyto_nickname) {
        super();
        this.nickname = nickname;
        this.avatar = avatar;
        this.level = level;
        this.userid = userid;
        this.heat = time;

        this.giftid = replyto_userid;
        this.giftname = replyto_nickname;
    }

    public String getVip_level() {
        return gifturl;
    }

    public void setVip_level(String vip_level) {
        this.gifturl = vip_level;
    }

    public String getAvatar_verify() {
        return verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.verify = avatar_verify;
    }

    public String getReplyNickname() {
        return giftname;
    }

    public void setReplyNickname(String replynickname) {
        this.giftname = replynickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTime() {
        return heat;
    }

    public void setTime(String time) {
        this.heat = time;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReplyUserid() {
        return giftid;
    }

    public void setReplyUserid(String reuserid) {
        this.giftid = reuserid;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // The text is labelled UserBaseInfo and prints giftid and giftname under the replyto
        // names; verify, heat and gifturl are not printed.
        return "UserBaseInfo [nickname=" + nickname + ", avatar=" + avatar
                + ", level=" + level + ", userid=" + userid
                + ", replyto_userid=" + giftid + ", replyto_nickname="
                + giftname + "]";
    }
    @Override
    public boolean equals(Object o) {
        // When this userid is non-null, equality means the other object's userid is the same
        // string; if the other userid is null, String.equals yields false. A null userid here
        // falls back to Object identity.
        if(o!=null && o instanceof CommentsGuestInfo && userid!=null) {
            CommentsGuestInfo temp = (CommentsGuestInfo)o;
            return userid.equals(temp.userid);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals, so a HashSet holds only one of two guests whose userid is
        // "42".
        return userid != null ? userid.hashCode() : super.hashCode();
    }
}
