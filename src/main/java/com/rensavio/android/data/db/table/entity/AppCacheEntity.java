/*
 * Models a key-value cache row: a nullable Long id, a string key and a string json payload, plus
 * public constants that list the key strings the app uses. Callers build an entity with a key and
 * a payload and read both back through the getters. Nothing here checks that a key is one of the
 * constants or that json parses.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * app 缓存信息表
 */
public class AppCacheEntity extends DBEntity {
	/**
	 * Most constants hold a value equal to their own name, but not all. KEY_INTIMACY_LIST,
	 * KEY_FAMILY_MEMBER_LIST, KEY_CHAT_ROOM_AT_ME and the two KEY_CHATROOM_ keys use lower-case
	 * values, so the stored key is the string value, not the identifier.
	 */
	public static final String KEY_SETTING = "KEY_SETTING";

	public static final String KEY_EXCHANGE_MONEY_CACHE = "KEY_EXCHANGE_MONEY_CACHE";// 钱包余额
	public static final String KEY_ACCURATE_SEARCH = "KEY_ACCURATE_SEARCH";// 缓存账号查找忽略单词字符长度
	public static final String KEY_BUBBLE_GIFT = "KEY_BUBBLE_GIFT";// 气泡礼物
	public static final String KEY_MASK_USERIDS = "KEY_MASK_USERIDS";

	public static final String KEY_SEARCH_SAMPLE_PARMEAR = "KEY_SEARCH_SAMPLE_PARMEAR";
	public static final String KEY_SEARCH_PARMEAR = "KEY_SEARCH_PARMEAR";
	public static final String KEY_CCC_PARMEAR = "KEY_CCC_PARMEAR";// 缓存广场配置信息
	public static final String KEY_MSG_LIST_CFG_PARMEAR = "KEY_MSG_LIST_CFG_PARMEAR";// 缓存消息列表配置信息
	public static final String KEY_ROOM_LIST_PARMEAR = "KEY_ROOM_LIST_PARMEAR";// 缓存标签目录配置信息

	/**
	 * Values ending in an underscore differ in form from the fixed keys. Changing any value, even
	 * that trailing character, means a row saved under the old string no longer matches the new
	 * one.
	 */
	public static final String KEY_TUHAO_CHARM_DETAIL_CACHE_ = "KEY_TUHAO_CHARM_DETAIL_CACHE_";// 土豪魅力明细
	public static final String KEY_INTIMACY_DETAIL_CACHE_ = "KEY_INTIMACY_DETAIL_CACHE_";// 亲密度明细
	public static final String KEY_INTIMACY_LIST = "key_intimacy_list";// 最近亲密度，美美达等信息
	public static final String KEY_GIFT_USERS_ = "KEY_GIFT_USERS_";
	public static final String KEY_RECEIVE_GIFT_LIST_ = "KEY_RECEIVE_GIFT_LIST_";

	/**
	 * The identifier has no trailing underscore but its value does. The same holds for
	 * KEY_FAMILYLIST_TYPE, KEY_FAMILYLIST_TAB_CACHE, KEY_GET_HEART_LIST, KEY_ROOM_MEMBER_LIST,
	 * KEY_LIVE_GIFT_LIST_CACHE, KEY_YUANFEN_AD_CACHE, KEY_RESENT_LIME_ME_CACHE,
	 * KEY_RESENT_OPEN_VIP_CACHE and KEY_PRODUCT_LIST_CACHE.
	 */
	public static final String KEY_USER_CACHE_EXT = "KEY_USER_CACHE_EXT_";
	public static final String KEY_ATTRACTLIST = "KEY_ATTRACTLIST";
	public static final String KEY_FAMILYJOINCONF = "KEY_SETTING";
	// 族群类型 单聊加团聊
	public static final String KEY_FAMILYLIST_TYPE = "KEY_FAMILYLIST_TYPE_";

	/**
	 * This constant still compiles, but any use gives callers a deprecation warning. Its string
	 * differs from KEY_FAMILYLIST_TAB_CACHE below, so a row saved under one key is not found by
	 * the other.
	 */
	@Deprecated
	public static final String KEY_FAMILYLIST_TAB = "KEY_FAMILYLIST_TAB";
	public static final String KEY_FAMILYLIST_TAB_CACHE = "KEY_FAMILYLIST_TAB_CACHE_";

	public static final String KEY_GET_HEART_LIST = "KEY_GET_HEART_LIST_";// 心动表情
	public static final String KEY_REDPACKET_ = "KEY_REDPACKET_"; // 红包缓存
	public static final String KEY_REDPACKET_DETAIL_ = "KEY_REDPACKET_DETAIL_"; // 红包明细

	public static final String KEY_MSG_LIST_AD_ENTITY = "KEY_MSG_LIST_AD_ENTITY";
	/**
	 * The value is mixed case, with an upper-case prefix and a lower-case rest, unlike its
	 * identifier.
	 */
	public static final String KEY_CHAT_SQUARE = "KEY_chat_square";
	public static final String KEY_USER_EXT_CONF = "KEY_USER_EXT_CONF";

