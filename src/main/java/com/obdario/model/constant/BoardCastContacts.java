/*
 * Holds the broadcast action strings and keys shared across the app, as public static final String
 * fields on a class with no methods. Five values are plain literals; every other value is
 * ApplicationBase.packageName followed by a fixed dotted suffix. Unless packageName is itself a
 * compile-time constant, those concatenations run once, when this class is first initialized, so
 * the prefix held at that moment is the one every prefixed action keeps. Senders and receivers
 * must use the same field, or the same exact text: a suffix that differs in case or in one
 * character names a different action.
 */
package com.obdario.model.constant;

import com.obdario.control.init.ApplicationBase;

/**
 * Only static constants, with no methods and no instance state, so nothing here needs an instance
 * to be read.
 */
public class BoardCastContacts {

	/**
	 * 发送广播的String Key.
	 */
	public static final String BroadcastEvengTag = "event_tag";

	/**
	 * Like BroadcastEvengTag above, this field and the next three are string literals. They are
	 * compile-time constants, copied into any class that reads them, and their text is the same
	 * whatever ApplicationBase.packageName holds.
	 */
	public static final String ENTER_PRIVATE_LIVE_ALERT_502 = "enter_private_live_alert_502";
	/**
	 * Shares its "_502" ending and "private_live" start with the literal above and differs only in
	 * the middle words, so any comparison of these keys must use the whole text.
	 */
	public static final String PRIVATE_LIVE_NEEDCOIN_ALERT_502 = "private_live_needcoin_alert_502";
	//	直播间私信高亮提醒
	public static final String PRIVATE_LIVE_SEND_MESSAGE = "private_live_send_message";
	/**
	 * 沟通消息通知
	 */
	public static final String NOTIFY_MSG_STATE_CHANGE = "notify_msg_state_change";
	/**
	 * Each prefixed value is a static final built once. A later change to
	 * ApplicationBase.packageName does not alter it, and a null packageName would yield
	 * "null.loginsip.action". With packageName "com.example" this is
	 * "com.example.loginsip.action". That is the same text as DORREREL_LOGIN_SIP_WEIHUAJAR_ACTION,
	 * so a receiver for either one gets both.
	 */
	public static final String LOGIN_SIP_ACTION = ApplicationBase.packageName
			+ ".loginsip.action";
	/**
	 * With packageName "com.example" this reads "com.example.login.web.success.action". That is
	 * not the same text as LOGIN_WEB_ACTION below, so a receiver registered for one never matches
	 * the other.
	 */
	public static final String LOGIN_WEB_SUCCESS_ACTION = ApplicationBase.packageName
			+ ".login.web.success.action";
	/**
	 * Resolves to "<package>.login.web.action". CALL_LOGIN_WEB_WEIHUAJAR_ACTION further down does
	 * not share this text; its suffix is ".login.sip.failed.action".
	 */
	public static final String LOGIN_WEB_ACTION = ApplicationBase.packageName
			+ ".login.web.action";
	/**
	 * The suffix begins with ".register", a word the field name does not contain. With packageName
	 * "com.example" the full action is "com.example.register.userdetail.userinfo.update".
	 */
	public static final String USERDETAIL_USERINFO_UPDATE = ApplicationBase.packageName
			+ ".register.userdetail.userinfo.update";// 用户详情
	public static final String DYNAMIC_LOCKED_ACTION = ApplicationBase.packageName
			+ ".dynamic.locked.action";// 锁
	/**
	 * The text uses "newpoint", not the spelling in the field name. Code that rebuilds this action
	 * from the name by hand would not match, so read the field.
	 */
	public static final String DYNAMIC_NEW_OPIONT_ACTION = ApplicationBase.packageName
			+ ".dynamic.newpoint.action";// 未读信息点
	/**
	 * A separate action from DYNAMIC_LOCKED_ACTION: its text adds ".frame" before ".action", so
	 * receivers of the plain locked action do not get this one.
	 */
	public static final String DYNAMIC_LOCKED_FRAME_ACTION = ApplicationBase.packageName
			+ ".dynamic.locked.frame.action";// 图片框
	public static final String ACTION_GET_NEW_DYNAMIC_LIST = ApplicationBase.packageName
			+ ".get.new_dynamic_list.action";
	public static final String ACTION_RECHARGE_OK = ApplicationBase.packageName
			+ ".recharge.ok.action";
	public static final String CLOSE_MAIN_TAB = ApplicationBase.packageName
			+ ".close.maintab";
	public static final String SHOW_TASK_RED_POINT = ApplicationBase.packageName
			+ ".show.task.point";
	public static final String NET_CHANGE_ACTION = ApplicationBase.packageName
			+ ".net.change.action";// 聊天界面网络变化提示
	/**
	 * Paired with OBDARIO_START_BACKGROUD_OFF. The two differ only in ".on" against ".off", so a
	 * receiver that wants both states must register both strings.
	 */
	public static final String OBDARIO_START_BACKGROUD_ON = ApplicationBase.packageName
			+ ".start.backgroud.on.action";// 上传客户端是否在后台运行
	public static final String SETTING_NEW_MESSAGE_TIPS_ACTION = ApplicationBase.packageName
			+ ".setting.newmessage.action"; // 是否开启新消息机制的开关
	public static final String REFRESH_SET_CONFIG = ApplicationBase.packageName
			+ ".refresh_set_config.action";
	public static final String OBDARIO_START_BACKGROUD_OFF = ApplicationBase.packageName
			+ ".start.backgroud.off.action";// 上传客户端是否在后台运行
	public static final String OBDARIO_CHECK_UPLOAD_LOCATION = ApplicationBase.packageName
			+ ".check.uploadlocation.action";// 上传客户端位置
	/**
	 * With packageName "com.example" this is "com.example.make.call.action". It shares no suffix
	 * with the calling-state actions below, which end in ".acaion".
	 */
	public static final String MAKECALL = ApplicationBase.packageName
			+ ".make.call.action";// 发起通话
	/**
	 * The suffix puts ".action." before an upper-case name, giving
	 * "com.example.action.YINYUAN_DONEXT_SHOW". String equality is case-sensitive, so a
	 * lower-cased copy of this text names a different action.
	 */
	public static final String YINYUAN_DONEXT_SHOW = ApplicationBase.packageName
			+ ".action.YINYUAN_DONEXT_SHOW";
	public static final String PERFECT_INFORMATION = ApplicationBase.packageName
			+ ".perfect.information";// 完善资料成功
	public static final String REGNOFINCE = ApplicationBase.packageName
			+ ".userinfo.userreg"; // 注册tips推送
	public static final String ACTION_FANS_AND_FOCUS_OPERATE = ApplicationBase.packageName
			+ ".view.action_fans_and_focus_operate"; // 粉丝列表和关注列表操作
	/**
	 * Only "_2" is appended to REGNOFINCE's suffix, giving "com.example.userinfo.userreg_2". The
	 * texts differ, so a receiver for one does not see the other.
	 */
	public static final String REGNOFINCE_2 = ApplicationBase.packageName
			+ ".userinfo.userreg_2"; // 注册tips推送
	public static final String SETTING_DISTURB_ACTION = ApplicationBase.packageName
			+ ".setting.disturb.action"; // 设置免打扰操作
	public static final String SETTING_CLEAR_DATA_ACTION = ApplicationBase.packageName
			+ ".setting.clear.data.action"; // 设置清除数据操作
	/**
	 * The suffix keeps the upper-case field name: "<package>.setting.SETTING_NOTICE_ACTION". It
	 * has to be matched with that exact case.
	 */
	public static final String SETTING_NOTICE_ACTION = ApplicationBase.packageName
			+ ".setting.SETTING_NOTICE_ACTION"; // 设置我的公告操作
	public static final String USER_LEVEL_ACTION = ApplicationBase.packageName
			+ ".userlevel.action";
	
