/*
 * Gathers the app's server API calls as static methods. Most of them build an HTTPS URL from a
 * service prefix (such as u., f., bg., lv. or fa.) plus the host from getBaseUrl(), fill an
 * HttpNet.PostParameterArray, and return whatever a new HttpNet's RunGetHttp or RunPostHttp gives
 * back. getBaseUrl() reads the stored host and its usability flag from AppData on every call, so a
 * saved host change applies to the next request; UPLOAD_FILE_API_URL, by contrast, is fixed when
 * the class loads. The login, one-tap login, SMS and device-registration calls sign their fields
 * as MD5 of (MD5 of the concatenated values plus a fixed salt), so the field order inside each
 * signature must not change. Several nearby-list and location calls also read and rewrite shared
 * preferences, such as the last reported permission state and the last city, as a side effect.
 */
package com.obdario.model.net;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.phone.Phone;
import com.obdario.control.tools.AppTool;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpNet.RequestCallBackInfo;
import com.obdario.pushlib.PushRegister;
import com.obdario.user.model.UserLoginInfo;
import com.dorrerel.http.MyCrpty;
import com.wifi.BBB;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.login.activity.LoginActivity;
import com.obdario.model.net.HttpNet.PostParameterArray;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.util.PermissionUtil;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.Gson;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.user.model.UserInfo;
import com.obdario.chat.manager.MessageFloatingManager;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.net.HttpNet.PostParameter;
import com.obdario.more.util.ShareUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import android.content.Context;
import android.net.Uri;
import com.alexbbb.uploadservice.UploadRequest;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.me.view.activity.HandleTagActivity;
import com.obdario.model.constant.UserConstant;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.me.view.manager.TaskListManager;
import com.rensavio.android.data.utils.CheckUtils;
import com.obdario.BuildConfig;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.nearby.model.bean.NearlistRequest;
import java.util.List;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;

/**
 * Builds the server URLs and request parameters for the app's HTTP API calls, and provides
 * helpers for base URL resolution, help info storage and device-based signing.
 */
public class HttpInterfaceUri {

	/**
	 * Log tag for this class. The RensaVioLog calls in the methods spell out the same text as a
	 * literal instead of reading this constant.
	 */
	private static final String TAG = "HttpInterfaceUri";
	// 主域名
	public static final String BASE_URL = "service-host.example";
	public static final String BASE_URL_SECOND = "";
	/**
	 * Evaluated once, when the class is initialized, so it captures whatever getBaseUrl() returned
	 * at that moment; a host switch saved later does not change it, unlike the per-call URLs
	 * elsewhere. HTTP is a compile-time constant, so it is already usable here even though it is
	 * declared further down.
	 */
	public static final String UPLOAD_FILE_API_URL = HttpInterfaceUri.HTTP + "ms." + getBaseUrl() + "/upload.php";
	// http
	public static final String HTTP = "https://";

	public static final String RESERVE_DOMAIN_LAST = "https://distributer.service-host.example/ddd.php";
	//客服帮助信息最后域名
	public static final String HELP_INFO_LAST = "https://distributer.service-host.example/help_info.php";

	/**
	 * 线路列表备用最后域名
	 */
	public static final String RESERVE_DOMAIN = "https://distributer.service-host.example/ddd.php";


	/**
	 * 获取域名
	 */
	public static String getBaseUrl() {
		// The stored host is read fresh on every call. Switching hosts therefore only needs
		// AppData updates, and every URL built afterwards follows the new value.
		String baseUrl = AppData.getStringData("baseUrl", "");
		// The usability flag is keyed by the host text itself: a stored host X is accepted only if
		// the boolean stored under X + "_canUse" is true. An empty stored host looks up the bare
		// key "_canUse" instead.
		boolean canUseBaseUrl = AppData.getBooleanData(baseUrl+"_canUse",false);

		// Both conditions must hold. For example, a stored host whose flag was never written (the
		// default is false) still yields BASE_URL, and so does a true flag paired with an empty
		// host.
		if (!StringUtil.stringEmpty(baseUrl) && canUseBaseUrl) {
			return baseUrl;
		} else {
			return BASE_URL;
		}
	}

	/**
	 * Resets host selection. With baseUrl emptied, getBaseUrl() consults the bare "_canUse" key,
	 * which this method also clears, so later calls return BASE_URL until a new host and its flag
	 * are stored.
	 */
	public static void testResetUrl() {
		AppData.setStringData("baseUrl", "");
		AppData.setStringData("reserve_baseUrl", "");
		AppData.setBooleanData("_canUse",false);
	}


	/**
	 * 获取客服帮助信息URL
	 */
	public static String getHelpInfo() {
		// Returns the customer-help URL saved by setHelpInfo(). An unset or empty value is
		// replaced by HELP_INFO_LAST, so callers always receive a non-empty URL, even before any
		// configuration has been stored.
		String help = AppData.getStringData("sdk_help_info", "");
		if (StringUtils.isEmpty(help)) {
			help = HELP_INFO_LAST;
		}
		return help;
	}

	/**
	 * Persists the URL that getHelpInfo() and RequestHelpInfo() read back. Storing an empty string
	 * brings back the HELP_INFO_LAST fallback on the next read.
	 */
	public static void setHelpInfo(String helpInfo) {
		AppData.setStringData("sdk_help_info", helpInfo);
	}

	public static RequestCallBackInfo RequestHelpInfo() {
		// The help URL is used whole and is not appended to getBaseUrl(), so a saved value must
		// already contain its scheme and path.
		String url = getHelpInfo();

		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 亲密度删除
	 */
	public static RequestCallBackInfo delfuns(String userid) {
		// Posts the target user id to delfuns.php on the f. service. RequestFrienddelfuns sends
		// the same endpoint with the same single field, so the two produce identical requests.
		String url = HTTP + "f." + getBaseUrl() + "/delfuns.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid", userid);
		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(url, parmesList);
	}


	/**
	 * 获取亲密度配置
	 */
	public static RequestCallBackInfo getIntimacyConfig() {
		// Requests the intimacy settings from the u. service. The parameter list is created but
		// left empty, so the parameterised RunGetHttp overload receives no fields.
		String url = HTTP + "u." + getBaseUrl() + "/intimacy_config.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url,parmesList);
	}


	/**
	 * 获取推荐昵称接口
	 */
	public static RequestCallBackInfo getRecommendNickname(String gender) {
		// gender is appended directly after "?gender=" without URL encoding, so it must already be
		// query-safe. A null argument becomes the text "null" through string concatenation.
		String param = "?gender=";
		String url = HTTP + "u." + getBaseUrl() + "/get_nickname.php" + param + gender;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}


	/**
	 * 获取自己的详细信息
	 */
	public static RequestCallBackInfo richinfo(String is_app) {
		// is_app goes into the query string unencoded. richinfo and charminfo differ only in the
		// script name they call.
		String url = HTTP + "u." + getBaseUrl() + "/richinfo.php?is_app=" + is_app;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 调用"个人信息保存"接口
	 * @param paramsMap 要提交的参数
	 */
	public static RequestCallBackInfo uploadUserBaseInfoNew(HashMap<String, String> paramsMap) {
		// Copies every entry of paramsMap into the POST body under its own key. Field order
		// follows HashMap iteration, which is unspecified. An empty map skips the loop, but the
		// request to setinfo.php is still sent.
		String url = HTTP + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		if (CheckNullUtils.isNotEmpty(paramsMap)) {
			Iterator<String> iterator = paramsMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Values are posted as stored, null ones included. uploadUserMateBaseInfo and
				// callChargeSetting are the map-based variants that drop null values before
				// posting.
				String value = paramsMap.get(key);
				parmesList.add_PostDate(key, value);
			}
		}
		return httpGet.RunPostHttp(url, parmesList);
	}


