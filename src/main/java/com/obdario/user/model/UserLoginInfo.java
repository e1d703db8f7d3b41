package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 登录用户信息
 */
public class UserLoginInfo extends BaseBean {

    private String loginUserName; // 登录账号
    private String userCountry; // 区号
    private String userPassword; // 密码
    private String token;
    private String userid;
    private String isblank; // 是否需要完善资料
    private String gender;
    private String avatar;
    private String userloginTime; // 登录时间
    private String isinvite; // 是否需要填写邀请码

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsblank() {
        return isblank;
    }

    public void setIsblank(String isblank) {
        this.isblank = isblank;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserloginTime() {
        return userloginTime;
    }

    public void setUserloginTime(String userloginTime) {
        this.userloginTime = userloginTime;
    }

    public String getIsinvite() {
        return isinvite;
    }

    public void setIsinvite(String isinvite) {
        this.isinvite = isinvite;
    }
}