	public static final String KEY_FAMILY_MEMBER_LIST = "key_family_member_list";
	public static final String KEY_ROOM_MEMBER_LIST = "KEY_ROOM_MEMBER_LIST_";
	public static final String KEY_CHAT_ROOM_ENTITY = "KEY_CHAT_ROOM_ENTITY";// 聊天室缓存
	public static final String KEY_CHAT_ROOM_AT_ME = "key_chat_room_at_me";
	public static final String KEY_LIVE_GIFT_LIST_CACHE = "KEY_LIVE_GIFT_LIST_CACHE_";// 直播礼物缓存
	public static final String KEY_LIVE_NOBLE_GIFT_LIST_CACHE_ = "KEY_LIVE_NOBLE_GIFT_LIST_CACHE_";// 本地房间贵族礼物缓存
	public static final String KEY_BOTTOM_MENU_ = "KEY_BOTTOM_MENU_";// 聊天框底部菜单配置

	public static final String KEY_CARD_LIST_YINYUAN_CACHE = "KEY_CARD_LIST_YINYUAN_CACHE";// 卡片缓存酷洛缘信息
	public static final String KEY_ROSE_CREDIT_CACHE = "KEY_ROSE_CREDIT_CACHE";// 玫瑰缓存信息
	public static final String KEY_SOY_CREDIT_CACHE = "KEY_SOY_CREDIT_CACHE";// 破壁机缓存信息
	public static final String KEY_ROSE_LIST_CACHE = "KEY_ROSE_LIST_CACHE";// 玫瑰和破壁机缓存信息
	public static final String KEY_FINISH_INFO_DATA = "KEY_FINISH_INFO_DATA";// 我资料完善度分数

	public static final String KEY_GET_USER_ABOUT_ME_DATA = "KEY_GET_USER_ABOUT_ME_DATA";// 有谁对我感兴趣
	public static final String KEY_GET_USER_ABOUT_ME_CONFIG = "KEY_GET_USER_ABOUT_ME_CONFIG";// 有谁对我感兴趣配置
	public static final String KEY_GET_AIRDROP_LIST_DATA = "KEY_GET_AIRDROP_LIST_DATA";// 进房空投
	public static final String KEY_VISIT_ = "KEY_VISIT_";// 谁看过我
	public static final String KEY_FAMILY_FORBIDDEN_CONFIG = "KEY_FAMILY_FORBIDDEN_CONFIG"; // 族群禁言配置
	public static final String KEY_GET_SIGNIN_INFO = "KEY_GET_SIGNIN_INFO";// 用户签到信息
	public static final String KEY_CHATROOM_SHOWICON_ = "key_chatroom_showicon_";// 显示聊天室bottom菜单小图标
	public static final String KEY_CHATROOM_SHOWROLE_ = "key_chatroom_showrole_";// 是否显示换角色

	public static final String KEY_VIP_INFO_CACHE = "KEY_VIP_INFO_CACHE";// VIP配置缓存信息

	public static final String KEY_GET_LOVE_HISTORY_CACHE_ = "KEY_GET_LOVE_HISTORY_CACHE_";// 桃花纪历服务器返回缓存配置KEY
	public static final String KEY_GET_LOVE_HISTORY_AD_CACHE_ = "KEY_GET_LOVE_HISTORY_AD_CACHE_";// 桃花纪历三方数据 广告缓存
	public static final String KEY_YUANFEN_AD_CACHE = "KEY_YUANFEN_AD_CACHE_";// 最近对你感兴趣 广告三方广告缓存

	public static final String KEY_RESENT_LIME_ME_CACHE = "KEY_RESENT_LIME_ME_CACHE_";// 最近喜欢我的
	public static final String KEY_RESENT_OPEN_VIP_CACHE = "KEY_RESENT_OPEN_VIP_CACHE_";// 最近开通VIP
	public static final String KEY_PROMOTE_CACHE = "KEY_PROMOTE_CACHE";// 动态缓存相关聊天广场

	public static final String KEY_MATCH_WM = "KEY_MATCH_WM";// 匹配参数和 水印相关
	public static final String KEY_FULI_CACHE = "KEY_FULI_CACHE";// 福利界面配置
	public static final String KEY_SM_RECOMMENG_LIST = "KEY_SM_RECOMMENG_LIST";// 私密界面配置

	public static final String KEY_INVITE_DYNAMIC = "KEY_INVITE_DYNAMIC";// 邀请好友动态相关
	public static final String KEY_GAME_LIST = "KEY_GAME_LIST";// 星座传真战地相关

	public static final String KEY_PRODUCT_LIST_CACHE = "KEY_PRODUCT_LIST_CACHE_";// 会员已开通特权信息
	public static final String KEY_HISTORY_MSG_HAS_NET_USER = "KEY_HISTORY_MSG_HAS_NET_USER";// 历史消息拉取过的用户

	public static final String KEY_ACCOST_GIFT = "KEY_ACCOST_GIFT";// 搭讪礼物列表
	public static final String KEY_MATING_GAME_LIST = "KEY_MATING_GAME_LIST";// 缘分游戏列表
	/**
	 * A boxed id, null after the empty constructor.
	 */
	private Long _id;
	/**
	 * Both key and json are free strings. No check ties key to the constants above, and both stay
	 * null after the empty constructor until set.
	 */
	private String key;
	private String json;



	/**
	 * Stores the three arguments as given, with no null or format check.
	 */
	public AppCacheEntity(Long _id, String key, String json) {
		this._id = _id;
		this.key = key;
		this.json = json;
	}
	
	public AppCacheEntity() {
	}
	public Long get_id() {
		return this._id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getJson() {
		return this.json;
	}
	
	public void setJson(String json) {
		this.json = json;
	}

}
