package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_family_member
 */
public class FamilyMemberEntity extends DBEntity {

    private Long _id;
    private String role;
    private String role_name;
    private String avatar;
    private String userid;
    private String nickname;
    private String gender;
    private String age;
    private String tuhao_honor;
    private String charm_honor;
    private String xingguang_level;
    private String xingguang_icon;
    private String dedicate;
    private String reason;
    private int status;
    private int timestamp;
    private String roomid;

    public FamilyMemberEntity(Long _id, String role, String role_name, String avatar, String userid, String nickname, String gender, String age, String tuhao_honor, String charm_honor, String xingguang_level, String xingguang_icon, String dedicate, String reason, int status, int timestamp, String roomid) {
        this._id = _id;
        this.role = role;
        this.role_name = role_name;
        this.avatar = avatar;
        this.userid = userid;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.xingguang_level = xingguang_level;
        this.xingguang_icon = xingguang_icon;
        this.dedicate = dedicate;
        this.reason = reason;
        this.status = status;
        this.timestamp = timestamp;
        this.roomid = roomid;
    }

    public FamilyMemberEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_name() {
        return this.role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTuhao_honor() {
        return this.tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getCharm_honor() {
        return this.charm_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public String getXingguang_level() {
        return this.xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_icon() {
        return this.xingguang_icon;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    public String getDedicate() {
        return this.dedicate;
    }

    public void setDedicate(String dedicate) {
        this.dedicate = dedicate;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getRoomid() {
        return this.roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