	public static final String USER_LOGIN_WX_ACTION = ApplicationBase.packageName
			+ ".login.wx.action";
	
	public static final String USER_GOLDCOIN_ACTION = ApplicationBase.packageName
			+ ".goldcoin.action"; // 用户金币数量的变化
	/**
	 * Resolves to "<package>.goto.login.action". It is distinct from LOGIN_WEB_ACTION and
	 * LOGIN_SIP_ACTION, each of which has its own suffix.
	 */
	public static final String GO_TO_USERLOGIN_ACTIVITY = ApplicationBase.packageName
			+ ".goto.login.action"; // 未登录的状态下跳转到userLoginActivity
	/**
	 * Ends in ".nofince", as AppReceiveAction does, but the part before differs (".IICallService"
	 * here, ".AppReceiver" there), so the two are separate actions.
	 */
	public static final String SERVER_NOFINCE = ApplicationBase.packageName
			+ ".IICallService.nofince";
	/**
	 * The text ends in ".acaion", like the four calling actions below, and must be matched with
	 * that exact spelling.
	 */
	public static final String DOUBLE_CLICK_PRAISE = ApplicationBase.packageName
			+ ".double_click_praise.acaion";

	/**
	 * This action and the next three end in ".acaion". "<package>.calling.state.net.acaion" and
	 * "<package>.calling.state.acaion" are distinct even though the second's words all appear in
	 * the first.
	 */
	public static final String CALLING_STATE_NET_ACTION = ApplicationBase.packageName
			+ ".calling.state.net.acaion";
	public static final String CALLING_STATE_ACTION = ApplicationBase.packageName
			+ ".calling.state.acaion";
	public static final String CALLING_TIME_OUT_ACTION = ApplicationBase.packageName
			+ ".calling.time.out.state.acaion";
	/**
	 * Despite the field name, the text sits under the calling group: with packageName
	 * "com.example" it is "com.example.calling.finish.view.acaion".
	 */
	public static final String ACTION_FINISH_VIEW = ApplicationBase.packageName
			+ ".calling.finish.view.acaion";
	// 聊天界面刷新
	public static final String MSG_REFRESH_CHAT_LIST = ApplicationBase.packageName
			+ ".msg.refresh.chat.list";
	public static final String MSG_ALLIGNORE_CHAT_LIST = ApplicationBase.packageName
			+ ".msg.all.ginore.chat.list"; // 全部忽略联系人聊天消息
	/**
	 * Adds ".stranger" to the suffix of MSG_ALLIGNORE_CHAT_LIST, so ignoring all contacts and
	 * ignoring all strangers go out as two separate actions.
	 */
	public static final String MSG_ALLIGNORE_STRANGER_CHAT_LIST = ApplicationBase.packageName
			+ ".msg.all.ginore.stranger.chat.list"; // 全部忽略陌生人聊天消息。
	public static final String MSG_REFRESH_CHATMESSAGE_COUNT = ApplicationBase.packageName
			+ ".msg.refresh.chatmessage.count"; // 更新消息数量
	public static final String FRIEND_BLACK_ACTION = ApplicationBase.packageName
			+ ".friend.black.action"; // 把好友加入到黑名单
	/**
	 * Differs from FRIEND_BLACK_ACTION by the inserted ".recover". A receiver that handles both
	 * directions must register both strings.
	 */
	public static final String FRIEND_BLACK_RECOVER_ACTION = ApplicationBase.packageName
			+ ".friend.black.recover.action"; // 把好友剔出黑名单
	public static final String USER_INFO_REFRESH_ACTION = ApplicationBase.packageName
			+ ".user.info.refresh.action";
	public static final String NEARBY_MATCH_STATU_CHANGE = ApplicationBase.packageName
			+ ".nearby.match.statu.change";
	/**
	 * The suffix keeps an upper-case segment, "<package>.nearby.NEARBY_TIPS_STATUE_CHANGE". It is
	 * unrelated to NEARBY_MATCH_STATU_CHANGE above, whose text is all lower case.
	 */
	public static final String NEARBY_TIPS_STATUE_CHANGE = ApplicationBase.packageName
			+ ".nearby.NEARBY_TIPS_STATUE_CHANGE";

