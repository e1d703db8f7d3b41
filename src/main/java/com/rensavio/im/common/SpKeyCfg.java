/*
 * Lists the key strings for stored settings. Every key begins with "im_KEY_", which starts with
 * IMConstats.Prefix "im_", so all the keys share one namespace.
 */
package com.rensavio.im.common;

public final class SpKeyCfg {
    public static final String KEY_IM_TYPE_CURRENT = "im_KEY_IM_TYPE_CURRENT";
    public static final String KEY_LAST_LOGIN_TIME = "im_KEY_LAST_LOGIN_TIME";
    public static final String KEY_IM_AV_TIME_OUT = "im_KEY_IM_AV_TIME_OUT";
    public static final String KEY_UPLOADTIME_TIMESTAMP = "im_KEY_UPLOADTIME_TIMESTAMP";
    public static final String KEY_RECENT_MESSAGE_FIX = "im_KEY_RECENT_MESSAGE_FIX";
    public static final String KEY_AUDIO_CAHA_MODEL = "im_KEY_AUDIO_CAHA_MODEL";
    public static final String KEY_VIDEO_CAHA_MODEL = "im_KEY_VIDEO_CAHA_MODEL";
    public static final String KEY_TALK_REFRESH_TIME = "im_KEY_TALK_REFRESH_TIME";
    public static final String KEY_IM_YX_SEND_ENABLE = "im_KEY_IM_YX_SEND_ENABLE";
    public static final String KEY_IM_SIP_SEND_ENABLE = "im_KEY_IM_SIP_SEND_ENABLE";
    public static final String KEY_IM_YX_RECEIVE_ENABLE = "im_KEY_IM_YX_RECEIVE_ENABLE";
    public static final String KEY_IM_SIP_RECEIVE_ENABLE = "im_KEY_IM_SIP_RECEIVE_ENABLE";
    /**
     * This is the only key that ends in an underscore, so a value appended to it stays separated
     * and gives a distinct key for each suffix.
     */
    public static final String KEY_FAKE_GENDER_CACHE = "im_KEY_FAKE_GENDER_CACHE_";
    public static final String KEY_PUSH_LOG = "im_KEY_PUSH_LOG";

    public static final String KEY_BEAUTY_MODEL= "im_KEY_BEAUTY_MODEL";

    /**
     * The annotation only makes each use draw a compiler warning; the key string itself is
     * unchanged.
     */
    @Deprecated
    public static final String KEY_IM_TOKEN = "im_KEY_IM_TOKEN";
    @Deprecated
    public static final String KEY_IM_ACCOUNT = "im_KEY_IM_ACCOUNT";
}
