package com.obdario.model.constant;

/**
 * 第三方登录（微信、QQ、微博）取得的用户资料，注册完善资料页用来预填
 */
public class OtherLoginInfo {
    /**
     * 昵称
     */
    public static String nickName = "";
    /**
     * 头像地址
     */
    public static String headImage = "";
    /**
     * 性别：各平台取值不同（m/f、1/2、男/女）
     */
    public static String sex = "";
}