	public static final String FILE_DOWN_COMPLATE_NOTICE = ApplicationBase.packageName
			+ ".file.down.complate.notice";

	/** 礼包界面是否需要刷新 **/
	public static final String ACTION_GIFT_LIST_REFRESH = ApplicationBase.packageName
			+ ".intent.action.GIFT_LIST_REFRESH";
	/**
	 * The ".intent.action." segment is used here and in several entries around it. With
	 * packageName "com.example" this is "com.example.intent.action.ACTION_APP_EXIT".
	 */
	public static final String ACTION_APP_EXIT = ApplicationBase.packageName
			+ ".intent.action.ACTION_APP_EXIT";
	public static final String ACTION_FAMILY_TICKOUT = ApplicationBase.packageName
			+ ".intent.action.ACTION_FAMILY_TICKOUT";
	/**
	 * Not the same action as ACTION_QUIT_FAMILY in the family block: this one is
	 * "<package>.intent.action.ACTION_FAMILY_QUIT" and that one is "<package>.action.quit.family".
	 */
	public static final String ACTION_FAMILY_QUIT = ApplicationBase.packageName
			+ ".intent.action.ACTION_FAMILY_QUIT";
	/** 被禁言通知 **/
	public static final String ACTION_CHAT_FORBIDDEN = ApplicationBase.packageName
			+ ".intent.action.ACTION_CHAT_FORBIDDEN";
	/** 聊天室@的的提醒 **/
	public static final String ACTION_CHATROOM_ATME_TIPS = ApplicationBase.packageName
			+ ".intent.action.ACTION_CHATROOM_ATME_TIPS";
	/** 关闭礼物商店 **/
	public static final String ACTION_GIFT_SHOP_CLOSE = ApplicationBase.packageName
			+ ".intent.action.ACTION_GIFT_SHOP_CLOSE";
	/** 直播发送礼物成功后，直播间需要刷新本地头像列表 **/
	public static final String ACTION_GIFT_LIVE_SEND  = ApplicationBase.packageName  + ".intent.action.action_gift_live_send";
	/**
	 * Resolves to "<package>.AppReceiver.nofince". The mixed case is part of the action text.
	 */
	public static final String AppReceiveAction = ApplicationBase.packageName
			+ ".AppReceiver.nofince";

	public static final String ROOMLIST_NOTICE = ApplicationBase.packageName
			+ ".intent.action.ROOMLIST_NOTICE";
	/**
	 * Adds "ATME_" to ROOMLIST_NOTICE's suffix, which makes it a separate action rather than a
	 * variant of it.
	 */
	public static final String ROOMLIST_ATME_NOTICE = ApplicationBase.packageName
			+ ".intent.action.ROOMLIST_ATME_NOTICE";
	/**
	 * Same text as OBDARIO_START_BACKGROUD_ON. Sending either one notifies receivers of both.
	 */
	public static final String WEIHUAJAR_START_BACKGROUD_ON = ApplicationBase.packageName
			+ ".start.backgroud.on.action";// 聊天界面后台是否处于存活状态
	/**
	 * Same text as OBDARIO_START_BACKGROUD_OFF. Sending either one notifies receivers of both.
	 */
	public static final String WEIHUAJAR_START_BACKGROUD_OFF = ApplicationBase.packageName
			+ ".start.backgroud.off.action";// 聊天界面后台是否处于存活状态
	/**
	 * The text names a SIP failure, "<package>.login.sip.failed.action", whatever the field name
	 * says. It matches neither LOGIN_WEB_ACTION nor LOGIN_SIP_STATE.
	 */
	public static final String CALL_LOGIN_WEB_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".login.sip.failed.action";

	/*
	 * sip登录状态
	 */
	public static final String LOGIN_SIP_STATE = ApplicationBase.packageName
			+ ".login.sip.state";
	// 有通话接入后吧URI发送给手机界面
	public static final String CALL_COMMING_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".call.coming.action";

	public static final String SIP_MESSAGE_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".sip.message.action";
	/**
	 * Distinct from SIP_MESSAGE_WEIHUAJAR_ACTION: "<package>.send.sip.message.state.action"
	 * against "<package>.sip.message.action".
	 */
	public static final String SEND_SIP_MESSAGE_STATE_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".send.sip.message.state.action";

	/**
	 * Resolves to "<package>.call.state.action". It differs from CALLING_STATE_ACTION
	 * ("<package>.calling.state.acaion"), so the two state broadcasts reach different receivers.
	 */
	public static final String CALL_STATE_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".call.state.action";
	/**
	 * "<package>.call.net.state.action" has a different word order and ending from
	 * CALLING_STATE_NET_ACTION, and is also separate from NET_CHANGE_ACTION.
	 */
	public static final String CALL_NET_STATE_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".call.net.state.action";

