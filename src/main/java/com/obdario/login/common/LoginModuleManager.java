/*
 * Lazily created singleton that reads and writes login and registration settings through
 * SharePreferenceHelper, keyed by SPKeyCfg constants. Registration draft fields and the current
 * step are stored one key each and are reset together by cleanRegisterInfo. Other getters return
 * stored values with fallbacks, such as password length bounds and hint, privacy mode and checkbox
 * default. agreementPrivacy and mLoginWayType live only in memory on the instance.
 */
package com.obdario.login.common;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * 登录模块缓存管理类
 */

public class LoginModuleManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LoginModuleManager loginModuleManager;

    public static final String TAG = "LoginModuleManager";

    public static final String AVATAR_DEFAULT_PREFIX = "default_avatar";

    /**
     * The outer null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static LoginModuleManager getInstance() {
        if (loginModuleManager == null) {
            synchronized (LoginModuleManager.class) {
                if (loginModuleManager == null) {
                    loginModuleManager = new LoginModuleManager();
                }
            }
        }
        return loginModuleManager;
    }

    /******************************************************
     *
     *   获取注册信息
     *
     ******************************************************/

    /**
     * 不读取默认值
     */
    public String getCacheRegisterGender() {
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_REGISTER_INFO_SEX);
    }

    /**
     * 更新性别
     */
    public void setCacheRegisterGender(String cacheRegisterGender) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_SEX, cacheRegisterGender);
    }

    public String getCacheRegisterNickName() {
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_REGISTER_INFO_NAME);
    }

    /**
     * 更新昵称
     */
    public void setCacheRegisterNickName(String cacheRegisterNickName) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_NAME, cacheRegisterNickName);
    }

    public String getCacheRegisterBirthDay() {
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_REGISTER_INFO_BIRTHDAY);
    }

    /**
     * 更新生日
     */
    public void setCacheRegisterBirthDay(String cacheRegisterBirthDay) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_BIRTHDAY, cacheRegisterBirthDay);
    }

    public String getCacheRegisterInviteCode() {
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_REGISTER_INFO_INVITECODE);
    }

    /**
     * 更新邀请码
     */
    public void setCacheRegisterInviteCode(String cacheRegisterInviteCode) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_INVITECODE, cacheRegisterInviteCode);
    }

    public String getCacheRegisterPhoto() {
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_REGISTER_INFO_PHOTO);
    }

    /**
     * 更新头像
     */
    public void setCacheRegisterPhoto(String cacheRegisterPhoto) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_PHOTO, cacheRegisterPhoto);
    }

    /**
     * 清除所有注册信息设置
     */
    public void cleanRegisterInfo() {
        setCacheRegisterBirthDay("");
        setCacheRegisterGender("");
        setCacheRegisterInviteCode("");
        setCacheRegisterNickName("");
        setCacheRegisterPhoto("");
        // The step key is cleared along with the fields; every key is set to an empty string
        // rather than removed.
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_STEP, "");
    }

    /**
     * type is stored as given; no getter for the step exists in this class.
     */
    public void updateStep(String type) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_REGISTER_INFO_STEP, type);
    }

    /**
     * 第三方登录未设置用户密码，需要强制密码
     */
    public boolean needSetPwd() {
        SharePreferenceHelper.getInstance().getBooleanValue(SPKeyCfg.KEY_LOGIN_OUT_PWD, true);
        boolean isThirdLogin = getInstance().isUserPasswordLogin();
        // ApplicationBase.userInfo must be set before this call, since getSet_pwd is called on it;
        // a null set_pwd does not equal "0".
        boolean isNeedSettingPwd = TextUtils.equals(ApplicationBase.userInfo.getSet_pwd(), "0");
        // True only when the stored password-login flag is "1" (also the value when unset) and
        // set_pwd is "0".
        return isThirdLogin && isNeedSettingPwd;
    }
    public boolean isConstraint () {
        // Read through getAppDataStringValue; an unset value defaults to "0", so this is false
        // unless "1" was stored.
        String status = SharePreferenceHelper.getInstance().getAppDataStringValue(SPKeyCfg.KEY_REGISTER_INFO_INVITATION_ENABLE, "0");
        return "1".equals(status);

    }

    public String getInvitionTips() {
        return SharePreferenceHelper.getInstance().getAppDataStringValue(SPKeyCfg.KEY_REGISTER_INFO_INVITATION_TIPS,"");
    }

    public String getSexTips () {
        // Falls back to an empty JSON object literal when nothing is stored.
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_CONFIG_SEX_TIPS_MSG,"{}");
    }

    public void updateLastShow(String mUserId) {
        // The user id is appended to the key, so each user keeps a separate millisecond timestamp;
        // id 42 uses login_KEY_ME_DIALOG_TIPS_TIME_LAST42.
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_ME_DIALOG_TIPS_TIME_LAST + mUserId, System.currentTimeMillis());
    }


    public long getLastShow(String mUserId) {
        // Returns 0 for a user that updateLastShow never recorded.
        return SharePreferenceHelper.getInstance().getLongValue(SPKeyCfg.KEY_ME_DIALOG_TIPS_TIME_LAST + mUserId, 0);
    }

    public boolean isPhotoDefault(String mIconUrl) {
        // A null or empty URL counts as not default; otherwise a URL containing default_avatar
        // anywhere counts as default.
        if (StringUtils.isEmpty(mIconUrl)) {
            return false;
        }
        return mIconUrl.contains(AVATAR_DEFAULT_PREFIX);
    }

    /**
     * Lengths used when no password bound is stored.
     */
    public final static int min = 6;
    public final static int max = 12;

    public int getLenghtMinPassWord() {
        String size = SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_PWD_MIN);
        // An empty stored value becomes min; the second argument to cInt is also 6.
        if (StringUtils.isEmpty(size)) {
            size = String.valueOf(min);
        }
        return StringUtil.cInt(size, 6);
    }

    public int getLenghtMaxPassWord() {
        String size = SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_PWD_MAX);
        // An empty stored value becomes max; the second argument to cInt is also 12.
        if (StringUtils.isEmpty(size)) {
            size = String.valueOf(max);
        }
        return StringUtil.cInt(size, 12);
    }

    public String getPassWordHint() {
        String hint = SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_PWD_HINT);
        // The fixed hint text says 6 to 12 letters plus digits; it does not follow the stored
        // KEY_PWD_MIN or KEY_PWD_MAX values.
        if(StringUtils.isEmpty(hint)) hint = "6~12位字母+数字" ;
        return hint;
    }


    public void setLoginPrivacyMode(String lgoinPrivacyMode) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_LOGIN_PROVICE_MODE, lgoinPrivacyMode);
    }

    public String getLoginPrivacyMode() {
        // Returns "1" when nothing is stored.
        return SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_LOGIN_PROVICE_MODE, "1");
    }


    public void setCheckBoxDefault(String check) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_LOGIN_CHECKBOX, check);
    }

    public boolean getCheckBoxDefault() {
        // Only the exact string "1" counts as checked; unset reads as "0", so the box starts
        // unchecked.
        return "1".equals(SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_LOGIN_CHECKBOX, "0"));
    }

    public void setAgreementPrivacy(boolean agreementPrivacy) {
        this.agreementPrivacy = agreementPrivacy;
    }

    /**
     * Lives only in memory on the singleton and starts true in each process; it is never written
     * to preferences.
     */
    private boolean agreementPrivacy = true;

    public boolean isAgreementPrivacy() {
        return agreementPrivacy;
    }

    /**
     * Public mutable field starting at LOGIN_FAST_TYPE; like agreementPrivacy, it is not
     * persisted.
     */
    public String mLoginWayType = LoginModuleManager.LOGIN_FAST_TYPE;

    public final static String LOGIN_FAST_TYPE = "login_fast_type";  //快速注册标签的表示
    public final static String LOGIN_EDIT_TYPE = "login_edit_type"; //邮箱密码标签的表示

    public boolean isUserPasswordLogin() {
        // Unset reads as "1", so password login is assumed until setUserPasswordLogin stores
        // another value.
        return "1".equals(SharePreferenceHelper.getInstance().getStringValue(SPKeyCfg.KEY_USER_PASSWORD_LOGIN, "1"));
    }

    public void setUserPasswordLogin(String isUserPasswordLogin) {
        SharePreferenceHelper.getInstance().setValue(SPKeyCfg.KEY_USER_PASSWORD_LOGIN, isUserPasswordLogin);
    }
}
