/*
 * Lists the string keys used to put and read Intent extras in the chat module; the sender and the
 * receiver must use the same constant for a value to arrive. Most values repeat their field name,
 * and unlike EventCode and SpKeyCfg they carry no PREFIX.
 */
package com.obdario.chat.common;

/**
 * description:Intent的key
 */
public interface IntentKeyCfg {
    //好友检查控制
    String KEY_BIND_MOBILE_TYPE = "KEY_BIND_MOBILE_TYPE";

    //群ID
    String KEY_ROOMID = "KEY_ROOMID";

    //时间
    String KEY_TIMES = "KEY_TIMES";
    //时间
    String KEY_TIMES_FORMAT = "KEY_TIMES_FORMAT";
    //USER ID
    String KEY_USERID = "KEY_USERID";

    //Nick Name
    String KEY_NICKNAME = "KEY_NICKNAME";

    //USER NAME
    String KEY_USERNAME = "KEY_USERNAME";

    //CallID
    String KEY_CALL_ID = "KEY_CALL_ID";

    //Int类型
    String KEY_TYPE = "KEY_TYPE";

    //User_avatar
    String KEY_USER_AVATAR = "KEY_USER_AVATAR";

    //用戶操作详情
    String KEY_USERINFO_BASE = "KEY_USERINFO_BASE";

    //聊天记录清理
    String KEY_CHATSETTING = "KEY_CHATSETTING";

    //INDEX
    String KEY_INDEX = "KEY_INDEX";

    //INDEX  from
    String KEY_INDEXFROM = "KEY_INDEXFROM";

    //是否从未读页面跳转过来
    String KEY_IS_FROM_UNREAD = "KEY_IS_FROM_UNREAD";

    //是否从搜索页面跳来的
    String KEY_IS_FROM_SEARCH = "KEY_IS_FROM_SEARCH";

    //商品ID
    String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";

    /**
     * Generic id key, kept apart from KEY_USERID, KEY_ROOMID and KEY_PRODUCT_ID by its distinct
     * value.
     */
    String KEY_ID = "KEY_ID";

    //消息ID
    String KEY_CHAT_MESSAGE_ID = "KEY_CHAT_MESSAGE_ID";

    //而从右滑菜单回复而来
    String KEY_CHAT_FROM_REPLY = "KEY_CHAT_FROM_REPLY";

    /**
     * Key for chat text, distinct from KEY_CHAT_FROM_REPLY above.
     */
    String KEY_CHAT_TEXT = "KEY_CHAT_TEXT";

    //照片墙状态
    String KEY_XQ_STATUS = "KEY_IS_FROM_SEARCH";

    //信息列表
    String KEY_CHAT_MESSAGE_LIST = "KEY_CHAT_MESSAGE_LIST";

    //滑动位置
    String KEY_CHAT_MESSAGE_POSITION = "KEY_CHAT_MESSAGE_POSITION";

    //show burn
    String KEY_CHAT_MESSAGE_BURN = "KEY_CHAT_MESSAGE_BURN";

    //tm类型
    String KEY_TM_TYPE = "KEY_TM_TYPE";

    //游戏进入的key
    String KEY_GAME_INFO = "KEY_GAME_INFO";

    /**
     * Key for a game's bottom description, alongside KEY_GAME_INFO.
     */
    String  KEY_GAME_BOTTOM_DESC= "KEY_GAME_BOTTOM_DESC";
}