	public static final String RECEIVE_BYTES_VIA_WWAN_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".receive.bytesviawwan.action";// 网络接受广播

	public static final String CALLING_START_VOICE_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".calling.voice.action";// 接通响铃

	/**
	 * "<package>.call.timeout.action" is a separate string from CALLING_TIME_OUT_ACTION
	 * ("<package>.calling.time.out.state.acaion").
	 */
	public static final String CALL_TIME_OUT_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".call.timeout.action";// 没人接听 挂断

	/** 未登录之前登录sip */
	public static final String DORREREL_LOGIN_SIP_WEIHUAJAR_ACTION = ApplicationBase.packageName
			+ ".loginsip.action";

	/** 匹配小气泡提醒 */
	public static final String USER_MATCH_POPTIPS  = ApplicationBase.packageName+".user.poptips.action";
	/** 开始匹配 */
	public static final String MATCH_START  = ApplicationBase.packageName+".match.start";
	/**
	 * Written without spaces around "+", but built the same way as every prefixed field. With
	 * packageName "com.example" it is "com.example.user.open.music.action".
	 */
	public static final String USER_MATCH_OPEN_MUSIC  = ApplicationBase.packageName+".user.open.music.action";
	public static final String USER_MATCH_REMOTE_INIT  = ApplicationBase.packageName+".user.remote.init.action";
	
	/** 更新余额*/
	public static final String ACTION_UPDATE_COIN_NUMBER = ApplicationBase.packageName + ".intent.action.UPDATE_COIN_NUMBER";
	
	/**### 私密照增加显示礼物动画时候*/
	public static final String ACTION_SHOW_GIFT_ANIMATION = ApplicationBase.packageName + ".intent.action.SHOW_GIFT_ANIMATION";
	
	
	/**###  私聊增加显示礼物动画时候*/
	public static final String ACTION_SHOW_FRIENDLY_ANIMATION = ApplicationBase.packageName + ".intent.action.SHOW_FRIENDLY_ANIMATION";
	
	
	
	
	/**
	 * Resolves to "<package>.intent.action.ADD_MESSAGE". The upper-case tail must be matched
	 * exactly.
	 */
	public static final String ACTION_ADD_MESSAGE = ApplicationBase.packageName + ".intent.action.ADD_MESSAGE";
	
	
	/**附近-> 聊天弹出相册*/
	public static final String ACTION_OPEN_ALBLUM_ON_NEWCHAT = ApplicationBase.packageName + ".intent.action.OPEN_ALBLUM_ON_NEWCHAT";
	/**附近-> 聊天弹出相机*/
	public static final String ACTION_OPEN_CAMERA_ON_NEWCHAT = ApplicationBase.packageName + ".intent.action.OPEN_CAMERA_ON_NEWCHAT";
	/**聊天室-> 聊天弹出相册*/
	public static final String ACTION_OPEN_ALBLUM_ON_CHATROOM_CHAT = ApplicationBase.packageName + ".intent.action.OPEN_ALBLUM_ON_CHATROOM_CHAT";
	/**聊天室-> 聊天弹出相机*/
	public static final String ACTION_OPEN_CAMERA_ON_CHATROOM_CHAT = ApplicationBase.packageName + ".intent.action.OPEN_CAMERA_ON_CHATROOM_CHAT";
	/**聊天-> 密聊相册*/
	public static final String ACTION_OPEN_PRIVATE_IMAGE_ON_NEWCHAT = ApplicationBase.packageName + ".intent.action.OPEN_PRIVATE_IMAGE_ON_NEWCHAT";
 
	/** 我的->相册*/
	public static final String ACTION_OPEN_ALBLUM_ON_MYINFO = ApplicationBase.packageName + ".intent.action.OPEN_ALBLUM_ON_MYINFO";
	/**私聊阅后即焚聊天 */
	public static final String ACTION_FIRE_MESSAGE = ApplicationBase.packageName + ".intent.action.ACTION_FIRE_MESSAGE";
	/**刷新聊天界面*/
	public static final String ACTION_REFRESH_NEWCHAT_LIST = ApplicationBase.packageName + ".intent.action.ACTION_REFRESH_NEWCHAT_LIST";
	//刷新私照
	public static final String ACTION_REFRESH_AUTH_PHOTO = ApplicationBase.packageName	+ ".auth_photo.action";
	
	
	/**
	 * The text reads ".get.newcommend.action", not the spelling in the field name, so compare
	 * against the field and not a hand-typed copy.
	 */
	public static final String ACTION_GET_NEW_REOMMEND = ApplicationBase.packageName
			+ ".get.newcommend.action";// 新推荐
	public static final String ACTION_MORESET_REFRESH_USERINFO = ApplicationBase.packageName
			+ ".action_moreset_refresh_userinfo.action";// 我的更多中刷新用户信息
	public static final String ACTION_BAIDU_LOCATION_START = ApplicationBase.packageName
			+ ".baidu.location.start.action";
	/**
	 * Resolves to "<package>.seng.blog.gift.action". The "blog" segment appears in the text though
	 * not in the field name.
	 */
	public static final String ACTION_SEND_GIFT_BOARDCAST = ApplicationBase.packageName
			+ ".seng.blog.gift.action";
	public static final String ACTION_REGET_BLOG_BOARDCAST = ApplicationBase.packageName
			+ ".action_reget_blog_boardcast.action";// 重新获取状态信息
	public static final String ACTION_UPDATE_BLOG_INFO_BOARDCAST = ApplicationBase.packageName
			+ ".update.blog.info.action";// 状态发布成功更新页面评论数

