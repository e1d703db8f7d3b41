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

/**
 * Builds the server URLs and request parameters for the app's HTTP API calls, and provides
 * helpers for base URL resolution, help info storage and device-based signing.
 */
public class HttpInterfaceUri {

	private static final String TAG = "HttpInterfaceUri";
	// 主域名
	public static final String BASE_URL = "service-host.example";
	public static final String BASE_URL_SECOND = "";
	/**
	 * HTTP is a compile-time constant, so it is inlined here despite being declared below.
	 * getBaseUrl() runs once at class load, so this URL keeps the domain chosen then and ignores
	 * later changes.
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
		// The usability flag is stored per domain under "<domain>_canUse", so a new baseUrl is
		// only used once its own flag has been set to true.
		String baseUrl = AppData.getStringData("baseUrl", "");
		boolean canUseBaseUrl = AppData.getBooleanData(baseUrl+"_canUse",false);

		// An empty or unapproved stored domain falls back to BASE_URL. Every endpoint below builds
		// its host from this, for example "u." + domain.
		if (!StringUtil.stringEmpty(baseUrl) && canUseBaseUrl) {
			return baseUrl;
		} else {
			return BASE_URL;
		}
	}

	/**
	 * After this, the stored baseUrl is empty, so getBaseUrl() returns BASE_URL whatever flags
	 * remain.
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
		String help = AppData.getStringData("sdk_help_info", "");
		// Both a missing and an empty stored value fall back to HELP_INFO_LAST.
		if (StringUtils.isEmpty(help)) {
			help = HELP_INFO_LAST;
		}
		return help;
	}

	public static void setHelpInfo(String helpInfo) {
		AppData.setStringData("sdk_help_info", helpInfo);
	}

	public static RequestCallBackInfo RequestHelpInfo() {
		String url = getHelpInfo();

		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 亲密度删除
	 */
	public static RequestCallBackInfo delfuns(String userid) {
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
		String url = HTTP + "u." + getBaseUrl() + "/intimacy_config.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url,parmesList);
	}


	/**
	 * 获取推荐昵称接口
	 */
	public static RequestCallBackInfo getRecommendNickname(String gender) {
		String param = "?gender=";
		String url = HTTP + "u." + getBaseUrl() + "/get_nickname.php" + param + gender;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}


