/*
 * Logs a user in, keeps that account's login record, and loads the server's startup configuration
 * into local storage. The two login methods send the request through UserLoginHelper. When the
 * reply has errno 0, they store it in ApplicationBase, write the user id and token to preferences
 * and MSConfig, call DorrerelInterface.loginSip, and then insert or update the account's row
 * through the DAO helpers at the end of the class. Every one of those helpers gets its
 * UserLoginDao from the "userid" preference, so that preference has to be written before they run.
 * getFirstGKcount fetches the configuration, copies its fields into AppData and
 * SharePreferenceHelper, decides whether to start the two risk-control SDKs, syncs the stored ad
 * records, and then separately stores the one-key accost parameters. upLoadInfo sends a report
 * that is kept from repeating by the firstUpLoadInfo flag.
 */
package com.obdario.user.biz;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.reflect.TypeToken;
import com.obdario.ad.TTAdManagerHolder;
import com.obdario.ad.asynctask.GetAdInfoAsyncTask;
import com.obdario.ad.dao.AdInfoDao;
import com.obdario.ad.entity.AdInfo;
import com.obdario.certification.CertificationManager;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.db.DBManager;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.match.entity.MatchBean;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.entity.Upgrade;
import com.obdario.user.dao.HuihuiNoUserCacheDao;
import com.obdario.user.dao.UserLoginDao;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.web.TBSManager;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务逻辑 层
 */
public class UserLoginBiz {

	/**
	 * Log tag passed to RensaVioLog by the configuration parser, the SDK start checks and the
	 * WatchMan start callback.
	 */
	private static final String TAG = "UserLoginBiz";

	/**
	 * 第三方登陆业务
	 */
	public UserLoginInfo loginForOhter(String type, String token, String openid, String unionid, boolean getUserInfo) {
		// Sends the third-party credentials (type, token, openid, unionid) through
		// UserLoginHelper. A null result, or one with a nonzero errno, is returned as is and
		// changes no stored state.
		UserLoginInfo userLoginInfo = UserLoginHelper.userLoginOhter(type, token, openid, unionid);
		// Only errno 0 counts as a successful login, and only then are the global session, the
		// preferences and the DAO record updated.
		if (userLoginInfo != null && userLoginInfo.getErrno() == 0) {
			ApplicationBase.userLoginInfo = userLoginInfo;
			// The "userid" preference must be written first, because selectUserLoginInfoById,
			// updateUserLoginInfo and addUserLoginInfo below each read it to choose their
			// UserLoginDao; written later, they would act on the previous account's DAO.
			SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
			// Copies the new user id and token into MSConfig as well, so code that reads MSConfig
			// sees the same session as ApplicationBase.
			MSConfig.getInstance().saveLoginObdarioUserId(ApplicationBase.getUserLoginInfo().getUserid());
			MSConfig.getInstance().saveLoginObdarioUserToken(ApplicationBase.getUserLoginInfo().getToken());
			// Registers the session with DorrerelInterface, using the login name, token and user
			// id from the reply.
			DorrerelInterface.loginSip(userLoginInfo.getLoginUserName(), userLoginInfo.getToken(), userLoginInfo.getUserid());
			// Acts as an upsert: a user who already has a row has it overwritten by
			// updateUserLoginInfo, and a first login inserts a new row. This keeps repeated logins
			// from adding duplicate rows.
			boolean has = selectUserLoginInfoById(userLoginInfo.getUserid());
			if (has) {
				updateUserLoginInfo(userLoginInfo);
			} else {
				addUserLoginInfo(userLoginInfo);
			}
			// getUserInfo only decides whether the loginWebSuccess broadcast goes out; the session
			// and the DAO record are saved either way.
			if (getUserInfo) {
				BoardCastManager.loginWebSuccess();
			}
		} else {
			// Both branches return the same object, so callers must check for null and errno
			// themselves to tell success from failure.
			return userLoginInfo;
		}
		return userLoginInfo;
	}

	/***************************************************************接口区域*********************************************************************************************/
	// WEB端登陆接口
	public UserLoginInfo loginForWeb(String area, String userName, String passwd, boolean getUserInfo,
									 String verifycode, String smstype) {
		// Returns null with no request sent when there is no application context, because the
		// preference fallback and the DAO lookups below all need ApplicationBase.ctx.
		if (ApplicationBase.ctx == null) {
			return null;
		}
		// 输入的值为空时，使用sp中存储的数据进行登录
		if (StringUtil.stringEmpty(area) || StringUtil.stringEmpty(userName) || StringUtil.stringEmpty(passwd)) {
			// Each blank argument is filled from its own saved value. For example, an area of "86"
			// passed with an empty userName and passwd logs in with "86" plus the saved
			// setUserName and setPassword values.
			SharePreferenceHelp shareHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
			if (StringUtil.stringEmpty(area)) area = shareHelp.getStringValue("setArea");
			if (StringUtil.stringEmpty(userName)) userName = shareHelp.getStringValue("setUserName");
			if (StringUtil.stringEmpty(passwd)) passwd = shareHelp.getStringValue("setPassword");
		}

		// The fourth argument is the inverse of getUserInfo, so a caller asking for user info
		// sends false here. verifycode and smstype are passed on unchanged.
		UserLoginInfo userLoginInfo = UserLoginHelper.userLogin(area, userName, passwd, !getUserInfo, verifycode, smstype);
		if (userLoginInfo != null && userLoginInfo.getErrno() == 0) {
			// The success path matches loginForOhter: it stores the global session, then writes
			// the "userid" preference before the DAO upsert so the DAO resolves to this account.
			ApplicationBase.userLoginInfo = userLoginInfo;
			SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
			MSConfig.getInstance().saveLoginObdarioUserId(ApplicationBase.getUserLoginInfo().getUserid());
			MSConfig.getInstance().saveLoginObdarioUserToken(ApplicationBase.getUserLoginInfo().getToken());
			// Registers the session with DorrerelInterface using the name, token and id returned
			// by the server, not the credentials that were typed in.
			DorrerelInterface.loginSip(userLoginInfo.getLoginUserName(), userLoginInfo.getToken(), userLoginInfo.getUserid());
			// Looks up the returned user id in the current account's DAO; true leads to an update
			// and false to an insert.
			boolean has = selectUserLoginInfoById(userLoginInfo.getUserid());
			if (has) {
				updateUserLoginInfo(userLoginInfo);
			} else {
				addUserLoginInfo(userLoginInfo);
			}
			// Sends the loginWebSuccess broadcast only when the caller asked for user info; the
			// rest of the success work is already done at this point.
			if (getUserInfo) {
				BoardCastManager.loginWebSuccess();
			}
		} else {
			return userLoginInfo;
		}
		return userLoginInfo;

	}

	/**
	 * Thin pass-through that returns the raw RequestCallBackInfo; the caller has to check
	 * RequestStatus, the status code and the body.
	 */
	public HttpNet.RequestCallBackInfo getTokenFromWX(String code, String state) {
		return HttpInterfaceUri.getTokenFromWX(code, state);
	}

	/**
	 * Pass-through to HttpInterfaceUri.getWXInfo, giving back the raw response for the access
	 * token and openid.
	 */
	public HttpNet.RequestCallBackInfo getInfoFromWX(String access_token, String openid) {
		return HttpInterfaceUri.getWXInfo(access_token, openid);
	}

