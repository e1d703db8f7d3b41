/*
 * Defines preference key names under the "me_" prefix. The visitor avatar key is scoped to each
 * user by appending the current user id.
 */
package com.obdario.me.common;

import com.rensavio.obdario.commonlibrary.common.MSConfig;

public class SpKeyCfg {

    public static final String VISITOR_NEW_AVATAR = MeConstants.Prefix+"visitor_new_avatar";

    public static final String KEY_FANS_ADD_NEW = MeConstants.Prefix+"KEY_FANS_ADD_NEW";

    public static final String SYSTEM_SETTING_USER_FEATURE = MeConstants.Prefix + "SYSTEM_SETTING_USER_FEATURE_";

    public static final String USER_PLAY_VOICE = MeConstants.Prefix + "USER_PLAY_VOICE";// 是否播放语音

    public static final String MY_AUTH_ENTER_TEXT = MeConstants.Prefix+"MY_AUTH_ENTER_TEXT";//我的页面认证入口动态文案

    /**
     * The user id "42" gives "me_visitor_new_avatar42", because no separator is inserted.
     */
    public static String getVisitorNewAvatar() {
        return VISITOR_NEW_AVATAR+ MSConfig.getInstance().getObdarioUserId();
    }
}
