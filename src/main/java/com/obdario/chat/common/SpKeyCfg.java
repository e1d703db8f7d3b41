/*
 * Declares keys for persisted chat settings and flags such as red-dot markers, icon states, counts
 * and display times. Most values are PREFIX plus text matching the field name, though some
 * literals are lowercase and SHOW_LOCATION_MESSAGE_LIST has no prefix at all. Fields ending in an
 * underscore are base keys; per the comment on KEY_RECENT_MSG_SORT_, an id is appended before use.
 */
package com.obdario.chat.common;

import static com.obdario.chat.common.ChatConstats.PREFIX;

/**
 * Final, so it cannot be subclassed; its fields are reached statically.
 */
public  final class SpKeyCfg {

    //key   聊天广场底部标记总数
    public static final String KEY_CHAT_SQUARE_TOTAL_COUNT = PREFIX + "KEY_CHAT_SQUARE_TOTAL_COUNT";

    public static final String KEY_MESSAGE_TIPS_LIST = PREFIX + "KEY_MESSAGE_TIPS_LIST";

    public static final String KEY_UNREAD_MSG_SHOW_NUMBER = PREFIX + "KEY_UNREAD_MSG_SHOW_NUMBER";

    /**
     * Three separate "new function" flags: chat location, chat-room location and the love tree
     * each keep their own key.
     */
    public static final String KEY_CHAT_LOCATION_FUNC_NEW = PREFIX + "KEY_CHAT_LOCATION_FUNC_NEW";
    public static final String KEY_CHAT_ROOM_LOCATION_FUNC_NEW = PREFIX + "KEY_CHAT_ROOM_LOCATION_FUNC_NEW";
    public static final String KEY_LOVE_TREE_FUNC_NEW = PREFIX + "KEY_LOVE_TREE_FUNC_NEW";
    //key   游戏是否显示标记
    public static final String KEY_GAME_FUNC_NEW = PREFIX + "KEY_GAME_FUNC_NEW";
    //key   加号是否显示标记
    public static final String KEY_CHATTER_BOX_FUNC_NEW = PREFIX + "KEY_CHATTER_BOX_FUNC_NEW";
    //key   显示位置信息信息列表
    public static final String SHOW_LOCATION_MESSAGE_LIST = "show_location_message_list";

    //key 本地推送通知渠道及版本
    public static final String KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION = PREFIX + "KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION";

    //悄悄话
    public static final String KEY_CHAT_TRUTH_ICON_SHOW = PREFIX + "KEY_CHAT_TRUTH_ICON_SHOW";

    //appId+userid     群主内的最近订阅的消息排序
    public static final String KEY_RECENT_MSG_SORT_ = PREFIX + "key_recent_msg_sort_";

    public static final String KEY_CHAT_BOTTOM_GIFT_ICON = PREFIX + "KEY_CHAT_BOTTOM_GIFT_ICON";
    public static final String KEY_CHAT_BOTTOM_AIRDROP_ICON = PREFIX + "KEY_CHAT_BOTTOM_AIRDROP_ICON";
    public static final String KEY_CHAT_BOTTOM_POINT_AIRDROP = PREFIX + "KEY_CHAT_BOTTOM_POINT_AIRDROP";
    /**
     * The _REMOTE key has a value distinct from KEY_CHAT_BOTTOM_POINT_AIRDROP, so the two flags
     * are stored independently.
     */
    public static final String KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE = PREFIX + "KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE";
    public static final String KEY_CHAT_ROOM_RED_POINT_SHOW = PREFIX + "KEY_CHAT_ROOM_RED_POINT_SHOW";

    //更多功能红点显示标记
    public static final String KEY_MORE_RED_POINT_ = PREFIX + "KEY_MORE_RED_POINT_";

    //盲约人数
    public static final String KEY_BLIND_DATE_NUM = PREFIX + "key_blind_date_num";

    /**
     * Base key; the trailing underscore means the full key is this text followed by a suffix.
     */
    public static final String KEY_CHAT_BOTTOM_POINT_EMOJI_ = PREFIX + "KEY_CHAT_BOTTOM_POINT_EMOJI_";
    public static final String KEY_CHAT_BOTTOM_POINT_REDPACKET_ = PREFIX + "KEY_CHAT_BOTTOM_POINT_REDPACKET_";
    public static final String KEY_CHAT_PANEL_GALLERY_ICON = PREFIX + "KEY_CHAT_PANEL_GALLERY_ICON";
    public static final String KEY_CHAT_ROOM_REDBAG_ICON = PREFIX + "KEY_CHAT_ROOM_REDBAG_ICON";
    public static final String KEY_CHAT_ROOM_PANEL_GALLERY_ICON = PREFIX + "KEY_CHAT_ROOM_PANEL_GALLERY_ICON";
    public static final String KEY_CHAT_BOTTOM_POINT_CALL_ = PREFIX + "KEY_CHAT_BOTTOM_POINT_CALL_";
    public static final String KEY_CHAT_BOTTOM_POINT_GALLERY_ = PREFIX + "KEY_CHAT_BOTTOM_POINT_GALLERY_";
    /**
     * Single counter key, while KEY_EACH_GIFT_BANNER_SHOW_TIMES_ below is a base key for one count
     * per suffix.
     */
    public static final String KEY_GIFT_BANNER_SHOW_TIMES = PREFIX + "KEY_GIFT_BANNER_SHOW_TIMES";
    public static final String KEY_EACH_GIFT_BANNER_SHOW_TIMES_ = PREFIX + "KEY_EACH_GIFT_BANNER_SHOW_TIMES_";
    public static final String KEY_CHAT_BOX_TIPS_SHOW = PREFIX + "KEY_CHAT_BOX_TIPS_SHOW";
}
