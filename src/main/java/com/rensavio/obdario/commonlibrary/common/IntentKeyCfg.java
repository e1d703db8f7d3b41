/*
 * Fixed string keys shared across screens, so the sender and the receiver of a value use the same
 * name. As interface fields they are implicitly public static final compile-time constants, so a
 * changed value reaches a class that uses it only when that class is recompiled.
 */
package com.rensavio.obdario.commonlibrary.common;

public interface IntentKeyCfg {

    /**
     * The value, not the field name, is the key actually used. A field can be renamed, but its
     * string must stay the same.
     */
    String KEY_USERNAME = "username";
    String KEY_USERPHONE = "userphone";
    String KEY_TYPE_PASSWORD = "type_password";
    String KEY_PASSWORD = "key_password";
    String KEY_VERIFYCODE = "verifycode";
    String KEY_TYPE_CODE = "type_code";
    String KEY_COMEFROM = "comefrom";
    String KEY_PUTPACKETS_COMEFROM = "putpackets_comefrom";

    String KEY_DATA = "KEY_DATA";
    String KEY_FROM = "KEY_FROM";
    String KEY_CALL_OPERATE = "KEY_CALL_OPERATE";
    String KEY_CALL_DIALOG_INFO = "KEY_CALL_DIALOG_INFO";
    String KEY_FROM_CHAT = "KEY_FROM_CHAT";
    String KEY_TYPE = "KEY_TYPE";
    String KEY_FROM_ACTIVITY = "KEY_FROM_ACTIVITY";
    String KEY_ID = "KEY_ID";
    String KEY_PATH = "KEY_PATH";
    String KEY_URL = "url";
    String KEY_AROUTER_PATH = "KEY_AROUTER_PATH";
    String KEY_TOP_MARGIN = "KEY_TOP_MARGIN";
    String KEY_TAB_NAME = "KEY_TAB_NAME";
    String KEY_TAB_NAME_OF_CHILD = "KEY_TAB_NAME_OF_CHILD";
    String KEY_PERMISSION = "KEY_PERMISSION";
    String KEY_PERMISSION_KEY = "KEY_PERMISSION_KEY";
    String KEY_PERMISSION_TEXT = "KEY_PERMISSION_TEXT";
    String KEY_PERMISSION_DESC = "KEY_PERMISSION_DESC";
    /**
     * Many keys from here on have values that differ from their field names, such as the
     * common_key_ ones. Search for the string, not the name, when looking for where a key is used.
     */
    String KEY_IS_GAME_WEB = "common_key_is_game_web";
    String KEY_WEB_TYPE = "common_key_web_type";
    String KEY_GAME_ROOM_CODE = "common_key_game_room_code";
    String KEY_FULL_SCREEN_WEB = "common_key_full_screen_web";
    String KEY_FULL_SHOW_ERROR = "common_key_show_error_web";
    String KEY_GAME_MSG_ID = "common_key_game_msg_id";
    String KEY_PREVIEW_BIG_EMOJI = "KEY_PREVIEW_BIG_EMOJI";
    String KEY_MEDIA_IS_PRIVATE = "common_key_media_is_private";
    String KEY_IM_OPEN_TYPE_YX = "KEY_IM_OPEN_TYPE_YX";
    String KEY_VIDEO_CONFIG = "common_key_video_config";
    /**
     * The value ends in an underscore, unlike the rest; keep it exactly as written.
     */
    String KEY_RING_NOTIFY_DEFAULT_SWITCH = "KEY_RING_NOTIFY_DEFAULT_SWITCH_";
    String KEY_BOOLEAN = "KEY_BOOLEAN";
    String KEY_PHOTO_LIST_PATH_LOCAL = "KEY_PHOTO_LIST_PATH_LOCAL";
    String KEY_VIDEO_PATH_LOCAL = "KEY_VIDEO_PATH_LOCAL";
    String KEY_TAG = "common_key_tag";
    String KEY_TITLE = "KEY_TITLE_COMMON";
    String KEY_OPEN_EXPRESS = "KEY_OPEN_EXPRESS";
    String KEY_OPEN_SHANMENG = "KEY_OPEN_SHANMENG";
    String KEY_OPEN_SMALL_GAME = "KEY_OPEN_SMALL_GAME";
    String KEY_TT_AD_DATA = "common_key_tt_ad_data";
    String KEY_EMOJI_SCENE_BOOLEAN = "KEY_EMOJI_SCENE_BOOLEAN";
    String KEY_COMMON_MODEL = "KEY_MODEL";
    String KEY_CHAT_USERINFO = "userinfo";
    String KEY_CHAT_USER_ID = "userid";
    String KEY_CHAT_FAMILY_ID = "familyId";
    String KEY_CHAT_AVATAR = "avatar";
    String KEY_CHAT_FROM_TYPE = "KEY_CHAT_FROM_TYPE";
    String KEY_ROOM_ID = "KEY_ROOM_ID";
}