	/**
	 * The four blog-send actions are separate strings: ".sendblog.action",
	 * ".sendblog.success.action", ".sendvideoblog.success.action" and ".sendblog.fail.action". A
	 * receiver that wants every outcome must register each one.
	 */
	public static final String ACTION_SEND_BLOG_BOARDCAST = ApplicationBase.packageName
			+ ".sendblog.action";// 状态发送广播
	public static final String ACTION_SEND_BLOG_SUCCESS_BOARDCAST = ApplicationBase.packageName
			+ ".sendblog.success.action";// 状态发送成功广播

	public static final String ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST = ApplicationBase.packageName + ".sendvideoblog.success.action";

	public static final String ACTION_SEND_BLOG_FAIL_BOARDCAST = ApplicationBase.packageName
			+ ".sendblog.fail.action";// 状态发送失败广播
	public static final String ACTION_STOP_VOICE_USERINFO_TO_YINYUAN = ApplicationBase.packageName
			+ ".stop.voice.action.userinfo.to.yinyuan";// 终止直播音频 从详情到音圆播放
	/**
	 * Differs from the previous action only in the order of "yinyuan" and "userinfo" after
	 * ".stop.voice.action.", so each direction is its own action.
	 */
	public static final String ACTION_STOP_VOICE_YINYUAN_TO_USERINFO = ApplicationBase.packageName
			+ ".stop.voice.action.yinyuan.to.userinfo";// 终止直播音频 从音圆到详情播放

	/**
	 * The suffix mixes cases, "<package>.yinyuan.RECEVIER_FOR_LIKED", and string comparison keeps
	 * that case.
	 */
	public static final String ACTION_YINYUAN_RECEVIER_FOR_LIKED = ApplicationBase.packageName
			+ ".yinyuan.RECEVIER_FOR_LIKED";// 音圆页喜欢
	public static final String ACTION_USERINFO_DETAIL_BLOGLIST_REFRESH = ApplicationBase.packageName
			+ ".action_userinfo_detail_bloglist_refresh";// 动态改变后更新详情页

	/**
	 * Distinct from ACTION_USERINFO_DETAIL_BLOGLIST_REFRESH: this one is
	 * "<package>.action.action_bloglist_refresh" and that one has no ".action." segment.
	 */
	public static final String ACTION_BLOGLIST_REFRESH = ApplicationBase.packageName
			+ ".action.action_bloglist_refresh";// 动态改变后更新该用户前面的list
	/**
	 * The text starts with the same ".stop.voice." segment as the two stop-voice actions above but
	 * continues with an upper-case name, so it matches neither of them.
	 */
	public static final String ACTION_CHATROOM_TOPMSG_BOARDCAST = ApplicationBase.packageName
			+ ".stop.voice.ACTION_CHATROOM_TOPMSG_BOARDCAST";// 发送top msg

	public static final String DYNAMIC_DETAIL_ACTION = ApplicationBase.packageName
			+ ".dynamic.details.action";// 动态列表对应的详情界面　与　动态列表界面
	public static final String DYNAMIC_PIC_CHOOSE_ACTION = ApplicationBase.packageName
			+ ".dynamic.pic.choose.action";// 发布动态选择图片广播
	/**
	 * With packageName "com.example" this is "com.example.dynamic.multipic.complete", with no
	 * ".action" ending, unlike DYNAMIC_PIC_CHOOSE_ACTION above.
	 */
	public static final String DYNAMIC_MULTIPIC_COMPLETE = ApplicationBase.packageName
			+ ".dynamic.multipic.complete";// 发生多图片后完成选择

	/**
	 * 更新照片
	 */
	public static final String ACTION_PHOTO_UPLOADED = ApplicationBase.packageName + ".view.photo.uploaded.action";
	public static final String ACTION_END_CALL_ADD_FRIENDLY = ApplicationBase.packageName + ".view.end.call.add.friendly.action";
    /**
     * Resolves to "<package>.view.match.girl.action". It is one of the few actions under the
     * ".view." segment.
     */
    public static final String ACTION_MATHC_GIRL_NEW_ACTION  = ApplicationBase.packageName+".view.match.girl.action";
    //聊天室进入提醒
    public static final String ACTION_JOIN_NOTICE = ApplicationBase.packageName + ".intent.action.JOIN_NOTICE";
  //聊天室关闭提醒
    public static final String ACTION_CLOSE_NOTICE = ApplicationBase.packageName + ".intent.action.CLOSE_NOTICE";
  //app在显示时,弹窗关闭聊天室等提示信息
    public static final String ACTION_CLOSE_APP_SHOW_NOTICE = ApplicationBase.packageName + ".intent.action.app.show.CLOSE_NOTICE";
  //当前activity关闭聊天室等提示信息
    public static final String ACTION_CLOSE_CURRENT_ACTIVITY_NOTICE = ApplicationBase.packageName + ".intent.action.current.activity.CLOSE_NOTICE";
//   关闭聊天室提醒框
    public static final String ACTION_CLOSE_LIVE_NOTICE = ApplicationBase.packageName + ".intent.action.CLOSE_LIVE_NOTICE";
    //关闭显示新浪微博分享结果
	public static final String ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE = ApplicationBase.packageName + ".intent.action.show.share.result.notice";
    /**
     * Separate from the show-share-result action above:
     * ".intent.action.share.result.invite.refresh.notice" against
     * ".intent.action.show.share.result.notice".
     */
    public static final String ACTION_SHARE_RESULT_INVITE_REFRESH_NOTICE = ApplicationBase.packageName + ".intent.action.share.result.invite.refresh.notice";
    //用户状态. 禁言, 加黑, 踢出
    public static final String ACTION_USER_STATUS = ApplicationBase.packageName + ".intent.action.USER_STATUS";
    /**
     * Not the same as ACTION_LIVE_START in the live-room block: this is
     * "<package>.intent.action.START_LIVE" and that is "<package>.live.action.live.start".
     */
    public static final String ACTION_START_LIVE = ApplicationBase.packageName + ".intent.action.START_LIVE";
    public static final String ACTION_LIVE_UPDATE_FINISH_STATE = ApplicationBase.packageName + ".intent.action.UPDATE_FINISH_STATE";
    /**
     * The suffix repeats the field name in upper case after ".intent.action.", giving
     * "<package>.intent.action.ACTION_UPDATE_LAST_DATA".
     */
    public static final String ACTION_UPDATE_LAST_DATA = ApplicationBase.packageName + ".intent.action.ACTION_UPDATE_LAST_DATA";
    public static final String ACTION_LIVE_AIRDROP_GIFT = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_AIRDROP_GIFT";
    