	public static void getFirstGKcount() {
		// The configuration is parsed only when the transport reports success and the HTTP status
		// is 200. Otherwise the whole block is skipped, but the accost-parameter request at the
		// end still runs.
		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getFirstGKlist();
		if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
			String result = callBackInfo.ServerCallBackInfo;

			// An empty body skips parsing altogether, so isGkSucc keeps its previous value.
			if (!StringUtil.StringEmpty(result)) {
				try {

					// Any exception raised while walking this object is caught at the bottom.
					// Fields after the failing one are then not stored, and the upgrade check and
					// EVENT_CODE_0087 that follow are skipped as well.
					JSONObject jsonObject = OperateJson.ReadJsonString(result, false);

					// optInt gives 0 when "errno" is absent, so a reply without errno is handled
					// as a success.
					int errno = jsonObject.optInt("errno");

					if (errno == 0) {

						// Records when this last succeeded and sets the global success flag before
						// any field is copied.
						AppData.setLongData("reqLastGkTime", System.currentTimeMillis());
						ApplicationBase.isGkSucc = true;

						// 服务器时间与本地时间的差值（秒）
						if (jsonObject.has("time")) {
							// The offset is stored in seconds. For example, a server time of 5000
							// and a local clock of 4990000 ms (4990 s) store 10 in time_d_value.
							long serverTime = jsonObject.getLong("time");
							long localTime = System.currentTimeMillis() / 1000;
							AppData.setLongData("time_d_value", serverTime - localTime);
						}

						// Most keys below follow this pattern: a value is copied only when the key
						// is present, so a key the server leaves out keeps whatever was stored
						// earlier.
						if (jsonObject.has("user_refresh_time")) {
							AppData.setLongData("user_refresh_time", jsonObject.optLong("user_refresh_time"));
						}
						if (jsonObject.has("userinfo_deault_tab")) {
							SharePreferenceHelper.getInstance().setValue("common_key_userinfo_deault_tab", jsonObject.optString("userinfo_deault_tab"));
						}
						if (jsonObject.has("permission_cache_time")) {
							AppData.setLongData("permission_cache_time", jsonObject.optLong("permission_cache_time"));
						}
						if (jsonObject.has("visitor_interval_time")) {
							AppData.setLongData("visitor_interval_time", jsonObject.optLong("visitor_interval_time"));
						}

						if (jsonObject.has("website_url")) {
							SharePreferenceHelper.getInstance().setValue("website_url", jsonObject.optString("website_url"));
						}

						if (jsonObject.has("emoji_type")) {
							AppData.setStringData("emoji_type", jsonObject.optString("emoji_type"));
						}
						if (jsonObject.has("message_ad_refresh_time")) {
							AppData.setLongData("message_ad_refresh_time", jsonObject.optLong("message_ad_refresh_time"));
						}
						if (jsonObject.has("accost_show_type")) {
							AppData.setStringData("accost_show_type", jsonObject.optString("accost_show_type"));
						}
						if (jsonObject.has("charm_back")) {
							AppData.setStringData("charm_back", jsonObject.optString("charm_back"));
						}
						if (jsonObject.has("charm_icon_f")) {
							AppData.setStringData("charm_icon_f", jsonObject.optString("charm_icon_f"));
						}
						if (jsonObject.has("charm_icon_m")) {
							AppData.setStringData("charm_icon_m", jsonObject.optString("charm_icon_m"));
						}

						if (jsonObject.has("xingguang_back")) {
							AppData.setStringData("xingguang_back", jsonObject.optString("xingguang_back"));
						}

						if (jsonObject.has("tuhao_back")) {
							AppData.setStringData("tuhao_back", jsonObject.optString("tuhao_back"));
						}

						if (jsonObject.has("onecity")) {
							AppData.setIntegerData("service_onecity", jsonObject.optInt("onecity"));
						}

						if (jsonObject.has("nearlist_change_button")) {
							AppData.setIntegerData("nearlist_change_button", jsonObject.optInt("nearlist_change_button"));
						}

						if (jsonObject.has("iicall_service")) {
							// Falls back to "0" only when the key is present but has no usable
							// string value.
							SharePreferenceHelper.getInstance().setValue("common_key_iicall_service", jsonObject.optString("iicall_service", "0"));
						}

						// Unlike the keys before it, this one resets to the default "1" when
						// absent, so an old popup style does not carry over.
						if (jsonObject.has("first_charge_popup_style")) {
							SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_FIRST_STYLE", jsonObject.optString("first_charge_popup_style", "1"));
						} else {
							SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_FIRST_STYLE", "1");
						}

						if (jsonObject.has("go_link")) {
							SharePreferenceHelper.getInstance().setValue("common_KEY_ANDROID_LOCATION_REVIEW", jsonObject.optString("go_link", "0"));
						}

						// Same rule as the first-charge style: present means the server value
						// (default "1"), absent means "1" is written.
						if (jsonObject.has("charge_popup_style")) {
							SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", jsonObject.optString("charge_popup_style", "1"));
						} else {
							SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", "1");
						}

						// Absent means the stored popup data is cleared to an empty string rather
						// than kept.
						if (jsonObject.has("popup_new_conf")) {
							SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_NORMAL_DATA", jsonObject.optString("popup_new_conf"));
						} else {
							SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
						}

						if (jsonObject.has("live_guard_icon")) {
							AppData.setStringData("live_guard_icon", jsonObject.optString("live_guard_icon"));
						}

						if (jsonObject.has("nearlist_default")) {
							AppData.setStringData("login_KEY_NEARLIST_DEFAULT", jsonObject.optString("nearlist_default"));
						}

						if (jsonObject.has("nobility_default_level")) {
							AppData.setStringData("nobility_default_level", jsonObject.optString("nobility_default_level"));
						}
						if (jsonObject.has("delete_all_msg")) {
							SharePreferenceHelper.getInstance().setValue("common_key_delete_all_msg", jsonObject.optString("delete_all_msg"));
						}
						
						if (jsonObject.has("video_type")) {
							SharePreferenceHelper.getInstance().setValue("common_key_video_player_type", jsonObject.optString("video_type", "1"));
						}
						if (jsonObject.has("photo_proportion")) {
							SharePreferenceHelper.getInstance().setValue("KEY_PHOTO_PROPORTION", jsonObject.optString("photo_proportion"));
						}

						if (jsonObject.has("init_pangolin")) {
							// Stores the flag, enables TTAdManagerHolder only for an exact "1",
							// and sends EVENT_CODE_0053 with true whenever the key is present,
							// even when the flag disables it.
							String pangolinEnable = jsonObject.optString("init_pangolin", "0");
							SharePreferenceHelper.getInstance().setValue("ad_KEY_AD_PANGOLIN_INIT", pangolinEnable);
							TTAdManagerHolder.setCanUse("1".equals(pangolinEnable));
							EventMsgManager.getInstance().sendEvent(new MessageEvent<Boolean>("EVENT_CODE_0053", true));
						}

						if (jsonObject.has("pangolin_type")) {
							SharePreferenceHelper.getInstance().setValue("ad_KEY_AD_PANGOLIN_TYPE", jsonObject.getString("pangolin_type"));
						}

						if (jsonObject.has("avatar_verify")) {
							// The default avatar-verify value is always saved. avatarstatus is
							// overwritten too, but only while common_key_auth_clicked is still 0,
							// so the user's own choice is not replaced once they have acted.
							SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("nearby_KEY_AVATAR_VERIFY_DEFAULT", jsonObject.optInt("avatar_verify"));

							if (SharePreferenceHelper.getInstance().getIntValue("common_key_auth_clicked") == 0) {
								SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("avatarstatus", jsonObject.optInt("avatar_verify"));
							}

						}

						if (jsonObject.has("blog_refresh_time")) {
							AppData.setStringData("blog_refresh_time", jsonObject.optString("blog_refresh_time"));
						}

						if (jsonObject.has("button_tab_message_type")) {
							SharePreferenceHelper.getInstance().setValue("login_KEY_BUTTON_TAB_MESSAGE_TYPE", jsonObject.optString("button_tab_message_type"));
						}

						if (jsonObject.has("push_errro_log")) {
							// Saved as a boolean: "1" becomes true, and any other value, including
							// an empty one, becomes false.
							String pushErro = jsonObject.optString("push_errro_log", "0");
							SharePreferenceHelper.getInstance().setValue("im_KEY_PUSH_LOG", "1".equals(pushErro));
						}

						if (jsonObject.has("search_gender")) {
							// The female and male texts come from a nested object and are stored
							// as two separate AppData strings.
							JSONObject jsb = jsonObject.optJSONObject("search_gender");
							AppData.setStringData("search_gender_female", jsb.optString("female"));
							AppData.setStringData("search_gender_male", jsb.optString("male"));
						}

						if (jsonObject.has("lastlogin_times")) {
							SharePreferenceHelper.getInstance().setValue("im_KEY_LAST_LOGIN_TIME", jsonObject.optString("lastlogin_times"));
						}

						if (jsonObject.has("chat_quick_type")) {
							SharePreferenceHelper.getInstance().setValue("common_KEY_CHAT_QUICK_MESSAGE_TYPE", jsonObject.optString("chat_quick_type"));
						}
						// The nested "config" object is read with getJSONObject, which throws when
						// it is missing or is not an object. That sends control to the catch, so
						// none of the config fields below are stored in that case.
						JSONObject jsonObject2 = jsonObject.getJSONObject("config");

						if (jsonObject2.has("rtpserv_switch")) {
							String rtpserv = jsonObject2.optString("rtpserv_switch");
							SharePreferenceHelper.getInstance().setValueAsy("common_KEY_RTP_SERV_SWITCH", rtpserv);
						} else {
							// An absent switch is written as "1".
							SharePreferenceHelper.getInstance().setValueAsy("common_KEY_RTP_SERV_SWITCH", "1");
						}

						if (jsonObject2.has("recent_message_fix")) {
							String recentMessageFix = jsonObject2.optString("recent_message_fix");
							// Only "1" sets the boolean true; any other value present stores
							// false, and an absent key leaves the old value.
							if ("1".equals(recentMessageFix)) {
								SharePreferenceHelper.getInstance().setValue("im_KEY_RECENT_MESSAGE_FIX", true);
							} else {
								SharePreferenceHelper.getInstance().setValue("im_KEY_RECENT_MESSAGE_FIX", false);
							}
						}

						if (jsonObject2.has("chat_message_unread_fix")) {
							String chatMsgFix = jsonObject2.optString("chat_message_unread_fix");
							// Updates a static field, so this setting lives only in memory and is
							// set again each time the configuration loads.
							ChatMessageManager.chatMessageUnreadFix = "1".equals(chatMsgFix);
						}
						
						if (jsonObject2.has("wait_upload_avatar")) {
							SharePreferenceHelper.getInstance().setValue("common_KEY_WAIT_UPLOAD_AVATAR", jsonObject2.optString("wait_upload_avatar"));
						}
						
						if (jsonObject2.has("check_new_message_id")) {
							String checkMsgId = jsonObject2.optString("check_new_message_id");
							// The new id is written only when it differs from the stored one,
							// which defaults to "0"; a null value from the server is treated as an
							// empty string in the comparison.
							String temp = SharePreferenceHelper.getInstance().getStringValue("common_KEY_CHECK_NEW_MESSAGE_ID", "0");
							if (!StringUtils.getNotNullString(checkMsgId).equals(temp)) {
								SharePreferenceHelper.getInstance().setValue("common_KEY_CHECK_NEW_MESSAGE_ID", checkMsgId);
							}
						}

						if (jsonObject2.has("not_gift_to_self")) {
							String notGiftToSelf = jsonObject2.optString("not_gift_to_self");
							// Compared against the stored value, which defaults to "" and is
							// normalised for null, and written only when it changed.
							String temp = SharePreferenceHelper.getInstance().getStringValue("KEY_INTERCEPTOR_GIFT_SEND_SELF", "");
							if (!StringUtils.getNotNullString(temp).equals(notGiftToSelf)) {
								SharePreferenceHelper.getInstance().setValue("KEY_INTERCEPTOR_GIFT_SEND_SELF", notGiftToSelf);
							}
						}

						if (jsonObject2.has("send_h_m")) {
							// Kept both in memory on ApplicationBase and in preferences, so the
							// header is available at once and after a restart.
							ApplicationBase.sendMessageAddHeader = jsonObject2.optString("send_h_m");
							SharePreferenceHelper.getInstance().setValueAsy("KEY_SEND_CHAT_MESSAGE_HEADER", jsonObject2.optString("send_h_m"));
						}

						if (jsonObject2.has("custom_ring_channel")) {
							SharePreferenceHelper.getInstance().setValueAsy("common_KEY_CUSTOM_NOTIFICATION_OPEN", jsonObject2.optString("custom_ring_channel"));
						}
						if (jsonObject2.has("download_delay")) {
							SharePreferenceHelper.getInstance().setValueAsy("common_KEY_DOWNLOAD_DELAY", jsonObject2.optString("download_delay"));
						}

						if (jsonObject2.has("enable_new_advideo_logic")) {
							SharePreferenceHelper.getInstance().setValue("common_KEY_AD_VIDEO_PRELOAD_OPEN", jsonObject2.optString("enable_new_advideo_logic"));
						}

						if (jsonObject2.has("right_slide_accost")) {//精确推荐页右侧滑动打招呼
							SharePreferenceHelper.getInstance().setValue("common_right_slide_accost", jsonObject2.optString("right_slide_accost"));
						}

						if (jsonObject2.has("show_manual_mobile")) {
							SharePreferenceHelper.getInstance().setValue("common_key_bind_phone_show_manual", jsonObject2.optString("show_manual_mobile"));
						}

						if (jsonObject2.has("msg_popup_config")) {
							SharePreferenceHelper.getInstance().setValue("common_key_msg_popup_config", jsonObject2.optString("msg_popup_config"));
						}

						if (jsonObject2.has("enable_flash_login")) {
							// The same server value is written under both the login and the phone
							// configuration keys.
							SharePreferenceHelper.getInstance().setValue("common_key_login_config", jsonObject2.optString("enable_flash_login"));
							SharePreferenceHelper.getInstance().setValue("common_key_phone_config", jsonObject2.optString("enable_flash_login"));
						}

						if (jsonObject2.has("nearlist_right_icon_set")) {
							SharePreferenceHelper.getInstance().setValue("common_key_nearlist_right_icon_set", jsonObject2.optString("nearlist_right_icon_set"));
						}else {
                            SharePreferenceHelper.getInstance().setValue("common_key_nearlist_right_icon_set", "");
                        }
						
						if (jsonObject2.has("message_read")) {
							SharePreferenceHelper.getInstance().setValue("common_key_message_read", jsonObject2.optString("message_read"));
						}
						if (jsonObject2.has("send_read_message")) {
							SharePreferenceHelper.getInstance().setValue("common_key_send_read_message", jsonObject2.optString("send_read_message"));
						}
						
						if (jsonObject2.has("avatar_size_limit")) {
							// The width and height are read as strings from a nested object, which
							// has to be a JSON object or the catch ends parsing.
							JSONObject jsbb = jsonObject2.getJSONObject("avatar_size_limit");
							SharePreferenceHelper.getInstance().setValue("common_key_avatar_size_limit_w", jsbb.optString("w"));
							SharePreferenceHelper.getInstance().setValue("common_key_avatar_size_limit_h", jsbb.optString("h"));
						}
						if (jsonObject2.has("shake_animation_time")) {
							SharePreferenceHelper.getInstance().setValue("common_key_shake_animation_time", jsonObject2.optString("shake_animation_time"));
						}
						if (jsonObject2.has("accost_popup_show")) {
							SharePreferenceHelper.getInstance().setValue("nearby_KEY_ACCOST_POPUP_SHOW", jsonObject2.optString("accost_popup_show"));
						}

						if (jsonObject2.has("set_pwd_default_text")) {
							SharePreferenceHelper.getInstance().setValue("login_KEY_PWD_HINT", jsonObject2.optString("set_pwd_default_text"));
						}

						if (jsonObject2.has("set_pwd_length_min")) {
							SharePreferenceHelper.getInstance().setValue("login_KEY_PWD_MIN", jsonObject2.optString("set_pwd_length_min"));
						}

						if (jsonObject2.has("set_pwd_length_max")) {
							SharePreferenceHelper.getInstance().setValue("login_KEY_PWD_MAX", jsonObject2.optString("set_pwd_length_max"));
						}
						if (jsonObject2.has("web_type")) {
							TBSManager.setWebType(jsonObject2.optString("web_type"));
						}

						if (jsonObject2.has("real_name_desc")) {
							SharePreferenceHelper.getInstance().setValue("common_key_real_name_desc", jsonObject2.optString("real_name_desc"));
						}
						if(jsonObject2.has("login_input_desc")){
							SharePreferenceHelper.getInstance().setValue("common_key_login_input_desc",jsonObject2.optString("login_input_desc"));
						}
						if(jsonObject2.has("signsound_conf")){
							AppData.setStringData("signsound_conf",jsonObject2.optString("signsound_conf"));
						}
						if (jsonObject2.has("sts_conf")) {
							SharePreferenceHelper.getInstance().setValue("sts_conf", jsonObject2.optString("sts_conf"));
						}
						if (jsonObject2.has("clip_type")) {
							SharePreferenceHelper.getInstance().setValueAsy("common_key_clip_type", jsonObject2.optString("clip_type"));
						}
						if (jsonObject2.has("avatar_pic_edit_tips")) {
							SharePreferenceHelper.getInstance().setValueAsy("common_key_avatar_pic_edit_tips", jsonObject2.optString("avatar_pic_edit_tips"));
						}
						if (jsonObject2.has("album_pic_edit_tips")) {
							SharePreferenceHelper.getInstance().setValueAsy("common_key_album_pic_edit_tips", jsonObject2.optString("album_pic_edit_tips"));
						}
						if (jsonObject2.has("new_people_conf")) {
							SharePreferenceHelper.getInstance().setValue("nearby_KEY_NEW_PEOPLE_CONF", jsonObject2.optString("new_people_conf"));
						}

						// These four values are written every time; a missing key stores
						// optString's empty string and replaces any earlier value.
						SharePreferenceHelper.getInstance().setAppDataStringValue("dynamic_blog_publish_position", jsonObject2.optString("blog_publish_position"));// 发布位置
						SharePreferenceHelper.getInstance().setAppDataStringValue("dynamic_blog_new_interval", jsonObject2.optString("blog_new_interval"));// 汇汇新鲜事间隔
						SharePreferenceHelper.getInstance().setAppDataStringValue("login_KEY_REGISTER_INFO_INVITATION_ENABLE", jsonObject2.optString("register_invitation_enable"));// 是否开启邀请码
						SharePreferenceHelper.getInstance().setAppDataStringValue("login_KEY_REGISTER_INFO_INVITATION_TIPS", jsonObject2.optString("invitation_default"));// 邀请码提示
						// Both risk-control SDK start checks below run only when the
						// agreement-dialog flag is true; before the user agrees, neither SDK is
						// started.
						boolean privacyAgreed = AppData.getBooleanData("agreement_dialog_show", false);

						if (jsonObject2.has("yidun_enable")) {
							// The yidun_enable value is stored before canInitYidun is called, so
							// that check runs after this reply's flag is saved.
							AppData.setStringData("yidun_enable", jsonObject2.optString("yidun_enable"));
						}
						if (privacyAgreed) {
							canInitYidun();
						}

						// 是否开启阿里风控
						if (jsonObject2.has("ali_enable")) {
							// Stored before canInitShuMei is called, in the same order as the
							// yidun flag above.
							AppData.setStringData("ali_enable", jsonObject2.optString("ali_enable"));
						}
						if (privacyAgreed) {
							canInitShuMei();
						}

						if (jsonObject2.has("get_position_time")) {
							AppData.setStringData("get_position_time", jsonObject2.optString("get_position_time"));
						}

						if (jsonObject2.has("first_video_match")) {
							AppData.setStringData("first_video_match", jsonObject2.optString("first_video_match"));
						}

						if (jsonObject2.has("first_live")) {
							AppData.setStringData("first_live", jsonObject2.optString("first_live"));
						}

						if (jsonObject2.has("first_match")) {
							AppData.setStringData("first_match", jsonObject2.optString("first_match"));
						}

						if (jsonObject2.has("chat_conf")) {
							AppData.setStringData("chat_conf", jsonObject2.optString("chat_conf"));
						}

						if (jsonObject2.has("share_type")) {
							AppData.setStringData("share_type", jsonObject2.optString("share_type"));
						}

						if (jsonObject2.has("blog_detail_code")) {
							AppData.setStringData("dynamic_blog_detail_code", jsonObject2.optString("blog_detail_code"));
						}

						if (jsonObject2.has("blog_list_code")) {
							AppData.setStringData("dynamic_blog_list_code", jsonObject2.optString("blog_list_code"));
						}

						if (jsonObject2.has("avatar_verify_type")) {//头像认证模式
							// Passed straight to CertificationManager rather than to a preference.
							CertificationManager.getInstance().setAuthenticityModel(jsonObject2.optString("avatar_verify_type"));
						}

                        if (jsonObject2.has("gift_banner_show_times")) {//礼物展示次数
                            // getString here means a value that cannot be read as a string ends
                            // parsing through the catch.
                            SharePreferenceHelper.getInstance().setValue("chat_KEY_GIFT_BANNER_SHOW_TIMES", jsonObject2.getString("gift_banner_show_times"));
                        }

                        if (jsonObject2.has("is_show_between_couples")) {//是否显示彼此照亮
                            SharePreferenceHelper.getInstance().setValue("match_KEY_SHOW_BETWEEN_COUPLES", jsonObject2.getString("is_show_between_couples"));
                        }

                        if (jsonObject2.has("dynamic_emoji_url_prefix")) {//表情的网络地址前缀
                            SharePreferenceHelper.getInstance().setValue("common_key_emoji_url_prefix", jsonObject2.optString("dynamic_emoji_url_prefix"));
                        }

                        if (jsonObject2.has("log_level")) {//调试级别
                            SharePreferenceHelper.getInstance().setValue("common_key_log_level", jsonObject2.optString("log_level"));
                        }

                        if (jsonObject2.has("kits_icon_url_prefix")) {//道具图标的网络地址前缀
                            SharePreferenceHelper.getInstance().setValue("common_key_kits_icon_url_prefix", jsonObject2.optString("kits_icon_url_prefix"));
                        }

                        if (jsonObject2.has("svga_list")) {//svga本地化
                            GsonParse gsonParse = new GsonParse();
                            // Each entry with a non-empty key is merged with the record stored
                            // under common_key_svga_json_<key>. If the stored record has the same
                            // non-empty name, its status is kept; otherwise status is reset to
                            // "0". For example, stored {name "x", status "1"} against a new {name
                            // "x"} keeps "1", while a new name "y" gets "0". Entries with an empty
                            // key are skipped.
                            ArrayList<SvgaListBean> svgaListBeans = gsonParse.fromJson(jsonObject2.optString("svga_list"),new TypeToken<ArrayList<SvgaListBean>>(){}.getType());
                            if (svgaListBeans != null) {
                                for (SvgaListBean svgaListBean : svgaListBeans) {
                                    if (StringUtils.isNotEmpty(svgaListBean.getKey())) {
                                        String curJson = SharePreferenceHelper.getInstance().getStringValue("common_key_svga_json_" + svgaListBean.getKey());
                                        SvgaListBean curSvga = gsonParse.fromJson(curJson, SvgaListBean.class);
                                        if (curSvga != null && StringUtils.isNotEmpty(curSvga.getName()) && curSvga.getName().equals(svgaListBean.getName())) {
                                            svgaListBean.setStatus(curSvga.getStatus());
                                        }else {
                                            svgaListBean.setStatus("0");
                                        }
                                        SharePreferenceHelper.getInstance().setValue("common_key_svga_json_" + svgaListBean.getKey(), gsonParse.toJson(svgaListBean));
                                    }
                                }
                            }
                        }

						//公聊大厅刷新间隔
						if (jsonObject.has("talk_refresh_time")) {
							// Note that this refresh interval comes from the top-level object, not
							// from config.
							String talk_refresh_time = jsonObject.getString("talk_refresh_time");
							SharePreferenceHelper.getInstance().setValue("im_KEY_TALK_REFRESH_TIME", talk_refresh_time);
						}

						//礼物设置
						SharePreferenceHelper.getInstance().setValue("gift_KEY_GIFT_SRC_SWITCH", jsonObject2.optString("gift_src_switch"));

						AppData.setStringData("gift_list_show_type", jsonObject2.optString("gift_list_show_type"));

						// first_payment is required: a missing object makes getJSONObject throw
						// and ends parsing through the catch.
						JSONObject index1Json = jsonObject2.getJSONObject("first_payment");
						AppData.setStringData("first_payment_img", index1Json.optString("img"));
						AppData.setStringData("first_payment_url", index1Json.optString("url"));

						// This and the values down to force_share are copied every time, with
						// optString giving "" and optInt giving 0 for absent keys.
						AppData.setStringData("allow_connect_login", jsonObject2.optString("allow_connect_login"));

						AppData.setIntegerData("showme", jsonObject2.optInt("showme"));
						AppData.setStringData("slogan", jsonObject2.optString("slogan"));
						AppData.setIntegerData("open_green_dao", jsonObject2.optInt("open_green_dao"));
						AppData.setIntegerData("ischinaip", jsonObject2.optInt("ischinaip"));
						AppData.setIntegerData("smscounts", jsonObject2.optInt("smscounts"));
						AppData.setStringData("qqgroup", jsonObject2.optString("qqgroup"));
						AppData.setStringData("user_tips", jsonObject2.optString("user_tips"));
						AppData.setStringData("avatar_verify_enable", jsonObject2.optString("avatar_verify_enable"));// 头像认证
						AppData.setStringData("angel_enable", jsonObject2.optString("angel_enable"));// 天使后台
						AppData.setStringData("angel_enable", "0");// 天使后台
						AppData.setStringData("watchme_enable", jsonObject2.optString("watchme_enable"));// 观察我
						AppData.setStringData("share_tips_interval", jsonObject2.optString("share_tips_interval"));// 分享提醒间隔
						AppData.setStringData("force_share", jsonObject2.optString("force_share"));// 强制并提醒分享
						if (jsonObject2.has("gift_custom")) {
							JSONObject giftCustomJson = jsonObject2.getJSONObject("gift_custom");
							if(giftCustomJson.has("url")){
								AppData.setStringData("gift_custom_url", giftCustomJson.getString("url"));
							}
						}

						//不成年提醒
						if (jsonObject2.has("underage_tips")) {
							AppData.setStringData("underage_tips", jsonObject2.optString("underage_tips"));
						}
						//不成年提醒过期时间
						if (jsonObject2.has("underage_tips_expire")) {
							SharePreferenceHelper.getInstance().setValue("common_key_underage_tips_expire", jsonObject2.optString("underage_tips_expire"));
						}

						if (jsonObject2.has("voip_conf")) {
							AppData.setStringData("voip_conf", jsonObject2.optString("voip_conf"));
						}

						AppData.setStringData("gift_share_price", jsonObject2.optString("gift_share_price"));// 赠送礼物
						MatchBean matchBean = new MatchBean();
						matchBean.setMatch_enable(jsonObject2.optInt("match_enable"));
						matchBean.setVideo_match_enable(jsonObject2.optInt("video_match_enable"));
						AppData.setStringData("check_signsound",jsonObject2.optString("check_signsound"));
						// A missing key falls back to "1", which stores true; only an explicit
						// value other than "1" stores false.
						SharePreferenceHelper.getInstance().setValue("me_USER_PLAY_VOICE", "1".equals(jsonObject2.optString("wait_signsound_check_res","1")));

						AppData.setStringData("rank_list_site", jsonObject2.optString("rank_list_site"));// 榜单规则页地址
						SharePreferenceHelper.getInstance().setAppDataStringValue("rank_rank_list_show_type", jsonObject2.optString("rank_list_show_type"));// 个人主页榜单展示

						// The register type comes from the top level. It is stored here and
						// checked again when the default gender is chosen below.
						String regiterType = jsonObject.optString("register_type");
						SharePreferenceHelper.getInstance().setAppDataStringValue("login_KEY_REGISTER_INFO_FLAG", regiterType);// 注册信息的效验标识

						// Reads config.my_menu.share through required getters, so if either level
						// is missing, parsing ends in the catch.
						AppData.setStringData("my_menu_share", jsonObject2.getJSONObject("my_menu").getString("share"));// 分享文案
						{// 保存主页悬浮按钮配置
							if (jsonObject2.has("my_menu_new")) {
								// The menu arrays are saved as their JSON text and parsed again by
								// whatever code reads them later.
								JSONArray my_menuJSONArray = jsonObject2.getJSONArray("my_menu_new");
								if (my_menuJSONArray != null) {
									AppData.setStringData("my_menu_new", my_menuJSONArray.toString());
								}
							}
						}

						{// 保存首页按钮配置
							if (jsonObject2.has("nav")) {
								JSONArray my_menuJSONArray = jsonObject2.getJSONArray("nav");
								if (my_menuJSONArray != null) {
									AppData.setStringData("nav", my_menuJSONArray.toString());
								}
							}
						}
						// An absent popup_conf clears the stored value to an empty string.
						if (jsonObject2.has("popup_conf")) {
							AppData.setStringData("popup_conf", jsonObject2.getString("popup_conf"));
						} else {
							AppData.setStringData("popup_conf", "");
						}

						if (jsonObject2.has("msglist_chatroom_show")) {
							AppData.setStringData("msglist_chatroom_show", jsonObject2.optString("msglist_chatroom_show"));// 右上角返回按钮消息提示配置
						}
						if (jsonObject2.has("hallid")) {
							AppData.setStringData("hallid", jsonObject2.optString("hallid"));// 大厅ID
						}
						if (jsonObject2.has("nearlist_cols")) {
							AppData.setIntegerData("nearlist_cols", jsonObject2.optInt("nearlist_cols"));
						}
						if (jsonObject.has("nobility_icon")) {//爵位图标
							// Read from the top-level object and saved as the nested object's JSON
							// text.
							AppData.setStringData("nobility_icon", jsonObject.optJSONObject("nobility_icon").toString());
						}
						if (jsonObject2.has("roomchat")) {
							AppData.setStringData("roomchat", jsonObject2.optString("roomchat"));
						}
						if (jsonObject2.has("showlive")) {
							AppData.setIntegerData("showlive", jsonObject2.optInt("showlive"));
						}
						if (jsonObject2.has("homepage")) {
							AppData.setStringData("obdario_homepage", jsonObject2.optString("homepage"));
						}

						if (jsonObject2.has("upload_signsound_desc")) {
							AppData.setStringData("upload_signsound_desc", jsonObject2.optString("upload_signsound_desc"));
						}

						if (jsonObject2.has("accost_expired")) {
							// The server value is in seconds and is saved in milliseconds; for
							// example, 3600 becomes 3600000.
							AppData.setLongData("accost_expired", jsonObject2.optLong("accost_expired") * 1000);// 打招呼过期时间
						}
						if (jsonObject2.has("blog_accost_expired")) {
							// Same conversion as above: seconds times 1000.
							AppData.setLongData("blog_accost_expired", jsonObject2.optLong("blog_accost_expired") * 1000);// 汇汇打招呼过期时间
						}

						if (jsonObject2.has("friend_tips")) {
							AppData.setStringData("friend_tips", jsonObject2.optString("friend_tips"));// 我的好友页搜索框文案
						}
						if (jsonObject2.has("listpackets")) {
							AppData.setStringData("obdario_listpackets", jsonObject2.optString("listpackets"));
						}
						if (jsonObject2.has("invite_code_enable")) {
							AppData.setIntegerData("invite_code_enable", jsonObject2.optInt("invite_code_enable"));
						}
                        if (jsonObject2.has("show_weibo_register_port")) {//微博
                            SharePreferenceHelper.getInstance().setValue("login_KEY_SHOW_WEIBO_REGISTER_PORT", jsonObject2.optString("show_weibo_register_port"));
                        }
                        if (jsonObject2.has("show_phone_register_port")) {//手机号
                            SharePreferenceHelper.getInstance().setValue("login_KEY_SHOW_PHONE_REGISTER_PORT", jsonObject2.optString("show_phone_register_port"));
                        }
                        if (jsonObject2.has("show_voice_video_set")) {//显示语音视频会聊设置
                            SharePreferenceHelper.getInstance().setValue("common_key_show_voice_video_set", jsonObject2.optString("show_voice_video_set"));
                        }

						if (jsonObject2.has("regiser_conf")) {// 注册
							// The registration settings are a nested object. Object-valued keys
							// are saved as JSON text and string keys as plain values.
							JSONObject register_conf = jsonObject2.getJSONObject("regiser_conf");

							if (register_conf.has("gender_tips")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_KEY_CONFIG_SEX_MSG", register_conf.getJSONObject("gender_tips").toString());
							}
							if (register_conf.has("default_birthday")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_BIRTHDAY_CFG", register_conf.getJSONObject("default_birthday").toString());
							}
							if (register_conf.has("default_nickname")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_NICKNAME_CFG", register_conf.getJSONObject("default_nickname").toString());
							}
							if (register_conf.has("invitation_code")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_INVITATION_CODE_CFG", register_conf.getJSONObject("invitation_code").toString());
							}
							if (register_conf.has("default_image")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_IMAGE_CFG", register_conf.getJSONObject("default_image").toString());
							}
							if (register_conf.has("upload_box")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_UPLOAD_BOX", register_conf.getString("upload_box"));
							}
							if (register_conf.has("main_title")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_MAIN_TITLE", register_conf.getString("main_title"));
							}
							if (register_conf.has("show_third_party")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_SHOW_THIRD_PARTY", register_conf.getString("show_third_party"));
							}
							if (register_conf.has("show_third_nickname")) {
								SharePreferenceHelper.getInstance().setValue("common_key_show_third_nickname", register_conf.optString("show_third_nickname"));
							}
							if (register_conf.has("sub_title")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CONFIG_SUB_TITLE", register_conf.getString("sub_title"));
							}
							if (register_conf.has("change_avatar_text")) {
								SharePreferenceHelper.getInstance().setValue("login_KEY_CHANGE_AVATAR_TEXT", register_conf.getString("change_avatar_text"));
							}
							if (register_conf.has("education_conf")) {
								SharePreferenceHelper.getInstance().setValueAsy("login_KEY_REGISTER_EDUCATION_CONFIG", register_conf.getJSONObject("education_conf").toString());
							}
							if (register_conf.has("invitation_code_position")) {
								SharePreferenceHelper.getInstance().setValueAsy("login_KEY_REGISTER_INVITATION_POSITION", register_conf.getString("invitation_code_position"));
							}
							if (register_conf.has("education_tips_text")) {// 学历提示文案
								SharePreferenceHelper.getInstance().setValueAsy("login_KEY_EDUCATION_TIPS_TEXT", register_conf.optString("education_tips_text"));
							}
							//默认性别
							if ("4".equals(regiterType) && register_conf.has("default_gender")) {
								// Runs only for register type "4", when the registration settings
								// give default_gender and no gender is cached yet. "1" maps to
								// UserInfo.MAN and "2" to UserInfo.WOMAN; any other value leaves
								// the cache empty.
								if (StringUtils.isEmpty(LoginModuleManager.getInstance().getCacheRegisterGender())) {
									if ("1".equals(register_conf.optString("default_gender"))) {//性别 1：男 2：女
										LoginModuleManager.getInstance().setCacheRegisterGender(UserInfo.MAN);
									} else if ("2".equals(register_conf.optString("default_gender"))) {
										LoginModuleManager.getInstance().setCacheRegisterGender(UserInfo.WOMAN);
									}
								}
							}
						}

						if (jsonObject2.has("pwd_mobile")) {
							// Handed to LoginModuleManager instead of being written to a store
							// here.
							LoginModuleManager.getInstance().setUserPasswordLogin(jsonObject2.optString("pwd_mobile"));
						}

						// 广告
						if (jsonObject2.has("adid")) {
							// Entries with missing fields fall back to id "", dateline 0 and
							// status 0, and an empty id is skipped. Status 0 deletes the stored
							// ad. An unknown id is inserted with failtime "0" and its details
							// fetched; a known id is updated and fetched again only when its
							// dateline changed. For example, stored 100 with new 120 refetches,
							// while an unchanged 100 does nothing.
							JSONArray adidJson = jsonObject2.getJSONArray("adid");
							for (int i = 0; i < adidJson.length(); i++) {
								JSONObject adidObj = adidJson.getJSONObject(i);
								String id = "";
								long dateline = 0;
								int status = 0;
								if (adidObj.has("id")) {
									id = adidObj.getString("id");
								}
								if (adidObj.has("dateline")) {
									dateline = adidObj.getLong("dateline");
								}
								if (adidObj.has("status")) {
									status = adidObj.getInt("status");
								}
								// The DAO is opened on the fixed user database "1000000000", so
								// the ad records do not depend on which account is logged in.
								AdInfoDao adInfoDao = new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx);
								if (!StringUtil.stringEmpty(id)) {
									if (status == 0) {// 广告停止
										adInfoDao.delAdinfoById(id);
									} else {
										AdInfo adInfo = adInfoDao.getAdInfoById(id);
										if (adInfo == null) {
											adInfo = new AdInfo();
											adInfo.setId(id);
											adInfo.setFailtime("0");
											adInfo.setTimestamp(dateline);
											adInfoDao.addAdInfo(adInfo);
											// Each ad that is new or has a new dateline starts its
											// own GetAdInfoAsyncTask with a null argument, keyed
											// by the ad id.
											GetAdInfoAsyncTask asyncTask = new GetAdInfoAsyncTask(null);
											asyncTask.execute(adInfo.getId());
										} else {
											if (adInfo.getTimestamp() != dateline) {
												adInfo.setTimestamp(dateline);
												adInfoDao.modifyAdinfoById(adInfo);
												new GetAdInfoAsyncTask(null).execute(adInfo.getId());
											}
										}
									}
								}
							}
						} else {
							// Without "adid", every ad in the shared ad database is deleted.
							AdInfoDao adInfoDao = new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx);
							adInfoDao.delAll();
						}
						// 保存checkbox的值
						{
							if (jsonObject.has("checkbox")) {
								// The checkbox object supplies two LoginModuleManager settings:
								// "check" sets the default tick state and "show" sets the privacy
								// display mode.
								JSONObject checkbox_json = jsonObject.getJSONObject("checkbox");
								LoginModuleManager.getInstance().setCheckBoxDefault(checkbox_json.optString("check"));
								LoginModuleManager.getInstance().setLoginPrivacyMode(checkbox_json.optString("show"));
							}
						}

						// 消息解锁
						JSONObject msg_unlock = jsonObject.optJSONObject("msg_unlock");
						// The message-unlock description and its m and n values are stored as
						// three separate AppData strings.
						AppData.setStringData("msg_desc", msg_unlock.optString("desc"));
						AppData.setStringData("msg_m", msg_unlock.optString("m"));
						AppData.setStringData("msg_n", msg_unlock.optString("n"));

						// 随机视频
						JSONObject randomchat = jsonObject.optJSONObject("randomchat");
						// The random-chat mode, lock, rate and waiting-button flag are each copied
						// into AppData.
						AppData.setStringData("chat_mode", randomchat.optString("mode"));
						AppData.setStringData("chat_lock", randomchat.optString("lock"));
						AppData.setStringData("chat_rate", randomchat.optString("rate"));
						AppData.setStringData("waiting_btn_show", randomchat.optString("waiting_btn_show"));

						// 视频匹配
						String video_match_cfg = jsonObject.optString("video_match_cfg");
						// The config text is stored as is, and an empty value is written
						// explicitly as "".
						AppData.setStringData("video_match_cfg", TextUtils.isEmpty(video_match_cfg) ? "" : video_match_cfg);
						// VIP图标
						AppData.setStringData("vip_img", jsonObject.optJSONObject("vip_img").toString());

						// 我的页面土豪等级图标
						AppData.setStringData("tuhao_icon", jsonObject.optString("tuhao_icon"));

						// 个人页面设置刷新时间
						if (jsonObject.has("refresh_time")) {
							// Integer refresh intervals, copied only when present.
							AppData.setIntegerData("refresh_time", jsonObject.optInt("refresh_time"));
						}
						if (jsonObject.has("live_refresh_time")) {
							AppData.setIntegerData("live_refresh_time", jsonObject.optInt("live_refresh_time"));
						}
						// 查看其他人信息，弹出的个人照片访问权限图标
						AppData.setStringData("priv_img", jsonObject.optJSONObject("priv_img").toString());
						// 礼物标签信息
						AppData.setStringData("gift_tag_img", jsonObject.optJSONObject("gift_tag_img").toString());
						// 分享配置
						AppData.setStringData("share_conf", jsonObject.optJSONObject("share_conf").toString());

						// 附近全局banner
						AppData.setStringData("nearlist_1114", jsonObject.optJSONArray("nearlist").toString());
						// 达人答题勋章图标
						AppData.setStringData("medal_img", jsonObject.optJSONArray("medal_img").toString());

						// 排行榜tabs
						AppData.setStringData("ranklist_type", jsonObject.optString("ranklist"));

						//动态列表tab页
						AppData.setStringData("dynamiclist_type", jsonObject.optString("blog_tabs"));

						// 动态最短最长视频限制
						JSONObject blog_conf = jsonObject.optJSONObject("blog_conf");
						// The minimum and maximum video durations come from blog_conf.video and
						// are stored as strings.
						JSONObject videoJson = blog_conf.optJSONObject("video");
						AppData.setStringData("min_duration", videoJson.optString("min_duration"));
						AppData.setStringData("max_duration", videoJson.optString("max_duration"));

						// 集合tabs
						AppData.setStringData("button_tabs", jsonObject.optString("button_tabs"));
						//业务直播间集合tab页
						if (jsonObject.has("live_tabs")) {
							JSONArray liveArray = jsonObject.optJSONArray("live_tabs");
							// The live tab array is saved as its JSON text.
							AppData.setStringData("live_tabs", liveArray.toString());
						}
						//头像认证模式
						if (jsonObject.has("userverify_model")) {
							SharePreferenceHelper.getInstance().setValue("common_userverify_model", jsonObject.optString("userverify_model"));
						}
						//用户隐私协议版本，仅在未记录时保存
						if (jsonObject.has("user_privacy_version") ){
							// Only the first version seen is kept. If nothing is stored, "3" is
							// saved; a later reply with "4" leaves "3" in place until
							// read_user_privacy_version is changed somewhere else.
							String currentVersion=jsonObject.getString("user_privacy_version");
							String temp = AppData.getStringData("read_user_privacy_version", "");
							if (StringUtils.isEmpty(temp)) {
								AppData.setStringData("read_user_privacy_version", currentVersion);
							}
						}
                        if (jsonObject2.has("my_menu_vip")) {// 保存主页充值会员按钮配置
                            String menuVipJs = jsonObject2.optString("my_menu_vip");
							AppData.setStringData("my_menu_vip", menuVipJs);
						}
                        if (jsonObject.has("allow_entry_popup")) {// 群聊进群气泡提示
                            JSONObject jsonObjectAllowEntryPopup = jsonObject.optJSONObject("allow_entry_popup");
                            if (jsonObjectAllowEntryPopup != null) {
                                // Stores the switch and the description as two key/value pairs in
                                // one call.
                                AppData.setStringData("allow_entry_popup_switch", jsonObjectAllowEntryPopup.optString("switch"),
                                        "allow_entry_popup_desc", jsonObjectAllowEntryPopup.optString("desc"));
                            }

                        }
                        if (jsonObject2.has("my_menu_verify")) {// 保存主页我的认证按钮配置
                            String menuVipJs = jsonObject2.optString("my_menu_verify");
                            AppData.setStringData("my_menu_verify", menuVipJs);
                        }
                        if (jsonObject.has("friend_tabs")) {// 保存朋友列表tab改造
                            String menuVipJs = jsonObject.optString("friend_tabs");
                            AppData.setStringData("friend_tabs", menuVipJs);
                        }
                        if (jsonObject.has("report_active_time_interval")) {// 活跃时长上报配置
                            String menuVipJs = jsonObject.optString("report_active_time_interval");
                            AppData.setStringData("report_active_time_interval", menuVipJs);
                        }

						//保存一份Abcbean的数据
						AbcBean abcBean = new GsonParse().fromJson(result, AbcBean.class);
						HuihuiNoUserCacheDao.getInstance().addOrUpdateABCData(abcBean);
						ApplicationBase.setAbcBean(abcBean);
					} else {

						// A nonzero errno only clears the success flag; the upgrade check and the
						// event below still run on the same body.
						ApplicationBase.isGkSucc = false;
					}

					ParseJsonData parseJsonData = new ParseJsonData();
					// Upgrade data is parsed from the same reply. An Upgrade.update of 1 or 2
					// shows the update notice, and any other value shows nothing.
					parseJsonData.parseUpgrageJson(result);
					if (Upgrade.update == 1 || Upgrade.update == 2) {
						BoardCastManager.showUpdateNotice();
					}
					// Sent after parsing completes without an exception, whether errno was 0 or
					// not.
					EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0087", null));
				} catch (Exception e) {
					e.printStackTrace();
					// The error is logged and swallowed, so callers cannot tell a partly applied
					// configuration from a full one.
					RensaVioLog.d(TAG, "ERROR==" + e.getLocalizedMessage());

				}
			}
		}

		// This request runs whatever happened to the first one, and its raw body is stored without
		// being parsed.
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requestOneKeyAccostParameters();
		if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
			String result = requestCallBackInfo.ServerCallBackInfo;
			AppData.setStringData("oneKeyAccostParameters",result);
		}
	}

	/**
	 * 进行阿里风控验证
	 */
	public static void canInitShuMei() {
		// The start check is ThirdEnableConfig.isOpen(1); when it is false, only a log line is
		// written.
		boolean ali = ThirdEnableConfig.isOpen(1);
		if (ali) {
			initShuMei();
		} else {
			RensaVioLog.d(TAG, "不启阿里风控 该服务");
		}

	}

	/**
	 * 进行易盾验证
	 */
	public static void canInitYidun() {
		// The start check is ThirdEnableConfig.isOpen(2); initYidun runs only when it returns
		// true.
		boolean yidun = ThirdEnableConfig.isOpen(2);
		if (yidun) {
			initYidun();
		} else {
			RensaVioLog.d(TAG, "不启动易盾 该服务");
		}
	}

	/**
	 * 易盾初始化
	 */
	private static void initYidun() {
		// The start work is posted to the main looper, so WatchMan.init runs on the main thread
		// whatever thread called this.
		Handler mHandler = new Handler(Looper.getMainLooper());// 获取主线程的handler
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				WatchManConf myconf = new WatchManConf();
				// Turns APK collection on and sensor collection off before init.
				myconf.setCollectApk(true);
				myconf.setCollectSensor(false);
				WatchMan.init(ApplicationBase.ctx, "YOUR_YIDUN_PRODUCT_ID", myconf, new InitCallback() {
					@Override
					public void onResult(int code, String msg) {
						// The result code and message are only logged; setYidunToken below is
						// called for every result, whatever the code.
						RensaVioLog.d(TAG, "init OnResult , code = " + code + " msg = " + msg);
						CommonUtils.setYidunToken();
					}
				});
			}
		});
	}

    /**
     * 数美初始化
     */
    private static void initShuMei() {
        Handler mHandler = new Handler(Looper.getMainLooper());// 获取主线程的handler
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


	public static void upLoadInfo() {
		// 0 means the report has not yet been accepted. The flag becomes 1 only after a reply with
		// errno 0, so a failed or rejected attempt is tried again on the next call.
		int isUploadInfo = AppData.getIntegerData("firstUpLoadInfo", 0);

		if (isUploadInfo == 0) {

			HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getFirstInfo();
			if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
				String result = callBackInfo.ServerCallBackInfo;

				if (!StringUtil.StringEmpty(result)) {
					try {

						// Parse errors are ignored silently and leave the flag at 0.
						JSONObject jsonObject = OperateJson.ReadJsonString(result, false);
						int errno = jsonObject.optInt("errno");

						if (errno == 0) {
							AppData.setIntegerData("firstUpLoadInfo", 1);
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}

	public void addUserLoginInfo(UserLoginInfo userLoginInfo) {
		// Each DAO helper picks its UserLoginDao by the current "userid" preference, and does
		// nothing (or returns null or false) when no DAO is available.
		UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (UserLoginDao != null) {
			UserLoginDao.addUserLogin(userLoginInfo);
		}
	}

	public void updateUserLoginInfo(UserLoginInfo userLoginInfo) {
		// Passes the whole login info to updateUserInfo on the DAO of the account named by the
		// preference.
		UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (UserLoginDao != null) {
			UserLoginDao.updateUserInfo(userLoginInfo);
		}
	}

	public void updateUserPwd(String pwd) {
		// The user id is read from the same preference that chose the DAO, so the password update
		// targets the current account's row.
		String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (UserLoginDao != null) {
			UserLoginDao.updateUserPwd(pwd, userid);
		}
	}

	public void updateUserSex(String sex) {
		// Like updateUserPwd, this targets the row of the user id held in the preference.
		String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (UserLoginDao != null) {
			UserLoginDao.updateUserSex(sex, userid);
		}
	}

	public UserLoginInfo selectUserLoginInfo() {
		// Returns whatever record the current account's DAO holds, or null when the DAO cannot be
		// obtained.
		UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (UserLoginDao != null) {
			return UserLoginDao.selectUserInfo();
		} else {
			return null;
		}
	}

	public boolean selectUserLoginInfoById(String id) {
		// Returns false when no DAO is available, which makes the login paths take the insert
		// branch.
		UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (UserLoginDao != null) {
			return UserLoginDao.selectUserInfoById(id);
		} else {
			return false;
		}
	}

	public void deleteUserLoginInfo(String userid) {
		// An empty user id is ignored and nothing is deleted; otherwise the row is removed through
		// the current account's DAO.
		if (StringUtil.stringNotEmpty(userid)) {
			UserLoginDao UserLoginDao = com.obdario.user.dao.UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
			if (UserLoginDao != null) {
				UserLoginDao.deleteUserLogin(userid);
			}
		}
	}

}
