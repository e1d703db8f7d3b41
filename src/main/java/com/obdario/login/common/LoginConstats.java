/*
 * Holds fixed values for the login screens: carrier codes with their tip texts, agreement titles
 * and agreement addresses, registration step labels, a nickname length cap and a key prefix.
 */
package com.obdario.login.common;

/**
 *@function 登录常量
 */
public class LoginConstats {

    /**
     * Each carrier code pairs by suffix with one TIPS, NAME and URL constant below; for example,
     * CU goes with PHONE_TELECOM_TIPS_CU, PHONE_TELECOM_NAME_CU and PHONE_TELECOM_URL_CU.
     */
    public static final String PHONE_TELECOM_CMCC = "CM";
    public static final String PHONE_TELECOM_CUCC = "CU";
    public static final String PHONE_TELECOM_CTCC = "CT";

    public static final String PHONE_TELECOM_TIPS_CM = "中国移动提供认证服务";
    public static final String PHONE_TELECOM_TIPS_CU = "认证服务由联通统一认证提供";
    /**
     * The CT tip text is the same string as the CT agreement name.
     */
    public static final String PHONE_TELECOM_TIPS_CT = "天翼账号服务与隐私协议";

    public static final String PHONE_TELECOM_NAME_CM = "中国移动认证服务条款";
    public static final String PHONE_TELECOM_NAME_CU = "联通统一认证服务条款";
    public static final String PHONE_TELECOM_NAME_CT = "天翼账号服务与隐私协议";
    public static final String PHONE_TELECOM_URL_CM = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String PHONE_TELECOM_URL_CU = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String PHONE_TELECOM_URL_CT = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    public static final String REGISTER_SETP_ONE = "1";
    public static final String REGISTER_SETP_TWO = "2";
    public static final String REGISTER_SETP_THREE = "3";
    public static final int NICKNAME_MAX_LENGTH = 10;
    /**
     * Same value as SPKeyCfg.Prefix.
     */
    public static final String Prefix = "login_";
}