    /**
     * Shares the ".view.action_" start with ACTION_FANS_AND_FOCUS_OPERATE
     * ("<package>.view.action_fans_and_focus_operate") but is a different action.
     */
    public static final String ACTION_USER_WATCH_LIST_OPERATE = ApplicationBase.packageName + ".view.action_watch_list_change";
   
    //动态部分的广播 begin -----------start-----------------
    //动态审核开始，结束
    public static final String DYNAMIC_NEW_OPREATE_ACTION = ApplicationBase.packageName
			+ ".dynamic.newopreate.action";
    //动态审核主界面的刷新
    public static final String DYNAMIC_MAINTAB_NEW_RED = ApplicationBase.packageName
			+ ".dynamic.maintab.new.red";
    //主界面刷新广播
    public static final String MSG_MAINTAB_NEW_RED_FANS = ApplicationBase.packageName
			+ ".msg.maintab.new.red.fans";
    //录音使用的广播
    public static final String ACTION_SOUND_PLAY_OPERATE = ApplicationBase.packageName + ".view.action_sound_play_operate.action";
    /**
     * Resolves to "<package>.dynamic.shareshow.action". It ends in ".action", as most dynamic
     * actions here do.
     */
    public static final String DYNAMIC_SHARE_SHOW_ACTION = ApplicationBase.packageName + ".dynamic.shareshow.action";
    //评论列表有评论点击通知的广播
    public static final String DYNAMIC_NEW_OPREATE_COMMEMTLIST_ACTION = ApplicationBase.packageName
			+ ".dynamic.newopreate.commentlist.action";
    //动态部分的广播 begin -----------end-----------------
    
