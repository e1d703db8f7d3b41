/*
 * Holds one member of a multi-user room as a serializable bean. Its fields are public, so callers
 * can read and write them directly as well as through the few accessors. Text fields start empty,
 * the two level fields start as "0", and honor and userExt start as null.
 */
package com.obdario.chatroom.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {

    /**
     * 多人聊天房间用户
     */
    private static final long      serialVersionUID = -4090137509499700198L;
    public               String    userid           = "";
    public               String    username         = "";
    public               String    nickname         = "";
    public               String    avatar           = "";
    public               String    gender           = "";
    public               String    age              = "";
    public               String    role             = "";
    public               String    key              = "";
    public               Honor     honor;
    public String nobility_level = "0";
    public UserExt userExt;

    public   String  xingguang_level = "0"; //	String	星光等级
    public   String  xingguang_url = ""; //	String	星光动画资源URL

    public String getXingguang_url() {
        return xingguang_url;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }

    public Honor getHonor() {
        return honor;
    }

    public void setHonor(Honor honor) {
        this.honor = honor;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    /**
     * Leaves out xingguang_level and xingguang_url, and prints nobility_level without quotes,
     * unlike the other strings. honor and userExt print through their own toString, or as null.
     */
    @Override
    public String toString() {
        return "ChatRoomMember{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", role='" + role + '\'' +
                ", key='" + key + '\'' +
                ", honor=" + honor +
                ", nobility_level=" + nobility_level +
                ", userExt=" + userExt +
                '}';
    }
}