	/**
	 * 获取自己的详细信息
	 */
	public static RequestCallBackInfo richinfo(String is_app) {
		String url = HTTP + "u." + getBaseUrl() + "/richinfo.php?is_app=" + is_app;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 调用"个人信息保存"接口
	 * @param paramsMap 要提交的参数
	 */
	public static RequestCallBackInfo uploadUserBaseInfoNew(HashMap<String, String> paramsMap) {
		String url = HTTP + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// A null or empty map still posts to setinfo.php, just with no parameters.
		if (CheckNullUtils.isNotEmpty(paramsMap)) {
			Iterator<String> iterator = paramsMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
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
		String url = HTTP + "u." + getBaseUrl() + "/charminfo.php?is_app=" + is_app;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	/**
	 * 获取对方的信息
	 */
	public static RequestCallBackInfo userinfo_friendly(String userid) {
		String url = HTTP + "u." + getBaseUrl() + "/userinfo_friendly.php?userid=" + userid;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}


	/**
	 * Waits up to about 5 seconds for the push token. Once the token is set, the remaining
	 * iterations skip the sleep and return at once.
	 */
	public static RequestCallBackInfo getShareMessage() {
		for (int i = 0; i < 5; i++) {
			if (PushRegister.PUSH_TOKEN == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		HttpNet httpNet = new HttpNet();
		// A token that is still null is sent as an empty value, URL-encoded so that reserved
		// characters cannot break the query string.
		String pushToken = PushRegister.PUSH_TOKEN == null ? "" : PushRegister.PUSH_TOKEN;

		try {
			pushToken = URLEncoder.encode(pushToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String requesUrl = HTTP + "sr." + getBaseUrl() + "/shareapi.php?iphone_token=" + pushToken + "&wifi=" + BBB.wifiCheck();
		RequestCallBackInfo info = httpNet.RunGetHttp(requesUrl);
		return info;
	}

	public static String shareXinlangWeibo() {
		String shareUrl = "https://sr." + getBaseUrl() + "/share.php?t=4";
		return shareUrl;
	}



	public static String getWebViewUserInfo(UserLoginInfo usersInfo) {
		String country = usersInfo.getUserCountry();
		String username = usersInfo.getLoginUserName();
		String password = usersInfo.getUserPassword();
		String userToken = usersInfo.getToken();
		String userId = usersInfo.getUserid();

		String imei = Phone.GetImei();
		String mac = NetState.GetWifiMac();
		String imsi = Phone.GetImsi();


		// A null token is turned into "" first so that both the signature and the query contain ""
		// rather than "null".
		userToken = userToken == null ? "" : userToken;
		// The password is sent only in its encrypted form, and that same encrypted form is part of
		// the signature input.
		String MD5Pass = MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx");
		// The server recomputes this signature, so the field order must stay username, country,
		// encrypted password, device id, imei, mac, imsi, token. Reordering or adding a field
		// breaks verification.
		String pwdStr = username + country + MD5Pass + Phone.DeviceId() + imei + mac + imsi + userToken;
		// The signature is MD5 of (MD5(fields) + shared salt). The same two-step scheme is used by
		// the other signed requests below.
		String pwd = MyCrpty.MD5(MyCrpty.MD5(pwdStr) + "liaobatealib_xxx");

		return "udid=" + Phone.DeviceId() + "&userid=" + userId + "&token=" + userToken + "&pwd=" + pwd + "&mobile=" + username + "&country=" + country + "&password=" + MD5Pass + "&imei=" + imei + "&mac=" + mac + "&imsi=" + imsi;
	}

	/**
	 * 发送验证码
	 *
	 * @param smstype  1注册  2登录  3上传通讯录 4绑定手机号 5重置密码6我的钱包找回密码
	 */
	public static RequestCallBackInfo Requestverifycode(String areacode, String mobile, String smstype, String codetype) {
		String url = HttpInterfaceUri.HTTP + "u." + getBaseUrl() + "/verifycode.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("udid", Phone.DeviceId());
		parmesList.add_PostDate("areacode", areacode);
		parmesList.add_PostDate("mobile", mobile);
		parmesList.add_PostDate("smstype", smstype);
		parmesList.add_PostDate("codetype", codetype);
		// Signature field order is areacode, mobile, device id, smstype, codetype. It must match
		// the server, and udid must be the same Phone.DeviceId() that is posted above.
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
		String requesUrl = HTTP + "u." + getBaseUrl() + "/verifycode_comparison.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("areacode", areacode);
		parmesList.add_PostDate("mobile", mobile);
		parmesList.add_PostDate("smstype", smstype);
		parmesList.add_PostDate("verifycode", verifycode);
		// Unlike Requestverifycode, this signature has no device id. Its fields are areacode,
		// mobile, smstype and verifycode, in that order.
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
		String requesUrl = HTTP + "st." + getBaseUrl() + "/set_mobile.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("areacode", areacode);
		parmesList.add_PostDate("mobile", mobile);
		parmesList.add_PostDate("verifycode", verifycode);
		parmesList.add_PostDate("flash_token", flash_token);
		// comefrom is always sent, with null turned into an empty value. process_id and authcode
		// are only sent when they are non-empty.
		parmesList.add_PostDate("comefrom", com.obdario.common.util.StringUtil.getNotNullString(comefrom));

		if (StringUtils.isNotEmpty(process_id)){
			parmesList.add_PostDate("process_id", process_id);
		}

		if (StringUtils.isNotEmpty(authcode)){
			parmesList.add_PostDate("authcode", authcode);
		}
		// flash_token is posted even when empty, but type=2 is added only when it is non-empty.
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
		String requesUrl = HTTP + "u." + getBaseUrl() + "/init_conf.php";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(requesUrl,false);
	}



	// 一键登录
	public static RequestCallBackInfo flash_login(String flash_token) {

		String requesUrl = HTTP + "u." + getBaseUrl() + "/flash_login.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// Each value is made non-null before use, so the signature string never contains "null"
		// and the posted value matches what was signed.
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
		// The raw push token is signed here. The URL-encoded form is only what is posted as
		// iphone_token, so encoding has to stay after the pwd step.
		String pushToken = PushRegister.PUSH_TOKEN == null ? "" : PushRegister.PUSH_TOKEN;

		// devicestr carries the encrypted device info, and the signature covers that encrypted
		// string, not the plain one.
		String deviceInfo = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
		parmesList.add_PostDate("devicestr", deviceInfo);
		String oaid = com.obdario.common.util.StringUtil.getNotNullString(ThirdEnableConfig.getOAID());
		parmesList.add_PostDate("oaid", oaid);


		// Signature order is flash_token, udid, imei, mac, imsi, raw push token, encrypted device
		// info, oaid. have_sim, did and deviceToken are posted but not signed.
		String pwdStr = flashToken + udid + imei + mac + imsi + pushToken + deviceInfo + oaid;

		String pwd = MyCrpty.MD5(MyCrpty.MD5(pwdStr) + "liaobatealib_xxx");
		parmesList.add_PostDate("pwd", pwd);

		// If encoding fails, the unencoded token is posted instead.
		try {
			pushToken = URLEncoder.encode(pushToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		parmesList.add_PostDate("iphone_token", com.obdario.common.util.StringUtil.getNotNullString(pushToken));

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
		// This uses the same endpoint as flash_login but always sends type=2 with process_id and
		// authcode. Neither of those is part of the signature.
		String requesUrl = HTTP + "u." + getBaseUrl() + "/flash_login.php";
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		String type = "2";
		parmesList.add_PostDate("type", type);
		// Each value is made non-null before use, so the signature string never contains "null"
		// and the posted value matches what was signed.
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
		// As in flash_login, the raw token is signed and the encoded token is posted, so the
		// encode step must come after pwd.
		String pushToken = PushRegister.PUSH_TOKEN == null ? "" : PushRegister.PUSH_TOKEN;

		String deviceInfo = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
		parmesList.add_PostDate("devicestr", deviceInfo);
		String oaid = StringUtils.getNotNullString(ThirdEnableConfig.getOAID());
		parmesList.add_PostDate("oaid", oaid);

		// Signature order is the same as flash_login and must stay in step with the server.
		String pwdStr = flashToken + udid + imei + mac + imsi + pushToken + deviceInfo + oaid;

		String pwd = MyCrpty.MD5(MyCrpty.MD5(pwdStr) + "liaobatealib_xxx");
		parmesList.add_PostDate("pwd", pwd);

		try {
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
		String url = HTTP + "u." + getBaseUrl() + "/modpwd.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// Both passwords are encrypted with the shared salt before posting, the same way as the
		// password in getWebViewUserInfo.
		parmesList.add_PostDate("password", MyCrpty.serverCrptyEncrypt(password, "liaobatealib_xxx"));
		parmesList.add_PostDate("newpwd", MyCrpty.serverCrptyEncrypt(newpwd, "liaobatealib_xxx"));
		parmesList.add_PostDate("type", type);
		return httpGet.RunPostHttp(url, parmesList);
	}


	/**
	 * 招呼语配置
	 */
	public static RequestCallBackInfo getSignsoundConf() {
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
		HttpNet postContact = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		String url = HTTP + "ds." + getBaseUrl() + "/abc.php";
		parmesList.add_PostDate("platform", "Android");
		parmesList.add_PostDate("version", AppTool.getVersionName());
		return postContact.RunPostHttp(url, parmesList);
	}

	public static RequestCallBackInfo getAfter() {
		HttpNet postContact = new HttpNet();
		String url = HTTP + "ds." + getBaseUrl() + "/after.php";
		return postContact.RunGetHttp(url);
	}

	public static RequestCallBackInfo callback() {
		HttpNet postContact = new HttpNet();
		String url = HTTP + "ds." + getBaseUrl() + "/callback.php";
		return postContact.RunGetHttp(url);
	}

	/**
	 * 进群
	 */
	public static RequestCallBackInfo joinRoom() {
		HttpNet postContact = new HttpNet();
		String url = HTTP + "fa." + getBaseUrl() + "/join_room.php";
		return postContact.RunGetHttp(url);
	}

	/**
	 * 检查能否加入家族
	 */
	public static RequestCallBackInfo checkJoinFamily(String id) {
		HttpNet postContact = new HttpNet();
		String url = HTTP + "fa." + getBaseUrl() + "/check_join_family.php?id=" + id;
		return postContact.RunGetHttp(url);
	}



	/**
	 * 批量招呼
	 */
	public static RequestCallBackInfo batch_accost(String gender, String comefrom) {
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
		String url = HTTP + "ms." + getBaseUrl() + "/message_list_config.php";
		return postContact.RunGetHttp(url, parmesList);
	}

	/**
	 * 发消息接口
	 */
	public static RequestCallBackInfo sendMessage(String userid, String comefrom) {
		HttpNet postContact = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// userid and comefrom are put into the query string without encoding, and the empty
		// parameter array adds nothing.
		String url = HTTP + "ms." + getBaseUrl() + "/sendmsg.php?userid=" + userid+"&comefrom="+comefrom;
		return postContact.RunGetHttp(url, parmesList);
	}
}
