package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 用户基本信息：用户id、昵称、头像、性别、注册时间（各模块间共用）；接口返回时带 errno、content
 */
public class MsUserInfoBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String userid;
    protected String nickname;
    protected String avatar;
    protected String gender;
    /**
     * 注册时间（秒）
     */
    protected long registertime;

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

    public long getRegistertime() {
        return registertime;
    }

    public void setRegistertime(long registertime) {
        this.registertime = registertime;
    }
}
