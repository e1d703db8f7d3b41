/*
 * Holds login and package string constants as static finals. The two WeChat values come from
 * static getters that return fixed literals, so each field always equals its getter's result.
 */
package com.obdario.user.model;

public class LoginShare {

    public final static String wx_appid = getWx_appid();   //微信登录的appid
	
	public final static String wx_secret = getWx_secret();  //微信登录的secret

    public final static String MS_PG = "com.talraro.jy";
	
	public final static String XM_PG= "com.obdario.iicall";
	
	/**
	 * The same string as MS_PG, assigned when the class loads, so the two values cannot differ.
	 */
	public final static String x_api_ua=MS_PG;

    public final static String qq_appid = "YOUR_QQ_APPID";   //QQ登录的appid

    public final static String wb_appkey = "YOUR_WEIBO_APPKEY"; //微博登录的appkey

    public final static String JIYAN_APPID = "YOUR_GEETEST_APPID";   //极验appid

    public final static String SHANYAN_APPID = "YOUR_SHANYAN_APPID";   //闪验登录的appid

    public final static String SHANYAN_KEY = "YOUR_SHANYAN_KEY";   //闪验登录的key

    public final static String sip_token="YOUR_SIP_TOKEN";

    public static String getWx_appid(){
     	String appid="YOUR_WX_APPID";
		return appid;
     }
    public static String getWx_secret(){
     	String appid="YOUR_WX_SECRET";
		return appid;
     }
}