    //直播间相关 begin -----------start-----------------
    public static final String ACTION_LIVE_START = ApplicationBase.packageName + ".live.action.live.start";
    /**
     * The upper-case tail is part of the action: "<package>.live.action.FOLLOW_AND_FANS_CHANGE".
     * Unlike most live-room entries, it has only one "live" segment.
     */
    public static final String ACTION_FOLLOW_AND_FANS_CHANGE = ApplicationBase.packageName + ".live.action.FOLLOW_AND_FANS_CHANGE";
    //刷新直播间用户信息
    public static final String ACTION_LIVE_SHOW_USERINFO_SMALL = ApplicationBase.packageName + ".live.action.live.show.userinfo.small";
    //直播间陌密
    public static final String ACTION_LIVE_SET_CONTROL_STR = ApplicationBase.packageName + ".live.action.live.set.control.str";
    //直播间直播开始
    public static final String ACTION_LIVE_JOIN_ROOM = ApplicationBase.packageName + ".live.action.live.join.room";
    //直播间设置直播需要密码控制
    public static final String ACTION_LIVE_CONTROL_SET = ApplicationBase.packageName + ".live.action.live.control.set";
    //广播 直播间陌密 开通Vip
    public static final String ACTION_LIVE_BECOME_VIP = ApplicationBase.packageName + ".live.action.live.become.vip";
    //直播间显示 car
    public static final String ACTION_LIVE_CAR_INFO_UPDATE = ApplicationBase.packageName + ".live.car.info.update";
    //直播间陌密 礼物选中
    public static final String ACTION_LIVE_GIFT_SELECTED_UPDATE = ApplicationBase.packageName + ".live.action.live.gift.selected.update";
    //直播间陌密 gift viewpager scroll
    public static final String ACTION_LIVE_VIEWPAGER_SCROLL = ApplicationBase.packageName + ".live.action.live.viewpager.scroll";
    //直播间陌密 gift 动画往远跑
    public static final String ACTION_LIVE_GIFT_ANIMATION = ApplicationBase.packageName + ".live.action.live.gift.animation";
    //直播间陌密 滤镜功能广播
    public static final String ACTION_LIVE_BEAUTY_KEY_UPDATE = ApplicationBase.packageName + ".live.action.live.BEAUTY_KEY_UPDATE";
    //美妆拍照
    public static final String ACTION_OPEN_CAMERA_ON_BEAUTY = ApplicationBase.packageName + ".intent.action.OPEN_CAMERA_ON_BEAUTY";
    //美妆拍照结果
    public static final String ACTION_OPEN_CAMERA_RESULT = ApplicationBase.packageName + ".intent.action.ACTION_OPEN_CAMERA_RESULT";
    //关闭美妆主界面
    public static final String ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT = ApplicationBase.packageName + ".intent.action.CLOSE_BEAUTY_CONFIG_FRAGMENT";
    //直播间处理秘书的信息显示
    public static final String ACTION_LIVE_MISHU_MEG_SHOW = ApplicationBase.packageName + ".live.action.live.mishu.msg.shower";
    //直播间处理秘书信息的奖励信息展示
    public static final String ACTION_LIVE_MISHU_MEG_REWARD = ApplicationBase.packageName + ".live.action.live.mishu.msg.reward.shower";
    //直播间礼物连击的动画
    public static final String ACTION_LIVE_GIFT_LINK_ANIMATION = ApplicationBase.packageName + ".live.action.live.gift.link.animation";
    //直播间surface warning info
    public static final String ACTION_LIVE_WARNING = ApplicationBase.packageName + ".live.action.live.warning";
    //用户等级 发生互动消息
    public static final String ACTION_LIVE_USER_LEVEL_NOTICE = ApplicationBase.packageName + ".live.action.live.level.notice";
    /**
     * Most live-room actions here use the ".live.action.live." prefix. With packageName
     * "com.example" this one is "com.example.live.action.live.ad.notice".
     */
    public static final String ACTION_LIVE_AD_NOTICE = ApplicationBase.packageName + ".live.action.live.ad.notice";
    //直播间取消关注
    public static final String ACTION_LIVE_FOUCS_CANCEL_FOCUS = ApplicationBase.packageName + ".live.action.live.focus.cancel.focus";
    //直播间主播停播
    public static final String ACTION_LIVE_ANCHOR_STOP = ApplicationBase.packageName + ".live.action.live.anchor.stop";
    //直播间接收到红包的广播
    public static final String ACTION_LIVE_REDPACKET_RECEVER = ApplicationBase.packageName + ".live.action.live.red.packet.recever";
    //直播间红包结束
    public static final String ACTION_LIVE_REDPACKET_END = ApplicationBase.packageName + ".live.action.live.red.packet.end";
    //直播间红包抢完
    public static final String ACTION_LIVE_REDPACKET_UNPOINT = ApplicationBase.packageName + ".live.action.live.red.packet.unpoint";
    //直播间显示 水印
    public static final String ACTION_LIVE_SHOW_WATER_MARK = ApplicationBase.packageName + ".live.action.live.show.watermark";
    //直播间隐藏 水印
    public static final String ACTION_LIVE_HIDE_WATER_MARK = ApplicationBase.packageName + ".live.action.live.loading.hide.watermark";
    //直播间切换来摄像头
    public static final String ACTION_LIVE_SWITCH_CAMERA = ApplicationBase.packageName + ".live.action.live.switch.camera";
    /**
     * Resolves to "com.example.live.action.live.set.mirror" for packageName "com.example". It is
     * separate from ACTION_LIVE_SWITCH_CAMERA, just above.
     */
    public static final String ACTION_LIVE_SET_MIRROR = ApplicationBase.packageName + ".live.action.live.set.mirror";
    //直播间添加弹幕
    public static final String ACTION_LIVE_DANMAKU_ITEM_ADD = ApplicationBase.packageName + ".live.action.live.danmaku.item.add";
    //直播间更新直播列表的数据
    public static final String ACTION_LIVE_REQUEST_LIVE_LIST = ApplicationBase.packageName + ".live.action.live.request.live.list";
    //直播间多人连麦广播
    public static final String ACTION_LIVE_CONFERENCE = ApplicationBase.packageName + ".live.action.live.conference";
    //直播间PK
    public static final String ACTION_LIVE_PK = ApplicationBase.packageName + ".live.action.live.pk";
    //发送红包的数量
    public static final String ACTION_INVITE_FOR_RED_PAPER_NUM = ApplicationBase.packageName + ".live.action.invite.for.red.paper.num";
    /**
     * Shares ".live.action.invite.for.red.paper." with the count and click actions around it. The
     * tail ".packets.time" keeps this one separate.
     */
    public static final String ACTION_INVITE_FOR_RED_PAPER_PACKETS_TIME = ApplicationBase.packageName + ".live.action.invite.for.red.paper.packets.time";
    //发送红包
    public static final String ACTION_INVITE_FOR_RED_PAPER_CLICK = ApplicationBase.packageName + ".live.action.invite.for.red.paper.click";
    //关闭连麦
    public static final String ACTION_CLOSE_MIC = ApplicationBase.packageName + ".live.action.close.mic";
    //直播间关闭 启动 并且 收麦
    public static final String ACTION_AUDIO_WARNING = ApplicationBase.packageName + ".live.action.audio.warning";
    //直播间关闭成功,收麦
    public static final String ACTION_AUDIO_WARNING_FINISH = ApplicationBase.packageName + ".live.action.audio.warning_finish";
    /**
     * Resolves to "<package>.live.action.audio.stop". The warning-finish action above uses an
     * underscore, ".audio.warning_finish", so the three audio actions are three distinct strings.
     */
    public static final String ACTION_AUDIO_STOP = ApplicationBase.packageName + ".live.action.audio.stop";
    