	/**
	 * 获取魅力信息
	 */
	public static RequestCallBackInfo charminfo(String is_app) {
		// Fetches charm information with the same unencoded is_app query parameter that richinfo
		// uses, on the same u. service.
		String url = HTTP + "u." + getBaseUrl() + "/charminfo.php?is_app=" + is_app;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 获取对方的信息
	 */
	public static RequestCallBackInfo userinfo_friendly(String userid) {
		// The other user's id is concatenated into the query unencoded, so a null id is sent as
		// the text "null".
		String url = HTTP + "u." + getBaseUrl() + "/userinfo_friendly.php?userid=" + userid;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}


	public static RequestCallBackInfo getShareMessage() {
		// Waits for the push token. Each of the five iterations sleeps one second only while
		// PUSH_TOKEN is still null, so the calling thread blocks for at most about five seconds.
		// The loop does not break early, but once the token exists the remaining passes cost
		// nothing.
		for (int i = 0; i < 5; i++) {
			if (PushRegister.PUSH_TOKEN == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is only printed, and the waiting continues with the next
					// iteration rather than stopping.
					e.printStackTrace();
				}
			}
		}
		HttpNet httpNet = new HttpNet();
		// A token that never arrived is sent as an empty string rather than as the text "null".
		String pushToken = PushRegister.PUSH_TOKEN == null ? "" : PushRegister.PUSH_TOKEN;

		try {
			// Encoding is needed because the token is placed in the query string. UTF-8 is a
			// charset every Java platform must support, so the catch is not expected to run.
			pushToken = URLEncoder.encode(pushToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The wifi value returned by BBB.wifiCheck() is appended without encoding, right after the
		// encoded token.
		String requesUrl = HTTP + "sr." + getBaseUrl() + "/shareapi.php?iphone_token=" + pushToken + "&wifi=" + BBB.wifiCheck();
		RequestCallBackInfo info = httpNet.RunGetHttp(requesUrl);
		return info;
	}

	/**
	 * Only builds and returns the share page URL with t=4 on the sr. service. No request is made;
	 * the caller uses the string itself.
	 */
	public static String shareXinlangWeibo() {
		String shareUrl = "https://sr." + getBaseUrl() + "/share.php?t=4";
		return shareUrl;
	}



	public static String getWebViewUserInfo(UserLoginInfo usersInfo) {
		// Assembles a query string, without a leading '?', that identifies the logged-in user and
		// device. usersInfo must be non-null, because each of its getters is called unguarded.
		String country = usersInfo.getUserCountry();
		String username = usersInfo.getLoginUserName();
		String password = usersInfo.getUserPassword();
		String userToken = usersInfo.getToken();
		String userId = usersInfo.getUserid();

		String imei = Phone.GetImei();
		String mac = NetState.GetWifiMac();
		String imsi = Phone.GetImsi();


		// Only the token gets a null guard. A null from any other source is concatenated as "null"
		// into both the signature input and the returned string.
		userToken = userToken == null ? "" : userToken;
		// The password is encrypted with serverCrptyEncrypt and the salt key. That ciphertext, not
		// the plain password, feeds the signature and is also returned in the password field.
		String MD5Pass = MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx");
		// Signature input order: username, country, encrypted password, device id, imei, mac,
		// imsi, token. Reordering these values produces a different pwd.
		String pwdStr = username + country + MD5Pass + Phone.DeviceId() + imei + mac + imsi + userToken;
		// Same two-step hash as the login and registration calls: the inner MD5 of the joined
		// text, followed by the salt literal, is hashed again.
		String pwd = MyCrpty.MD5(MyCrpty.MD5(pwdStr) + "liaobatealib_xxx");

		// Nothing here is URL-encoded. Phone.DeviceId() is read a second time, so it must return
		// the same value it gave for the signature.
		return "udid=" + Phone.DeviceId() + "&userid=" + userId + "&token=" + userToken + "&pwd=" + pwd + "&mobile=" + username + "&country=" + country + "&password=" + MD5Pass + "&imei=" + imei + "&mac=" + mac + "&imsi=" + imsi;
	}

	/**
	 * 发送验证码
	 *
	 * @param smstype  1注册  2登录  3上传通讯录 4绑定手机号 5重置密码6我的钱包找回密码
	 */
	public static RequestCallBackInfo Requestverifycode(String areacode, String mobile, String smstype, String codetype) {
		// Asks the u. service to send an SMS code. smstype follows the numbering in the Javadoc,
		// and codetype is posted unchanged.
		String url = HttpInterfaceUri.HTTP + "u." + getBaseUrl() + "/verifycode.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// The device id is posted as udid and is also part of the signature, so the two separate
		// Phone.DeviceId() readings must agree.
		parmesList.add_PostDate("udid", Phone.DeviceId());
		parmesList.add_PostDate("areacode", areacode);
		parmesList.add_PostDate("mobile", mobile);
		parmesList.add_PostDate("smstype", smstype);
		parmesList.add_PostDate("codetype", codetype);
		// Signature: MD5(MD5(areacode + mobile + udid + smstype + codetype) + salt). For example,
		// areacode "86", mobile "1", device id D, smstype "1" and codetype "0" give the inner text
		// "861" + D + "10".
		parmesList.add_PostDate("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + Phone.DeviceId() + smstype + codetype) + "liaobatealib_xxx"));
		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(url, parmesList);
	}

	/**
	 * 语音翻译
	 *
	 * @param mid         消息ID
	 * @param userId      用户ID
	 * @param toUserId    对方用户ID
	 * @param roomId      房间ID
	 * @param timeLength  语音长度
	 * @param from_type   1。 群 2.1v1
	 */
	public static RequestCallBackInfo soundTranslate(String mid, String userId, String toUserId,
													 String roomId, String timeLength,String from_type) {
		// Posts the voice-message identifiers to sound_translate.php on the ms. service. All six
		// fields are sent unconditionally, so an empty room id or target id still appears in the
		// body.
		String url = HTTP + "ms." + getBaseUrl() + "/sound_translate.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray parameterArray = new HttpNet.PostParameterArray();
		parameterArray.add_PostDate("mid", mid);
		parameterArray.add_PostDate("userid", userId);
		parameterArray.add_PostDate("to_userid", toUserId);
		parameterArray.add_PostDate("roomid", roomId);
		parameterArray.add_PostDate("time_length", timeLength);
		parameterArray.add_PostDate("from_type", from_type);
		return httpNet.RunPostHttp(url, parameterArray);
	}

	/**
	 * 验证码比较
	 *
	 * @param areacode   国内一直传86
	 * @param mobile     手机号
	 * @param smstype    1注册 2登录 3上传通讯录 4绑定手机号 5重置密码6我的钱包找回密码
	 * @param verifycode 验证码
	 */
	public static RequestCallBackInfo verifycodeComparison(String areacode, String mobile, String smstype, String verifycode) {
		// Checks a typed SMS code against the one requested through Requestverifycode, on the same
		// u. service.
		String requesUrl = HTTP + "u." + getBaseUrl() + "/verifycode_comparison.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("areacode", areacode);
		parmesList.add_PostDate("mobile", mobile);
		parmesList.add_PostDate("smstype", smstype);
		parmesList.add_PostDate("verifycode", verifycode);
		// Unlike Requestverifycode, this signature leaves out the device id: the inner text is
		// areacode + mobile + smstype + verifycode, which is then hashed again together with the
		// salt.
		parmesList.add_PostDate("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + smstype + verifycode) + "liaobatealib_xxx"));
		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(requesUrl, parmesList);
	}



	/**
	 * 通用---设置手机号
	 */
	public static RequestCallBackInfo setMobile(String areacode, String mobile,
												String verifycode,String comefrom,
												String flash_token,String process_id,String authcode) {
		// Binds a phone number on the st. service. A caller can supply either a typed code
		// (verifycode) or a one-tap token (flash_token); both fields are always posted, even when
		// empty.
		String requesUrl = HTTP + "st." + getBaseUrl() + "/set_mobile.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("areacode", areacode);
		parmesList.add_PostDate("mobile", mobile);
		parmesList.add_PostDate("verifycode", verifycode);
		parmesList.add_PostDate("flash_token", flash_token);
		// Only comefrom is passed through getNotNullString before posting; the other plain fields
		// are sent exactly as received.
		parmesList.add_PostDate("comefrom", com.obdario.common.util.StringUtil.getNotNullString(comefrom));

		// process_id and authcode accompany the one-tap token flow and are added only when
		// non-empty.
		if (StringUtils.isNotEmpty(process_id)){
			parmesList.add_PostDate("process_id", process_id);
		}

		if (StringUtils.isNotEmpty(authcode)){
			parmesList.add_PostDate("authcode", authcode);
		}
		// A non-empty flash_token also marks the request with type "2", the same value
		// flashLoginByJiYan posts for its one-tap login.
		if (StringUtils.isNotEmpty(flash_token)){
			parmesList.add_PostDate("type", "2");
		}

		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(requesUrl, parmesList);
	}



	/**
	 * 我的亲密度列表
	 *
	 * @param limit     每个页面的记录数
	 * @param offset    数据库选择起始值
	 * @param sort_type 排序类别
	 */
	public static RequestCallBackInfo intimacy_list(String limit, String offset, String sort_type) {
		// Pages through the intimacy list on the f. service. limit, offset and sort_type are
		// posted as the caller formats them, with no defaults filled in.
		String requesUrl = HTTP + "f." + getBaseUrl() + "/intimacy_list.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("limit", limit);
		parmesList.add_PostDate("offset", offset);
		parmesList.add_PostDate("sort_type", sort_type);
		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(requesUrl, parmesList);
	}



	/**
	 * 获取初始化信息
	 */
	public static RequestCallBackInfo init_conf() {
		// Fetches startup configuration through the RunGetHttp(String, boolean) overload with
		// false, the same form the external OAuth and profile calls use further down.
		String requesUrl = HTTP + "u." + getBaseUrl() + "/init_conf.php";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(requesUrl,false);
	}



	// 一键登录
	public static RequestCallBackInfo flash_login(String flash_token) {

		// One-tap login. Every device value first passes through getNotNullString, so the same
		// normalised text is both posted and fed into the signature.
		String requesUrl = HTTP + "u." + getBaseUrl() + "/flash_login.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		String flashToken = com.obdario.common.util.StringUtil.getNotNullString(flash_token);
		parmesList.add_PostDate("flash_token", flashToken);
		String udid = com.obdario.common.util.StringUtil.getNotNullString(Phone.DeviceId());
		parmesList.add_PostDate("udid", udid);

		String imei = com.obdario.common.util.StringUtil.getNotNullString(Phone.GetImei());
		parmesList.add_PostDate("imei",imei);
		String mac = com.obdario.common.util.StringUtil.getNotNullString(NetState.GetWifiMac());
		parmesList.add_PostDate("mac", mac);
		String imsi = com.obdario.common.util.StringUtil.getNotNullString(Phone.GetImsi());


		parmesList.add_PostDate("imsi", imsi);
		// The raw push token is held back here: it is signed first, and only after pwd is computed
		// is it URL-encoded and posted as iphone_token.
		String pushToken = PushRegister.PUSH_TOKEN == null ? "" : PushRegister.PUSH_TOKEN;

		// devicestr is ApplicationBase.getDeviceInfo("") encrypted with serverCrptyEncrypt and the
		// salt key. The encrypted form is both posted and signed.
		String deviceInfo = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
		parmesList.add_PostDate("devicestr", deviceInfo);
		String oaid = com.obdario.common.util.StringUtil.getNotNullString(ThirdEnableConfig.getOAID());
		parmesList.add_PostDate("oaid", oaid);


		// Signature input order: flash token, udid, imei, mac, imsi, raw push token, devicestr,
		// oaid. have_sim, did and deviceToken are posted but not signed.
		String pwdStr = flashToken + udid + imei + mac + imsi + pushToken + deviceInfo + oaid;

		String pwd = MyCrpty.MD5(MyCrpty.MD5(pwdStr) + "liaobatealib_xxx");
		parmesList.add_PostDate("pwd", pwd);

		// Encoding happens after signing, so the signature covers the raw token. If encoding ever
		// failed, the empty catch would leave the raw token in place for posting.
		try {
			pushToken = URLEncoder.encode(pushToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		parmesList.add_PostDate("iphone_token", com.obdario.common.util.StringUtil.getNotNullString(pushToken));

		// have_sim is "1" when Phone.isSimExist() reports a SIM and "0" otherwise; it is not part
		// of the signature.
		parmesList.add_PostDate("have_sim", Phone.isSimExist() ? "1" : "0");
		String did = com.obdario.common.util.StringUtil.getNotNullString(CommonUtils.getYidunToken());
		parmesList.add_PostDate("did", did);
		parmesList.add_PostDate("deviceToken",com.obdario.common.util.StringUtil.getNotNullString(ThirdEnableConfig.getShuMeiId()));

		HttpNet httpNet = new HttpNet();

		RequestCallBackInfo info = httpNet.RunPostHttp(requesUrl, parmesList);

		return info;
	}

	/**
	 * 极验-第三方登录快捷登录
	 */
	public static RequestCallBackInfo flashLoginByJiYan(String token, String processId, String authCode) {
		// One-tap login variant that carries a verification process id and auth code. It posts the
		// same device fields and signature as flash_login, plus type "2", process_id and authcode,
		// none of which enter pwd.
		String requesUrl = HTTP + "u." + getBaseUrl() + "/flash_login.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		String type = "2";
		parmesList.add_PostDate("type", type);
		// Normalisation here uses StringUtils.getNotNullString from the SDK utilities, not the
		// common StringUtil helper that flash_login uses.
		String flashToken = StringUtils.getNotNullString(token);
		parmesList.add_PostDate("flash_token", flashToken);
		String process_id = StringUtils.getNotNullString(processId);
		parmesList.add_PostDate("process_id", process_id);
		String auth_code = StringUtils.getNotNullString(authCode);
		parmesList.add_PostDate("authcode", auth_code);
		String udid = StringUtils.getNotNullString(Phone.DeviceId());
		parmesList.add_PostDate("udid", udid);

		String imei = StringUtils.getNotNullString(Phone.GetImei());
		parmesList.add_PostDate("imei",imei);
		String mac = StringUtils.getNotNullString(NetState.GetWifiMac());
		parmesList.add_PostDate("mac", mac);
		String imsi = StringUtils.getNotNullString(Phone.GetImsi());


		parmesList.add_PostDate("imsi", imsi);
		String pushToken = PushRegister.PUSH_TOKEN == null ? "" : PushRegister.PUSH_TOKEN;

		String deviceInfo = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
		parmesList.add_PostDate("devicestr", deviceInfo);
		String oaid = StringUtils.getNotNullString(ThirdEnableConfig.getOAID());
		parmesList.add_PostDate("oaid", oaid);

		// Same signature order as flash_login: token, udid, imei, mac, imsi, raw push token,
		// devicestr, oaid. process_id and authcode are deliberately not concatenated in.
		String pwdStr = flashToken + udid + imei + mac + imsi + pushToken + deviceInfo + oaid;

		String pwd = MyCrpty.MD5(MyCrpty.MD5(pwdStr) + "liaobatealib_xxx");
		parmesList.add_PostDate("pwd", pwd);

		try {
			// As in flash_login, the token is URL-encoded only after it has been signed, and a
			// failed encoding leaves it raw.
			pushToken = URLEncoder.encode(pushToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		parmesList.add_PostDate("iphone_token", StringUtils.getNotNullString(pushToken));

		parmesList.add_PostDate("have_sim", Phone.isSimExist() ? "1" : "0");
		String did = StringUtils.getNotNullString(CommonUtils.getYidunToken());
		parmesList.add_PostDate("did", did);
		parmesList.add_PostDate("deviceToken",StringUtils.getNotNullString(ThirdEnableConfig.getShuMeiId()));

		HttpNet httpNet = new HttpNet();
		RequestCallBackInfo info = httpNet.RunPostHttp(requesUrl, parmesList);

		return info;
	}


	/**
	 * 增加亲密度黑名单
	 * @param userid 	对方用户id
	 */
	public static RequestCallBackInfo add_intimacy_black(String userid) {
		// Posts the other user's id to add_intimacy_black.php on the f. service.
		// revert_intimacy_black posts the same field to a sibling script to undo it.
		String url = HTTP + "f." + getBaseUrl() + "/add_intimacy_black.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid", userid);
		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(url, parmesList);
	}


	/**
	 * 屏蔽-开启聊天，回复亲密度
	 */
	public static RequestCallBackInfo revert_intimacy_black(String userid){
		// Undoes add_intimacy_black on the same f. service, using the same single userid field.
		String url = HTTP + "f." + getBaseUrl() + "/revert_intimacy_black.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid",userid);
		HttpNet httpGet = new HttpNet();
		return httpGet.RunPostHttp(url, parmesList);
	}

	/**
	 * 修改密码
	 *
	 * @param password 原密码
	 * @param newpwd   新密码
	 */
	public static RequestCallBackInfo Requestusermodpwd(String password, String newpwd, String type) {
		// Both passwords are encrypted with serverCrptyEncrypt and the salt key before posting.
		// type is forwarded unchanged, and no pwd signature field is added to this request.
		String url = HTTP + "u." + getBaseUrl() + "/modpwd.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("password", MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx"));
		parmesList.add_PostDate("newpwd", MyCrpty.serverCrptyEncrypt(newpwd, "liaobatealib_xxx"));
		parmesList.add_PostDate("type", type);
		return httpGet.RunPostHttp(url, parmesList);
	}


	/**
	 * 招呼语配置
	 */
	public static RequestCallBackInfo getSignsoundConf() {
		// POSTs an empty parameter list to signsound_conf.php on the u. service; only the response
		// carries data.
		HttpNet postContact = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		String url = HTTP + "u." + getBaseUrl() + "/signsound_conf.php";
		return postContact.RunPostHttp(url, parmesList);
	}

	/**
	 * 老版本接口
	 */
	@Deprecated
	public static RequestCallBackInfo requestGKlist() {
		// Older configuration request: posts platform "Android" and the app version name to
		// abc.php on the ds. service. getFirstGKlist posts to the same script with additional
		// fields.
		HttpNet postContact = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		String url = HTTP + "ds." + getBaseUrl() + "/abc.php";
		parmesList.add_PostDate("platform", "Android");
		parmesList.add_PostDate("version", AppTool.getVersionName());
		return postContact.RunPostHttp(url, parmesList);
	}

	/**
	 * Plain GET to after.php on the ds. service, with no parameters.
	 */
	public static RequestCallBackInfo getAfter() {
		HttpNet postContact = new HttpNet();
		String url = HTTP + "ds." + getBaseUrl() + "/after.php";
		return postContact.RunGetHttp(url);
	}

	/**
	 * Plain GET to callback.php on the ds. service. upLoadNoticeID calls a different callback.php,
	 * on the ms. service, with a notice id.
	 */
	public static RequestCallBackInfo callback() {
		HttpNet postContact = new HttpNet();
		String url = HTTP + "ds." + getBaseUrl() + "/callback.php";
		return postContact.RunGetHttp(url);
	}

	/**
	 * 进群
	 */
	public static RequestCallBackInfo joinRoom() {
		// No parameters are sent with this GET to join_room.php on the fa. service.
		HttpNet postContact = new HttpNet();
		String url = HTTP + "fa." + getBaseUrl() + "/join_room.php";
		return postContact.RunGetHttp(url);
	}

	/**
	 * 检查能否加入家族
	 */
	public static RequestCallBackInfo checkJoinFamily(String id) {
		HttpNet postContact = new HttpNet();
		// The family id is appended unencoded to check_join_family.php on the fa. service.
		String url = HTTP + "fa." + getBaseUrl() + "/check_join_family.php?id=" + id;
		return postContact.RunGetHttp(url);
	}



	/**
	 * 批量招呼
	 */
	public static RequestCallBackInfo batch_accost(String gender, String comefrom) {
		// Requests a batch greeting for the given gender. comefrom is posted as given, even when
		// null or empty.
		HttpNet postContact = new HttpNet();
		String url = HTTP + "f." + getBaseUrl() + "/batch_accost.php";
		HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();
		params.add_PostDate("gender", gender);
		params.add_PostDate("comefrom", comefrom);
		return postContact.RunPostHttp(url, params);
	}


	/**
	 * 批量发送招呼
	 */
	public static RequestCallBackInfo batch_accost_send(String custom_msg, String accost_num) {
		// Sends the batch greeting with a custom message and a count. accost_num is a string and
		// is posted unchanged.
		HttpNet postContact = new HttpNet();
		String url = HTTP + "f." + getBaseUrl() + "/batch_accost_send.php";
		HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();
		params.add_PostDate("custom_msg", custom_msg);
		params.add_PostDate("accost_num", accost_num);
		return postContact.RunPostHttp(url, params);
	}

	/**
	 * 会话列表ICO配置
	 */
	public static RequestCallBackInfo requestRecentMsgIcoConfig() {
		HttpNet postContact = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// Asks the ms. service for the icon configuration of the recent-message list, passing an
		// empty parameter list through the GET overload.
		String url = HTTP + "ms." + getBaseUrl() + "/message_list_config.php";
		return postContact.RunGetHttp(url, parmesList);
	}

	/**
	 * 发消息接口
	 */
	public static RequestCallBackInfo sendMessage(String userid, String comefrom) {
		HttpNet postContact = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// userid and comefrom are put into the query string unencoded while the parameter list
		// stays empty. A null comefrom shows up as comefrom=null.
		String url = HTTP + "ms." + getBaseUrl() + "/sendmsg.php?userid=" + userid+"&comefrom="+comefrom;
		return postContact.RunGetHttp(url, parmesList);
	}


    // ---- HttpInterfaceUri.2.java ----
    /*
     * Request builders for the server API, each building a URL and its post parameters
     * and then sending them through HttpNet.
     */


    // https://f.{moshengurl}/init.php
    public static RequestCallBackInfo requestOneKeyAccostParameters() {
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();

        // POSTs an empty body to init.php on the f. service. The ct. and lv. services have their
        // own init.php scripts, used by getRandomMatchingPic and initlive.
        String mUrl = "https://f." + getBaseUrl() + "/init.php";
        return mon.RunPostHttp(mUrl, parmesList);
    }


    // 获取基础的参数配置列表
    // https://ds.{moshengurl}/abc.php
    public static RequestCallBackInfo getFirstGKlist(){
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();

        // mode "noserver" is what separates this first-launch request from requestGKlist, which
        // posts to the same script without it.
        parmesList.add_PostDate("mode", "noserver");

        String mUrl = "https://ds." + getBaseUrl()+ "/abc.php";//post参数

        parmesList.add_PostDate("platform", "Android");
        parmesList.add_PostDate("version", AppTool.getVersionName());
        // c and a come from the common_KEY_ARM and common_KEY_ARCH preferences and are empty when
        // never stored. updata sends the same pair with its upgrade check.
        parmesList.add_PostDate("c", SharePreferenceHelper.getInstance().getStringValue("common_KEY_ARM", ""));
        parmesList.add_PostDate("a", SharePreferenceHelper.getInstance().getStringValue("common_KEY_ARCH", ""));


        return mon.RunPostHttp(mUrl, parmesList);
    }




    /**
     * Registers the device on first run by posting SIM state, imei, mac and a signed pwd to
     * device_init.php on the st. service.
     */
    public static RequestCallBackInfo getFirstInfo() {
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        String url = null;
        url = "https://st." + getBaseUrl() + "/device_init.php";

        // bluetooth is always posted as an empty string, and os is posted empty in the same way
        // further down.
        parmesList.add_PostDate("bluetooth", "");
        //是否有sim卡
        boolean bSIM = Phone.isSimExist();
        String have_sim = "0";
        if (bSIM)
            have_sim = "1";
        parmesList.add_PostDate("have_sim", have_sim);

        String imei = Phone.GetImei();
        parmesList.add_PostDate("imei", imei);

        // The MAC here comes from the common AppTool.getWifiMacNew(), whereas the login calls use
        // NetState.GetWifiMac(). The two sources may report different text.
        String mac = com.obdario.common.util.AppTool.getWifiMacNew();
        parmesList.add_PostDate("mac", mac);

        String os = "";
        parmesList.add_PostDate("os", os);

        // Signature: MD5(MD5(deviceId + imei + mac + have_sim) + salt). For example, device id D,
        // imei I, mac M and a SIM present give the inner text D + I + M + "1".
        String pwd = Phone.DeviceId() + imei + mac + have_sim;
        pwd = MyCrpty.MD5(pwd) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        // The device id is read again for the udid field, so it must match the value that was
        // signed.
        String udid = Phone.DeviceId();
        parmesList.add_PostDate("udid", udid);
        return mon.RunPostHttp(url, parmesList);
    }

    /**
     * Password or SMS-code login. Builds the credentials into the query string of login.php on the
     * u. service and sends device-risk fields in the POST body.
     */
    public static RequestCallBackInfo Login(String areacode, String userName,
                                            String passWord, String verifycode, String smstype) {
        HttpNet mon = new HttpNet();

        // A stored checksn of "0" forces the login-button path, which keeps the typed area code
        // and mobile in the next step.
        String checksn = AppData.getStringData("checksn", "");
        if (StringUtil.stringNotEmpty(checksn) && "0".equals(checksn)) {
            LoginActivity.isFromLoginButton = true;
        }

        // If the request did not come from the login button and last_login_type is stored as true,
        // area code and mobile are blanked before signing. Both the signature and the query then
        // carry empty values.
        if (!LoginActivity.isFromLoginButton && AppData.getBooleanData("last_login_type", false)) {
            areacode = "";
            userName = "";
        }


        String url = null;
        RensaVioLog.d("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=10=" + PushRegister.PUSH_TOKEN);
        // A missing push token is signed and sent as an empty string, never as "null".
        String PUSH_TOKEN = PushRegister.PUSH_TOKEN != null ? PushRegister.PUSH_TOKEN : "";//通知推送的Token,可为空值
        String imei = Phone.GetImei();
        String imsi = Phone.GetImsi();
        String mac = NetState.GetWifiMac();

        String cryptyPassword = MyCrpty.serverCrptyEncrypt(passWord, "liaobatealib_xxx");
        String udid = Phone.DeviceId();
        // imsi is the only device value given a null guard here; imei, mac and udid are
        // concatenated exactly as returned.
        if (imsi == null)
            imsi = "";
        // Signature order: areacode, userName, encrypted password, udid, imei, mac, imsi, raw push
        // token. The result is then hashed as MD5(MD5(text) + salt).
        String pwd = areacode + userName + cryptyPassword + udid + imei + mac + imsi + PUSH_TOKEN;

        pwd = MyCrpty.MD5(pwd) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);

        try {
            // The token is encoded only after signing. It is appended to the URL without
            // encodeQueryValue, so it is not encoded twice.
            PUSH_TOKEN = URLEncoder.encode(PUSH_TOKEN, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every other query value passes through encodeQueryValue. A null value is therefore sent
        // as the text "null" rather than as an empty value.
        url = "https://u." + getBaseUrl() + "/login.php?areacode=" + encodeQueryValue(areacode) + "&mobile=" + encodeQueryValue(userName) +
                "&password=" + encodeQueryValue(cryptyPassword) +
                "&udid=" + encodeQueryValue(udid) + "&imei=" +
                encodeQueryValue(imei) + "&imsi=" + encodeQueryValue(imsi) +
                "&mac=" + encodeQueryValue(mac) +
                "&iphone_token=" + PUSH_TOKEN +
                "&pwd=" + encodeQueryValue(pwd) +
                "&checksn=" + encodeQueryValue(checksn)
        ;

        PostParameterArray parmesList = new PostParameterArray();

        // did, deviceToken and oaid ride in the POST body and are not part of the signature.
        String did = CommonUtils.getYidunToken();
        parmesList.add_PostDate("did", did);//易盾
        //数美
        String deviceToken = ThirdEnableConfig.getShuMeiId();
        parmesList.add_PostDate("deviceToken", deviceToken);
        //OAID
        String oaid = ThirdEnableConfig.getOAID();
        parmesList.add_PostDate("oaid", oaid);
        // verifycode and smstype are added only when present, which lets the same method serve
        // both password logins and SMS-code logins.
        if (!com.obdario.common.util.StringUtil.stringEmpty(verifycode)) {
            parmesList.add_PostDate("verifycode", verifycode);
        }
        if (StringUtils.isNotEmpty(smstype)) {
            parmesList.add_PostDate("smstype", smstype);
        }

        // p reports the static PermissionUtils.locationPermisseion flag, not a fresh permission
        // check like the one the nearby-list requests perform.
        if (PermissionUtils.locationPermisseion) {
            parmesList.add_PostDate("p", "1");
        } else {
            parmesList.add_PostDate("p", "0");
        }

        return mon.RunPostHttp(url, parmesList);
    }


    /**
     * URL-encodes one query value as UTF-8. A null input returns the four-character text "null"
     * through String.valueOf. The catch returns the value unencoded, although UTF-8 is available
     * on every Java platform.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }


    public static RequestCallBackInfo Requestusernumber(String areacode, String mobile) {
        // Checks whether a mobile number is already registered. The signature is MD5(MD5(areacode
        // + mobile) + salt); for example, "86" and "1" hash the inner text "861".
        String url = "https://u." + getBaseUrl() + "/checkmobile.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("areacode", areacode);
        parmesList.add_PostDate("mobile", mobile);
        String pwd = MyCrpty.MD5(areacode + mobile) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        return mon.RunPostHttp(url, parmesList);
    }


    //	找回密码 手机号，验证码，新密码
    public static RequestCallBackInfo RequestFindPwd(String areacode, String mobile, String verifycode, String password) {
        // Resets a lost password with an SMS code on the u. service, sending the encrypted new
        // password together with a signature.
        String url = "https://u." + getBaseUrl() + "/lostpwd.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("areacode", areacode);
        parmesList.add_PostDate("mobile", mobile);
        parmesList.add_PostDate("verifycode", verifycode);
        // serverCrptyEncrypt is called twice, once for the posted password and once for the
        // signature. Both uses therefore depend on it giving the same output for the same input.
        parmesList.add_PostDate("password", MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx"));
        // Signature order: areacode, mobile, verifycode, encrypted password. The joined text is
        // hashed, the salt is appended, and the result is hashed again.
        String pwd = areacode + mobile + verifycode
                + MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx");
        pwd = MyCrpty.MD5(pwd) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        return mon.RunPostHttp(url, parmesList);
    }


    public static RequestCallBackInfo RequestFriendFollow(String offset) {
        // Fetches the follow list one page at a time, with a fixed page size of 20 posted as an
        // int; offset is the caller's string.
        String url = "https://f." + getBaseUrl() + "/followlist.php";
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        return mon.RunGetHttp(url, parmesList);
    }

    public static RequestCallBackInfo RequestLoveTree(String to) {

        // Sends the target user under the key to through the GET overload, to get_treeport.php on
        // the u. service.
        String url = "https://u." + getBaseUrl() + "/get_treeport.php";

        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("to", to);
        return mon.RunGetHttp(url, parmesList);
    }

    public static RequestCallBackInfo inviteAvatarVerify(String to) {

        String url = "https://u." + getBaseUrl() + "/invite_avatar_verify.php";

        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("userid", to);
        String pwd = MyCrpty.MD5(to) + "liaobatealib_xxx";
        pwd = MyCrpty.MD5(pwd);
        parmesList.add_PostDate("pwd", pwd);
        return mon.RunPostHttp(url, parmesList);
    }






    public static RequestCallBackInfo RequestVipSettingVisibleInfo() {

        // POSTs an empty parameter list to nobility_setting.php on the st. service.
        String url = "https://st." + getBaseUrl() + "/nobility_setting.php";
        HttpNet mon = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }

    public static RequestCallBackInfo getVerifyinfo() {

        // Plain GET with no parameters to get_verifyinfo.php on the u. service.
        String url = "https://u." + getBaseUrl() + "/get_verifyinfo.php";
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);

    }

    //获取充值菜单
    public static RequestCallBackInfo RequestCoinAndScores(String type, String show_tab) {
        // Fetches the recharge menu. type is always sent and show_tab only when non-empty. getgold
        // reaches the same credit.php with type in the query instead.
        String url = "https://p." + getBaseUrl() + "/credit.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("type", type);
        if (StringUtils.isNotEmpty(show_tab)) {
            parmesList.add_PostDate("show_tab", show_tab);
        }
        return mon.RunGetHttp(url, parmesList);
    }

    /**
     * 提交地址
     */
    public static RequestCallBackInfo setAddress(String name, String address) {
        // Sends the delivery name and address through the GET overload with a parameter list, not
        // by POST.
        String url = "https://p." + getBaseUrl() + "/set_address.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("name", name);
        parmesList.add_PostDate("address", address);
        return mon.RunGetHttp(url, parmesList);
    }

    /**
     * 获取充值产品列表
     */
    public static RequestCallBackInfo callProductList() {
        // Requests the product list with an empty parameter list through the GET overload.
        String url = "https://p." + getBaseUrl() + "/call_product_list.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 获取新手礼包弹窗
     */
    public static RequestCallBackInfo newerbagPopup() {
        // Requests the newcomer gift popup with an empty parameter list through the GET overload.
        String url = "https://p." + getBaseUrl() + "/newerbag_popup.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 支付完成回调接口
     */
    public static RequestCallBackInfo payCallBack(String product_id) {
        // Reports a finished payment. product_id is appended unencoded, so a null id becomes the
        // text "null".
        String url = "https://p." + getBaseUrl() + "/pay_callback.php?product_id=" + product_id;
        HttpNet mon = new HttpNet();

        return mon.RunGetHttp(url);
    }


    /**
     * 通用版本提交打招呼
     */
    public static RequestCallBackInfo UpdateCallChargeSet(String cid, String type) {
        // Saves the charge setting by posting cid and type to setcallcharge.php on the st.
        // service.
        String url = "https://st." + getBaseUrl() + "/setcallcharge.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        parmesList.add_PostDate("cid", cid);
        parmesList.add_PostDate("type", type);

        return mon.RunPostHttp(url, parmesList);
    }


    /**
     * 我想要TA也有礼物
     */
    public static RequestCallBackInfo NotifyServerIWannaCustomGift() {

        // The only input is the fixed query type=1; no caller data is sent.
        String url = "https://st." + getBaseUrl() + "/custom_push.php?type=1";
        HttpNet mon = new HttpNet();

        return mon.RunGetHttp(url);

    }

    public static RequestCallBackInfo setBlogAuthorization(String remind_id, String status) {
        // The split literal "&status" + "=" still produces &status=value. Both values are appended
        // unencoded.
        String url = "https://st." + getBaseUrl() + "/set_blog_authorization.php?remind_id=" + remind_id + "&status" +
                "=" + status;

        HttpNet mon = new HttpNet();

        return mon.RunGetHttp(url);
    }

    /**
     * 通用版本打招呼配置
     */
    public static RequestCallBackInfo RequestCallChargeSet(String type) {
        // type travels in the query while the POST body stays empty. callChargeSetting posts to
        // the same script with body fields and no query string.
        String url = "https://st." + getBaseUrl() + "/callcharge.php?type=" + type;
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        return mon.RunPostHttp(url, parmesList);
    }




    /**
     * 获取热点数据
     */
    public static RequestCallBackInfo RequestHotTopics() {

        // Topics are served by the mb. service under a path without a .php suffix and are
        // requested by POST with an empty body.
        String url = "https://mb." + HttpInterfaceUri.getBaseUrl() + "/topics";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }




    /**
     * 获取VIP价格列表等信息
     */
    public static RequestCallBackInfo RequestVipInfos() {

        // Empty POST to vipnew_info.php on the st. service for VIP prices and related data.
        String url = "https://st." + getBaseUrl() + "/vipnew_info.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP权限简介
     */
    public static RequestCallBackInfo RequestPrivilegeInfos() {

        // Empty POST to privilege_info.php on the st. service for the privilege summary.
        String url = "https://st." + getBaseUrl() + "/privilege_info.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP信息
     */
    public static RequestCallBackInfo RequestMyNobleInfo(String userid) {

        // userid goes into the query of a POST whose body is empty.
        String url = "https://u." + getBaseUrl() + "/mynobility.php?userid=" + userid;

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP信息
     */
    public static RequestCallBackInfo get_nobility(String level) {

        // level is appended to the query of a POST whose body is empty.
        String url = "https://u." + getBaseUrl() + "/get_nobility.php?level=" + level;

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 获取VIP列表等信息
     * @param type 为空时不传
     */
    public static RequestCallBackInfo RequestNobleInfos(String type) {

        String url = "https://st." + getBaseUrl() + "/nobility_info.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        // type is added only when non-empty. The check uses StringUtil.StringEmpty (capital S), a
        // different method from the stringEmpty used elsewhere.
        if (!StringUtil.StringEmpty(type)) {
            parmesList.add_PostDate("type", type);
        }

        return mon.RunPostHttp(url, parmesList);
    }

    public static RequestCallBackInfo checkNobilityLevel(String userid, String check_level) {

        String url = "https://st." + getBaseUrl() + "/check_nobility_level.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        // userid and check_level are each optional, so when both are empty the POST carries no
        // fields at all.
        if (!StringUtil.StringEmpty(userid)) {
            parmesList.add_PostDate("userid", userid);
        }

        if (!StringUtil.StringEmpty(check_level)) {
            parmesList.add_PostDate("check_level", check_level);
        }

        return mon.RunPostHttp(url, parmesList);
    }


    /**
     * 获取每日及新手任务列表
     */
    public static RequestCallBackInfo RequestDailyAndNewbieTaskList(String type) {

        // Task list from the mb. service path task, with type posted as given.
        String url = "https://mb." + getBaseUrl() + "/task";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("type", type);
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 来访列表
     */
    public static RequestCallBackInfo RequestFriendfunslist(String keyword, String offset, String lasttime) {


        // Visitor list with the page size fixed at 20. keyword and lasttime are posted even when
        // null or empty.
        String url = "https://f." + getBaseUrl() + "/funslist.php";

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("keyword", keyword);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        parmesList.add_PostDate("lasttime", lasttime);
        return mon.RunPostHttp(url, parmesList);

    }
    /**
     * 通讯录
     */
    public static RequestCallBackInfo friendlist(int version) {


        // version is an int and is posted as given to friendlist.php on the f. service.
        String url = "https://f." + getBaseUrl() + "/friendlist.php";


        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("version", version);
        return mon.RunPostHttp(url, parmesList);

    }


    /**
     * 我喜欢的列表，我关注的
     */
    public static RequestCallBackInfo RequestILikelist(String offset) {


        // Pages through followed users with offset from the caller and a fixed limit of 20.
        String url = "https://f." + getBaseUrl() + "/favoritelist.php";

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        return mon.RunPostHttp(url, parmesList);

    }

    /**
     * 喜欢我的列表，我的粉丝
     */
    public static RequestCallBackInfo RequestIMatchedlist(String keyword, String offset, String lasttime) {


        // Fans list, with the same keyword, offset and lasttime fields as the visitor list and a
        // fixed limit of 20.
        String url = "https://f." + getBaseUrl() + "/favoritedlist.php";

        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();

        parmesList.add_PostDate("keyword", keyword);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", 20);
        parmesList.add_PostDate("lasttime", lasttime);

        return mon.RunPostHttp(url, parmesList);

    }
    /**
     * 取消关注
     */
    public static RequestCallBackInfo RequestDelfavorite(String userid) {

        // Unfollows by GET with userid in the query string, against delfavorite.php.
        String url = "https://f." + getBaseUrl() + "/delfavorite.php?userid=" + userid;
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);

    }

    /**
     * 移除匹配
     */

    public static RequestCallBackInfo RequestDelfavorited(String userid) {

        // Removes a match by GET with userid in the query string, against delfavorited.php.
        String url = "https://f." + getBaseUrl() + "/delfavorited.php?userid=" + userid;

        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);

    }


    /**
     * 获取好友有未读动态
     */
    public static RequestCallBackInfo getFriendLastBlogNotice(String userid,String lastid) {
        // Sends userid and lastid through the GET overload to blog_new.php on the bg. service.
        String url = "https://bg." + getBaseUrl() + "/blog_new.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("userid", userid);
        parmesList.add_PostDate("lastid", lastid);

        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 邀请好友发布动态(通知服务器)
     */
    public static RequestCallBackInfo getInvitePublishBlogInfo(String userid) {
        // The target user's id is sent under the key to, not userid.
        String url = "https://bg." + getBaseUrl() + "/invite_publish_blog.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("to", userid);

        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * 评论点赞
     */
    public static RequestCallBackInfo commentPraises(CommentPraisesAsyncTask.CommentPraisesparams params) {
        // A null params returns null without any request, so callers must handle a null result as
        // well as a failed one.
        if (params == null) {
            return null;
        }

        String url = "https://bg." + getBaseUrl() + "/comment_praises.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        // The comment author, post id and comment id are read from params and passed through the
        // GET parameter list.
        parmesList.add_PostDate("c_userid", params.getC_userid());
        parmesList.add_PostDate("blog_id", params.getBlog_id());
        parmesList.add_PostDate("c_id", params.getC_id());
        return mon.RunGetHttp(url, parmesList);
    }


    /**
     * Follows a user by posting userid. liveFollow uses the same addfollow.php and adds roomid.
     */
    public static RequestCallBackInfo RequestFriendfaddfollow(String userid) {
        String url = "https://f." + getBaseUrl() + "/addfollow.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("userid", userid);

        return mon.RunPostHttp(url, parmesList);
    }


    public static RequestCallBackInfo getSearchParameter(String type) {
        // type is appended unencoded to get_search_data.php on the f. service.
        String url = "https://f." + getBaseUrl() + "/get_search_data.php?type=" + type;
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);
    }


    /**
     * GET with no parameters to filter_clear_message_list.php on the ms. service.
     */
    public static RequestCallBackInfo filterClearMessageList() {
        String url = "https://ms." + getBaseUrl() + "/filter_clear_message_list.php";
        HttpNet mon = new HttpNet();
        return mon.RunGetHttp(url);
    }

    /**
     * uids is posted as a single id_list string, so any joining of several ids happens before this
     * call.
     */
    public static RequestCallBackInfo checkMessageListByIds(String uids) {
        String url = "https://ms." + getBaseUrl() + "/message_list_delete_check.php";
        HttpNet mon = new HttpNet();

        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("id_list", uids);

        return mon.RunPostHttp(url, parmesList);
    }



    // ---- HttpInterfaceUri.3.java ----
    /**
     * Builds the requests for the remote API endpoints (blogs, stories, ads, user info and
     * friend actions).
     */


	static public RequestCallBackInfo checkSetAboutMe(String comefrom){
		// comefrom is added only when TextUtils.isEmpty reports it non-empty; that check treats
		// null and "" alike.
		String turi = "https://u."+getBaseUrl()+"/check_set_about_me.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		if (!TextUtils.isEmpty(comefrom)){
			parmes.add_PostDate("comefrom",comefrom );
		}
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	/**
	 * 
	 * 获取用户的关于我信息
	 * @return
	*/
	static public RequestCallBackInfo userAboutMeInfo(String userid){
		// userid is appended unencoded to the user_about_me_info.php query.
		String turi = "https://u."+getBaseUrl()+"/user_about_me_info.php?userid="+userid;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * Builds the search request by first copying every entry of additions, then appending offset,
	 * limit and timestamp.
	 */
	static public RequestCallBackInfo getSearchUserList(Map<String,Object> additions,int page, int rows,String timestamp) {
		String turi = "https://f."+getBaseUrl()+"/searchlist.php";
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		// Map entries are posted in the map's iteration order. A key that matches offset, limit or
		// timestamp would be sent twice.
		if(CheckNullUtils.isNotEmpty(additions)){
			Iterator<Entry<String, Object>> iterator = additions.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, Object> next = iterator.next();
				parmes.add_PostDate(next.getKey(), next.getValue());
			}
		}
		// page is posted unchanged under the key offset; for example, page 2 with rows 20 sends
		// offset=2 and limit=20.
		parmes.add_PostDate("offset", page);
		parmes.add_PostDate("limit", rows);
		parmes.add_PostDate("timestamp", timestamp);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	
	/**
	 * Legacy nearby-list request that takes every filter as a separate argument;
	 * RequestNearbyUserInfoNew sends the same core fields from a NearlistRequest. Besides the
	 * arguments, it reads the per-user is_search preference and reads and rewrites the stored
	 * location-permission state and last city.
	 */
	static public RequestCallBackInfo RequestNearbyUserInfo(String type, Integer gender, Double longitude, Double latitude
			, String city, Integer offset, Integer limit, String timestamp
			, String onecity, String avatarstatus, String comefrom, String age
			, String search_province, String search_city, String height
			, String education, String income, String job ,String constellation
			, String hometown, String university, String search_change, String location_set
			, String is_reset, String location) {
		String turi = "https://f."+getBaseUrl()+"/nearlist.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("offset", offset);
		// type is posted under the key tab, and only when non-empty.
		if(!StringUtil.stringEmpty(type))parmes.add_PostDate("tab", type);
		parmes.add_PostDate("gender", gender);
		
		// avatarstatus and onecity are omitted when empty or "0", so "0" serves as the unset value
		// for these two filters.
		if(!StringUtil.stringEmpty(avatarstatus) && !avatarstatus.equals("0")){
			parmes.add_PostDate("avatarstatus", avatarstatus);
		}
		if(!StringUtil.stringEmpty(onecity) && !onecity.equals("0")){
			parmes.add_PostDate("onecity", onecity);
		}
		if (StringUtils.isNotEmpty(height)) {
			parmes.add_PostDate("height", height);
		}
		
		if (StringUtils.isNotEmpty(education)) {
			parmes.add_PostDate("education", education);
		}
		if (StringUtils.isNotEmpty(income)) {
			parmes.add_PostDate("income", income);
		}
		// limit, the coordinates, city, timestamp, comefrom, age, job and constellation are always
		// posted. The boxed Integer and Double values may be null.
		parmes.add_PostDate("limit", limit);
		parmes.add_PostDate("latitude", latitude);
		parmes.add_PostDate("longitude", longitude);
		parmes.add_PostDate("city", city);
		parmes.add_PostDate("timestamp", timestamp);
		parmes.add_PostDate("comefrom", comefrom);
		parmes.add_PostDate("age", age);
		parmes.add_PostDate("job", job);
		parmes.add_PostDate("constellation", constellation);
		// is_search is read from a preference keyed by the current user id, so each account keeps
		// its own value.
		int is_search = SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId());
		parmes.add_PostDate("is_search", is_search);
		// Re-checks the coarse location permission at request time; "1" means granted and "0"
		// anything else.
		String locationOpen = PermissionUtil.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "1" : "0";
		
		// 定位权限状态变化时才上报
		String locationState = SharePreferenceHelper.getInstance().getStringValue("common_key_location_open_close","");
		// The stored state is overwritten before the request is sent, so a failed request still
		// counts as reported. Example: stored "" with permission granted sends p=1 and stores "1";
		// a later call with the permission unchanged sends no p at all.
		if (!com.obdario.common.util.StringUtil.getNotNullString(locationOpen).equals(locationState)) {
			SharePreferenceHelper.getInstance().setValue("common_key_location_open_close" , locationOpen);
			parmes.add_PostDate("p", locationOpen);
		}
		// d forwards ApplicationBase.cache_location exactly as it is held.
		parmes.add_PostDate("d", ApplicationBase.cache_location);
		if (!com.obdario.common.util.StringUtil.stringEmpty(search_province)) {
			parmes.add_PostDate("search_province", search_province);
		}
		if(!com.obdario.common.util.StringUtil.stringEmpty(search_city)){
			parmes.add_PostDate("search_city", search_city);
		}
		if(!com.obdario.common.util.StringUtil.stringEmpty(hometown)){
			parmes.add_PostDate("hometown", hometown);
		}
	   if (StringUtils.isNotEmpty(location)) {
		  parmes.add_PostDate("location", location);
	}
		// is_change becomes "1" only when ApplicationBase.locationCity is non-empty and differs
		// from the stored city, which is then replaced at once. Only the first request after a
		// move reports 1. uploadLocation and RequestNearbyUserInfoNew share this key, so whichever
		// runs first consumes the change.
		String baiduCity = SharePreferenceHelper.getInstance().getStringValue("common_key_city","");
		String is_change="0";
		if(!StringUtils.isEmpty(ApplicationBase.locationCity)){
			if (StringUtils.getNotNullString(baiduCity).equals(ApplicationBase.locationCity)) {
				is_change="0";
			}else{
				is_change="1";
				SharePreferenceHelper.getInstance().setValue("common_key_city" , ApplicationBase.locationCity);	
			}
		}
		parmes.add_PostDate("is_change", is_change);
		if (!com.obdario.common.util.StringUtil.stringEmpty(university)) {
			parmes.add_PostDate("university", university);
		}
		  if (StringUtils.isNotEmpty(search_change)) {
			parmes.add_PostDate("search_change", search_change);
		}
		  if (StringUtils.isNotEmpty(location_set)) {
			  parmes.add_PostDate("location_set", location_set);
		}
		  if (StringUtils.isNotEmpty(is_reset)) {
			  parmes.add_PostDate("is_reset", is_reset);
		}
		  // m carries RensaVioIMManager's getCurrentIM() value; RequestNearbyUserInfoNew sends
		  // getInfoSample() under the same key.
		  parmes.add_PostDate("m", RensaVioIMManager.getInstance().getCurrentIM());
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	
	/**
	 * 
	 * 获取博客列表
	 * @return
	*/
	static public RequestCallBackInfo RequestBlogList(String userid, String type, String gender
			, Integer offset, Integer limit, String timestamp) {
		// Fetches a page of posts through the GET overload. gender, offset and limit are boxed
		// Integers and may be null.
		String turi = "https://bg."+getBaseUrl()+"/blog_list.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		parmes.add_PostDate("offset", offset);
		parmes.add_PostDate("type", type);
		parmes.add_PostDate("gender", gender);
		parmes.add_PostDate("limit", limit);
		parmes.add_PostDate("timestamp", timestamp);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	/**
	 * startTime is posted under the key startime and endTime under endtime; num becomes limit.
	 */
	static public RequestCallBackInfo RequestBlogNoticeList(int offset, int num, long startTime, long endTime) {
		String turi = "https://bg."+getBaseUrl()+"/blog_noticelist.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("offset", offset);
		parmes.add_PostDate("limit", num);
		parmes.add_PostDate("startime", startTime);
		parmes.add_PostDate("endtime", endTime);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	
	/**
	 * 
	 * 获取话题列表
	 * @return
	*/
	static public RequestCallBackInfo RequestBlogPostList(String topic_type, int offset, int limit, String timestamp) {
		// The topic list is requested by POST, unlike the blog list and the story list, which use
		// the GET overload.
		String turi = "https://bg."+getBaseUrl()+"/topic_list.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("topic_type", topic_type);
		parmes.add_PostDate("offset", offset);
		parmes.add_PostDate("limit", limit);
		parmes.add_PostDate("timestamp", timestamp);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	/**
	 * 	获取话题初始化
	 * 
	 * @param topic_type 话题类型
	 * @return
	 */
	static public RequestCallBackInfo RequestBlogPostInit(String topic_type) {
		// Posts topic_type to topic_init.php on the bg. service for the topic's initial data.
		String turi = "https://bg."+getBaseUrl()+"/topic_init.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("topic_type", topic_type);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	/**
	 * 	获取地点列表
	 * @param x 经度
	 * @param y 纬度
	 */
	static public RequestCallBackInfo RequestBlogLocationList(String x, String y) {
		// x is posted as longitude and y as latitude, both as strings.
		String turi = "https://bg."+getBaseUrl()+"/location_list.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("longitude", x);
		parmes.add_PostDate("latitude", y);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	/**
	 * 爱情故事初始化
	 * 
	 * @return
	 */
	static public RequestCallBackInfo RequestLoveHistoryInit() {
		// Story initialisation by plain GET, with no parameters.
		String turi = "https://bg."+getBaseUrl()+"/story_init.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * 	
	 * 获取爱情故事列表
	 * @return
	*/
	static public RequestCallBackInfo RequestLoveHistoryPostList(String type, int offset, int limit, String timestamp) {
		// Story list page through the GET overload; offset and limit are ints.
		String turi = "https://bg."+getBaseUrl()+"/story_list.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("type", type);
		parmes.add_PostDate("offset", offset);
		parmes.add_PostDate("limit", limit);
		parmes.add_PostDate("timestamp", timestamp);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	/**
	 * 	
	 * 爱情故事发布
	 * @return
	*/
	static public RequestCallBackInfo publishLoveHistory(String w, String h, String videoUrl, String videoTime, String des, String storyStatus, LinkedList<String> urlList, String annex, String to_userid) {
		// Publishes a story. Size, video, description and status fields are always posted, even
		// when empty.
		String turi = "https://bg."+getBaseUrl()+"/story_publish.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("width", w);
		parmes.add_PostDate("height", h);
		parmes.add_PostDate("video_url", videoUrl); 
		parmes.add_PostDate("video_time", videoTime);
		parmes.add_PostDate("description", des);
		parmes.add_PostDate("story_status", storyStatus);
		// Each picture URL becomes its own pic[] field, in list order; a null list adds none.
		if (urlList != null) {
			int size = urlList.size();
			for (int z = 0; z < size; z++) {
				parmes.add_PostDate("pic[]", urlList.get(z));
			}
		}
		
		// annex is optional, while to_userid is posted even when empty or null.
		if (StringUtils.isNotEmpty(annex)) {
			parmes.add_PostDate("annex", annex);
		}

		parmes.add_PostDate("to_userid", to_userid);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	/**
	 * 	获取爱情故事详情
	 * 
	 */
	static public RequestCallBackInfo RequestLoveHistoryDetail(String story_id) {
		// Sends story_id through the GET overload to story_detail.php.
		String turi = "https://bg."+getBaseUrl()+"/story_detail.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("story_id", story_id);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	/**
	 * 	获取爱情故事评论列表
	 * 
	 */
	static public RequestCallBackInfo RequestLoveHistoryComment(String story_id, int offset, int limit) {
		// Story comments page; offset and limit are ints posted through the GET overload.
		String turi = "https://bg."+getBaseUrl()+"/story_comment_list.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("story_id", story_id);
		parmes.add_PostDate("offset", offset);
		parmes.add_PostDate("limit", limit);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	/**
	 * 	删除爱情故事评论
	 * 
	 */
	static public RequestCallBackInfo storyCommentDelete(String comment_id) {
		// Deletes one story comment by POSTing its id.
		String turi = "https://bg."+getBaseUrl()+"/story_comment_delete.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("comment_id", comment_id);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	/**
	 * 	发表爱情故事评论
	 * 
	 */
	static public RequestCallBackInfo RequestLoveHistoryCommentPublish(String story_id, String content) {
		// Posts the story id and the comment text to story_comment_publish.php.
		String turi = "https://bg."+getBaseUrl()+"/story_comment_publish.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("story_id", story_id);
		parmes.add_PostDate("content", content);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	/**
	 * 获取视频广告信息
	 * @param tag 广告定位码
	 * @return
	 */
	static public RequestCallBackInfo RequestBlogBanner(String tag) {
		// tag is appended as the flag query value without encoding.
		String turi = "https://wb."+getBaseUrl()+"/ad_blog.php?flag="+tag;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * 
	 * 获取小视频列表
	 * @return
	*/
	static public RequestCallBackInfo RequestSmallvideoList(String userid, String type, String gender, Integer offset, Integer limit, String timestamp) {
		// The small-video list uses POST with the same six fields that RequestBlogList sends by
		// GET.
		String turi = "https://bg."+getBaseUrl()+"/svideo_list.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		parmes.add_PostDate("offset", offset);
		parmes.add_PostDate("type", type);
		parmes.add_PostDate("gender", gender);
		parmes.add_PostDate("limit", limit);
		parmes.add_PostDate("timestamp", timestamp);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	

	/**
	 * 删除话题/视频
	 * @return
	 */
	static public RequestCallBackInfo deleteBlog(String blogId){
		// Deletes a post by GET, with the id appended unencoded to the query.
		String turi = "https://bg."+getBaseUrl()+"/blog_delete.php?blog_id="+blogId;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * 广场发布权限获取
	 * @return
	 */
	static public RequestCallBackInfo getBlogPerm(String type){
		// type is appended to user_perm.php on the u. service to pick which publish permission is
		// checked.
		String turi = "https://u."+getBaseUrl()+"/user_perm.php?type="+type;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * 
	 * 附近广告请求
	 * @param flag 广告定位码
	 * @return
	*/
	static public RequestCallBackInfo RequestNearByAd(Integer flag) {
		// flag travels as an Integer in the parameter list here, whereas getAdByFlag puts a String
		// flag into the query of the same ad.php.
		String turi = "https://wb."+getBaseUrl()+"/ad.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("flag", flag);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	
	/**
	 * Plain GET to ad_family.php on the wb. service.
	 */
	static public RequestCallBackInfo ad_family() {
		String turi = "https://wb."+getBaseUrl()+"/ad_family.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}

	/**
	 * 
	 * 获取相应的广告信息
	 * @param flag 广告定位码
	 * @return
	*/
	static public RequestCallBackInfo getAdByFlag(String flag) {
		// flag is appended unencoded to ad.php on the wb. service.
		String turi = "https://wb."+getBaseUrl()+"/ad.php?flag="+flag;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * 
	 * 获取直播类广告信息
	 * @param flag 广告定位码
	 * @return
	*/
	static public RequestCallBackInfo getLiveAdByFlag(String flag) {
		// flag is appended unencoded to ad_live.php on the wb. service.
		String turi = "https://wb."+getBaseUrl()+"/ad_live.php?flag="+flag;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * 用户详细资料
	 * 
	 * @param userId 用户id
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @return
	 */
	static public RequestCallBackInfo RequestUserInfoDetail(String userId, Double longitude, Double latitude, String comefrom) {
		// Fetches another user's full profile. latitude and longitude are boxed Doubles and may be
		// null, and comefrom is optional.
		String turi = "https://u."+getBaseUrl()+"/userinfo.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userId);
		parmes.add_PostDate("latitude", latitude);
		parmes.add_PostDate("longitude", longitude);
		if (!TextUtils.isEmpty(comefrom)){
			parmes.add_PostDate("comefrom",comefrom );
		}
		return tthttpget.RunGetHttp(turi,parmes);
	}
	
	
	/**
	 * 访客
	 * @return
	 */
	static public RequestCallBackInfo RequestVisitorNum() {
		// Plain GET to visitor_blognew_count.php on the f. service.
		String turi = "https://f."+getBaseUrl()+"/visitor_blognew_count.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * 发现页
	 * @return
	 */
	static public RequestCallBackInfo discover() {
		// Plain GET to discover.php on the f. service.
		String turi = "https://f."+getBaseUrl()+"/discover.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * 排行榜前三
	 * @return
	 */
	static public RequestCallBackInfo ranklist_top3() {
		// Plain GET to ranklist_top3.php on the f. service.
		String turi = "https://f."+getBaseUrl()+"/ranklist_top3.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * Sets a remark on a friend. userid is a long here, while most calls take a string.
	 */
	static public RequestCallBackInfo RequestFriendremark(long userid,String remark) {
		String turi = "https://f."+getBaseUrl()+"/remark.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		parmes.add_PostDate("remark", remark);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	/**
	 * 
	 * 获取最受欢迎的人
	 * 
	 * @param gender 性别
	 * @return
	*/
	static public RequestCallBackInfo attractlist(String gender) {
		// Posts gender to attractlist.php on the f. service.
		String turi = "https://f."+getBaseUrl()+"/attractlist.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("gender", gender);
		return tthttpget.RunPostHttp(turi, parmes);
	}

	
	/**
	 * Posts the caller-supplied number, pwd and udid to check_login.php. Unlike Login, nothing is
	 * signed here, so pwd must already be prepared by the caller.
	 */
	static public RequestCallBackInfo checkLogin(String number,String pwd,String udid) {
		String turi = "https://u."+getBaseUrl()+"/check_login.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("number", number);
		parmes.add_PostDate("pwd", pwd);
		parmes.add_PostDate("udid", udid);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	
	
	
	/**
	 *  取消关注
	 * 
	 * @param userid
	 * @return
	 */
	static public RequestCallBackInfo RequestFrienddelfollow(long userid) {
		// Unfollows by POST with a long userid. RequestDelfavorite sends a GET with a string id to
		// a different script.
		String turi = "https://f."+getBaseUrl()+"/delfollow.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	/**
	 * 回拨
	 * 
	 * @param userid
	 * @return
	 */
	static public RequestCallBackInfo RequestCallBack(long userid) {
		// Posts a long userid to calltalk.php on the f. service.
		String turi = "https://f."+getBaseUrl()+"/calltalk.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	/**
	 * 
	 * 取消粉丝
	 * @param userid
	 * @return
	*/
	static public RequestCallBackInfo RequestFrienddelfuns(String userid) {
		// Removes a fan; same endpoint and field as delfuns.
		String turi = "https://f."+getBaseUrl()+"/delfuns.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	/**
	 * 一句话点评
	 * 
	 * @param userid 用户id
	 * @param commentid 点评id
	 * @param comment 点评的内容
	 * @return
	 */
	static public RequestCallBackInfo RequestFriendassess(String userid, int commentid, String comment) {
		// Posts a one-line review: the target user, an int comment id and the text.
		String turi = "https://f."+getBaseUrl()+"/assess.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		parmes.add_PostDate("commentid", commentid);
		parmes.add_PostDate("comment", comment);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	


    // ---- HttpInterfaceUri.4.java ----


	public static HttpNet.RequestCallBackInfo RequestFriendreport(ReportAsynctask.ReportParams params) {
		// Reports a user, post, photo or message. params must be non-null, because its getters are
		// called without any check.
		String requesUrl = "https://" + "f." + getBaseUrl() + "/report.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// String fields pass through getNotNullString, while blog_id, photo_id and type are posted
		// exactly as their getters return them.
		parmesList.add_PostDate("userid", com.obdario.common.util.StringUtil.getNotNullString(params.getUserid()));
		parmesList.add_PostDate("blog_id", params.getBlog_id());
		parmesList.add_PostDate("photo_id", params.getPhoto_id());
		parmesList.add_PostDate("img_url", com.obdario.common.util.StringUtil.getNotNullString(params.getImg_url()));
		parmesList.add_PostDate("type", params.getType());
		parmesList.add_PostDate("content", com.obdario.common.util.StringUtil.getNotNullString(params.getContent()));
		parmesList.add_PostDate("mid", com.obdario.common.util.StringUtil.getNotNullString(params.getMid()));
		parmesList.add_PostDate("room_id", com.obdario.common.util.StringUtil.getNotNullString(params.getRoom_id()));
		parmesList.add_PostDate("family_id", com.obdario.common.util.StringUtil.getNotNullString(params.getFamily_id()));
		parmesList.add_PostDate("comefrom", com.obdario.common.util.StringUtil.getNotNullString(params.getComefrom()));
		parmesList.add_PostDate("pic", com.obdario.common.util.StringUtil.getNotNullString(params.getPic()));
		parmesList.add_PostDate("comment_id", com.obdario.common.util.StringUtil.getNotNullString(params.getComment_id()));
		return httpGet
				.RunPostHttp(requesUrl, parmesList);
	}

	/**
	 * Blacklists a user by posting a long userid together with the source screen in comefrom.
	 */
	public static HttpNet.RequestCallBackInfo RequestFriendaddblack(long userid, String comefrom) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/addblack.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

		parmesList.add_PostDate("userid", userid);
		parmesList.add_PostDate("comefrom", comefrom);

		return httpGet
				.RunPostHttp(requesUrl, parmesList);
	}
	/**
	 * Claims a task reward on the mb. service path getreward.
	 */
	public static HttpNet.RequestCallBackInfo CommitFinishTask(String taskid) {
		String requesUrl = "https://" + "mb." + getBaseUrl() + "/getreward";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

		parmesList.add_PostDate("taskid", taskid);

		return httpGet
				.RunPostHttp(requesUrl, parmesList);
	}

	/**
	 * Plain GET to watchme on the f. service; the path has no .php suffix.
	 */
	public static HttpNet.RequestCallBackInfo requestWatchMelist() {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/watchme";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(requesUrl);
	}

	/**
	 * Plain GET to mywatch.php on the f. service.
	 */
	public static HttpNet.RequestCallBackInfo requestMyWatchlist() {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/mywatch.php";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(requesUrl);
	}
	
	/**
	 * Blacklist page, with offset and limit formatted by the caller.
	 */
	public static HttpNet.RequestCallBackInfo RequestFriendblacklist(String offset, String limit) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/blacklist.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("offset", offset);
		parmesList.add_PostDate("limit", limit);
		return httpGet.RunPostHttp(requesUrl, parmesList);
	}

	/**
	 * Removes a blacklist entry through delblack.php. RemoveUserFromBlack posts the same field to
	 * revertblack.php.
	 */
	public static HttpNet.RequestCallBackInfo RequestFrienddelblack(String userid) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/delblack.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid", userid);
		return httpGet.RunPostHttp(requesUrl, parmesList);
	}
	/**
	 * Posts userid to revertblack.php on the f. service.
	 */
	public static HttpNet.RequestCallBackInfo RemoveUserFromBlack(String userid) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/revertblack.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid", userid);
		return httpGet.RunPostHttp(requesUrl, parmesList);
		
	}




	/**
	 * Posts gender and type as ints to start.php on the ct. service. startMatch reaches the same
	 * script by GET with string values and a 5000 ms connect timeout.
	 */
	public static HttpNet.RequestCallBackInfo AskOnOrOffline(int gender, int type) {
		String url = "https://" + "ct." + getBaseUrl() + "/start.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("gender", gender);
		parmesList.add_PostDate("type", type);
		return httpGet.RunPostHttp(url, parmesList);
	}
	
	/**
	 * 获取gif动画发出请求
	 */
	public static HttpNet.RequestCallBackInfo getGif(String keyword, String to_userid,
			String room_id) {
		// Each filter is added only when non-empty, so a call with no filters sends the GET to
		// chatcdn. with no fields.
		String url = "https://" + "chatcdn." + getBaseUrl() + "/get_gif.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		if (!TextUtils.isEmpty(keyword))
			parmesList.add_PostDate("keyword", keyword);
		if (!TextUtils.isEmpty(to_userid))
			parmesList.add_PostDate("to_userid", to_userid);
		if (!TextUtils.isEmpty(room_id))
			parmesList.add_PostDate("room_id", room_id);

		return httpGet.RunGetHttp(url, parmesList);
	}

	
	/**
	 * 完善用户信息
	 * step,sex
	 *
	 */
	public static HttpNet.RequestCallBackInfo setUserInfo(String step,UserInfo userInfo,int s) {
		// Saves profile data during registration. userInfo must be non-null, because its getters
		// are called directly.
		String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpPost = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// Each profile field is sent only when non-empty, so a partially filled UserInfo updates
		// only what it contains.
		if (!TextUtils.isEmpty(userInfo.getNickname()))
			parmesList.add_PostDate("nickname", userInfo.getNickname());
		if (!TextUtils.isEmpty(userInfo.getBirthday()))
			parmesList.add_PostDate("birthday", userInfo.getBirthday());
		if (!TextUtils.isEmpty(userInfo.getGender()))
			parmesList.add_PostDate("gender", userInfo.getGender());
		if (!TextUtils.isEmpty(userInfo.getAvatar_large()))
			parmesList.add_PostDate("avatar", userInfo.getAvatar_large());
		if (!TextUtils.isEmpty(userInfo.getInvite_code()))
			parmesList.add_PostDate("inviter", userInfo.getInvite_code());
		// AppTool.GetImei() is called twice, once for the check and once for the posted value.
		if(!TextUtils.isEmpty(com.obdario.common.util.AppTool.GetImei())){//imei
			parmesList.add_PostDate("imei",com.obdario.common.util.AppTool.GetImei());
		}
		// 传输OAID
		if (!TextUtils.isEmpty(ThirdEnableConfig.getOAID())) {
			parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
		}
		// register_status carries the step argument and is always sent, as is the int s under the
		// key sex.
		parmesList.add_PostDate("register_status", step);
		parmesList.add_PostDate("sex", s);
		// Serialising ApplicationBase.huaweiInfo is wrapped in a catch-all, so an exception only
		// drops the huawei_callback field and the request still goes out.
		try{
			if (ApplicationBase.huaweiInfo != null) {
				parmesList.add_PostDate("huawei_callback",new GsonParse().toJson(ApplicationBase.huaweiInfo));
			}
		}catch(Exception e){}
		return httpPost.RunPostHttp(url, parmesList);
	}
	
	/**
	 * 上传用户信息
	 * 
	 */
	public static HttpNet.RequestCallBackInfo uploadUserBaseInfo(UserInfo userInfo) {
		// Uploads the editable profile to setinfo.php. Only fields with content are sent, with
		// signtext as the one exception.
		Gson gson = new Gson();
		String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// Each marriage condition needs a non-null wrapper and a non-empty getValue() before its
		// field is added.
		if (userInfo.getMarriage_conditions() != null) {
			if (userInfo.getMarriage_conditions().getMarriage_height() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_height().getValue()))
				parmesList.add_PostDate("marriage_height", userInfo.getMarriage_conditions().getMarriage_height().getValue());
			if (userInfo.getMarriage_conditions().getMarriage_location() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_location().getValue()))
				parmesList.add_PostDate("marriage_location", userInfo.getMarriage_conditions().getMarriage_location().getValue());
			if (userInfo.getMarriage_conditions().getMarriage_age() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_age().getValue()))
				parmesList.add_PostDate("marriage_age", userInfo.getMarriage_conditions().getMarriage_age().getValue());
			if (userInfo.getMarriage_conditions().getMarriage_education() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_education().getValue()))
				parmesList.add_PostDate("marriage_education", userInfo.getMarriage_conditions().getMarriage_education().getValue());
			if (userInfo.getMarriage_conditions().getMarriage_income() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_income().getValue()))
				parmesList.add_PostDate("marriage_income", userInfo.getMarriage_conditions().getMarriage_income().getValue());
		}
		if (!TextUtils.isEmpty(userInfo.getHometown_p())) {
			parmesList.add_PostDate("hometown_p", userInfo.getHometown_p());
		}
		if (!TextUtils.isEmpty(userInfo.getHometown_c())) {
			parmesList.add_PostDate("hometown_c", userInfo.getHometown_c());
		}
		if (userInfo.getUniversityBean() != null && !TextUtils.isEmpty(userInfo.getUniversityBean().getId())) {
			parmesList.add_PostDate("ext_university", userInfo.getUniversityBean().getId());
		}
		if (!TextUtils.isEmpty(userInfo.getNickname()))
			parmesList.add_PostDate("nickname", userInfo.getNickname());
		if (!TextUtils.isEmpty(userInfo.getBirthday()))
			parmesList.add_PostDate("birthday", userInfo.getBirthday());
		if (!TextUtils.isEmpty(userInfo.getGender()))
			parmesList.add_PostDate("gender", userInfo.getGender());
		// signtext is posted unconditionally, unlike the surrounding fields, so an empty or null
		// signature is sent as well.
		parmesList.add_PostDate("signtext", userInfo.getSigntext());
		if (!TextUtils.isEmpty(userInfo.getAvatar_large()))
			parmesList.add_PostDate("avatar", userInfo.getAvatar_large());
		if (!TextUtils.isEmpty(userInfo.getHobby()))
			parmesList.add_PostDate("hobby", userInfo.getHobby());
		if (!TextUtils.isEmpty(userInfo.getJob()))
			parmesList.add_PostDate("job", userInfo.getJob());
		if (!TextUtils.isEmpty(userInfo.getEducation()))
			parmesList.add_PostDate("education", userInfo.getEducation());
		if (!TextUtils.isEmpty(userInfo.getHeight()))
			parmesList.add_PostDate("height", userInfo.getHeight());
		if (!TextUtils.isEmpty(userInfo.getInvite_code()))
			parmesList.add_PostDate("inviter", userInfo.getInvite_code());
		if(!TextUtils.isEmpty(com.obdario.common.util.AppTool.GetImei())){//imei
			parmesList.add_PostDate("imei",com.obdario.common.util.AppTool.GetImei());
		}
		if (!TextUtils.isEmpty(userInfo.getExt_weight()))
			parmesList.add_PostDate("ext_weight", userInfo.getExt_weight());
		if (!TextUtils.isEmpty(userInfo.getExt_shape()))
			parmesList.add_PostDate("ext_shape", userInfo.getExt_shape());
		if (!TextUtils.isEmpty(userInfo.getExt_charm_part()))
			parmesList.add_PostDate("ext_charm_part", userInfo.getExt_charm_part());
		if (!TextUtils.isEmpty(userInfo.getExt_income()))
			parmesList.add_PostDate("ext_income", userInfo.getExt_income());
		if (!TextUtils.isEmpty(userInfo.getExt_marital()))
			parmesList.add_PostDate("ext_marital", userInfo.getExt_marital());
		if (!TextUtils.isEmpty(userInfo.getExt_house()))
			parmesList.add_PostDate("ext_house", userInfo.getExt_house());
		if (!TextUtils.isEmpty(userInfo.getExt_car()))
			parmesList.add_PostDate("ext_car", userInfo.getExt_car());
		if (!TextUtils.isEmpty(userInfo.getExt_drink()))
			parmesList.add_PostDate("ext_drink", userInfo.getExt_drink());
		if (!TextUtils.isEmpty(userInfo.getExt_smoke()))
			parmesList.add_PostDate("ext_smoke", userInfo.getExt_smoke());
		if (!TextUtils.isEmpty(userInfo.getExt_cook()))
			parmesList.add_PostDate("ext_cook", userInfo.getExt_cook());
		if (!TextUtils.isEmpty(userInfo.getExt_living()))
			parmesList.add_PostDate("ext_living", userInfo.getExt_living());
		if (!TextUtils.isEmpty(userInfo.getExt_premarital_cohabitation()))
			parmesList.add_PostDate("ext_premarital_cohabitation", userInfo.getExt_premarital_cohabitation());
		if (!TextUtils.isEmpty(userInfo.getExt_appointment()))
			parmesList.add_PostDate("ext_appointment", userInfo.getExt_appointment());
		// List-like fields are serialised with Gson when non-null, so an empty collection is sent
		// as the JSON text [].
		if (userInfo.getExt_tags() != null) {
			parmesList.add_PostDate("ext_tags", gson.toJson(userInfo.getExt_tags()));
		}
		if (userInfo.getExt_sport() != null) {
			parmesList.add_PostDate("ext_sport", gson.toJson(userInfo.getExt_sport()));
		}
		if (userInfo.getExt_music() != null) {
			parmesList.add_PostDate("ext_music", gson.toJson(userInfo.getExt_music()));
		}
		if (userInfo.getExt_food() != null) {
			parmesList.add_PostDate("ext_food", gson.toJson(userInfo.getExt_food()));
		}
		if (userInfo.getExt_movie() != null) {
			parmesList.add_PostDate("ext_movie", gson.toJson(userInfo.getExt_movie()));
		}
		if (userInfo.getExt_book() != null) {
			parmesList.add_PostDate("ext_book", gson.toJson(userInfo.getExt_book()));
		}
		if (userInfo.getExt_tour() != null) {
			parmesList.add_PostDate("ext_tour", gson.toJson(userInfo.getExt_tour()));
		}
		// ext_marriage and ext_children are only null-checked, so empty strings are still posted
		// for them.
		if (userInfo.getExt_marriage() != null) {
			parmesList.add_PostDate("ext_marriage", userInfo.getExt_marriage());
		}
		if (userInfo.getExt_children() != null) {
			parmesList.add_PostDate("ext_children", userInfo.getExt_children());
		}
		if (StringUtils.isNotEmpty(userInfo.getComefrom())) {
			parmesList.add_PostDate("comefrom", userInfo.getComefrom());
		}
		return httpGet.RunPostHttp(url, parmesList);
	}

	/**
     * 填写择偶条件基本信息
     */
    public static HttpNet.RequestCallBackInfo uploadUserMateBaseInfo(HashMap<String, String> params) {
        // Posts each non-null map value under its key. params itself must be non-null, because its
        // entry set is read directly.
        String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue() != null) {
                parmesList.add_PostDate(entry.getKey(), entry.getValue());
            }
        }
        return httpGet.RunPostHttp(url, parmesList);
    }

	public static HttpNet.RequestCallBackInfo uploadUserSign(String sign) {
		// Sends only signtext to setinfo.php; the four-argument overload adds the sync flag,
		// comefrom and scene.
		String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("signtext", sign);
		return httpGet.RunPostHttp(url, parmesList);
	}

	/**
	 * 上传签名
	 *
	 * @param sign 签名
	 * @param isSync 是否同步到动态
	 */
	public static HttpNet.RequestCallBackInfo uploadUserSign(String sign,String isSync, String comefrom, String scene) {
		String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("signtext", sign);
		// sync_to_blog is forced to "0" when the signature is empty; for example, sign "" with
		// isSync "1" still posts 0.
		parmesList.add_PostDate("sync_to_blog", StringUtils.isEmpty(sign)?"0":isSync);
		if (StringUtils.isNotEmpty(comefrom)) {
			parmesList.add_PostDate("comefrom", comefrom);
		}
		if (StringUtils.isNotEmpty(scene)) {
			parmesList.add_PostDate("scene", scene);
		}
		return httpGet.RunPostHttp(url, parmesList);
	}
	
	public static HttpNet.RequestCallBackInfo getUserInfo(String userId) {
		// userid is appended unencoded to userinfo.php.
		String url = "https://" + "u." + getBaseUrl() + "/userinfo.php?userid=" + userId;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	public static HttpNet.RequestCallBackInfo getUserinfoBase(String userId, String scenes) {
		// Looks up base info by id through the GET overload, posting the scene under the key from.
		String url = "https://" + "u." + getBaseUrl() + "/userinfo_base.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("userid", userId);
		pad.add_PostDate("from", scenes);
		return httpGet.RunGetHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo getUserinfoBaseByUsername(String username) {
		// Looks up base info by username, with the username appended unencoded to the query.
		String url = "https://" + "u." + getBaseUrl() + "/userinfo_base.php?username=" + username;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	public static HttpNet.RequestCallBackInfo getUserinfoBaseByUsernameWithFrom(String username, String from) {
		// Base info by username, with a from scene, through the parameter list rather than the
		// query.
		String url = "https://" + "u." + getBaseUrl() + "/userinfo_base.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("username", username);
		pad.add_PostDate("from", from);
		return httpGet.RunGetHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo getUserInfoByUsername(int username) {
		// Full user info by a numeric username appended to the query.
		String url = "https://" + "u." + getBaseUrl() + "/userinfo.php?username=" + username;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 获取相册列表
	 */
	public static HttpNet.RequestCallBackInfo getUserAlbumList(String userid) {
		HttpNet httpNet = new HttpNet();
		String postUrl ;
		// The current user's own album comes from the ab. service and anyone else's from the
		// albumcdn. service; for example, when userid equals MSConfig's user id, the ab. host is
		// used.
		if (com.obdario.common.util.StringUtil.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())){
			postUrl = "https://" + "ab." + getBaseUrl() + "/photo_list.php?userid="+userid;
		}else {
			postUrl = "https://" + "albumcdn." + getBaseUrl() + "/photo_list.php?userid="+userid;
		}
		return httpNet.RunGetHttp(postUrl);
	}

	/**
	 * 获取头像列表
	 */
	public static HttpNet.RequestCallBackInfo AvatarList(String userid) {
		HttpNet httpNet = new HttpNet();
		String postUrl ;
		// Avatar list from the ab. service for any user, with userid appended unencoded.
		postUrl = "https://" + "ab." + getBaseUrl() + "/avatar_list.php?userid="+userid;
		return httpNet.RunGetHttp(postUrl);
	}

	/**
	 * 获取推荐家族
	 */
	public static HttpNet.RequestCallBackInfo getRecommendFamily() {
		HttpNet httpNet = new HttpNet();
		String postUrl ;
		// Plain GET to get_recommend_family.php on the fa. service.
		postUrl = "https://" + "fa." + getBaseUrl() + "/get_recommend_family.php";
		return httpNet.RunGetHttp(postUrl);
	}

	public static HttpNet.RequestCallBackInfo changeGender(String gender) {
		HttpNet httpNet = new HttpNet();
		// Posts the new gender to change_gender.php on the u. service.
		String postUrl = "https://" + "u." + getBaseUrl() + "/change_gender.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("gender", gender);
		return httpNet.RunPostHttp(postUrl, pad);
	}
	
	public static HttpNet.RequestCallBackInfo UserAlbumImage_Edit_Desc(Long imageId,String disc,int isPrivate){
		HttpNet http = new HttpNet();
		// Edits a photo using the bracketed keys data[description] and data[private], with the id
		// posted as a Long.
		String requesUrl = "https://" + "ab." + getBaseUrl() + "/photo_edit.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("data[description]", disc);
		pad.add_PostDate("data[private]", isPrivate);
		return http.RunPostHttp(requesUrl, pad);
	}

	public static HttpNet.RequestCallBackInfo photoUploadFile(String file_url){
		HttpNet http = new HttpNet();
		// file_url is appended unencoded to photo_upload_file.php.
		String requesUrl = "https://" + "ab." + getBaseUrl() + "/photo_upload_file.php"+"?file_url="+file_url;
		return http.RunGetHttp(requesUrl);
	}

	public static HttpNet.RequestCallBackInfo unlockUserAlbumImage(String userid,long imageId){
		HttpNet http = new HttpNet();
		// Unlocks a private photo; imageId is sent as photo_id, alongside the owner's userid.
		String requesUrl = "https://" + "ab." + getBaseUrl() + "/photo_unlock.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("photo_id", imageId);
		pad.add_PostDate("userid", userid);
		return http.RunPostHttp(requesUrl, pad);
	}


    // ---- HttpInterfaceUri.5.java ----

	public static HttpNet.RequestCallBackInfo UserAlbumImage_Edit_Popularity(Long imageId,String userid,boolean parity){
		HttpNet http = new HttpNet();
		// Sends a flower or an egg for a photo by posting to photo_praise.php on the ab. service.
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_praise.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("userid", userid);
        // true posts type flower and false posts type egg. uploadShare uses the same script with a
        // type chosen by the caller.
        if(parity){
            //鲜花
            pad.add_PostDate("type", "flower");
        }else{
            //鸡蛋
            pad.add_PostDate("type", "egg");
        }
		return http.RunPostHttp(requesUrl, pad);
	}
	
	/**
	 * 上传分享
	 * @param imageId
	 * @param userid
	 * @param type
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo uploadShare(Long imageId,String userid, String type){
		HttpNet http = new HttpNet();
		// Same photo_praise.php as the flower/egg call, with the type supplied by the caller.
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_praise.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("userid", userid);
		pad.add_PostDate("type", type);
		return http.RunPostHttp(requesUrl, pad);
	}
	
	
	public static HttpNet.RequestCallBackInfo complainUserPhonos(Long imageId,String type,String content,String userid){
		HttpNet http = new HttpNet();
		// Complains about a photo. type is optional, while id, userid and content are always
		// posted.
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_complain.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("userid", userid);
		if(!StringUtil.StringEmpty(type)){
			pad.add_PostDate("type", type);
		}
		pad.add_PostDate("content", content);
		return http.RunPostHttp(requesUrl, pad);
	}

	/**
	 * 【cat:举报】
	 * 举报动态
	 *
	 * @param type       举报标示
	 * @param content    举报内容
	 * @param userid     被举报人
	 * @param attachment 付件
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo complainUserBlog(Long blogId, String type, String content, String userid, String imageUrl, String attachment) {
		HttpNet http = new HttpNet();
		// Reports a post on the bg. service. A null blogId is sent as the text "null" through
		// String.valueOf.
		String requesUrl = "https://bg." + getBaseUrl() + "/blog_report.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("blog_id", String.valueOf(blogId));
		pad.add_PostDate("userid", userid);
		// type and imageUrl are each added only when non-empty.
		if (!StringUtil.StringEmpty(type)) {
			pad.add_PostDate("type", type);
		}
		if (!StringUtil.StringEmpty(imageUrl)) {
			pad.add_PostDate("imageUrl", imageUrl);
		}

		// A non-empty attachment is added as a PostParameter whose third argument is true, the
		// same form the upload methods use for file parts.
		if (!StringUtil.stringEmpty(attachment)) {
			//举报图片
			PostParameter paramattacth = new PostParameter("attachment", attachment, true);
			pad.add_PostDate(paramattacth);
		}

		// content is always posted, last in the list.
		pad.add_PostDate("content", content);
		return http.RunPostHttp(requesUrl, pad);
	}


	public static HttpNet.RequestCallBackInfo UserAlbumImage_Delete(ArrayList<Long> id){
		HttpNet http = new HttpNet();
		// Deletes photos: each id becomes its own id[] field with the flag false. The list must be
		// non-null.
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_delete.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		for(int i=0;i<id.size();i++){
			PostParameter param = new PostParameter("id[]", id.get(i), false);
			pad.add_PostDate(param);
		}
		return http.RunPostHttp(requesUrl, pad);
	}

	/**
	 * 【cat:礼物】
	 * 新礼物详情（获取盲盒和礼物详情）
	 *
	 * @param id           礼物编号
	 * @param blind_box_id 用于开盲盒礼物，盲盒编号
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo GetGiftDetail(String id, String blind_box_id) {
		HttpNet http = new HttpNet();
		// Gift or blind-box detail from gift_detail.php; blind_box_id is added only when
		// non-empty.
		String url = "https://g." + getBaseUrl() + "/gift_detail.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", id);
		if (StringUtils.isNotEmpty(blind_box_id)) {
			pad.add_PostDate("blind_box_id", blind_box_id);
		}
		return http.RunPostHttp(url, pad);
	}

	/**
	 * 【cat:礼物】
	 * 获取普通或盲盒礼物并开启盲盒
	 *
	 * @param id         礼物编号
	 * @param to_userid  送礼用户
	 * @param comefrom   来源
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo GetBlindBoxGift(String id, String to_userid, String comefrom) {
		HttpNet http = new HttpNet();
		// Same gift_detail.php as GetGiftDetail, with optional to_userid and comefrom in place of
		// blind_box_id.
		String url = "https://g." + getBaseUrl() + "/gift_detail.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", id);
		if (StringUtils.isNotEmpty(to_userid)) {
			pad.add_PostDate("to_userid", to_userid);
		}
		if (StringUtils.isNotEmpty(comefrom)) {
			pad.add_PostDate("comefrom", comefrom);
		}
		return http.RunPostHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo UserAlbumImage_Upload(String aFilePath,String intro,boolean isUpload) {
		HttpNet http = new HttpNet();
		// Uploads an album photo with a description and a privacy flag to photo_upload.php.
		String url = "https://ab." + getBaseUrl() +"/photo_upload.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		// A null description is sent as an empty string.
		pad.add_PostDate("description", intro == null?"" : intro);
		// isUpload true posts private=1 and false posts private=0.
		if(isUpload){
			pad.add_PostDate("private",1);
		}else{
			pad.add_PostDate("private",0);
		}
		// The three-argument add_PostDate with true adds the file path as the file part named pic.
		pad.add_PostDate("pic", aFilePath,true);
		return http.RunPostHttp(url, pad);
	}

	/**
	 * 【cat:注册】
	 * 补传头像
	 *
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo UpLoadImage(String avatar_url, String avatar_verify) {
		// avatar_verify rides in the query, and avatar_url is added to the POST body only when
		// non-empty.
		String url = "https://u." + getBaseUrl() + "/upimg.php?avatar_verify=" + avatar_verify;
		HttpNet http = new HttpNet();
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();

        if (!com.obdario.common.util.StringUtil.stringEmpty(avatar_url)) {
            pad.add_PostDate("avatar_url", avatar_url);
        }
		return http.RunPostHttp(url, pad);
	}

	/**
	 * 【cat:注册】
	 * 上传认证照片
	 *
	 * @param aFilePath
	 * @param avatar_verify_type
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo UpLoadPhoto(String aFilePath, String avatar_verify_type) {
		// Uploads a verification photo as the single file part imageurl. IsFile is set to true on
		// the array before sending.
		String url = "https://u." + getBaseUrl() + "/avatar_verify.php?avatar_verify_type=" + avatar_verify_type;
		HttpNet http = new HttpNet();
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray(new PostParameter("imageurl", aFilePath, true));
		pad.IsFile = true;
		return http.RunPostHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo getAuthPhotot() {
		// Plain GET to get_verify_avatar.php on the u. service.
		String url = "https://u." + getBaseUrl() + "/get_verify_avatar.php";
		HttpNet http = new HttpNet();
		return http.RunGetHttp(url);
	}

	/**
	 * 【cat:注册】
	 * 丘比特
	 *
	 * @param refuse
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo openCupid(String refuse) {
		// refuse is posted only when non-empty; otherwise the POST body is empty.
		String url = "https://u." + getBaseUrl() + "/open_cupid.php";
		HttpNet http = new HttpNet();
		PostParameterArray pad = new PostParameterArray();
		if (!StringUtils.stringEmpty(refuse)) {
			pad.add_PostDate("refuse", refuse);
		}
		return http.RunPostHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo uploadRecodeFile(String aFilePath, String time) {
		// Uploads a recording as the media file part, with its duration as a plain field. IsFile
		// is set to true as in the other uploads.
		String url = "https://u." + getBaseUrl() + "/upmedia.php";
		HttpNet http = new HttpNet();
		PostParameterArray pad = new PostParameterArray();
		pad.add_PostDate(new PostParameter("media", aFilePath, true));
		pad.add_PostDate(new PostParameter("duration", time, false));
		pad.IsFile = true;
		return http.RunPostHttp(url, pad);
	}
	
	public static HttpNet.RequestCallBackInfo UpLoadUserPhoto_sort(String aUserName,ArrayList<Long> id){
		// Saves the photo order: each id gets weights[id] set to its 1-based position. For
		// example, ids [42, 7] post weights[42]=1 and weights[7]=2.
		HttpNet http = new HttpNet();
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_sort.php";	
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		for(int i=0;i<id.size();i++){

		    PostParameter param = new PostParameter("weights[" + String.valueOf(id.get(i)) + "]", i+1);
		   
		    pad.add_PostDate(param);
		   
		}
		// IsFile is false because only plain fields are sent.
		pad.IsFile = false;
		return http.RunPostHttp(requesUrl, pad);

	}
	
	public static HttpNet.RequestCallBackInfo PayLiaoDou(String payment_style,String comefrom){
		// Requests the product list for a payment style, together with comefrom.
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() +"/product_list.php";
		httpPostList.add_PostDate("payment_style",payment_style);
		httpPostList.add_PostDate("comefrom", comefrom);
		// The stored time for the key payliaodou is handed to this HttpNet instance as
		// m_Last_Modified before posting.
		String timeData = AppData.getTimeData("payliaodou");
		httpNet.m_Last_Modified = timeData;
		return httpNet.RunPostHttp(postUrl,httpPostList);
	}

	/**
	 * 编辑器中上传文件
	 *
	 * @param aFilePath
	 * @param mediatype
	 * @param fromType
	 * @param toUserId
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo UpLoadChatImage(String aFilePath, String mediatype, String fromType, String toUserId) {
		// Uploads a chat attachment. to_userid is added as the only query parameter when present.
		String url = "https://ms." + getBaseUrl() + "/upload.php";
		if (StringUtils.isNotEmpty(toUserId)) {
			url += "?to_userid=" + toUserId;
		}
		HttpNet http = new HttpNet();
		// Connect timeout of 5000 ms; 0x7530 equals 30000 ms for the response.
		http.ConnectionTimerOut = 5000;//连接超时设置为5秒
		http.ConnectionResponseTimerOut = 0x7530;//返回超时设置为30秒
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray(new PostParameter("attachment", aFilePath, true));
		pad.add_PostDate("mediatype", mediatype);
		pad.add_PostDate("fromType", fromType);
		pad.IsFile = true;
		return http.RunPostHttp(url, pad);
	}

	/**
	 * 聊天室高级编辑器中上传文件
	 *
	 * @param aFilePath
	 * @param mediatype
	 * @param roomid
	 * @param fromType
	 * @return
	 **/
	public static HttpNet.RequestCallBackInfo UpLoadChatRoomChatImage(String aFilePath, String mediatype, String roomid, String fromType) {
		// Chat-room variant: roomid is always in the query, with the same timeouts and fields as
		// UpLoadChatImage.
		String url = "https://ms." + getBaseUrl() + "/upload.php?roomid=" + roomid;
		HttpNet http = new HttpNet();
		http.ConnectionTimerOut = 5000;//连接超时设置为5秒
		http.ConnectionResponseTimerOut = 0x7530;//返回超时设置为30秒
		PostParameterArray pad = new PostParameterArray(new PostParameter("attachment", aFilePath, true));
		pad.add_PostDate("mediatype", mediatype);
		pad.add_PostDate("fromType", fromType);
		pad.IsFile = true;
		return http.RunPostHttp(url, pad);
	}

	/**
	 * Posts name to exchange_list.php on the p. service.
	 */
	public static HttpNet.RequestCallBackInfo exchangeList(String name) {
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() + "/exchange_list.php";
		httpPostList.add_PostDate("name", name);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * Performs an exchange by id. exchangeMoney posts to the same script with type commission and
	 * exchange_type cash.
	 */
	public static HttpNet.RequestCallBackInfo exchange(String id) {
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() + "/exchange.php";
		httpPostList.add_PostDate("id", id);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * Checks an exchange by id before it is performed. exchangeMoneyCheck adds type commission.
	 */
	public static HttpNet.RequestCallBackInfo exchange_check(String id) {
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() + "/exchange_check.php";
		httpPostList.add_PostDate("id", id);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	public static HttpNet.RequestCallBackInfo PayYiDongLianTongMoney(OrderCommitParams orderCommitParams) {
		// Commits a card-payment order. orderCommitParams must be non-null, because its getters
		// are called directly.
		HttpNet httpNet = new HttpNet();
		// The flag is set on this request's own HttpNet instance, so other requests are
		// unaffected.
		httpNet.m_resultReplayEntry = false;

		PostParameterArray httpPostList = new PostParameterArray();
		httpPostList.add_PostDate("productid", orderCommitParams.getProid());
		httpPostList.add_PostDate("paymode", orderCommitParams.getPayType());
		httpPostList.add_PostDate("cardno", orderCommitParams.getCardNo());
		httpPostList.add_PostDate("cardpwd", orderCommitParams.getCardPwd());
		// to_username and scene are optional; product, pay mode, card number and card password are
		// always posted.
		if (!TextUtils.isEmpty(orderCommitParams.getTo_username())) {
			httpPostList.add_PostDate("to_username", orderCommitParams.getTo_username());
		}
		if (StringUtils.isNotEmpty(orderCommitParams.getScene())) {
			httpPostList.add_PostDate("scene", orderCommitParams.getScene());
		}
		String postUrl = "https://p." + getBaseUrl() + "/order_commit.php";
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * 获取服务器配置项
	 *
	 * @return
	 */
	public static RequestCallBackInfo GetConfig() {
		// Fetches the server settings and reports the floating message and call switches along
		// with the request.
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://st." + getBaseUrl() + "/getconfig.php";

		String floatingMsg = MessageFloatingManager.getInstance().isFloatingMsgOpen() ? "1" : "0";
		String floatingCall = MessageFloatingManager.getInstance().isFloatingCallOpen() ? "1" : "0";
		// Both flags are always "1" or "0", so both fields are always sent.
		if (StringUtils.isNotEmpty(floatingMsg)) {
			httpPostList.add_PostDate("f_m", floatingMsg);
		}
		if (StringUtils.isNotEmpty(floatingMsg)) {
			httpPostList.add_PostDate("f_c", floatingCall);
		}

		return httpNet.RunGetHttp(postUrl, httpPostList);
	}

	/**
	 * 高贵礼物信息
	 *
	 * @param type
	 * @return
	 */
	public static RequestCallBackInfo preSendnobleGift(String type) {
		// Posts type to giftinfo.php on the lv. service.
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://lv." + getBaseUrl() + "/giftinfo.php";
		httpPostList.add_PostDate("type", type);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * 【cat:设置】
	 * 保存服务器应用设置参数
	 *
	 * @param msg_price_enable
	 * @param video_switch
	 * @param msgaccept
	 * @param msgdetail
	 * @param dndenable
	 * @param dndtype
	 * @param dndstarttime
	 * @param dndendtime
	 * @param voice_video_notice
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo SetConfig(String msg_price_enable, int video_switch, int msgaccept, int msgdetail, int dndenable, int dndtype, String dndstarttime, String dndendtime, int voice_video_notice) {
		// Saves app settings. The int switches are always posted, while the do-not-disturb times
		// are added only when non-empty.
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://st." + getBaseUrl() + "/setconfig.php";
		httpPostList.add_PostDate("msgaccept", msgaccept);
		httpPostList.add_PostDate("msgdetail", msgdetail);
		httpPostList.add_PostDate("dndenable", dndenable);
		httpPostList.add_PostDate("dndtype", dndtype);
		httpPostList.add_PostDate("video_switch", video_switch);
		httpPostList.add_PostDate("voice_video_notice", voice_video_notice);
		if (!StringUtil.StringEmpty(dndstarttime)) {
			httpPostList.add_PostDate("dndstarttime", dndstarttime);
		}
		if (!StringUtil.StringEmpty(dndendtime)) {
			httpPostList.add_PostDate("dndendtime", dndendtime);
		}
		// The floating switches are read from MessageFloatingManager at call time, the same way
		// GetConfig reports them.
		String floatingMsg = MessageFloatingManager.getInstance().isFloatingMsgOpen() ? "1" : "0";
		String floatingCall = MessageFloatingManager.getInstance().isFloatingCallOpen() ? "1" : "0";
		if (StringUtils.isNotEmpty(floatingMsg)) {
			httpPostList.add_PostDate("f_m", floatingMsg);
		}
		if (StringUtils.isNotEmpty(floatingMsg)) {
			httpPostList.add_PostDate("f_c", floatingCall);
		}

		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * 【cat:设置】
	 * 保存服务器应用设置参数
	 *
	 * @param settingsMap 设置参数键值对
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo SetConfig(Map<String, String> settingsMap) {
		// Posts every map entry as given, null values included. The map must be non-null.
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://st." + getBaseUrl() + "/setconfig.php";

		Iterator<Entry<String, String>> iterator = settingsMap.entrySet().iterator();
		Entry<String, String> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			httpPostList.add_PostDate(entry.getKey(), entry.getValue());
		}

		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * 【cat:设置】
	 * 联系客服
	 *
	 * @param contact
	 * @param content
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo setFeedBack(String contact, String content) {
		// Posts the contact details and the feedback text to feedback.php on the st. service.
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://st." + getBaseUrl() + "/feedback.php";
		httpPostList.add_PostDate("contact", contact);
		httpPostList.add_PostDate("content", content);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * 【cat:积分】
	 * 我的积分接口
	 *
	 * @param goldType
	 * @return
	 */
	public static RequestCallBackInfo getgold(String goldType) {
		HttpNet httpNet = new HttpNet();
		// goldType is appended unencoded to credit.php, the same script that RequestCoinAndScores
		// calls with parameters.
		String postUrl = "https://p." + getBaseUrl() + "/credit.php?type=" + goldType;
		return httpNet.RunGetHttp(postUrl);
	}


	/**
	 * 【cat:app更新】
	 * 拼装版本更新参数
	 *
	 * @return
	 */
	public static RequestCallBackInfo updata() {
		HttpNet httpNet = new HttpNet();
		// Overrides both timeouts with 10000 on this instance before the upgrade check.
		httpNet.SetTimerOut(10000, 10000);
		PostParameterArray httpPostList = new PostParameterArray();
		// platform is lowercase "android" here, while requestGKlist and getFirstGKlist post
		// "Android". The version, c and a values match getFirstGKlist.
		httpPostList.add_PostDate("platform", "android");
		httpPostList.add_PostDate("version", AppTool.getVersionName());
		httpPostList.add_PostDate("c", SharePreferenceHelper.getInstance().getStringValue("common_KEY_ARM", ""));
		httpPostList.add_PostDate("a", SharePreferenceHelper.getInstance().getStringValue("common_KEY_ARCH", ""));
		String postUrl = "https://st." + getBaseUrl() + "/upgrade.php";

		return httpNet.RunPostHttp(postUrl, httpPostList);
	}


	/**
	 * 上传异常日志接口
	 *
	 * @param msg
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo UploadErrorLog(String msg) {
		HttpNet httpNet = new HttpNet();
		// Posts the error log text as the body field to clientlog.php.
		String postUrl = "https://st." + getBaseUrl() + "/clientlog.php";
		PostParameterArray httpPostList = new PostParameterArray();
		httpPostList.add_PostDate("body", msg);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	/**
	 * 上传位置接口
	 *
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo uploadLocation(String latitude, String longitude) {
		HttpNet httpNet = new HttpNet();
		// Reports coordinates together with the permission state and whether the city changed.
		String p = "0";
		// 0 is PackageManager.PERMISSION_GRANTED, so p is "1" when coarse location is granted.
		if (PermissionUtil.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
			p = "1";
		}
		String is_change = "0";
		// Shares the common_key_city preference with the nearby-list requests: a new, non-empty
		// locationCity is stored here and marks is_change 1, after which those requests see no
		// change.
		String baiduCity = SharePreferenceHelper.getInstance().getStringValue("common_key_city","");
		if (!StringUtils.isEmpty(ApplicationBase.locationCity)){
			if (!StringUtils.getNotNullString(baiduCity).equals(ApplicationBase.locationCity)){
				is_change = "1";
				SharePreferenceHelper.getInstance().setValue("common_key_city",ApplicationBase.locationCity);
			}
		}
		RensaVioLog.d("HttpInterfaceUri","baiduCity_uploadLocation=="+baiduCity+" locationCity=="+ApplicationBase.locationCity+" is_change=="+is_change);
		// Coordinates are appended unencoded as the caller's strings, together with p and
		// is_change.
		String url = "https://location." + getBaseUrl() + "/set_location.php?longitude=" + longitude + "&latitude=" + latitude + "&p=" + p + "&is_change=" + is_change;
		return httpNet.RunGetHttp(url);
	}

	/**
	 * 服务器分享
	 * @param type
	 * @param blogid 动态id
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo uploadServerShare(String type,String blogid) {
		HttpNet httpNet = new HttpNet();
		// Chooses share_from and the id to report from stored state, in a fixed priority order.
		String pkdtlid = AppData.getStringData("pkdtlid", "");
		String blog_id = AppData.getStringData("share_roomid", "");
		//share_from 分享来源(话题分享 blog 特权包分享 packets 房间分享 live)
		String share_from = "";
		// A stored share_roomid wins (live) and is sent as blog_id. Otherwise a stored pkdtlid
		// wins (packets); otherwise the blogid argument (blog). For the two stored values, the
		// literal string "null" counts as unset.
		if (!StringUtil.StringEmpty(blog_id) && !"null".equals(blog_id)){
			share_from = "live";
		}else if (!StringUtil.StringEmpty(pkdtlid) && !"null".equals(pkdtlid)){
			share_from = "packets";
			blog_id = pkdtlid;
		}else if (!StringUtil.stringEmpty(blogid)){
			share_from = "blog";
			blog_id = blogid;
		}else if (StringUtil.StringEmpty(share_from)){
			share_from = ShareUtils.share_from;//其余情况取ShareUtils中记录的来源
		}
		RensaVioLog.d("HttpInterfaceUri","share_from=="+share_from+" type=="+type+" blog_id=="+blog_id);
		// sn is the MD5 of userid|yyyyMMdd|type, using the device's default time zone; for user
		// 1001 on day D with type 2 it hashes "1001|D|2". getUserLoginInfo() must be non-null.
		String url = "https://mb." + getBaseUrl() + "/share_log?type="+type+"&share_from="+share_from+"&blog_id="+blog_id+"&sn="+MyCrpty.MD5(ApplicationBase.getUserLoginInfo().getUserid()+"|" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + type);
		return httpNet.RunGetHttp(url);
	}


    /**
     * 查看聊天室图片调用的接口
     *
     * @return
     */
    public static String downChatImage(String mid) {
        // Returns the viewing URL for a chat image. Parsing with Uri and calling toString gives
        // back the same text, so mid is not encoded.
        String url = "https://ms." + getBaseUrl() + "/geturl.php?" + "mid=" + mid;
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    /**
     * 查看视频
     *
     * @return
     */
    public static String getUrl(String mid, String m) {
        // Same geturl.php as downChatImage, with an extra m query value.
        String url = "https://ms." + getBaseUrl() + "/geturl.php?" + "mid=" + mid + "&m=" + m;
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    /**
     * 获取全部礼物信息
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getAllShopGift() {
        // comefrom is taken from whichever screen's static instance is set, checked in the order
        // live, chat room, private chat. If none is set it stays empty.
        String comefrom = "";
        if (ContentFragment.contentFragment != null) { //直播
            comefrom = "live";
        } else if (ChatRoomChatActivity.chatRoomChatActivity != null) {//聊天室
            comefrom = "chatroom";
        } else if (NewChatActivity.newChatActivity != null) {//私信
            comefrom = "userinfo";
        }
        String apiURL = "https://g." + getBaseUrl() + "/gift_list.php?comefrom=" + comefrom;

        // roomtype=room is added only for a chat room whose ChatMessageManager.mType is 2.
        if ("chatroom".equals(comefrom) && ChatMessageManager.mType == 2) {
            apiURL += "&roomtype=room";
        }

        HttpNet httpNet = new HttpNet();
        // The gift list uses a 15000 ms connect timeout on this instance.
        httpNet.ConnectionTimerOut = 15000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取礼物消息分享信息
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getGiftMessageShareInfo(String gift_id, String send_userid) {
        // Gift share info with the gift and sender ids in the query, using a 5000 ms connect
        // timeout.
        String apiURL = "https://g." + getBaseUrl() + "/gift_share.php?gift_id=" + gift_id + "&send_userid=" + send_userid;

        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 判断是否有权限发起音视频通话请求
     *
     * @param from
     * @param to
     * @return
     */
    public static HttpNet.RequestCallBackInfo checkCallRight(String from, String to, String type) {
        // Checks whether a call from one user to another is allowed. All three values are
        // unencoded, with a 5000 ms connect timeout.
        String apiURL = "https://im." + getBaseUrl() + "/check_call.php?from=" + from + "&to=" + to + "&type=" + type;

        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取音视频会话时长
     *
     * @param callId 本次通话ID
     * @return
     */
    public static HttpNet.RequestCallBackInfo getTalkTime(String callId) {
        // callId is appended unencoded to get_talktime.php on the im. service.
        String apiURL = "https://im." + getBaseUrl() + "/get_talktime.php?callid=" + callId;

        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * @param userId
     * @return HttpNet.RequestCallBackInfo
     * @Description 获取用户的礼物列表
     */
    public static HttpNet.RequestCallBackInfo getUserGift(String userId, String offset, String limit, String source) {

        // Gift list of a user. All paging values are unencoded in the query, with a 5000 ms
        // connect timeout.
        String UserGiftUrl = "https://g." + getBaseUrl() + "/my_gift.php?userid=" + userId + "&offset=" + offset + "&limit=" + limit + "&source=" + source;
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(UserGiftUrl);
    }

    /**
     * @param toUserId
     * @param giftId
     * @param num
     * @Description 发送礼物
     */
    public static HttpNet.RequestCallBackInfo sendGift(String toUserId, String giftId, String num, String bloId, String room_id, String is_combo, String cf) {
        String comeFrom = "";
        // comefrom is appended only when cf is non-empty.
        if (StringUtils.isNotEmpty(cf)) {
            comeFrom = "&comefrom=" + cf;
        }
        String SendGiftUrl;
        // There are three URL shapes: a room gift includes room_id, a plain gift has no blog_id,
        // and a post gift includes blog_id. room_id takes precedence, so a room gift that also has
        // a blog id is sent in the room form.
        if (!StringUtil.stringEmpty(room_id)) {
            SendGiftUrl = "https://g." + getBaseUrl() + "/gift_send.php?" + "id=" + giftId + "&userid=" + toUserId + "&num=" + num + "&room_id=" + room_id + "&is_combo=" + is_combo + comeFrom;
        } else if (StringUtil.stringEmpty(bloId)) {
            SendGiftUrl = "https://g." + getBaseUrl() + "/gift_send.php?" + "id=" + giftId + "&userid=" + toUserId + "&num=" + num + "&is_combo=" + is_combo + comeFrom;
        } else {
            SendGiftUrl = "https://g." + getBaseUrl() + "/gift_send.php?" + "id=" + giftId + "&userid=" + toUserId + "&blog_id=" + bloId + "&num=" + num + "&is_combo=" + is_combo + comeFrom;
        }
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(SendGiftUrl);
    }

    /**
     * @param type        类型 如qq或微信
     * @param token       接口参数
     * @param openid      接口参数
     * @param unionid     接口参数
     * @return HttpNet.RequestCallBackInfo
     * @Description 第三方验证登录
     */
    public static HttpNet.RequestCallBackInfo loginFormOther(String type, String token, String openid, String unionid) {
        // Third-party login: signs the device and account data, sends them to connect.php, and
        // adds extra risk fields in the POST body.
        HttpNet postContact = new HttpNet();

        // devicestr is encrypted with the salt key, and the encrypted text is both signed and
        // posted.
        String devicestr = ApplicationBase.getDeviceInfo("");
        devicestr = MyCrpty.serverCrptyEncrypt(devicestr, "liaobatealib_xxx");

        String iphone_token = "";
        if (null != PushRegister.PUSH_TOKEN) {
            iphone_token = PushRegister.PUSH_TOKEN;
        }
        // Signature order: type, token, openid, device id, imei, mac, imsi, raw push token,
        // devicestr, hashed as MD5(MD5(text) + salt). unionid is sent but not signed.
        String pwd = MyCrpty.MD5(type + token + openid + Phone.DeviceId() + Phone.GetImei() + NetState.GetWifiMac() + Phone.GetImsi() + iphone_token + devicestr);
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");
        try {
            // The token is URL-encoded only after signing.
            iphone_token = URLEncoder.encode(iphone_token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String state = "0";
        if (Phone.isSimExist()) {
            state = "1";
        }
        // Apart from the token, query values are appended without encoding. The device getters are
        // called again, so they must return the values that were signed.
        String requesUrl = "https://u." + getBaseUrl() + "/connect.php?type=" + type + "&access_token=" + token + "&openid=" + openid + "&unionid=" + unionid + "&udid=" + Phone.DeviceId() + "&imei=" + Phone.GetImei() + "&imsi=" + Phone.GetImsi() + "&iphone_token=" + iphone_token + "&mac=" + NetState.GetWifiMac() + "&pwd=" + pwd + "&have_sim=" + state;
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
        parmesList.add_PostDate("did", CommonUtils.getYidunToken());
        parmesList.add_PostDate("deviceToken", ThirdEnableConfig.getShuMeiId());
        parmesList.add_PostDate("devicestr", devicestr);
        // p mirrors the static PermissionUtils.locationPermisseion flag, as in Login.
        if (PermissionUtils.locationPermisseion) {
            parmesList.add_PostDate("p", "1");
        } else {
            parmesList.add_PostDate("p", "0");
        }
        return postContact.RunPostHttp(requesUrl, parmesList);
    }

    /**
     * 提现绑定第三方账号
     */
    public static HttpNet.RequestCallBackInfo withdrawBind(String appid, String type, String token, String openid, String nickname, String sex, String headimgurl, String province, String city, String country) {
        // Binds a third-party account for withdrawal. Unlike loginFormOther, the device info is
        // built with the appid argument.
        HttpNet postContact = new HttpNet();

        String devicestr = ApplicationBase.getDeviceInfo(appid);
        devicestr = MyCrpty.serverCrptyEncrypt(devicestr, "liaobatealib_xxx");

        // Signature order: type, token, openid, device id, nickname, sex, headimgurl, province,
        // city, country, devicestr, hashed as MD5(MD5(text) + salt).
        String pwd = MyCrpty.MD5(type + token + openid + Phone.DeviceId() + nickname + sex + headimgurl + province + city + country + devicestr);
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");

        String requesUrl = "https://p." + getBaseUrl() + "/withdrawbind.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        // Every signed value is posted in the body as well, together with udid and pwd.
        parmesList.add_PostDate("type", type);
        parmesList.add_PostDate("nickname", nickname);
        parmesList.add_PostDate("sex", sex);
        parmesList.add_PostDate("headimgurl", headimgurl);
        parmesList.add_PostDate("province", province);
        parmesList.add_PostDate("city", city);
        parmesList.add_PostDate("country", country);
        parmesList.add_PostDate("access_token", token);
        parmesList.add_PostDate("udid", Phone.DeviceId());
        parmesList.add_PostDate("openid", openid);
        parmesList.add_PostDate("devicestr", devicestr);
        parmesList.add_PostDate("pwd", pwd);
        return postContact.RunPostHttp(requesUrl, parmesList);
    }

    /**
     * 用授权码向微信换取access_token，state决定使用哪组appid
     */
    public static HttpNet.RequestCallBackInfo getTokenFromWX(String code, String state) {
        HttpNet postContact = new HttpNet();
        String requesUrl;
        // state picks the credential pair: "withdraw" uses UserConstant's withdraw pair,
        // "wx_withdraw" uses the pair held in HandleTagActivity, and any other value uses the
        // share pair.
        if ("withdraw".equals(state)) {
            requesUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + UserConstant.WITHDRAW_APPID + "&secret=" + UserConstant.WITHDRAW_SECRET + "&code=" + code + "&grant_type=authorization_code";
        } else if ("wx_withdraw".equals(state)) {
            requesUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + HandleTagActivity.wx_bind_appid + "&secret=" + HandleTagActivity.wx_bind_secret + "&code=" + code + "&grant_type=authorization_code";
        } else {
            requesUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + UserConstant.SHARE_APPID + "&secret=" + UserConstant.SHARE_SECRET + "&code=" + code + "&grant_type=authorization_code";
        }

        // Like getWXInfo, this external call uses the RunGetHttp(String, boolean) overload with
        // false.
        return postContact.RunGetHttp(requesUrl, false);

    }

    /**
     * 获取微信用户信息
     */
    public static HttpNet.RequestCallBackInfo getWXInfo(String access_token, String openid) {
        HttpNet postContact = new HttpNet();
        // Profile lookup on the same external service, with access_token and openid appended
        // unencoded.
        String requesUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        return postContact.RunGetHttp(requesUrl, false);
    }

    /**
     * 获取开始匹配信息
     *
     * @param gender
     * @param type
     * @return
     */
    public static HttpNet.RequestCallBackInfo startMatch(String gender, String type) {
        // Starts random matching on start.php of the ct. service, with a 5000 ms connect timeout.
        String apiURL = "https://ct." + getBaseUrl() + "/start.php";

        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("gender", gender);
        parmesList.add_PostDate("type", type);
        return httpNet.RunGetHttp(apiURL, parmesList);
    }

    /**
     * 结束通话
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo callend(String roomid, String times) {
        // Posts the room id and call duration to callend.php.
        String apiURL = "https://ct." + getBaseUrl() + "/callend.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomid", roomid);
        parmesList.add_PostDate("times", times);
        return httpNet.RunPostHttp(apiURL, parmesList);
    }

    /**
     * Each field passes through getNotNullString before posting.
     */
    public static HttpNet.RequestCallBackInfo callend_appraise(String roomcode, String times, String userid, String level, String content) {
        String apiURL = "https://ct." + getBaseUrl() + "/callend_appraise.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomcode", StringUtils.getNotNullString(roomcode));
        parmesList.add_PostDate("times", StringUtils.getNotNullString(times));
        parmesList.add_PostDate("userid", StringUtils.getNotNullString(userid));
        parmesList.add_PostDate("level", StringUtils.getNotNullString(level));
        parmesList.add_PostDate("content", StringUtils.getNotNullString(content));
        return httpNet.RunPostHttp(apiURL, parmesList);
    }

    public static HttpNet.RequestCallBackInfo getMatchData() {
            // Plain GET to match_data.php on the ct. service.
            String apiURL = "https://ct." + getBaseUrl() + "/match_data.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    public static HttpNet.RequestCallBackInfo getMatchRuleData() {
        // Plain GET to msg_match_desc.php on the ct. service.
        String apiURL = "https://ct." + getBaseUrl() + "/msg_match_desc.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 开始消息匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo startMsgMatch() {
        // Plain GET to msg_match_start.php, with no timeout override.
        String apiURL = "https://ct." + getBaseUrl() + "/msg_match_start.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 取消消息匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo quitMsgMatch() {
        // Plain GET to msg_match_quit.php, with no timeout override.
        String apiURL = "https://ct." + getBaseUrl() + "/msg_match_quit.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 取消匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo quitMatch() {
        // Quits call matching, with a 5000 ms connect timeout.
        String apiURL = "https://ct." + getBaseUrl() + "/quit.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 视频匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo startVideoMatch() {
        // Starts video matching, with a 5000 ms connect timeout.
        String apiURL = "https://ct." + getBaseUrl() + "/video_match_start.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 取消视频匹配
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo quitVideoMatch() {
        // Quits video matching, with a 5000 ms connect timeout.
        String apiURL = "https://ct." + getBaseUrl() + "/video_match_quit.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取随群匹配弹窗页面的活动背景图
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRandomMatchingPic() {
        // Calls init.php on the ct. service, a different script from the f. and lv. scripts of the
        // same name.
        String apiURL = "https://ct." + getBaseUrl() + "/init.php";
        HttpNet httpNet = new HttpNet();
        httpNet.ConnectionTimerOut = 5000;
        return httpNet.RunGetHttp(apiURL);
    }

    /**
     * 获取RTP服务器列表
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRtpList() {
        // Plain GET to rtpserv.php on the sys. service.
        return new HttpNet().RunGetHttp("https://sys." + getBaseUrl() + "/rtpserv.php");
    }

    /**
     * 获取推荐人列表
     *
     * @param comefrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRecommendList(String comefrom) {
        // comefrom is appended unencoded to recommend.php.
        return new HttpNet().RunGetHttp("https://f." + getBaseUrl() + "/recommend.php?comefrom=" + comefrom);
    }

    /**
     * 获取勋章列表
     *
     * @param userid
     * @return
     */
    public static HttpNet.RequestCallBackInfo getMedalList(String userid) {
        // Own medal list from medal_list.php; getMedalListUser calls medal_list_user.php.
        return new HttpNet().RunGetHttp("https://g." + getBaseUrl() + "/medal_list.php?userid=" + userid);
    }

    /**
     * 获取对方勋章列表
     *
     * @param userid
     * @return
     */
    public static HttpNet.RequestCallBackInfo getMedalListUser(String userid) {
        // userid is appended unencoded to medal_list_user.php.
        return new HttpNet().RunGetHttp("https://g." + getBaseUrl() + "/medal_list_user.php?userid=" + userid);
    }

    /**
     * @param type
     * @return
     * @Description 获取访问列表
     */
    public static HttpNet.RequestCallBackInfo getVisitorList(String type, int offset, int limit) {
        // Visitor list with type, and with int offset and limit in the query.
        String visitorUrl = "https://f." + getBaseUrl() + "/visitorlist.php?type=" + type + "&offset=" + offset + "&limit=" + limit;

        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(visitorUrl);
    }

    /**
     * 获取微博用户信息
     *
     * @param access_token
     * @param uid
     * @return
     */
    public static HttpNet.RequestCallBackInfo getWeiboUserinfo(String access_token, String uid) {
        // External profile lookup with the token and uid in the query, sent through the boolean
        // overload with false.
        String requesUrl = "https://api.weibo.com/2/users/show.json?access_token=" + access_token + "&uid=" + uid;
        return new HttpNet().RunGetHttp(requesUrl, false);
    }


    /**
     * @param userid
     * @return
     * @Description 获取消息解锁信息
     */
    public static HttpNet.RequestCallBackInfo getMsgLock(String userid) {
        // userid is appended unencoded to msg_unlock.php on the mb. service.
        return new HttpNet().RunGetHttp("https://mb." + getBaseUrl() + "/msg_unlock.php?userid=" + userid);
    }


    public static HttpNet.RequestCallBackInfo getQuestion(String type, String friendId, String roomId) {
        // roomid is appended only when non-empty; type and touid are always sent.
        String questionUrl = "https://truth." + getBaseUrl() + "/question.php?type=" + type + "&touid=" + friendId;
        if (!TextUtils.isEmpty(roomId)) {
            questionUrl += "&roomid=" + roomId;
        }
        return new HttpNet().RunGetHttp(questionUrl);
    }

    public static HttpNet.RequestCallBackInfo getQuestionAnswer(String qaid, String aid) {
        // qaid and aid are appended unencoded to answer.php on the truth. service.
        return new HttpNet().RunGetHttp("https://truth." + getBaseUrl() + "/answer.php?qaid=" + qaid + "&aid=" + aid);
    }

    public static HttpNet.RequestCallBackInfo getChatkits(String touid, String differ) {
        // touid and differ are appended unencoded to chatkits.php.
        return new HttpNet().RunGetHttp("https://truth." + getBaseUrl() + "/chatkits.php?touid=" + touid + "&differ=" + differ);
    }

    /**
     * @param userid
     * @return 获取快捷消息列表
     */
    public static HttpNet.RequestCallBackInfo getQuickMessageList(String userid) {
        // Quick message list by userid on the ms. service.
        return new HttpNet().RunGetHttp("https://ms." + getBaseUrl() + "/get_quick_message.php?userid=" + userid);
    }

    /**
     * 获取快捷消息(新接口)
     *
     * @param type
     * @param roomtype
     * @return
     */
    public static HttpNet.RequestCallBackInfo getQuickMessageList(String toUserId, String type, String roomtype, String is_new_quick) {
        // Newer quick-message request; all four values are appended unencoded.
        return new HttpNet().RunGetHttp("https://ms." + getBaseUrl() + "/get_quick_message.php?type=" + type + "&to_userid=" + toUserId + "&roomtype=" + roomtype + "&is_new_quick=" + is_new_quick);
    }

    /**
     * 广告收件箱
     *
     * @return 广告消息
     */
    public static HttpNet.RequestCallBackInfo adMessage() {
        // Plain GET to ad_message.php on the wb. service.
        return new HttpNet().RunGetHttp("https://wb." + getBaseUrl() + "/ad_message.php");
    }

    /**
     * @param act   动作
     * @param id    快捷消息id
     * @param title 快捷消息内容
     * @return 快捷消息操作
     */
    public static HttpNet.RequestCallBackInfo operateQuickMessage(String act, String id, String title) {
        // Only the content is encoded. act and id are appended as given, and a null title becomes
        // content=null.
        return new HttpNet().RunGetHttp("https://ms." + getBaseUrl() + "/quick_message_action.php?act=" + act + "&id=" + id + "&content=" + encodeQueryValue(title));
    }

    /**
     * 获取守护列表
     *
     * @param userid
     * @param offset
     * @param limit
     * @return
     */
    public static HttpNet.RequestCallBackInfo requestGuardList(String userid, String offset, String limit) {
        // Guard list page: userid, offset and limit go through the GET overload.
        String postUrl = "https://f." + getBaseUrl() + "/watchlist.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userid);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", limit);
        return httpGet.RunGetHttp(postUrl, parmesList);
    }

    public static HttpNet.RequestCallBackInfo requestBlogBase(String userid, String offset, String limit) {
        String postUrl;
        if(com.obdario.common.util.StringUtil.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())){
            postUrl = "https://bg." + getBaseUrl() + "/blog_general.php";
        }else{
            postUrl = "https://bg." + getBaseUrl() + "/blog_general.php";
        }

        // userid, offset and limit go through the GET overload to blog_general.php.
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userid);
        parmesList.add_PostDate("offset", offset);
        parmesList.add_PostDate("limit", limit);
        return httpGet.RunGetHttp(postUrl, parmesList);
    }

    /**
     * 根据mid获取视频预览图
     *
     * @param mid
     * @return
     */
    public static String requestVideoPreview(String mid) {
        // Preview image URL for a video message, with fixed cover=1, w=500 and h=375. Only a
        // string is returned; no request is made.
        String url = "https://ms." + getBaseUrl() + "/geturl.php?" + "mid=" + mid + "&cover=1&w=500&h=375";
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    /**
     * 获取排行榜信息
     *
     * @param type
     * @param offset
     * @param limit
     * @return
     */
    public static HttpNet.RequestCallBackInfo requestRankList(String type, String offset, String limit) {
        HttpNet httpNet = new HttpNet();
        // Ranking page, with type, offset and limit appended unencoded.
        String postUrl = "https://f." + getBaseUrl() + "/ranklist.php?type=" + type + "&offset=" + offset + "&limit=" + limit;

        return httpNet.RunGetHttp(postUrl);
    }

    /**
     * 获取排行榜配置
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo requestRankConfig() {
        HttpNet httpNet = new HttpNet();
        // Plain GET to ranklist_conf.php on the f. service.
        String url = "https://f." + getBaseUrl() + "/ranklist_conf.php";

        return httpNet.RunGetHttp(url);
    }

    /*
     * 上传视频
     * */
    public static void upload(Context baseInfoActivity, String userId, String videoPath) throws Exception {
        //创建上传请求
        final UploadRequest request = new UploadRequest(baseInfoActivity, userId, UPLOAD_FILE_API_URL);
        //向请求中添加文件
        request.addFileToUpload(videoPath, "attachment", null, null);
        //添加平台和用户信息
        request.addHeader("X-API-UA", HttpNet.getUserAgent());
        // The user id and token headers come from SharePreferenceHelp, not from ApplicationBase.
        // The upload targets UPLOAD_FILE_API_URL, whose host was fixed when the class loaded.
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        request.addHeader("X-API-USERID", userid);
        String token = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token");
        // A missing token is sent as an empty header value.
        token = token == null ? "" : token;
        request.addHeader("X-API-TOKEN", token);
        request.addParameter("mediatype", "video");
        //配置请求参数
        request.setCustomUserAgent(HttpNet.getUserAgent());
        // Sets the maximum number of retries to 2. The method returns after startUpload without
        // giving any result to the caller.
        request.setMaxRetries(2);
        UploadService.startUpload(request);
    }


    /**
     * 解除守护
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo dissolveWatch(String userid) {
        HttpNet httpNet = new HttpNet();
        // Posts userid to dissolve_watch on the f. service.
        String postUrl = "https://f." + getBaseUrl() + "/dissolve_watch";

        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    /**
     * 匿名守护
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo anonyWatch(String userid, String type) {
        HttpNet httpNet = new HttpNet();
        // Uses the same dissolve_watch path as dissolveWatch, with an extra type field.
        String postUrl = "https://f." + getBaseUrl() + "/dissolve_watch";

        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        httpPostList.add_PostDate("type", type);
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    /**
     * 拒绝守护
     *
     * @return
     */
    public static HttpNet.RequestCallBackInfo rejectWatch(String userid) {
        HttpNet httpNet = new HttpNet();
        // Posts userid to reject_watch on the f. service.
        String postUrl = "https://f." + getBaseUrl() + "/reject_watch";

        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }


    /**
     * 获取广告信息
     *
     * @param id
     * @return
     */
    public static RequestCallBackInfo getAdInfo(String id) {
        // Ad by id. The fully qualified HttpInterfaceUri.getBaseUrl() is the same method that the
        // plain calls use.
        String    url     = "https://wb." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/ad.php?adid=" + id;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 广告视频
     *
     * @param comefrom  来源
     * @param video_type    视频类型
     * @return
     */
    public static RequestCallBackInfo getAdVideo(String comefrom, int video_type) {
        // Ad video by source and int video type, appended unencoded.
        String    url     = "https://wb." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/ad_video.php?comefrom=" + comefrom + "&video_type=" + video_type;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 点赞语音签名
     *
     * @param userid 用户id
     * @return
     */
    public static RequestCallBackInfo setSoundPraise(String userid) {
        // userid is appended unencoded to praisesoundsign.php.
        String    url     = "https://f." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/praisesoundsign.php?userid=" + userid;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 线上聊天室列表
     *
     * @param offset
     * @param limit
     * @param loadMode
     * @return
     */
    public static RequestCallBackInfo getChatRoomList(String loadMode, String offset, String limit) {
        String    url;
        // Reads the last room-list timestamp, 0 if never stored, and sends it as lasttime.
        long      lastTimestamp = AppData.getLongData("roomlist_lasttime", 0L);

        // loadMode "0" adds chanel=recommend. For example, loadMode "0", offset "0" and limit "20"
        // give roomlist.php?offset=0&limit=20&chanel=recommend&lasttime=T.
        if (StringUtil.stringNotEmpty(loadMode) && "0".equals(loadMode)) {
            //loadMode 为 "0" 时请求推荐频道
            url = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roomlist.php?offset=" + offset + "&limit=" + limit + "&chanel=recommend&lasttime=" + lastTimestamp;
        } else {
            url = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roomlist.php?offset=" + offset + "&limit=" + limit + "&lasttime=" + lastTimestamp;
        }
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 聊天室聊天记录
     *
     * @param timestamp
     * @param roomId
     * @param offset
     * @param limit
     * @return
     */
    public static RequestCallBackInfo getChatRoomHistoryMessageList(int timestamp, String roomId, int offset, int limit) {
        // Room history, with an int timestamp and int paging in the query.
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roommsg.php?timestamp=" + timestamp + "&room_id=" + roomId + "&offset=" + offset + "&limit=" + limit;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取礼物用户列表
     *
     * @param room_id
     * @return
     */
    public static RequestCallBackInfo gift_users(String room_id) {
        // room_id is appended unencoded to gift_users.php.
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/gift_users.php?room_id=" + room_id;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取聊天室成员列表
     *
     * @param room_id
     * @param isNormalRoom
     * @return
     */
    public static RequestCallBackInfo getChatRoomUsers(String room_id, boolean isNormalRoom) {
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roomusers.php?room_id=" + room_id;
        // isNormalRoom adds roomtype=room, which marks a normal chat room.
        if (isNormalRoom) {
            url += "&roomtype=room";
        }
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 播放语音签名
     *
     * @param userid
     * @return
     */
    public static RequestCallBackInfo signSoundPlay(String userid) {
        HttpNet   httpNet;
        RequestCallBackInfo requestCallBackInfo;
        httpNet = new HttpNet();
        // userid is appended unencoded to signsound_play.php.
        String url = "https://u." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/signsound_play.php?userid=" + userid;
        requestCallBackInfo = httpNet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取STS信息
     *
     * @return
     */
    public static RequestCallBackInfo getStsInfo() {
        HttpNet httpNet           = new HttpNet();
        // Plain GET to sts.php on the bg. service.
        String  url               = "https://bg." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/sts.php";
        RequestCallBackInfo requestCallBackInfo = httpNet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 发布动态或评论
     *
     * @param hidden     可见范围
     * @param blog_id    动态ID
     * @param type       类型
     * @param share_userid       被分享人ID
     * @param topic_type      话题类型
     * @param bitrate      比特率
     * @return
     */
    public static RequestCallBackInfo publishBlog(String w, String h, String audio_path, String audio_time, String uri, String time
            , String description, LinkedList<String> pic, int hidden, String blog_id, String type, String share_userid, String topic_type, String bitrate, DynamicPositionEntity dynamicPositionEntity) {
        // Publishes a post or comment. Media fields, description, hidden, blog_id, type,
        // share_userid and bitrate are always posted, null or not.
        HttpNet              httpGet           = new HttpNet();
        String               url               = "https://bg." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/blog_publish.php";
        HttpNet.PostParameterArray parmesList        = new HttpNet.PostParameterArray();
        RequestCallBackInfo requestCallBackInfo;

        parmesList.add_PostDate("width", w);
        parmesList.add_PostDate("height", h);
        parmesList.add_PostDate("soundtime", audio_time);
        parmesList.add_PostDate("sound", audio_path);
        parmesList.add_PostDate("video_url", uri);
        parmesList.add_PostDate("video_time", time);
        parmesList.add_PostDate("description", description);
        parmesList.add_PostDate("hidden", hidden);
        parmesList.add_PostDate("blog_id", blog_id);
        parmesList.add_PostDate("type", type);
        parmesList.add_PostDate("share_userid", share_userid);
        parmesList.add_PostDate("bitrate", bitrate);
        // Each picture URL becomes a separate pic[] field, in list order.
        if (pic != null) {
            int size = pic.size();
            for (int z = 0; z < size; z++) {
                parmesList.add_PostDate("pic[]", pic.get(z));
            }
        }

        // Position fields are sent only when an entity is given, and its getPoint() must then be
        // non-null.
        if (dynamicPositionEntity != null) {
            parmesList.add_PostDate("x", dynamicPositionEntity.getPoint().getX());
            parmesList.add_PostDate("y", dynamicPositionEntity.getPoint().getY());
            parmesList.add_PostDate("city", dynamicPositionEntity.getCity());
            parmesList.add_PostDate("province", dynamicPositionEntity.getProvince());
            parmesList.add_PostDate("district", dynamicPositionEntity.getName());
            parmesList.add_PostDate("addr", dynamicPositionEntity.getAddr());
            parmesList.add_PostDate("topic_type",topic_type);
            parmesList.add_PostDate("topic_type",topic_type);

        }
        parmesList.add_PostDate("topic_type",topic_type);

        requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 发布纯文字动态
     * @return
     */
    public static RequestCallBackInfo publishOnlyTextBlog(String description, String topic_type, DynamicPositionEntity dynamicPositionEntity) {
        HttpNet              httpGet           = new HttpNet();
        // Text-only post: the description, optional position fields and topic_type.
        String               url               = "https://bg." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/blog_publish.php";
        HttpNet.PostParameterArray parmesList        = new HttpNet.PostParameterArray();
        RequestCallBackInfo requestCallBackInfo;
        parmesList.add_PostDate("description", description);

        if (dynamicPositionEntity != null) {
            parmesList.add_PostDate("x", dynamicPositionEntity.getPoint().getX());
            parmesList.add_PostDate("y", dynamicPositionEntity.getPoint().getY());
            parmesList.add_PostDate("city", dynamicPositionEntity.getCity());
            parmesList.add_PostDate("province", dynamicPositionEntity.getProvince());
            parmesList.add_PostDate("district", dynamicPositionEntity.getName());
            parmesList.add_PostDate("addr", dynamicPositionEntity.getAddr());
        }

        parmesList.add_PostDate("topic_type",topic_type);


        requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 初始化聊天室
     *
     * @param room_id
     * @param isNormalRoom    为true时追加roomtype=room，表示普通聊天室
     * @return
     */
    public static RequestCallBackInfo initChatRoom(String room_id, boolean isNormalRoom) {
        // Chat-room initialisation; roomtype=room is added for a normal room.
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/init.php?room_id=" + room_id;
        if (isNormalRoom) {
            url += "&roomtype=room";
        }
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取聊天室排行榜
     *
     * @param room_id 聊天室ID
     * @param name    榜单名称
     * @return
     */
    public static RequestCallBackInfo getRoomRanklist(String room_id, String name, int Offset, int Limit) {
        // Room ranking by list name, with int offset and limit.
        String    url     = "https://gp." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/room_ranklist.php?roomid=" + room_id + "&name=" + name + "&offset=" + Offset + "&limit=" + Limit;
        HttpNet   httpGet = new HttpNet();
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 开始直播，创建直播间
     *
     * @param userId
     * @param roomname
     * @param touid
     * @param liveType     直播类型
     * @param liveModel    直播模式
     * @param comefrom     来源
     * @param callId
     * @return
     */
    public static RequestCallBackInfo createLiveRoom(String userId, String roomname, String touid, String liveType, String liveModel, String comefrom, String callId) {
        // Creates a live room. userid is always posted; every other field only when non-empty.
        HttpNet   httpGet = new HttpNet();
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/createroom.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userId);
        if (!TextUtils.isEmpty(roomname))
            parmesList.add_PostDate("roomname", roomname);
        if (!TextUtils.isEmpty(touid))
            parmesList.add_PostDate("touid", touid);
        if (!TextUtils.isEmpty(liveType))
            parmesList.add_PostDate("live_type", liveType);
        if (!TextUtils.isEmpty(liveModel))
            parmesList.add_PostDate("live_model", liveModel);
        if (!TextUtils.isEmpty(comefrom))
            parmesList.add_PostDate("comefrom", comefrom);
        if (StringUtils.isNotEmpty(callId)) {
            parmesList.add_PostDate("call_id", callId);
        }
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 直播结束接口
     *
     * @param roomid
     * @param callId
     * @return
     */
    public static RequestCallBackInfo liveEnding(String roomid, String callId) {
        HttpNet   httpGet = new HttpNet();
        // Ends a live stream. call_id is appended even when null, as the text "null".
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/streamend.php?roomid=" + roomid + "&call_id=" + callId;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 检查直播间红包
     *
     * @param packetsid
     * @param comefrom
     * @return
     */
    public static RequestCallBackInfo check_redpacket(String packetsid, String comefrom) {
        HttpNet   httpGet = new HttpNet();
        // packetsid and comefrom are appended unencoded to check_redpacket.php.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/check_redpacket.php?packetsid=" + packetsid + "&comefrom=" + comefrom;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }
    /**
     * 直播间禁播接口（GET）
     */
    public static RequestCallBackInfo LiveForbidden(String roomid) {
        HttpNet   httpGet = new HttpNet();
        // GET form of streamdisabled.php; liveStreamdisabled posts remark, hour and tp to the same
        // script.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/streamdisabled.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 警告提醒
     *
     * @param userids
     * @return
     */
    public static RequestCallBackInfo LiveWarn(String userids, String content) {
        HttpNet httpGet = new HttpNet();
        // Posts the user ids and the warning content to pushwarning.php.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/pushwarning.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userids", userids);
        parmesList.add_PostDate("content", content);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }


    /*
     * 直播间聊天记录
     */
    public static RequestCallBackInfo getLiveHistoryMessageList(String roomid) {
        HttpNet   httpGet = new HttpNet();
        // roomid carries the value, while room_id is sent empty.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/roommsg.php?roomid=" + roomid + "&room_id=";
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /*
     * 单独获取直播间成员的信息
     */
    public static RequestCallBackInfo liveUserInfo(String userid, String roomid) {
        HttpNet   httpGet = new HttpNet();
        // userid and roomid are appended unencoded to getuserinfo.php.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getuserinfo.php?userid=" + userid + "&roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 抢直播间红包
     *
     * @param packetsid
     * @param confirm
     * @param scene_type
     * @param comefrom
     * @return
     */
    public static RequestCallBackInfo liveRedGet(String packetsid, String confirm, String scene_type, String comefrom) {
        HttpNet   httpGet = new HttpNet();
        // Opens a red packet; all four values are appended unencoded.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/openpackets.php?packetsid=" + packetsid + "&confirm=" + confirm + "&scene_type=" + scene_type + "&comefrom=" + comefrom;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 发红包
     *
     * @param roomid
     * @param goldnum
     * @param num
     * @param remark
     * @param comeFrom
     * @return
     */
    public static RequestCallBackInfo liveRedPacketSend(String roomid, String goldnum, String num, String remark, String comeFrom) {
        // Sends a red packet. comeFrom is posted with a capital F, and only when non-empty.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/putpackets.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomid", roomid);
        parmesList.add_PostDate("goldnum", goldnum);
        parmesList.add_PostDate("num", num);
        parmesList.add_PostDate("remark", remark);
        if (!com.obdario.common.util.StringUtil.stringEmpty(comeFrom))
            parmesList.add_PostDate("comeFrom", comeFrom);
        RequestCallBackInfo requestCallBackInfo = new HttpNet().RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /*
     * 关闭直播间
     */
    public static RequestCallBackInfo liveEnded(String roomid) {
        HttpNet   httpGet = new HttpNet();
        // roomid is appended unencoded to playend.php.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/playend.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播发红包记录详情
     *
     * @param packetsid
     * @param offset
     * @param limit
     * @return
     */
    public static RequestCallBackInfo livePackets_detail(String packetsid, String offset, String limit) {
        HttpNet httpGet = new HttpNet();
        // Red-packet claim details, paged by offset and limit in the query.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/packets_detail.php?packetsid=" + packetsid + "&offset=" + offset + "&limit=" + limit;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播发红包记录
     */
    public static RequestCallBackInfo livePackets_Record(String roomid) {
        HttpNet   httpGet = new HttpNet();
        // roomid is appended unencoded to packets_list.php.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/packets_list.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 整页获取所有座驾信息
     *
     * @return
     */
    public static RequestCallBackInfo liveCarStore() {
        HttpNet   httpGet = new HttpNet();
        // Plain GET to car_shoping_list.php on the lv. service.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_shoping_list.php";
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 根据座驾ID获取座驾详细信息
     *
     * @param carId
     * @return
     */
    public static RequestCallBackInfo liveCarDetail(String carId) {
        HttpNet   httpGet = new HttpNet();
        // Car detail by id, appended as id.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_shoping_detail.php?id=" + carId;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 座驾购买
     * 根据座驾ID及座驾购买有效期购买座驾
     *
     * @param carId
     * @param timelong
     * @return
     */
    public static RequestCallBackInfo liveCarBuy(String carId, String timelong) {
        HttpNet   httpGet = new HttpNet();
        // Buys a car for timelong, with both values appended unencoded.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_shoping_save.php?id=" + carId + "&timelong=" + timelong;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 我的座驾列表（前20条）
     *
     * @param userid 为空时传空字符串
     * @return
     */
    public static RequestCallBackInfo liveCarMyList(String userid) {
        HttpNet   httpGet = new HttpNet();
        // Always the first page of 20. An empty or null userid becomes an empty userid value.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/mycar_list.php?offset=" + 0 + "&limit=" + 20 + "&userid=" + (StringUtil.stringNotEmpty(userid) ? userid : "");
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 根据座驾ID及是否展示，修改座驾的展示状态
     *
     * @param carId
     * @param isshow
     * @return
     */
    public static RequestCallBackInfo liveCarReSet(String carId, String isshow) {
        HttpNet   httpGet = new HttpNet();
        // Sets the show flag of a car by id.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/car_set_show.php?id=" + carId + "&isshow=" + isshow;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播间禁播（POST）
     *
     * @param roomid
     * @param remark
     * @param hour
     * @param tp
     * @return
     */
    public static RequestCallBackInfo liveStreamdisabled(String roomid, String remark, String hour, String tp) {
        HttpNet httpGet = new HttpNet();
        // Posts roomid, remark, hour and tp to streamdisabled.php.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/streamdisabled.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("roomid", roomid);
        parmesList.add_PostDate("remark", remark);
        parmesList.add_PostDate("hour", hour);
        parmesList.add_PostDate("tp", tp);

        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /*贡献榜*/
    public static RequestCallBackInfo liveOrderList(String userid, String Type, String offset, String limit) {
        HttpNet   httpGet = new HttpNet();
        // Contribution list; the Type key starts with a capital T.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/contributionlist.php?userid=" + userid + "&Type=" + Type + "&offset=" + offset + "&limit=" + limit;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /*聊天室送礼列表*/
    public static RequestCallBackInfo chatroomHaoqiList(String roomid) {
        HttpNet   httpGet = new HttpNet();
        // roomid is appended to gift_send_list.php on the g. service.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/gift_send_list.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播列表
     */
    public static RequestCallBackInfo requestLiveList(String livetype, int offset, int limit) {
        HttpNet httpGet = new HttpNet();
        // Live list page, with int offset and limit and livetype in the query.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getstreamlist.php?offset=" + offset + "&limit=" + limit + "&livetype=" + livetype;
        return httpGet.RunGetHttp(url);
    }

    /**
     * 直播房间内-获取礼物列表
     */
    public static RequestCallBackInfo getLiveGiftList(String comefrom,int type, String userid, String roomid, boolean isNormalRoom) {
        // Live-room gift list with a 15 * 1000 ms connect timeout; normal rooms add roomtype=room.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/gift_list.php?type=" + type + "&userid=" + userid + "&roomid=" + roomid + "&comefrom="+comefrom;
        if (isNormalRoom) {
            url += "&roomtype=room";
        }
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取勋章列表
     */
    public static RequestCallBackInfo getUserMedals(String userId, String roomId) {
        // Calls medal_list without .php on the g. service, with the user and room ids and a 15000
        // ms connect timeout.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/medal_list?userid=" + userId + "&roomid=" + roomId;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    public static RequestCallBackInfo setLiveMedals(String type, String medalid, String userid, String roomid) {
        // Sets a medal; type, medalid, userid and roomid are all appended unencoded.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/set_medal.php?userid=" + userid + "&roomid=" + roomid + "&type=" + type + "&medalid=" + medalid;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    public static RequestCallBackInfo getLitupMediaGifts(String medalid, String userid, String roomid){
        // Gifts for lighting up a medal, with a 15000 ms connect timeout.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/litup_medal_gifts.php?userid=" + userid + "&roomid=" + roomid + "&medalid="+medalid;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 一键送出
     * @param medalid
     * @param userid
     * @param roomid
     * @return
     */
    public static RequestCallBackInfo liveOneKeySendOut(String medalid, String userid, String roomid){
        // One-step medal light-up, with a 15000 ms connect timeout.
        String    url     = "https://g." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/onekey_litup_medal.php?userid=" + userid + "&roomid=" + roomid + "&medalid=" + medalid;
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 初始化直播配置
     * @return
     */
    public static RequestCallBackInfo initlive() {
        // Live configuration from init.php on the lv. service, with a 15000 ms connect timeout.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/init.php";
        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     *  拉取美颜配置
     * @param scene 场景
     */
    public static RequestCallBackInfo beautyConfig(String scene) {

        // scene, when present, becomes the first and only query value.
        String    url     = "https://st." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/beauty_config.php";

        if (StringUtils.isNotEmpty(scene)) {
            url = url + "?scene=" + scene;
        }

        HttpNet   httpGet = new HttpNet();
        httpGet.ConnectionTimerOut = 15 * 1000;
        RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取直播间成员列表
     */
    public static RequestCallBackInfo getLiveUsers(String roomid, String offset, String limit, String type) {
        HttpNet   httpGet = new HttpNet();
        // Live room members page, with offset, limit and type appended unencoded.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getliveusers.php?roomid=" + roomid + "&offset=" + offset + "&limit=" + limit + "&type=" + type;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播间控制设置
     * @param type    类型
     * @param userId    用户ID
     * @return
     */
    public static RequestCallBackInfo setLiveControl(String type, String userId) {
        HttpNet   httpGet = new HttpNet();
        // Applies a control type to a user in a live room through the query string.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/setcontrol.php?type=" + type + "&userid=" + userId;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 加入直播间
     * @param roomId    房间号
     * @param liveType  直播类型
     * @return
     */
    public static RequestCallBackInfo joinLiveRoom(String roomId, String userId, String liveType) {
        HttpNet   httpGet = new HttpNet();
        // Joins a live room, passing the user id and live type in the query.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/joinliveroom.php?roomid=" + roomId + "&userid=" + userId +"&live_type=" + liveType;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 获取直播状态
     * @param roomid    房间号
     * @return
     */
    public static RequestCallBackInfo getLiveStatus(String roomid) {
        HttpNet   httpGet = new HttpNet();
        // roomid is appended unencoded to getlivestatus.php.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/getlivestatus.php?roomid=" + roomid;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 上传点赞次数
     * @param roomId    房间号
     * @param praise    点赞次数
     * @return
     */
    public static RequestCallBackInfo uploadPraise(String roomId, int praise) {
        HttpNet   httpGet = new HttpNet();
        // Uploads the like count as an int in the query.
        String    url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/updatepraise.php?roomid=" + roomId + "&praise=" + praise;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 直播间关注
     * @param userId  用户ID
     * @param roomid  房间ID
     * @return
     */
    public static RequestCallBackInfo liveFollow(String userId, String roomid) {
        HttpNet   httpGet = new HttpNet();
        // Follows from a live room: the same addfollow.php as RequestFriendfaddfollow, with roomid
        // added.
        String    url     = "https://f." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/addfollow.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("userid", userId);
        parmesList.add_PostDate("roomid", roomid);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 批量关注推荐用户
     * @param toUids 已拼接好的查询参数
     * @return
     */
    public static RequestCallBackInfo newRecommendFollow(String toUids) {
        HttpNet httpGet = new HttpNet();
        // toUids must already be a formatted query fragment; it is appended after ? unchanged.
        String  url     = "https://f." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/addfollow.php?" + toUids;
        RequestCallBackInfo requestCallBackInfo = httpGet.RunGetHttp(url);
        return requestCallBackInfo;
    }

    /**
     * 用户实名认证
     * @param truename  用户姓名
     * @param idnumber  证件号码
     * @param positive  证件正面的url
     * @param back   证件反面的url
     * @param hand 手持证件的url
     * @return
     */
    public static RequestCallBackInfo identificationRequest(String truename, String idnumber, String phone, String positive, String back, String hand) {
        HttpNet httpGet = new HttpNet();
        // Identity verification, posting name, id number, phone and three image URLs.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/userverify.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("truename", truename);
        parmesList.add_PostDate("idnumber", idnumber);
        parmesList.add_PostDate("phone", phone);
        parmesList.add_PostDate("positive", positive);
        parmesList.add_PostDate("back", back);
        parmesList.add_PostDate("hand", hand);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 芝麻信用认证
     * @param biz_no  业务标识
     * @param truename   真实姓名
     * @param idnumber 身份号码
     * @param phone 手机号
     * @param from 来源
     * @return
     */
    public static RequestCallBackInfo requsetZhiMaRenZheng(String action, String truename, String idnumber, String phone, String biz_no, String from) {
        HttpNet httpGet = new HttpNet();
        // Posts action, truename, idnumber, phone, biz_no and from as given.
        String  url     = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/userverify_zmrz.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("action", action);
        parmesList.add_PostDate("truename", truename);
        parmesList.add_PostDate("idnumber", idnumber);
        parmesList.add_PostDate("phone", phone);
        parmesList.add_PostDate("biz_no", biz_no);
        parmesList.add_PostDate("from", from);
        RequestCallBackInfo requestCallBackInfo = httpGet.RunPostHttp(url, parmesList);
        return requestCallBackInfo;
    }

    /**
     * 证件图片上传
     */
    public static RequestCallBackInfo upIDImage(String imagePath, int tp) {
        // Uploads an ID image as the attachment file part, together with the int tp, with IsFile
        // set to true.
        String  url  = "https://lv." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/upload.php";
        HttpNet http = new HttpNet();
        HttpNet.PostParameterArray pad;
        pad = new HttpNet.PostParameterArray(new HttpNet.PostParameter("attachment", imagePath, true));
        pad.add_PostDate("tp", tp);
        pad.IsFile = true;
        return http.RunPostHttp(url, pad);
    }


    // ---- HttpInterfaceUri.8.java ----

    /***
     * 家族加入条件设置
     */
    public static RequestCallBackInfo setFamilyJoinConf(String familyid, String status, String tuhao_level, String charm_level,
                                                        String type, String no_check) {

        // Saves family join rules on the fa. service; familyid and status are always sent.
        String url = "https://fa." + getBaseUrl() + "/set_family_join_conf.php";
        HttpNet http = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("familyid", familyid);
        parmesList.add_PostDate("status", status);
        // no_check is added only when non-empty.
        if (!StringUtil.stringEmpty(no_check)) {
            parmesList.add_PostDate("no_check", no_check);
        }
        // Level limits are sent only when status is "1", and "-1" marks a level as unset. For
        // example, status "1", tuhao_level "-1" and charm_level "3" post only charm_level=3, while
        // status "0" posts neither.
        if ("1".equals(status)) {
            if (!"-1".equals(tuhao_level)) {
                parmesList.add_PostDate("tuhao_level", tuhao_level);
            }
            if (!"-1".equals(charm_level)) {
                parmesList.add_PostDate("charm_level", charm_level);
            }
        }
        // type is added only when non-empty.
        if (StringUtils.isNotEmpty(type)) {
            parmesList.add_PostDate("type", type);
        }
        return http.RunPostHttp(url, parmesList);
    }

    /***
     * 获得家族加入条件
     */
    public static RequestCallBackInfo getFamilyJoinConf(String familyid) {
        // familyid is appended unencoded to get_family_join_conf.php.
        String url = "https://fa." + getBaseUrl() + "/get_family_join_conf.php?familyid=" + familyid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 家族图片修改
     *
     * @param filePath 本地文件路径
     * @param familyid 家族id
     */
    public static RequestCallBackInfo upFamilyImage(String filePath, String familyid, boolean isNormalChatRoom) {
        // Uploads a family image as the attachment file; a normal chat room adds roomtype=room.
        String url = "https://fa."+ getBaseUrl() + "/upload.php";
        HttpNet http = new HttpNet();
        PostParameterArray pad = new PostParameterArray(new PostParameter("attachment", filePath, true));
        pad.add_PostDate("id", familyid);
        if(isNormalChatRoom){
            pad.add_PostDate("roomtype", "room");
        }
        pad.IsFile = true;
        return http.RunPostHttp(url, pad);
    }

    /***
     * 上传录屏视频
     */
    public static RequestCallBackInfo upScreenVideo(String filePath) {
        String url = "https://bg."+ getBaseUrl() + "/upload.php";
        HttpNet http = new HttpNet();
        // 10 * 60 * 1000 equals 600000, used for both timeout values on this instance.
        http.SetTimerOut(10 * 60 * 1000, 10 * 60 * 1000);
        RensaVioLog.d("HttpInterfaceUri", "文件上传", "file:" + filePath);
        PostParameterArray pad = new PostParameterArray(new PostParameter("attachment", filePath, true));
        pad.IsFile = true;
        return http.RunPostHttp(url, pad);
    }

    //申请连麦接口
    public static RequestCallBackInfo applymic(String room_id, String confirm) {
        // room_id and confirm are appended to applymic.php.
        String url = "https://lv."+ getBaseUrl() + "/applymic.php?roomid=" + room_id + "&confirm=" + confirm;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    //连接列表
    public static RequestCallBackInfo applymicList(String room_id, int ispk) {
        // ispk is an int and is appended to the query as a number.
        String url = "https://lv."+ getBaseUrl() + "/applymic_list.php?roomid=" + room_id + "&ispk=" + ispk;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    public static RequestCallBackInfo agreemic(String roomid, String userid) {
        // roomid and userid are appended to agreemic.php.
        String url = "https://lv."+ getBaseUrl() + "/agreemic.php?roomid=" + roomid + "&userid=" + userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*** 结束连麦   **/
    public static RequestCallBackInfo endMic(String roomid) {
        // roomid is appended to endmic.php.
        String url = "https://lv."+ getBaseUrl() + "/endmic.php?roomid=" + roomid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    public static RequestCallBackInfo preKickOut(String roomid, String to_userid, String from_userid) {
        // All three ids are appended unencoded to live_kick_out.php.
        String url = "https://lv."+ getBaseUrl() + "/live_kick_out.php?roomid=" + roomid + "&to_userid=" + to_userid + "&from_userid=" + from_userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*** 邀请连麦列表   **/
    public static RequestCallBackInfo invite_list() {
        // Plain GET to invite_list.php on the lv. service.
        String url = "https://lv."+ getBaseUrl() + "/invite_list.php";
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*领取包裹数值*/
    public static RequestCallBackInfo receivepackets(String userid) {

        // userid is appended to receivepackets.php.
        String url = "https://lv."+ getBaseUrl() + "/receivepackets.php?userid=" + userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 动画列表
     */
    public static RequestCallBackInfo animList(String time) {
        // time is appended unencoded to anim_list.php on the g. service.
        String url = "https://g."+ getBaseUrl() + "/anim_list.php?time=" + time;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 青蒙直播打开，关闭喷雾效果
     */
    public static RequestCallBackInfo qmengOpenSpray(String roomid, String type) {
        // roomid and type are appended to qingmeng_open.php.
        String url = "https://lv." + getBaseUrl() + "/qingmeng_open.php?roomid=" + roomid + "&type=" + type;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 通知录屏成功
     */
    public static RequestCallBackInfo screenNotice(String roomid, String userid) {
        // roomid and userid are appended to screen_success.php.
        String url = "https://lv." + getBaseUrl() + "/screen_success.php?roomid=" + roomid + "&userid=" + userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 点赞推荐到热播
     */
    public static RequestCallBackInfo recommenedLiverToHot(String roomid, String userid, String from_userid) {
        // roomid, userid and from_userid are appended to recommended_hot.php.
        String url = "https://lv." + getBaseUrl() + "/recommended_hot.php?roomid=" + roomid + "&userid=" + userid + "&from_userid=" + from_userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 取消连麦申请
     */
    public static RequestCallBackInfo cancelapplymic(String roomid) {
        // roomid is appended to cancelapplymic.php.
        String url = "https://lv." + getBaseUrl() + "/cancelapplymic.php?roomid=" + roomid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 直播间 APP 的 pk 获取礼物列表
     */
    public static RequestCallBackInfo pkGiftList(int offset, int limit) {
        // PK gift list, paged by int offset and limit.
        String url = "https://lv." + getBaseUrl() + "/pk_giftlist.php?offset=" + offset + "&limit=" + limit;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    public static RequestCallBackInfo upLoadNoticeID(String noticeid) {
        // noticeid is appended to callback.php on the ms. service.
        String url = "https://ms." + getBaseUrl() + "/callback.php?noticeid=" + noticeid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    //上传语音接口
    public static RequestCallBackInfo uploadFile(String mediatype, String file_url, String fromType, String toUserId) {
        // file_url and the other values are appended unencoded; to_userid is added only when
        // present.
        String url = "https://ms." + getBaseUrl() + "/upload_file.php?mediatype=" + mediatype + "&file_url=" + file_url + "&fromType=" + fromType;
        if (StringUtils.isNotEmpty(toUserId)) {
            url += "&to_userid=" + toUserId;
            }
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    public static RequestCallBackInfo createpk(String roomid,String userid,String timelong,String title,String punish,String punishtime) {
        // Every argument is appended to the query as given.
        String url = "https://lv."+getBaseUrl() +"/createpk.php?roomid="+roomid+"&userid="+userid+"&timelong="+timelong+"&title="+title+"&punish="+punish+"&punishtime="+punishtime;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }
    public static RequestCallBackInfo servicePKSucc(String roomid,String userid) {
        // roomid and userid are appended to officialpk_created.php.
        String url = "https://lv." + getBaseUrl() + "/officialpk_created.php?roomid="+roomid+"&userid="+userid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /*** 官方PK停止PK   **/
    public static RequestCallBackInfo endServiceMic(String roomid, String userid, int endtype) {
        // Ends an official PK, with the int endtype appended.
        String url = "https://lv."+ getBaseUrl() + "/officialpk_end.php?roomid=" + roomid + "&userid=" + userid+"&endtype="+endtype;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 获取域名
     */
    public static RequestCallBackInfo getRealmNameInterface() {
        // Resolves the line-list URL from the stored realmName.
        String realmName = AppData.getStringData("realmName", "");
        RensaVioLog.d("HttpInterfaceUri","域名","getRealmNameInterface realmName:"+realmName);
        String url = "";
        if (StringUtil.stringEmpty(realmName)) {
            url = "https://distributer.example/ddd.php";
        } else {
            if (realmName.startsWith("http://") || realmName.startsWith("https://")) {
                url = realmName;
            } else {
                url = "http://" + realmName;
            }
        }
        RensaVioLog.d("HttpInterfaceUri","域名","getRealmNameInterface URL:"+url);
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    /***
     * 创建家族
     *
     * @param name    家族名称
     * @param logo    logourl
     * @param roomtype 房间类型
     */
    public static RequestCallBackInfo createFamily(String name, String logo, String roomtype, String comefrom) {
        // Creates a family. roomtype is optional; name, logo and comefrom are always posted.
        String url = "https://fa."+ getBaseUrl() + "/create_family.php";
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("name", name);
        parmesList.add_PostDate("logo", logo);
        if(!TextUtils.isEmpty(roomtype))
        parmesList.add_PostDate("roomtype", roomtype);
        parmesList.add_PostDate("comefrom", comefrom);
        HttpNet httpGet = new HttpNet();
        return httpGet.RunPostHttp(url,parmesList);
    }

    /***
     * 跟随家族
     *
     * @param id 家族tid
     * @param type 1加入 2 取消
     */
    public static RequestCallBackInfo followFamily(String id,String type) {
        // Both id and type are added only when non-empty.
        String url = "https://fa."+ getBaseUrl() + "/follow_family.php";
        PostParameterArray parmesList = new PostParameterArray();
        if(!StringUtils.stringEmpty(id)){
            parmesList.add_PostDate("id", id);
        }
        if(!StringUtils.stringEmpty(type)){
            parmesList.add_PostDate("type", type);
        }
        HttpNet httpGet = new HttpNet();
        return httpGet.RunPostHttp(url,parmesList);
    }

    //家族 @ 我的消息列表
    public static RequestCallBackInfo familyAtMeList(String roomid, String userid, String offset, String limit) {
        // All four values are appended unencoded to assignme_message_list.php.
        String url = "https://fa."+ getBaseUrl() + "/assignme_message_list.php?roomid=" + roomid + "&userid=" + userid + "&offset=" + offset + "&limit=" + limit;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    //家族 家族详情
    public static RequestCallBackInfo familyDetail(String familyid, String comefrom, boolean isNormalChatRoom) {
        // Family detail, with roomtype=room added for normal rooms.
        String url = "https://fa."+ getBaseUrl() + "/family_detail.php?id=" + familyid + "&comefrom=" + comefrom;
        if(isNormalChatRoom){
            url += "&roomtype=room";
        }
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }

    //家族 家族签到
    public static RequestCallBackInfo familySignin(String familyid) {
        // familyid is appended as id to member_checkin.php.
        String url = "https://fa."+ getBaseUrl() + "/member_checkin.php?id=" + familyid;
        HttpNet http = new HttpNet();
        return http.RunGetHttp(url);
    }


    /***
     * 加入家族
     *
     * @param familyid 家族id
     * @param reason 加入理由
     * @param invite_id  邀请加入家族人id  若不为邀请加入，该值为空
     * @param type    申请加入家族原因 设定加入家族条件之后 1财富等级不足 2 魅力等级不足 3 直接加入

     */
    public static RequestCallBackInfo familyJoin(String familyid,String reason,String type,String invite_id) {

        // Joins a family: id and reason are always sent, type and invite_id only when non-empty.
        String url = "https://fa."+ getBaseUrl() + "/join_family.php";
        HttpNet httpGet = new HttpNet();
        PostParameterArray parmesList = new PostParameterArray();
        parmesList.add_PostDate("id", familyid);
        parmesList.add_PostDate("reason", reason);
        if(StringUtils.isNotEmpty(type)){
            parmesList.add_PostDate("type", type);
        }
        if (StringUtils.isNotEmpty(invite_id)) {
            parmesList.add_PostDate("invite_id", invite_id);
            }
        return  httpGet.RunPostHttp(url, parmesList);
    }
    /*
    运营滚动数据列表*/
    public static RequestCallBackInfo paylist_lunbo() {
        // Plain GET to paylist_lunbo.php on the p. service.
        String url = "https://p."+ getBaseUrl() + "/paylist_lunbo.php";
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }

    /***
     * 每日签到数据获取
     */
    public static RequestCallBackInfo get_signin_info(String comefrom) {
        // comefrom is appended unencoded to get_signin_info.php.
        String url = "https://u."+ getBaseUrl() + "/get_signin_info.php?comefrom=" + comefrom;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }


    /***
     * 每日签到操作
     */
    public static RequestCallBackInfo user_signin(String comefrom) {
        // comefrom is appended unencoded to user_signin.php.
        String url = "https://u."+ getBaseUrl() + "/user_signin.php?comefrom=" + comefrom;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }


    /**
     * 权限上报
     *
     * @param location_status 位置权限状态，0：禁用；1：启用
     * @param notice_status   通知权限状态，0：禁用；1：启用
     * @param floating_status 悬浮窗权限状态，0：禁用；1：启用
     * @param scene           场景，start: APP启动时，attribute：通过属性另一个方式添加
     */
    public static HttpNet.RequestCallBackInfo permissionsReport(String location_status, String notice_status, String floating_status, String scene) {
        // Each status is optional, while enter_task_list from TaskListManager and scene are always
        // sent.
        String url = "https://u." + getBaseUrl() + "/permissions_report.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        if (!com.obdario.common.util.StringUtil.stringEmpty(location_status)) {
            parmesList.add_PostDate("location_status", location_status);
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(notice_status)) {
            parmesList.add_PostDate("notice_status", notice_status);
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(floating_status)) {
            parmesList.add_PostDate("floating_status", floating_status);
        }
        parmesList.add_PostDate("enter_task_list", TaskListManager.getInstance().getEnterTaskList());
        parmesList.add_PostDate("scene", scene);
        return httpGet.RunPostHttp(url, parmesList);
    }

        //家族 成员退出家族
        public static RequestCallBackInfo familyExit(String familyid,String reason) {
        // Leaves a family; reason is added only when non-empty.
        String url = "https://fa."+ getBaseUrl() + "/quit_family.php";
            HttpNet httpGet = new HttpNet();
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("id", familyid);
            if (StringUtil.stringNotEmpty(reason)) {
                parmesList.add_PostDate("reason", reason);
            }
            return httpGet.RunPostHttp(url, parmesList);
        }

        /***
         * 解散家族
         *
         * @param familyid 家族id
         */
        public static RequestCallBackInfo familyDismiss(String familyid,String reason, boolean isNormalChatRoom) {
        // Dissolves a family. reason is optional, and roomtype=room is added for normal rooms.
        String url = "https://fa."+ getBaseUrl() + "/clear_family.php";
            HttpNet httpGet = new HttpNet();
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("id", familyid);
            if(StringUtil.stringNotEmpty(reason)){
                parmesList.add_PostDate("reason", reason);
        }
            if(isNormalChatRoom){
                parmesList.add_PostDate("roomtype", "room");
        }
            return httpGet.RunPostHttp(url, parmesList);
        }

        /**
         * 修改家族信息
         *
         * @param familyid 家族id
         * @param type     1 改名称 2 改介绍 3 改LOGO
         */
        public static RequestCallBackInfo familyInfoChange(String familyid, String type, String introduce, String name, boolean isNormalChatRoom) {
        // Edits a family by type. introduce and name are each optional, and roomtype=room is added
        // for normal rooms.
        String url = "https://fa."+ getBaseUrl() + "/family_introduce.php";
            HttpNet httpGet = new HttpNet();
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("id", familyid);
            parmesList.add_PostDate("type", type);
            if(StringUtil.stringNotEmpty(introduce)){
                parmesList.add_PostDate("introduce", introduce);
        }
            if(StringUtil.stringNotEmpty(name)){
                parmesList.add_PostDate("name", name);
        }
            if(isNormalChatRoom){
                parmesList.add_PostDate("roomtype", "room");
        }
            return httpGet.RunPostHttp(url, parmesList);
        }

        /***
         *  家族列表
         */
        public static RequestCallBackInfo familyList(String offset, String limit, String type, String position) {
        // Family list, with offset, limit, type and position appended unencoded.
        String url = "https://fa."+ getBaseUrl() + "/family_list.php?offset=" + offset + "&limit=" + limit + "&type=" + type + "&position=" + position;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        //家族 成员注册用户列表
        public static RequestCallBackInfo familyRoomMemberList(String id, String msgtype, int offset, int limit) {
        // Member list of a family room, with int paging.
        String url = "https://fa."+ getBaseUrl() + "/room_member_list.php?id=" + id + "&msgtype=" + msgtype + "&offset=" + offset + "&limit=" + limit;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        /****
         * 申请加入家族列表
         */
        public static RequestCallBackInfo applyJoinList(int offset, int limit) {
        // Pending join requests, paged by int offset and limit.
        String url = "https://fa."+ getBaseUrl() + "/join_family_list.php?offset=" + offset + "&limit=" + limit;
            HttpNet httpGet = new HttpNet();
            return httpGet.RunGetHttp(url);
        }

        /***
         * 处理加入家族申请
         * @param userid    被操作用户ID
         * @param id        家族id
         * @param type      操作(1同意 2拒绝)
         */
        public static RequestCallBackInfo handleJoin(String userid, String id, String type) {
        // Handles a join request: id and type travel in the query, and the affected userid in the
        // POST body.
        String url = "https://fa."+ getBaseUrl() + "/agree_join_family.php?&id=" + id + "&type=" + type;
            PostParameterArray parmesList = new PostParameterArray();
            parmesList.add_PostDate("userid", userid);
            HttpNet httpGet = new HttpNet();
            return httpGet.RunPostHttp(url, parmesList);
        }

        /***
         * /agree_quit_family.php	处理退出家族申请
         * @param userid    被操作用户ID
         * @param id        家族id
         * @param type      操作(1同意 2拒绝)
         * @param reason	退出理由
         */
        public static RequestCallBackInfo handleQuit(String userid, String id, String type, String reason) {
        // Handles a quit request; reason is appended unencoded along with the ids.
        String url = "https://fa."+ getBaseUrl() + "/agree_quit_family.php?userid=" + userid + "&id=" + id + "&type=" + type + "&reason=" + reason;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        /**
         * 申请退出家族列表
         */
        public static RequestCallBackInfo applyQuitList(int offset, int limit) {
        // Pending quit requests, paged by int offset and limit.
        String url = "https://fa."+ getBaseUrl() + "/quit_family_list.php?offset=" + offset + "&limit=" + limit;
            HttpNet httpGet = new HttpNet();
            return httpGet.RunGetHttp(url);
        }
        /***
         * 获取家族成员列表
         */
        public static RequestCallBackInfo familyMemberList(String id, int offset, int limit, String sort, String roomtype) {
        // Member list; roomtype is added only when non-empty.
        String url = "https://fa."+ getBaseUrl() + "/family_member_list.php?id=" + id + "&offset=" + offset + "&limit=" + limit + "&sort=" + sort;
            if(StringUtils.isNotEmpty(roomtype)){
                url  += ("&roomtype="+roomtype) ;
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }
        /***
         * 推荐达人列表
         */
        public static RequestCallBackInfo familyLiverList(String id, String offset, String limit, String sort) {
        // All four values are appended unencoded to family_liver_list.php.
        String url = "https://fa."+ getBaseUrl() + "/family_liver_list.php?id=" + id + "&offset=" + offset + "&limit=" + limit + "&sort=" + sort;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        public static RequestCallBackInfo familyRoleSet(String id, String type, String userid, String role, boolean isNormalChatRoom) {
        // Sets a member's role; normal rooms add roomtype=room.
        String url = "https://fa." + getBaseUrl() + "/set_family_member.php?id=" + id + "&type=" + type + "&userid=" + userid + "&role=" + role;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        //家族 获取邀请记录
        public static RequestCallBackInfo familyInviteHistroy(String id, String userid, String type) {
        // Invite history; type is added only when non-empty.
        String url = "https://fa."+ getBaseUrl() + "/invite_join_family.php?id=" + id + "&userid=" + userid;
            if(StringUtils.isNotEmpty(type)) {
                url += "&type=" + type;
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         * 家族 禁言操作（禁言 取消禁言）
         * @param type 操作类型 0 取消禁言用户 1 禁言用户
         * @param isNormalChatRoom 是否房间普通对话也被禁言
         */
        public static RequestCallBackInfo familyForbidden_msg(String id, String userid, String type, boolean isNormalChatRoom) {
        // The family id is sent under the key roomid; normal rooms add roomtype=room.
        String url = "https://fa."+ getBaseUrl() + "/forbidden_msg.php?roomid=" + id + "&userid=" + userid + "&type=" + type;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         * 家族 禁言是否过期
         * @param isNormalChatRoom 是否房间普通对话也是禁言状态
         */
        public static RequestCallBackInfo familyForbidden_status(String id, String userid, boolean isNormalChatRoom){
        // The family id is sent as roomid, with userid; normal rooms add roomtype=room.
        String url = "https://fa."+ getBaseUrl() + "/forbidden_status.php?roomid=" + id + "&userid=" + userid;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }


        /***
         * 封禁操作
         * @remark 封禁用户 remark =1
         * 解封用户 remark =0
         */
        public static RequestCallBackInfo familyDisable(String remark, String userid, boolean isNormalChatRoom) {
        // remark and userid are appended to disabled_user.php on the u. service; normal rooms add
        // roomtype=room.
        String url = "https://u."+ getBaseUrl() + "/disabled_user.php?remark=" + remark + "&userid=" + userid;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }
        /****
         * 编辑公告
         * @param isNormalChatRoom 是否房间对话
         */
        public static RequestCallBackInfo publicFamilyAnnounce(String id, String announce, boolean isNormalChatRoom) {
        // Only the announcement passes through encodeQueryValue, so a null announce becomes
        // announce=null.
        String url = "https://fa."+ getBaseUrl() + "/family_announce.php?id=" + id + "&announce=" + encodeQueryValue(announce);
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         *  获取家族勋章列表
         */
        public static RequestCallBackInfo familyMedalList(String id) {
        // id is appended to family_medal_list.php.
        String url = "https://fa."+ getBaseUrl() + "/family_medal_list.php?id=" + id;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /***
         * 家族 获取家族公告
         * @param id 家族id
         */
        public static RequestCallBackInfo familyAnnounce(String id, boolean isNormalChatRoom) {
        // Reads the announcement; normal rooms add roomtype=room.
        String url = "https://fa."+ getBaseUrl() + "/get_family_announce.php?id=" + id;
            if(isNormalChatRoom){
                url += "&roomtype=room";
        }
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }
        // 搭讪接口
        public static RequestCallBackInfo accost(String userid,String giftid,String msgid,String comefrom,String type) {
        // All five values are appended unencoded to accost.php.
        String url = "https://f." + getBaseUrl() + "/accost.php?userid=" + userid + "&giftid=" + giftid + "&msgid=" + msgid + "&comefrom=" + comefrom + "&type=" + type;
            HttpNet http = new HttpNet();
            return http.RunGetHttp(url);
        }

        /**
         * 上报最后一次定位经纬度
         */
        public static RequestCallBackInfo lastlogin() {
        // Plain GET to lastlogin.php on the location. service.
        String url = "https://location." + getBaseUrl() + "/lastlogin.php";
            HttpNet httpGet = new HttpNet();
            return httpGet.RunGetHttp(url);
        }


    // ---- HttpInterfaceUri.9.java ----


    /**
     * 获取召唤按钮
     */
    public static HttpNet.RequestCallBackInfo getCallButton(String from, String to, String call_page) {
        // from, to and call_page are appended unencoded to get_callbutton.php.
        String url = "https://u." + getBaseUrl();

        url = url + "/get_callbutton.php" + "?from=" + from + "&to=" + to + "&call_page=" + call_page;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 自动加入家族
     */
    public static HttpNet.RequestCallBackInfo autoJoinFamily(String roomId, String type, String invite_id) {
        // type and invite_id are appended only when non-empty.
        String url = "https://fa." + getBaseUrl();
        HttpNet myHttpNet = new HttpNet();
        url = url + "/auto_join_family.php?id=" + roomId;
        if (StringUtils.isNotEmpty(type)) {
            url = url + "&type=" + type;
        }
        if (StringUtils.isNotEmpty(invite_id)) {
            url = url + "&invite_id=" + invite_id;
        }
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 家族创建校验
     */
    public static HttpNet.RequestCallBackInfo familyCheck(String roomtype, String comefrom) {
        // roomtype is optional, while comefrom is always passed through the GET overload.
        String url = "https://fa." + getBaseUrl();
        url = url + "/create_family_check.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        if (!TextUtils.isEmpty(roomtype)) {
            parmesList.add_PostDate("roomtype", roomtype);
        }
        parmesList.add_PostDate("comefrom", comefrom);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 添加收藏的请求地址
     */
    public static String addfavorite(String userId, String jwid) {
        // Only returns the add-favorite URL, with jwid sent under the key time.
        String url = "https://f." + getBaseUrl();
        url = url + "/addfavorite.php?userid=" + userId + "&time=" + jwid;
        return url;
    }

    /**
     * 新访客数量
     */
    public static HttpNet.RequestCallBackInfo visitorNewCount(String comefrom) {
        // comefrom is added only when non-empty.
        String url = "https://f." + getBaseUrl();
        url = url + "/visitor_new_count.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        if (StringUtils.isNotEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 上传附件
     */
    public static HttpNet.RequestCallBackInfo reportUpload(String filePath) {
        // Adds the file path as the attachment file part and posts it to report_upload.php.
        String url = "https://f." + getBaseUrl();
        url = url + "/report_upload.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate(new HttpNet.PostParameter("attachment", filePath, true));
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 获取水印
     */
    public static HttpNet.RequestCallBackInfo watermark(String touserid, String type) {
        // touserid and type are appended unencoded to watermark.php on the sr. service.
        String url = "https://sr." + getBaseUrl();
        url += "/watermark.php?touserid=" + touserid + "&type=" + type;
        HttpNet net = new HttpNet();
        return net.RunGetHttp(url);
    }

    /**
     * 点赞
     */
    public static HttpNet.RequestCallBackInfo blogPraise(String blog_id) {
        // blog_id is appended to blog_praises.php on the bg. service.
        String url = "https://bg." + getBaseUrl();
        url = url + "/blog_praises.php?blog_id=" + blog_id;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 个人信息配置
     */
    public static HttpNet.RequestCallBackInfo userExtConf() {
        // No parameters; the three-argument userExtConf overload sends scene, type and comefrom.
        String url = "https://u." + getBaseUrl();
        url = url + "/user_ext_conf.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 发送添加好友请求
     */
    public static HttpNet.RequestCallBackInfo addFriend(String userId) {
        // userId is appended unencoded to addfriend.php.
        String url = "https://f." + getBaseUrl();
        url = url + "/addfriend.php?userid=" + userId;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 取消收藏的请求地址
     */
    public static String unfavorite(String userid, String jwid) {
        // Only returns the remove-favorite URL, with jwid sent as time.
        String url = "https://f." + getBaseUrl();
        url = url + "/unfavorite.php?userid=" + userid + "&time=" + jwid;
        return url;
    }

    /**
     * 添加收藏接口
     */
    public static HttpNet.RequestCallBackInfo addfavoriteAsynctask(String userid) {
        // Adds a favorite directly by GET, without the time value.
        String url = "https://f." + getBaseUrl();
        url = url + "/addfavorite.php?userid=" + userid;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 获取pk配置
     */
    public static HttpNet.RequestCallBackInfo pkInit() {
        // Plain GET to pk_init.php on the lv. service.
        String url = "https://lv." + getBaseUrl();
        url = url + "/pk_init.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 获取红包信息
     */
    public static HttpNet.RequestCallBackInfo getRedPacket(String liveroomid) {
        // The live room id is sent as roomid.
        String url = "https://lv." + getBaseUrl();
        url = url + "/get_redpacket.php?roomid=" + liveroomid;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 获取表情列表
     */
    public static HttpNet.RequestCallBackInfo getExpressList(String offset, String limit) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/get_expression_list.php";
        // Builds ?offset=O&limit=L; for offset "0" and limit "20" the URL ends with
        // get_expression_list.php?offset=0&limit=20.
        StringBuilder build = new StringBuilder(url);
        build.append("?");
        build.append("offset=" + offset);
        build.append("&");
        build.append("limit=" + limit);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(build.toString());

        return info;
    }

    /**
     * 添加自定义表情
     *
     * @param type    表情类型
     * @param src_url 表情图片
     */
    public static HttpNet.RequestCallBackInfo addExpressList(String type, String src_url) {
        // Posts type and src_url to add_expression.php on the ex. service.
        String url = "https://ex." + getBaseUrl();
        url = url + "/add_expression.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("type", type);
        parmesList.add_PostDate("src_url", src_url);
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 推荐表情
     */
    public static HttpNet.RequestCallBackInfo recommend_list(int offset, int limit) {
        // Recommended expressions, paged by int offset and limit.
        String url = "https://ex." + getBaseUrl();
        url = url + "/recommend_list.php?offset=" + offset + "&limit=" + limit;
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);
        return info;
    }

    /**
     * 删除表情
     */
    public static HttpNet.RequestCallBackInfo delExpressList(LinkedList<String> ids) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/del_expression.php";
        // Each id becomes its own ids[] field; an empty list sends an empty POST.
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(ids)) {
            int length = ids.size();
            for (int i = 0; i < length; i++) {
                parmesList.add_PostDate("ids[]", ids.get(i));
            }
        }
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 表情排序
     */
    public static HttpNet.RequestCallBackInfo sortExpressList(LinkedList<String> ids) {
        String url = "https://ex." + getBaseUrl();
        url = url + "/set_expression_order.php";
        // The list order is the new order, with each id posted as ids[].
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(ids)) {
            int length = ids.size();
            for (int i = 0; i < length; i++) {
                parmesList.add_PostDate("ids[]", ids.get(i));
            }
        }
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * 请求召唤状态
     */
    public static HttpNet.RequestCallBackInfo getMessageStatus(int code, String to_user_id) {
        // Sends the int code and to_user_id through the GET overload to the i. service.
        String url = "https://i." + getBaseUrl();
        url = url + "/call_plan_yunxin_code.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("code", code);
        parmesList.add_PostDate("to_user_id", to_user_id);
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = mHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 充值弹窗请求
     */
    public static HttpNet.RequestCallBackInfo getRechargePopData() {
        // Plain GET to recharge_pop.php on the p. service.
        String url = "https://p." + getBaseUrl();
        url = url + "/recharge_pop.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 上报信息
     */
    public static HttpNet.RequestCallBackInfo postMiniInfo() {
        // comefrom is fixed to game.
        String url = "https://wb." + getBaseUrl();
        url = url + "/receive.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("comefrom", "game");
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 获取通用设置
     */
    public static HttpNet.RequestCallBackInfo getCommonSetting() {
        // Plain GET to common_setting.php on the st. service.
        String url = "https://st." + getBaseUrl();
        url = url + "/common_setting.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 消息通知设置
     */
    public static HttpNet.RequestCallBackInfo msgNotifySetting() {
        // Plain GET to msg_notify_setting.php on the st. service.
        String url = "https://st." + getBaseUrl();
        url = url + "/msg_notify_setting.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 隐私设置
     */
    public static HttpNet.RequestCallBackInfo privacySetting() {
        // Plain GET to privacy_setting.php on the st. service.
        String url = "https://st." + getBaseUrl();
        url = url + "/privacy_setting.php";
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url);

        return info;
    }

    /**
     * 会员入口详情
     */
    public static HttpNet.RequestCallBackInfo vipInfo(String comefrom) {
        // comefrom is always passed through the GET overload.
        String url = "https://st." + getBaseUrl();
        url = url + "/vip_info.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("comefrom", comefrom);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);

        return info;
    }

    /**
     * 设置婚恋条件，空值不提交
     */
    public static HttpNet.RequestCallBackInfo setMarriageConditions(String age, String height, String education, String income) {
        String url = "https://u." + getBaseUrl();
        url = url + "/set_marriage_conditions.php";
        // Each condition is optional, so a call with all values empty posts no fields.
        HttpNet.PostParameterArray paramsList = new HttpNet.PostParameterArray();
        if (StringUtils.isNotEmpty(age)) {
            paramsList.add_PostDate("age", age);
        }
        if (StringUtils.isNotEmpty(height)) {
            paramsList.add_PostDate("height", height);
        }
        if (StringUtils.isNotEmpty(education)) {
            paramsList.add_PostDate("education", education);
        }
        if (StringUtils.isNotEmpty(income)) {
            paramsList.add_PostDate("income", income);
        }
        HttpNet myMySingleton = new HttpNet();
        return myMySingleton.RunPostHttp(url, paramsList);
    }

    /**
     * 获取认证状态
     */
    public static HttpNet.RequestCallBackInfo getBannerCheckStatus(String type) {
        // type is passed through the GET overload to check_status.php.
        String url = "https://u." + getBaseUrl();
        url = url + "/check_status.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("type", type);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 设置邀请码
     */
    public static HttpNet.RequestCallBackInfo setInvitecode(String invite_code) {
        // invite_code is passed through the GET overload.
        String url = "https://u." + getBaseUrl();
        url = url + "/set_invitecode.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("invite_code", invite_code);
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 获取丘比特弹窗配置
     */
    public static HttpNet.RequestCallBackInfo getCupidDialogConfig() {
        // Empty parameter list through the GET overload.
        String url = "https://u." + getBaseUrl();
        url = url + "/get_cupid_popup.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        HttpNet myHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 获取关于我的资料
     */
    public static HttpNet.RequestCallBackInfo getUserAboutMe(String comefrom) {
        // comefrom is added only when non-empty.
        String url = "https://u." + getBaseUrl();
        url = url + "/get_user_about_me.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        HttpNet myHttpNet = new HttpNet();
        if (!TextUtils.isEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }
        HttpNet.RequestCallBackInfo info = myHttpNet.RunGetHttp(url, parmesList);
        return info;
    }

    /**
     * 设置关于我的资料，图片列表以JSON提交
     */
    public static HttpNet.RequestCallBackInfo setUserAboutMe(String description, List<UserAboutMeDataBean.DataBean.PicData> descriptionImgList, String comefrom) {
        // description is optional, and the picture list is serialised as JSON when non-empty.
        String url = "https://u." + getBaseUrl();
        url = url + "/set_user_about_me.php";
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        HttpNet myHttpNet = new HttpNet();
        if (StringUtils.isNotEmpty(description)) {
            parmesList.add_PostDate("description", description);
        }
        if (CheckNullUtils.isNotEmpty(descriptionImgList)) {
            parmesList.add_PostDate("pic", new GsonParse().toJson(descriptionImgList));
        }
        if (!TextUtils.isEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }
        HttpNet.RequestCallBackInfo info = myHttpNet.RunPostHttp(url, parmesList);
        return info;
    }

    /**
     * Shares likelist.php with getAccostList; the URL already ends with ? when the parameters are
     * handed to HttpNet.
     */
    public static HttpNet.RequestCallBackInfo getHeartListData(String type, String limit, String offset) {
        String url = "https://f." + getBaseUrl();
        url = url + "/likelist.php?";
        HttpNet.PostParameterArray paramsList = new HttpNet.PostParameterArray();
        paramsList.add_PostDate("limit", limit);
        paramsList.add_PostDate("offset", offset);
        paramsList.add_PostDate("type", type);
        HttpNet myMySingleton = new HttpNet();
        return myMySingleton.RunGetHttp(url, paramsList);
    }

    /**
     * 邀请码验证接口
     *
     * @param userId   用户id
     * @param classify 邀请码分类
     */
    public static HttpNet.RequestCallBackInfo inviteVerify(String userId, String classify) {
        // userid and classify are passed through the GET overload.
        String url = "https://u." + getBaseUrl();
        url = url + "/invite_verify.php";
        HttpNet.PostParameterArray parameterArray = new HttpNet.PostParameterArray();
        parameterArray.add_PostDate("userid", userId);
        parameterArray.add_PostDate("classify", classify);
        HttpNet mHttpNet = new HttpNet();
        HttpNet.RequestCallBackInfo nearByInfo = mHttpNet.RunGetHttp(url, parameterArray);
        return nearByInfo;
    }

    /**
     * 首页列表、搜索
     */
    public static HttpNet.RequestCallBackInfo RequestNearbyUserInfoNew(NearlistRequest nearlistRequest) {

        // The null check guards only the debug log. nearlistRequest must be non-null, because its
        // getters are used afterwards.
        if (BuildConfig.DEBUG) {
            if (nearlistRequest != null) {
                RensaVioLog.d("HttpInterfaceUri", "nearlistRequest==" + nearlistRequest.toString());
            }
        }
        String url = "https://f." + getBaseUrl();
        url = url + "/nearlist.php";
        HttpNet mHttpNet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        // Mirrors RequestNearbyUserInfo but reads from NearlistRequest, adding house, car,
        // children and marital when non-empty.
        parmesList.add_PostDate("offset", nearlistRequest.getOffset());
        if (!StringUtils.stringEmpty(nearlistRequest.getHouse())) {
            parmesList.add_PostDate("house", nearlistRequest.getHouse());
        }
        if (!StringUtils.stringEmpty(nearlistRequest.getCar())) {
            parmesList.add_PostDate("car", nearlistRequest.getCar());
        }
        if (!StringUtils.stringEmpty(nearlistRequest.getChildren())) {
            parmesList.add_PostDate("children", nearlistRequest.getChildren());
        }
        if (!StringUtils.stringEmpty(nearlistRequest.getMarital())) {
            parmesList.add_PostDate("marital", nearlistRequest.getMarital());
        }
        // getTag() is posted as tab and getSex() as gender.
        if (!StringUtil.stringEmpty(nearlistRequest.getTag())) {
            parmesList.add_PostDate("tab", nearlistRequest.getTag());
        }
        parmesList.add_PostDate("gender", nearlistRequest.getSex());
        String URL_ZT = "0";
        // URL_ZT is the "0" sentinel: avatarstatus and onecity are skipped when empty or "0".
        if (!StringUtil.stringEmpty(nearlistRequest.getAvatarstatus()) && !nearlistRequest.getAvatarstatus().equals(URL_ZT)) {
            parmesList.add_PostDate("avatarstatus", nearlistRequest.getAvatarstatus());
        }
        if (!StringUtil.stringEmpty(nearlistRequest.getOnecity()) && !nearlistRequest.getOnecity().equals(URL_ZT)) {
            parmesList.add_PostDate("onecity", nearlistRequest.getOnecity());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getHeight())) {
            parmesList.add_PostDate("height", nearlistRequest.getHeight());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getEducation())) {
            parmesList.add_PostDate("education", nearlistRequest.getEducation());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getIncome())) {
            parmesList.add_PostDate("income", nearlistRequest.getIncome());
        }
        parmesList.add_PostDate("limit", nearlistRequest.getLimit());
        parmesList.add_PostDate("latitude", nearlistRequest.getLatitude());
        parmesList.add_PostDate("longitude", nearlistRequest.getLongitude());
        parmesList.add_PostDate("city", nearlistRequest.getCity());
        parmesList.add_PostDate("timestamp", nearlistRequest.getTimeStamp());
        parmesList.add_PostDate("comefrom", nearlistRequest.getComefrom());
        parmesList.add_PostDate("age", nearlistRequest.getAge());
        parmesList.add_PostDate("job", nearlistRequest.getJob());
        parmesList.add_PostDate("constellation", nearlistRequest.getConstellation());

        // Same per-user is_search preference as the legacy request.
        int is_search = SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId());
        parmesList.add_PostDate("is_search", is_search);

        // 定位权限状态变化时才上报
        boolean isOpen = PermissionUtil.checkSelfPermission(ApplicationBase.ctx, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        // Permission is reported only when it changed, using the same key as
        // RequestNearbyUserInfo, so both methods share one record of the last reported state.
        String p = isOpen ? "1" : "0";
        String localP = SharePreferenceHelper.getInstance().getStringValue("common_key_location_open_close", "");
        if (!com.obdario.common.util.StringUtil.getNotNullString(p).equals(localP)) {
            SharePreferenceHelper.getInstance().setValue("common_key_location_open_close", p);
            parmesList.add_PostDate("p", p);
        }
        parmesList.add_PostDate("d", ApplicationBase.cache_location);
        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getSearch_province())) {
            parmesList.add_PostDate("search_province", nearlistRequest.getSearch_province());
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getSearch_city())) {
            parmesList.add_PostDate("search_city", nearlistRequest.getSearch_city());
        }
        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getHometown())) {
            parmesList.add_PostDate("hometown", nearlistRequest.getHometown());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getLocation())) {
            parmesList.add_PostDate("location", nearlistRequest.getLocation());
        }

        // 定位城市与上次保存的不同时标记为已变化
        String is_change = "0";
        // Same city-change rule and preference key as RequestNearbyUserInfo and uploadLocation.
        String bdCity = SharePreferenceHelper.getInstance().getStringValue("common_key_city", "");
        if (!StringUtils.isEmpty(ApplicationBase.locationCity)) {
            if (!StringUtils.getNotNullString(bdCity).equals(ApplicationBase.locationCity)) {
                is_change = "1";
                SharePreferenceHelper.getInstance().setValue("common_key_city", ApplicationBase.locationCity);
            }
        }
        parmesList.add_PostDate("is_change", is_change);

        if (!com.obdario.common.util.StringUtil.stringEmpty(nearlistRequest.getUniversity())) {
            parmesList.add_PostDate("university", nearlistRequest.getUniversity());
        }

        if (StringUtils.isNotEmpty(nearlistRequest.getSearch_change())) {
            parmesList.add_PostDate("search_change", nearlistRequest.getSearch_change());
        }

        if (StringUtils.isNotEmpty(nearlistRequest.getLocation_set())) {
            parmesList.add_PostDate("location_set", nearlistRequest.getLocation_set());
        }

        if (StringUtils.isNotEmpty(nearlistRequest.getIs_reset())) {
            parmesList.add_PostDate("is_reset", nearlistRequest.getIs_reset());
        }
        // my_birthday, my_gender and my_education are each added only when non-empty.
        if (StringUtils.isNotEmpty(nearlistRequest.getMy_birthday())) {
            parmesList.add_PostDate("my_birthday", nearlistRequest.getMy_birthday());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getMy_gender())) {
            parmesList.add_PostDate("my_gender", nearlistRequest.getMy_gender());
        }
        if (StringUtils.isNotEmpty(nearlistRequest.getMy_education())) {
            parmesList.add_PostDate("my_education", nearlistRequest.getMy_education());
        }

        // autoMap keys and values are cast to String, so the map must hold strings; entries with
        // an empty key or value are skipped.
        if (CheckUtils.isNotEmpty(nearlistRequest.getAutoMap())) {
            Iterator iterator = nearlistRequest.getAutoMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null && StringUtils.isNotEmpty((String) entry.getValue()) && StringUtils.isNotEmpty((String) entry.getKey())) {
                    parmesList.add_PostDate((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }

        // user_privacy_version is sent only once a version has been stored.
        String readUserPrivacyVersion = AppData.getStringData("read_user_privacy_version", "");
        if (StringUtils.isNotEmpty(readUserPrivacyVersion)) {
            parmesList.add_PostDate("user_privacy_version", readUserPrivacyVersion);
        }

        // m carries getInfoSample() here, not getCurrentIM().
        parmesList.add_PostDate("m", RensaVioIMManager.getInstance().getInfoSample());

        HttpNet.RequestCallBackInfo nearByInfo = mHttpNet.RunGetHttp(url, parmesList);
        return nearByInfo;
    }

    /**
     * 获取车辆品牌
     */
    public static HttpNet.RequestCallBackInfo getCarBrandData() {
        // Plain GET to car_list.php on the st. service.
        String url = "https://st." + getBaseUrl();
        url = url + "/car_list.php";
        HttpNet mHttpGet = new HttpNet();
        return mHttpGet.RunGetHttp(url);
    }

    /**
     * 获取具体某个品牌的车辆型号
     */
    public static HttpNet.RequestCallBackInfo getCarModelData(String car_id) {
        // car_id is passed through the GET overload to car_model_list.php.
        String url = "https://st." + getBaseUrl();
        url = url + "/car_model_list.php";
        HttpNet mHttpGet = new HttpNet();
        HttpNet.PostParameterArray mPostM = new HttpNet.PostParameterArray();
        mPostM.add_PostDate("car_id", car_id);
        return mHttpGet.RunGetHttp(url, mPostM);
    }


    // ---- HttpInterfaceUri.10.java ----
    /**
     * Builds the request URLs and parameter lists for the server calls covering
     * verification, account setup, games, chat boxes, chat rooms and airdrops.
     */


	/**
	 * Get realname verification results.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getVerifyResult(String userId, String type) {
		// userid and type are passed through the GET overload.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/get_verify_result.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		postVal.add_PostDate("userid",userId);//用户id
		postVal.add_PostDate("type", type);//认证类型

		return httpGet.RunGetHttp(url,postVal);
	}

	/**
	 * Set realname verification method.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo setVerifyType(String status, String type) {
		// status and type are passed through the GET overload to set_verify_type.php.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/set_verify_type.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		postVal.add_PostDate("status",status);//认证状态
		postVal.add_PostDate("type",type);//认证类型

		return httpGet.RunGetHttp(url,postVal);
	}

	/**
	 * Request the initial authentication data.
	 * @param comefrom
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getInitAuthData(String comefrom) {
		// comefrom is always passed through the GET overload to verify_init.php.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/verify_init.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		postVal.add_PostDate("comefrom",comefrom);//数据来源
		return httpGet.RunGetHttp(url,postVal);
	}

	/**
	 * Submit vehicle authentication data.
	 * @param authCarRequest
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthCar(AuthCarRequest authCarRequest) {
		// Each field is added only when the request is non-null and the value non-empty; pictures
		// are sent as JSON.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/user_car_verify.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal = new HttpNet.PostParameterArray();
		if (authCarRequest != null && StringUtils.isNotEmpty(authCarRequest.getBrand())){
			postVal.add_PostDate("brand", authCarRequest.getBrand());
		}
		if (authCarRequest != null && StringUtils.isNotEmpty(authCarRequest.getModel())){
			postVal.add_PostDate("model", authCarRequest.getModel());
		}
		if (authCarRequest != null && StringUtils.isNotEmpty(authCarRequest.getLogo())){
			postVal.add_PostDate("logo", authCarRequest.getLogo());
		}
		if (authCarRequest != null && CheckNullUtils.isNotEmpty(authCarRequest.getPic())){
			postVal.add_PostDate("pic", new GsonParse().toJson(authCarRequest.getPic()));
		}
		return httpGet.RunPostHttp(url,postVal);
	}

	/**
	 * Submit job authentication request.
	 * @param request
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthJob(KXQAuthJobRequest request) {
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_job_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		// A null request sends an empty POST.
		if(null!=request){
			if(StringUtils.isNotEmpty(request.getType())){
				postVal.add_PostDate("type",request.getType());//认证类型
			}
			if(StringUtils.isNotEmpty(request.getCompany_name())){
				postVal.add_PostDate("company_name", request.getCompany_name());//公司名称
			}
			if(StringUtils.isNotEmpty(request.getPosition())){
				postVal.add_PostDate("position", request.getPosition());//所在职位
			}
			if(StringUtils.isNotEmpty(request.getSchool_name())){
				postVal.add_PostDate("school_name", request.getSchool_name());//院校名称
			}
			if(CheckNullUtils.isNotEmpty(request.getPic())){
				postVal.add_PostDate("pic", new GsonParse().toJson(request.getPic()));//认证图片
			}
		}

		return httpGet.RunPostHttp(url, postVal);
	}

	/**
	 * Submit income authentication request.
	 * @param request
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthIncome(KXQAuthIncomeRequest request) {
		// income and the picture JSON are each optional; a null request sends an empty POST.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_income_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(null!=request){
			if(StringUtils.isNotEmpty(request.getIncome())){
				postVal.add_PostDate("income",request.getIncome());//月收入
			}
			if(CheckNullUtils.isNotEmpty(request.getPic())){
				postVal.add_PostDate("pic", new GsonParse().toJson(request.getPic()));//收入认证的图片
			}
		}

		return httpGet.RunPostHttp(url, postVal);
	}

	/**
	 * Submit avatar authentication request.
	 * @param request
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthAvatar(KXQAuthAvatarRequest request) {
		// The ID number is encrypted with serverCrptyEncrypt before posting; name and token are
		// posted as given.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_identity_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(null!=request){
			if(StringUtils.isNotEmpty(request.getName())){
				postVal.add_PostDate("name",request.getName());//姓名
			}
			if(CheckNullUtils.isNotEmpty(request.getNumber())){
				postVal.add_PostDate("number", MyCrpty.serverCrptyEncrypt(request.getNumber(), "YOUR_CRYPT_KEY"));//身份证号码
			}
			if(CheckNullUtils.isNotEmpty(request.getToken())){
				postVal.add_PostDate("token", request.getToken());//认证token
			}
		}

		return httpGet.RunPostHttp(url, postVal);
	}

	/**
	 * 人工认证结果检查.
	 * @param idcardNumber 用户身份证号码
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthAvatarCheck(String idcardNumber) {
		// Encrypts the ID number the same way as postAuthAvatar; nothing is sent when it is empty.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/identity_verify_check.php";

		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(StringUtils.isNotEmpty(idcardNumber)){
			postVal.add_PostDate("number", MyCrpty.serverCrptyEncrypt(idcardNumber, "YOUR_CRYPT_KEY"));//身份证号码
		}

		HttpNet httpNet = new HttpNet();
		return httpNet.RunGetHttp(url,postVal);
	}

	/**
	 * Submit education authentication request.
	 * @param request
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthEdu(AuthEduRequest request) {
		// Each education field is optional, and a null request sends an empty POST.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_education_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(null!=request){
			if(null!=request && StringUtils.isNotEmpty(request.getType())){
				postVal.add_PostDate("type",request.getType());//认证类型
			}
			if(null!=request && StringUtils.isNotEmpty(request.getVerifycode())){
				postVal.add_PostDate("verifycode", request.getVerifycode());//验证码
			}
			if(null!=request && StringUtils.isNotEmpty(request.getGraduate_school())){
				postVal.add_PostDate("graduate_school", request.getGraduate_school());//毕业院校
			}
			if(null!=request && StringUtils.isNotEmpty(request.getEducation())){
				postVal.add_PostDate("education", request.getEducation());//学历
			}
			if(null!=request && CheckNullUtils.isNotEmpty(request.getPic())){
				postVal.add_PostDate("pic", new GsonParse().toJson(request.getPic()));//图片
			}
		}

		return httpGet.RunPostHttp(url, postVal);
	}

	/**
	 * Submit property authentication request.
	 * @param request
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo postAuthHouse(AuthHouseRequest request) {
		// Each field is optional, and a null request sends an empty POST.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_house_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(null!=request && StringUtils.isNotEmpty(request.getProvince())){
			postVal.add_PostDate("province",request.getProvince());//省份
		}
		if(null!=request && StringUtils.isNotEmpty(request.getCity())){
			postVal.add_PostDate("city", request.getCity());//城市
		}
		if(null!=request && StringUtils.isNotEmpty(request.getCommunity())){
			postVal.add_PostDate("community", request.getCommunity());//小区
		}
		if(null!=request && StringUtils.isNotEmpty(request.getFloorage())){
			postVal.add_PostDate("floorage", request.getFloorage());//建筑面积
		}
		if(null!=request && StringUtils.isNotEmpty(request.getHouse_type())){
			postVal.add_PostDate("house_type", request.getHouse_type());//房屋类型
		}
		if(null!=request && CheckNullUtils.isNotEmpty(request.getPic())){
			postVal.add_PostDate("pic", new GsonParse().toJson(request.getPic()));//图片
		}

		return httpGet.RunPostHttp(url, postVal);
	}

	/**
	 * 查询认证状态.
	 * @param comefrom
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo checkAuthStatus(String comefrom) {
		// comefrom is passed through the GET overload to check_verify_status.php.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/check_verify_status.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		postVal.add_PostDate("comefrom",comefrom);//数据来源

		return httpGet.RunGetHttp(url,postVal);
	}

	/**
	 * Get task list.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo taskList() {
		// trigger comes from TaskListManager's current task type.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/task_list.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		postVal.add_PostDate("trigger", TaskListManager.getInstance().getTaskType());//type

		return httpGet.RunGetHttp(url,postVal);
	}

	/**
	 * 设置同步信息到服务器.
	 *
	 * @param udid 识别号
	 * @param imei 识别号
 	 * @return
	 */
	public static HttpNet.RequestCallBackInfo initPostData(String udid, String imei, String oaid, String mac, String os ,String pwd) {
		// Posts the caller-supplied identifiers and pwd to active.php; nothing is signed here.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/active.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		postVal.add_PostDate("udid",udid);//识别号
		postVal.add_PostDate("imei",imei);//识别号
		postVal.add_PostDate("oaid",oaid);//识别号
		postVal.add_PostDate("mac", mac);//mac地址
		postVal.add_PostDate("os", os);//os
		postVal.add_PostDate("pwd", pwd);//pwd
		return httpGet.RunPostHttp(url,postVal);
	}

	/**
	 * userverify_aliyunrz
	 * @param action
	 * @param truename
	 * @param idnumber
	 * @param bizid
	 * @param from
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo userverifyAliYun(String action, String truename, String idnumber,String bizid,String from) {
		// bizid and from are each added only when non-empty.
		String url = "https://lv." + HttpInterfaceUri.getBaseUrl() +"/userverify_aliyunrz.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("action", action);
		postArray.add_PostDate("truename", truename);
		postArray.add_PostDate("idnumber", idnumber);
		if (StringUtils.isNotEmpty(bizid)) {
			postArray.add_PostDate("bizid", bizid);
		}
		if (StringUtils.isNotEmpty(from)) {
			postArray.add_PostDate("from", from);
		}

		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * Get agreement.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getAgreement() {
		// Plain GET to get_privacy_policy.php on the u. service.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/get_privacy_policy.php";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}


	/**
	 * check_send.
	 * @param userid 用户ID
	 * @param gametype  游戏类型
	 * @param comefrom 数据来源
	 * @param roomid 房间ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getGameConfig(String userid, String gametype, String comefrom, String roomid) {
		// userid and gametype are always sent; comefrom and roomid only when non-empty.
		String url = "https://game." + HttpInterfaceUri.getBaseUrl() +"/check_send.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("userid", userid);
		postArray.add_PostDate("gametype", gametype);
		if (StringUtils.isNotEmpty(comefrom)) {
			postArray.add_PostDate("comefrom", comefrom);
		}
		if (StringUtils.isNotEmpty(roomid)) {
			postArray.add_PostDate("roomid", roomid);
		}
		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * agree_start.
	 * @param msgid 消息的id
	 * @param userid 用户id
	 * @param touserid 对方用户id
	 * @param gametype  游戏类型
	 * @param type 消息的处理类型
	 * @param roomid 房间ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo agreeStart(String msgid, String userid, String touserid, String gametype, String type, String roomid) {
		// msgid is sent as msg_id and touserid as to_userid; roomid is optional.
		String url = "https://game." + HttpInterfaceUri.getBaseUrl() +"/agree_start.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("msg_id", msgid);
		postArray.add_PostDate("userid", userid);
		postArray.add_PostDate("to_userid", touserid);
		postArray.add_PostDate("gametype", gametype);
		postArray.add_PostDate("type", type);
		if (StringUtils.isNotEmpty(roomid)) {
			postArray.add_PostDate("roomid", roomid);
		}
		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * Get airdrop list data.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getAirDropListData() {
		// Plain GET to get_airdrop_list.php on the g. service.
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/get_airdrop_list.php";
		HttpNet httpNet = new HttpNet();
		return httpNet.RunGetHttp(url);
	}

	/**
	 * Call airdrop.
	 * @param request
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo callAirDrop(CallAirDropRequest request) {
		// Each field is optional, and a null request sends an empty POST.
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/call_airdrop.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (request != null){
			if (StringUtils.isNotEmpty(request.getLevel())){
				postArray.add_PostDate("level", request.getLevel());
			}
			if (StringUtils.isNotEmpty(request.getSource())){
				postArray.add_PostDate("source", request.getSource());
			}
			if (StringUtils.isNotEmpty(request.getRoomid())){
				postArray.add_PostDate("roomid", request.getRoomid());
			}
			if (StringUtils.isNotEmpty(request.getGender_limit())){
				postArray.add_PostDate("gender_limit", request.getGender_limit());
			}
			if (StringUtils.isNotEmpty(request.getTime_set())){
				postArray.add_PostDate("time_set", request.getTime_set());
			}
		}

		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * Get air drop gift.
	 * @param aird_id
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getAirDropGift(String aird_id) {
		// The id is sent as airdrop_id, and only when non-empty.
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/get_airdrop_gift.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(aird_id)){
			postArray.add_PostDate("airdrop_id", aird_id);
		}
		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * Get airdrop detail.
	 * @param aird_id
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getAirDropDetail(String aird_id) {
		// The id is sent as airdrop_id through the GET overload.
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/get_airdrop_detail.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(aird_id)){
			postArray.add_PostDate("airdrop_id", aird_id);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 获取底部的菜单.
	 * @param comefrom 场景
	 * @param userid 用户ID
	 * @param roomid 房间ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getBottomMenu(String comefrom, String userid, String roomid) {
		// comefrom, userid and roomid are each optional.
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() +"/get_bottom_menu.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(comefrom)){
			postArray.add_PostDate("comefrom", comefrom);
		}
		if (StringUtils.isNotEmpty(userid)){
			postArray.add_PostDate("userid", userid);
		}
		if (StringUtils.isNotEmpty(roomid)){
			postArray.add_PostDate("roomid", roomid);
		}

		return httpNet.RunGetHttp(url, postArray);
	}


	/**
	 * Get Game list.
	 * @param type
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getGameList(String type) {
		// type is optional; getMatingGameList sends the identical request.
		String url = "https://game." + HttpInterfaceUri.getBaseUrl() +"/get_game_list.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(type)){
			postArray.add_PostDate("type", type);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * chatterbox_send.
	 * @param userid 对方id
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo chatBoxSend(String userid) {
		// The target is posted under the key userid_to.
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() + "/chatterbox_send.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(userid)) {
			postArray.add_PostDate("userid_to", userid);
		}
		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * chatterbox_receive.
	 * @param boxid 邀请函ID
	 * @param msg_id 消息ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo chatBoxReceive(String boxid, String msg_id) {
		// boxid and msg_id are each optional.
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() +"/chatterbox_receive.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(boxid)) {
			postArray.add_PostDate("boxid", boxid);
		}
		if (StringUtils.isNotEmpty(msg_id)) {
			postArray.add_PostDate("msg_id", msg_id);
		}
		return httpNet.RunPostHttp(url, postArray);
	}

	/**
	 * chatterbox_info.
	 * @param boxid 邀请函ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo chatBoxGetInfo(String boxid) {
		// boxid is sent as box_id here, but as boxid by chatBoxReceive.
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() +"/chatterbox_info.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(boxid)) {
			postArray.add_PostDate("box_id", boxid);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * chatUserInfo.
	 * @param userid 用户ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo chatUserInfo(String userid) {
		// userid is added only when non-empty.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/get_userinfo_card.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();

		if (StringUtils.isNotEmpty(userid)) {
			postArray.add_PostDate("userid", userid);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * Get matchmaking game list.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getMatingGameList(String type) {
		// Same get_game_list.php request as getGameList.
		String url = "https://game." + HttpInterfaceUri.getBaseUrl() +"/get_game_list.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();

		if (StringUtils.isNotEmpty(type)) {
			postArray.add_PostDate("type", type);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 加入匹配.
	 * @param id 游戏ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo gameMatchJoin(String id) {
		// id is added only when non-empty, for game_start.php on the ct. service.
		String url = "https://ct." + HttpInterfaceUri.getBaseUrl() +"/game_start.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();

		if (StringUtils.isNotEmpty(id)) {
			postArray.add_PostDate("id", id);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 退出匹配.
	 * @param id 游戏ID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo gameMatchExit(String id) {
		// id is added only when non-empty, for game_quit.php on the ct. service.
		String url = "https://ct." + HttpInterfaceUri.getBaseUrl() +"/game_quit.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();

		if (StringUtils.isNotEmpty(id)) {
			postArray.add_PostDate("id", id);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 圈子列表
	 * @param action
	 * @param tab
	 * @param offset
	 * @param limit
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo chatRoomList(String action, String tab, String offset, String limit) {
		// action is always sent; tab, offset and limit only when non-empty.
		String url = "https://fa." + HttpInterfaceUri.getBaseUrl() +"/myroom_list.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("action", action);
		if (StringUtils.isNotEmpty(tab)) {
			postArray.add_PostDate("tab", tab);
		}
		if (StringUtils.isNotEmpty(offset)) {
			postArray.add_PostDate("offset", offset);
		}
		if (StringUtils.isNotEmpty(limit)) {
			postArray.add_PostDate("limit", limit);
		}
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 随机加入我的圈子
	 * @param joinType
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo joinRandomChatRoom(String joinType) {
		// joinType is sent under the key type.
		String url = "https://fa." + HttpInterfaceUri.getBaseUrl() +"/myroom_random.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("type", joinType);
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 删除我的圈子
	 * @param roomID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo deleteMyRoom(String roomID) {
		// roomID is sent as roomid to myroom_del_entrance.php.
		String url = "https://fa." + HttpInterfaceUri.getBaseUrl() +"/myroom_del_entrance.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("roomid", roomID);
		return httpNet.RunGetHttp(url, postArray);
	}



    // ---- HttpInterfaceUri.11.java ----


    public static HttpNet.RequestCallBackInfo newChatRoomList(String action, String tab, String offset, String limit)
    {
        // Same field rules as chatRoomList, but against openfamily_list.php.
        String url = "https://fa."+getBaseUrl() + "/openfamily_list.php";
        HttpNet httpMytoast = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        httpPostList.add_PostDate("action", action);
        if (StringUtils.isNotEmpty(tab)) {
            httpPostList.add_PostDate("tab", tab);
        }
        if (StringUtils.isNotEmpty(offset)) {
            httpPostList.add_PostDate("offset", offset);
        }
        if (StringUtils.isNotEmpty(limit)) {
            httpPostList.add_PostDate("limit", limit);
        }
        return httpMytoast.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo getGuardInfo(String userId)
    {
        // userId is passed through the GET overload to get_userinfo_guard.php.
        String url = "https://u."+getBaseUrl() + "/get_userinfo_guard.php";
        HttpNet httpScrollbar = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        httpPostList.add_PostDate("userid", userId);
        return httpScrollbar.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo watchUser(String userId) {
        // userId is passed through the GET overload to watch_user.php.
        String url = "https://u."+getBaseUrl() + "/watch_user.php";
        HttpNet httpScrollbar = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        httpPostList.add_PostDate("userid", userId);
        return httpScrollbar.RunGetHttp(url, httpPostList);
    }
    /**
     * 获取群禁言配置
     *
     * @param familyid 群组ID
     * @return
     */

    public static HttpNet.RequestCallBackInfo GetFamilyForbiddenConf(String familyid) {
        // familyid is passed through the GET overload.
        String url = "https://fa."+getBaseUrl() + "/get_family_forbidden_conf.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("familyid", familyid);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * 群禁言配置设置
     *
     * @param familyid 群组ID
     * @param status   0为关闭，1为打开
     * @return
     */

    public static HttpNet.RequestCallBackInfo setFamilyForbiddenConf(String familyid, String status) {
        // familyid and status go through the GET overload, just as in the read call.
        String url = "https://fa."+getBaseUrl() + "/set_family_forbidden_conf.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("familyid", familyid);
        httpPostList.add_PostDate("status", status);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * [获取礼物送出者列表]
     * @param roomId 群组id
     * @param offset
     * @param limit
     * @return
     */

    public static HttpNet.RequestCallBackInfo getGiftReceiveList(String roomId, String offset, String limit) {
        // roomId is sent as roomid, with string offset and limit.
        String url = "https://g."+getBaseUrl() + "/receive_gift_list.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("roomid", roomId);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("limit", limit);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * 获取某一个聊天室，某一个成员的状态
     *
     * @param roomId 群组id
     * @return
     */

    public static HttpNet.RequestCallBackInfo getRoomUserStatus(String roomId, String userId) {
        // roomid and userid are passed through the GET overload.
        String url = "https://fa."+getBaseUrl() + "/get_user_status.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("roomid", roomId);
        httpPostList.add_PostDate("userid", userId);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * [获取请求搭讪列表]
     *
     * @param limit
     * @param offset
     * @return
     */

    public static HttpNet.RequestCallBackInfo getAccostRequestList(String limit, String offset) {
        // limit is the first argument and offset the second.
        String url = "https://f."+getBaseUrl() + "/accost_request_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("limit", limit);
        httpPostList.add_PostDate("offset", offset);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * [操作请求搭讪]
     *
     * @param userid 用户id
     * @param accost_id 请求搭讪id
     * @param action 动作
     * @return
     */
    public static HttpNet.RequestCallBackInfo setAccostAction(String userid,String action,String accost_id) {
        // userid, action and accost_id are passed through the GET overload.
        String url = "https://f."+getBaseUrl() + "/accost_action.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("userid", userid);
        httpPostList.add_PostDate("action", action);
        httpPostList.add_PostDate("accost_id", accost_id);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * [获取约会数量]
     * @return
     */

    public static HttpNet.RequestCallBackInfo getBlindDateNum() {
        // Plain GET to message_list_count.php on the ms. service.
        String url = "https://ms."+getBaseUrl() + "/message_list_count.php";
        HttpNet httpSetBgImage = new HttpNet();
        return httpSetBgImage.RunGetHttp(url);
    }

    /**
     * [获取搭讪列表]
     * @param type
     * @param offset
     * @param limit
     * @return
     */
    public static HttpNet.RequestCallBackInfo getAccostList(String type, String offset, String limit) {
        // Uses the same likelist.php as getHeartListData, with type, offset and limit.
        String url = "https://f."+getBaseUrl() + "/likelist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("limit", limit);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * [修改手机接口]
     *
     * @param areacode   urlencode后的区号
     * @param mobile     新手机号
     * @param verifycode 验证码
     * @return
     */
    public static HttpNet.RequestCallBackInfo modifyPhone(String areacode, String mobile, String verifycode) {
        // areacode is passed through unchanged, so any encoding must be done before this call.
        String url = "https://u."+getBaseUrl() + "/replace_mobile.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("areacode", areacode);
        httpPostList.add_PostDate("mobile", mobile);
        httpPostList.add_PostDate("verifycode", verifycode);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    public static HttpNet.RequestCallBackInfo getPromoteData()
    {
        // Plain GET to share_init.php on the sr. service.
        String url = "https://sr."+getBaseUrl() + "/share_init.php";
        HttpNet httpSetBgImage = new HttpNet();
        return httpSetBgImage.RunGetHttp(url);
    }

    /**
     * 检查雷包
     *
     * @param userid 用户id
     * @param scene  场景
     * @param tag    标记
     * @return
     */
    public static HttpNet.RequestCallBackInfo checkBoomLight(String userid, String scene, String tag)
    {
        // userid, scene and tag are always passed, even when null.
        String url = "https://u."+getBaseUrl() + "/light_check.php";
        HttpNet httpGet = new HttpNet();

        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();

        params.add_PostDate("userid", userid);
        params.add_PostDate("scene", scene);
        params.add_PostDate("tag", tag);

        return httpGet.RunGetHttp(url, params);
    }

    /**
     *
     * @param userid 用户id
     * @param scene  场景
     * @param select_unpopup 点击弹框的红包，为null时传空字符串
     *
     *
     * @return
     */

    public static HttpNet.RequestCallBackInfo boomLight(String userid, String scene, String select_unpopup)
    {
        String url = "https://u."+getBaseUrl() + "/light.php";
        HttpNet httpGet = new HttpNet();

        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();

        params.add_PostDate("userid", userid);
        params.add_PostDate("scene", scene);
        // select_unpopup passes through getNotNullString.
        params.add_PostDate("select_unpopup", StringUtils.getNotNullString(select_unpopup));

        return httpGet.RunGetHttp(url, params);
    }

    public static HttpNet.RequestCallBackInfo getPromoteListData(String type, String offset, String limit) {
        // type, offset and limit are passed through the GET overload to share_list.php.
        String url = "https://sr."+getBaseUrl() + "/share_list.php";
        HttpNet httpSetBgImage = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("limit", limit);
        return httpSetBgImage.RunGetHttp(url, httpPostList);
    }

    /**
     * 用户来源点击
     *
     * @param comfrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo AccessInstructionClick(String comfrom) {
        // comefrom is passed through the GET overload to click.php.
        String url = "https://f." + getBaseUrl() + "/click.php";
        HttpNet.PostParameterArray parameterArray = new HttpNet.PostParameterArray();

        parameterArray.add_PostDate("comefrom", comfrom);

        HttpNet httpNet = new HttpNet();
        return httpNet.RunGetHttp(url, parameterArray);
    }

    /**
     * [按分钟、按条设置 接口]
     * @param params 值为null的项不提交
     * @return
     */
    public static HttpNet.RequestCallBackInfo callChargeSetting(HashMap<String,String> params ) {
        // Same callcharge.php as RequestCallChargeSet, with map fields and no query string.
        String url = "https://st."+getBaseUrl() + "/callcharge.php";

        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        for (Map.Entry<String, String> entry : params.entrySet())
        {
            // Entries with null values are skipped; params must be non-null.
            if(entry.getValue() != null) {
                parmesList.add_PostDate(entry.getKey(), entry.getValue());
            }
        }

        return httpGet.RunPostHttp(url, parmesList);
    }



    /**
     * 判断是否需要填写邀请码
     *
     * @param comefrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo checkInviteCodeShare(String comefrom) {
        // comefrom is posted to share_check.php.
        String url = "https://sr." + getBaseUrl() + "/share_check.php";

        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("comefrom", comefrom);

        return httpGet.RunPostHttp(url, parmesList);
    }

    public static HttpNet.RequestCallBackInfo dynamicGallery(String userid,String blogId,String action)
    {
        // The blog id is sent as id; all three values are appended unencoded.
        String url = "https://bg." + getBaseUrl() + "/blog_user_list.php?userid="+userid+"&id="+blogId+"&action="+action;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }

    /**
     * 回复雷包接口
     * @param userid 用户id
     * @return
     */
    public static HttpNet.RequestCallBackInfo responseBoomLight(String userid)
    {
        // userid is appended to light_reply.php.
        String url = "https://u." + getBaseUrl() + "/light_reply.php?userid="+userid;
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }


    public static HttpNet.RequestCallBackInfo getExchangeData()
    {
        // Plain GET to balance.php on the p. service.
        String url = "https://p." + getBaseUrl() + "/balance.php";
        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url);
    }

    /**
     * Same exchange_check.php as exchange_check, with type fixed to commission.
     */
    public static HttpNet.RequestCallBackInfo exchangeMoneyCheck(String id)
    {
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();

        String postUrl = "https://p." + getBaseUrl() + "/exchange_check.php";

        httpPostList.add_PostDate("id", id);
        httpPostList.add_PostDate("type", "commission");
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    /**
     * Same exchange.php as exchange, with type commission and exchange_type cash.
     */
    public static HttpNet.RequestCallBackInfo exchangeMoney(String id)
    {
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        String postUrl = "https://p." + getBaseUrl() + "/exchange.php";
        httpPostList.add_PostDate("id", id);
        httpPostList.add_PostDate("type", "commission");
        httpPostList.add_PostDate("exchange_type", "cash");
        return httpNet.RunPostHttp(postUrl, httpPostList);
    }

    /**
     * scene is passed through the GET overload to get_vip_popup.php.
     */
    public static HttpNet.RequestCallBackInfo getVipPopupData(String scene)
    {
        String url = "https://st." + getBaseUrl() + "/get_vip_popup.php";

        HttpNet.PostParameterArray postParameter = new HttpNet.PostParameterArray();
        postParameter.add_PostDate("scene", scene);

        HttpNet httpGet = new HttpNet();
        return httpGet.RunGetHttp(url, postParameter);
    }


    /**
     * msgType and msgId are each optional.
     */
    public static HttpNet.RequestCallBackInfo getMsgTipsRule(String msgType, String msgId) {
        String url = "https://ms." + getBaseUrl() + "/msg_tips_rule.php";
        HttpNet httpGet = new HttpNet();
        HttpNet.PostParameterArray params = new HttpNet.PostParameterArray();
        if(StringUtils.isNotEmpty(msgType)) {
            params.add_PostDate("msg_type", msgType);
        }
        if(StringUtils.isNotEmpty(msgId)) {
            params.add_PostDate("msg_id", msgId);
        }
        return httpGet.RunGetHttp(url, params);
    }

    /**
     * 充值弹窗
     * @param params
     * @return
     */
    public static HttpNet.RequestCallBackInfo getRechargePopupData(String params)
    {
        // The argument is sent under the key new_charge_popup.
        String url = "https://u." + getBaseUrl() + "/get_charge_popup.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("new_charge_popup", params);
        return httpNet.RunGetHttp(url, httpPostList);
    }

    /**
     * type is posted to permissions_open_check.php.
     */
    public static HttpNet.RequestCallBackInfo dialogMessage(String type) {
        String url = "https://u." + getBaseUrl() + "/permissions_open_check.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        return httpNet.RunPostHttp(url, httpPostList);
    }


    /**
     *用户通讯扩展属性设置接口
     * @param scene
     * @param type 开通类型，call 电话 msg 密聊
     * @param comefrom
     * @return
     */
    public static HttpNet.RequestCallBackInfo userExtConf(String scene, String type, String comefrom)
    {
        // Overload of the no-argument userExtConf; comefrom, scene and type are each optional.
        String url = "https://u." + getBaseUrl() + "/user_ext_conf.php";

        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();

        if (StringUtils.isNotEmpty(comefrom)) {
            parmesList.add_PostDate("comefrom", comefrom);
        }

        if (StringUtils.isNotEmpty(scene)) {
            parmesList.add_PostDate("scene", scene);
        }

        if (StringUtils.isNotEmpty(type)) {
            parmesList.add_PostDate("type", type);
        }

        HttpNet httpScrollbar = new HttpNet();
        return httpScrollbar.RunGetHttp(url, parmesList);
    }

    /**
     * [获取是否可以离线通]
     * @param from 会话ID
     * @param callId 通话ID
     * @return
     */

    public static HttpNet.RequestCallBackInfo checkOfflineCall(String from,String callId) {
        // callId is posted under the key callid.
        String url = "https://im."+getBaseUrl() + "/check_offline_call.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("from", from);
        httpPostList.add_PostDate("callid", callId);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [删除历史消息]
     * @param from 会话ID
     * @param to 关联ID
     * @param type 删除动作
     * @param msgid 密聊消息ID，删除密聊历史消息时此项必填
     * type = single_assign时，to以to_ids提交
     * @return
     */
    public static HttpNet.RequestCallBackInfo getDeleteHistoryMsg(String from,String to,String type,String msgid)
    {
        String url = "https://ms."+getBaseUrl() + "/del_history_message.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("from", from);
        // For type single_assign, to is sent under to_ids; any other type sends it as to. msgid is
        // always posted.
        if("single_assign".equals(type)){
            httpPostList.add_PostDate("to_ids", to);
        }else{
            httpPostList.add_PostDate("to", to);
        }
        httpPostList.add_PostDate("type", type);
        httpPostList.add_PostDate("msgid", msgid);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [获取会话列表]
     * @param limit 数量
     * @param offset 偏移量
     * @param timeStamp 分页标记
     * @return
     */
    public static HttpNet.RequestCallBackInfo getMsfListHistoryMsg(int limit,int offset,String timeStamp)
    {
        // limit and offset are ints; timeStamp is posted under that exact key.
        String url = "https://ms."+getBaseUrl() + "/h_config_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("limit", limit);
        httpPostList.add_PostDate("offset", offset);
        httpPostList.add_PostDate("timeStamp", timeStamp);
        // scene comes from common_key_enter_login and defaults to cover when never stored.
        String scene = SharePreferenceHelper.getInstance().getStringValue("common_key_enter_login", "cover");
        httpPostList.add_PostDate("scene", scene);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [全部标记为已读]
     * @return
     */
    public static HttpNet.RequestCallBackInfo removeAllRead()
    {
        // Empty POST to remove_all_unread.php on the ms. service.
        String url = "https://ms."+getBaseUrl() + "/remove_all_unread.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [置顶/取消置顶一条会话]
     * @param to_userId
     * @param type
     * @return
     */
    public static HttpNet.RequestCallBackInfo topMessage(String to_userId,String type)
    {
        // to_userId is posted under the key to.
        String url = "https://ms."+getBaseUrl() + "/user_message_top.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("type", type);
        httpPostList.add_PostDate("to", to_userId);
        return httpNet.RunPostHttp(url, httpPostList);
    }
    /**
     * [获取历史消息记录]
     * @param from 会话ID
     * @param to 关联ID
     * @param timestamp 分页标记
     * @param limit 获取条数
     * @return
     */
    public static HttpNet.RequestCallBackInfo getHistoryMsg(String from,String to,String timestamp,String limit)
    {
        // from, to, timestamp and limit are posted to h_config_msg.php.
        String url = "https://ms."+getBaseUrl() + "/h_config_msg.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.PostParameterArray httpPostList = new HttpNet.PostParameterArray();
        httpPostList.add_PostDate("from", from);
        httpPostList.add_PostDate("to", to);
        httpPostList.add_PostDate("timestamp", timestamp);
        httpPostList.add_PostDate("limit", limit);
        return httpNet.RunPostHttp(url, httpPostList);
    }



}
