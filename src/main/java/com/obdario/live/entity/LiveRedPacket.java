/*
 * Holds one red packet from a live room as a serializable bean. It carries the sender's profile
 * fields, counts and amounts kept as text, packet identifiers and type codes, an int status with a
 * separate text description, and a message id for the room message. All state sits in private
 * fields behind plain getters and setters, so no call order is needed. Nothing is validated,
 * parsed or converted on the way in or out.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization can write a whole instance
 * without needing any other type to be serializable.
 */
public class LiveRedPacket implements Serializable {
    private String avatar;
    private String nickname;
    private String userid;
    /**
     * num, goldnum and moneysum are kept as raw strings. Any numeric parsing is left to callers,
     * and a null or non-numeric value passes through here unchanged.
     */
    private String num;
    private String goldnum;
    private String moneysum;
    private String content;
    private String packetsid;
    private String pkdtlid;
    /**
     * packetstype and packetstp, and likewise fromtype and fromtp, are separate fields with
     * independent setters. Setting one of a pair leaves the other as it was.
     */
    private String packetstype;
    private String packetstp;
    private String fromtype;
    private String fromtp;
    /**
     * status is an int that reads 0 until set. statusDesc holds its text separately, and nothing
     * here keeps the two in step.
     */
    private int status;
    private String optimal;
    private String gender;
    private String age;

    // 红包时间
    private String packetstime;

    // 红包状态描述
    private String statusDesc;

    // 直播间消息id
    private String msgId = "";

    /**
     * scene_type is an int, so it reads 0 when never set rather than null.
     */
    private int scene_type;

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * fromUserid, like msgId, starts as an empty string. Its getter returns "" rather than null
     * unless a setter is called with null.
     */
    private String fromUserid = "";

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getScene_type() {
        return scene_type;
    }

    public void setScene_type(int scene_type) {
        this.scene_type = scene_type;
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

    public String getPacketstime() {
        return packetstime;
    }

    public void setPacketstime(String packetstime) {
        this.packetstime = packetstime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGoldnum() {
        return goldnum;
    }

    public void setGoldnum(String goldnum) {
        this.goldnum = goldnum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }

    public String getPacketstype() {
        return packetstype;
    }

    public void setPacketstype(String packetstype) {
        this.packetstype = packetstype;
    }

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOptimal() {
        return optimal;
    }

    public void setOptimal(String optimal) {
        this.optimal = optimal;
    }

    public String getMoneysum() {
        return moneysum;
    }

    public void setMoneysum(String moneysum) {
        this.moneysum = moneysum;
    }

    public String getPkdtlid() {
        return pkdtlid;
    }

    public void setPkdtlid(String pkdtlid) {
        this.pkdtlid = pkdtlid;
    }

    public String getPacketstp() {
        return packetstp;
    }

    public void setPacketstp(String packetstp) {
        this.packetstp = packetstp;
    }

    public String getFromtp() {
        return fromtp;
    }

    public void setFromtp(String fromtp) {
        this.fromtp = fromtp;
    }

    @Override
    public String toString() {
        // Prints 18 of the 22 fields; statusDesc, msgId, fromUserid and scene_type are left out.
        // The int status is wrapped in quotes like the string fields, so status 2 prints as
        // status='2'.
        return "LiveRedPacket{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userid='" + userid + '\'' +
                ", num='" + num + '\'' +
                ", goldnum='" + goldnum + '\'' +
                ", moneysum='" + moneysum + '\'' +
                ", content='" + content + '\'' +
                ", packetsid='" + packetsid + '\'' +
                ", pkdtlid='" + pkdtlid + '\'' +
                ", packetstype='" + packetstype + '\'' +
                ", packetstp='" + packetstp + '\'' +
                ", fromtype='" + fromtype + '\'' +
                ", fromtp='" + fromtp + '\'' +
                ", status='" + status + '\'' +
                ", optimal='" + optimal + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", packetstime='" + packetstime + '\'' +
                '}';
    }
}