    public static final String ACTION_SREEN_SHOT = ApplicationBase.packageName + ".action.sreen.shot.for.api21";
    /**
     * "<package>.action.show.medal.animation" differs from ACTION_SHOW_MEDAL_ANIMATION2 only by
     * the trailing "2", and that alone makes them separate actions.
     */
    public static final String ACTION_SHOW_MEDAL_ANIMATION = ApplicationBase.packageName + ".action.show.medal.animation";
    //显示 陌密主播的勋章 在聊天颜色变动的列表
    public static final String ACTION_SHOW_XGTHML_ANIMATION = ApplicationBase.packageName + ".action.show.xgthml.animation";
  //显示 陌密主播的勋章 在聊天颜色变动的列表
    public static final String ACTION_SHOW_MEDAL_ANIMATION2 = ApplicationBase.packageName + ".action.show.medal.animation2";
    
  //===========================家族相关的广播==================================
    //显示主播前往PK
    public static final String ACTION_ANCHOR_GOTO_PK = ApplicationBase.packageName + ".action.anchor.goto.pk";
    /**
     * The family actions in this block all use "<package>.action." plus dotted lower-case words.
     * For example, with packageName "com.example" this is "com.example.action.join.family".
     */
    public static final String ACTION_JOIN_FAMILY = ApplicationBase.packageName + ".action.join.family";
    /**
     * Not the same text as ACTION_FAMILY_QUIT above
     * ("<package>.intent.action.ACTION_FAMILY_QUIT"). A receiver that listens for only one of the
     * two misses broadcasts sent with the other.
     */
    public static final String ACTION_QUIT_FAMILY = ApplicationBase.packageName + ".action.quit.family";
    public static final String ACTION_APPLY_IGNORE_ALL = ApplicationBase.packageName + ".action.apply.ignore.all";
    /**
     * Separate from ACTION_GUARD_UP on the next line, which has the same shape but "guard" in
     * place of "family".
     */
    public static final String ACTION_FAMILY_UP = ApplicationBase.packageName + ".action.family.up";
    public static final String ACTION_GUARD_UP = ApplicationBase.packageName + ".action.guard.up";
    public static final String ACTION_HOTLIST = ApplicationBase.packageName + ".action.hotlist";
    public static final String ACTION_FAMILY_ROLE_SET = ApplicationBase.packageName + ".action.family.role.set";
    public static final String ACTION_FAMILY_ANNOUNCE = ApplicationBase.packageName + ".action.family.announce";
    public static final String ACTION_FAMILY_MEDAL = ApplicationBase.packageName + ".action.family.medal";
    //照片墙主播认证成功
    public static final String ACTION_LIVE_VERTIFY = ApplicationBase.packageName + ".action.live.vertify";
    //用户提示自己去充值
    public static final String ACTION_CHARGE_TIPS = ApplicationBase.packageName + ".action.charge.tips";
  //秘密红包领取动画
    public static final String ACTION_PACKETS_REWARD = ApplicationBase.packageName + ".action.packets.reward";
    //===========================家族相关的广播==================================
  //动态刷新在handler执行notifyDataSetChanged
    public static final String ACTION_DYNAMIC_REFRESH = ApplicationBase.packageName + ".action.dynamic.refresh";
    //动态刷新在handler执行notifyDataSetChanged
    public static final String ACTION_DYNAMIC_NOTIFYDATASETCHANGED = ApplicationBase.packageName + ".action.dynamic.notifydatasetchanged";
    
    /**
     * The suffix repeats "action" as a word, "<package>.action.action_viewer_click_dark_medal",
     * and that repetition is part of the text to match.
     */
    public static final String ACTION_VIEWER_CLICK_DARK_MEDAL = ApplicationBase.packageName + ".action.action_viewer_click_dark_medal";
    
    public static final String YINYUAN_SECOND_CLICK = ApplicationBase.packageName
    		+ ".action.yinyuansecondclick";// 点击音圆切换列表广播
    /**
     * Resolves to "<package>.action.live_second_click". It uses underscores, while
     * YINYUAN_SECOND_CLICK above runs its words together as "yinyuansecondclick".
     */
    public static final String LIVE_SECOND_CLICK = ApplicationBase.packageName
    		+ ".action.live_second_click";//点击直播切换列表广播
    /**
     * Distinct from LIVE_SECOND_CLICK even though both sit under "<package>.action.live_".
     */
    public static final String LIVE_REFRESH = ApplicationBase.packageName + ".action.live_refresh";
    public static final String RANKING_SECOND_CLICK = ApplicationBase.packageName
            + ".action.ranking_second_click";// 点击排行榜切换列表广播



    /**
     * 走密聊接口，私聊页广播判断限制
     */
    public static final String  ACTION_PRIVATE_LIVE_VERTIFY = ApplicationBase.packageName + ".action.action_private_live_vertify";

    /**
     * A separate action from ACTION_LIVE_GIFT_SELECTED_UPDATE:
     * "<package>.action.action_live_gift_selected_update_for_newchat" against
     * "<package>.live.action.live.gift.selected.update".
     */
    public static final String ACTION_LIVE_GIFT_SELECTED_UPDATE_FOR_NEWCHAT = ApplicationBase.packageName + ".action.action_live_gift_selected_update_for_newchat";
    public static final String ACTION_PARSE_TAG_FOCUS_USER = ApplicationBase.packageName + ".action.action_parse_tag_focus_user";
    //=========================回放关闭广播============================
    public static final String ACTION_PLAYBACK_CLOSE = ApplicationBase.packageName + ".action.playback.close";
    /**
     * Resolves to "<package>.login.update.gold". It matches neither USER_GOLDCOIN_ACTION
     * ("<package>.goldcoin.action") nor ACTION_UPDATE_COIN_NUMBER.
     */
    public static final String LOGIN_UPDATE_GOLD   = ApplicationBase.packageName + ".login.update.gold";

}
