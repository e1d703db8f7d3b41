package com.obdario.model.net;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;
import com.obdario.me.view.manager.TaskListManager;
import com.dorrerel.http.MyCrpty;

/**
 * Builds the request URLs and parameter lists for the server calls covering
 * verification, account setup, games, chat boxes, chat rooms and airdrops.
 */
public class HttpInterfaceUri {

	/**
	 * Get realname verification results.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo getVerifyResult(String userId, String type) {
		// Each method chooses its server by the subdomain in front of getBaseUrl(): u., lv.,
		// game., g., ms., ct. or fa. To move an endpoint, change that prefix as well as the path.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/get_verify_result.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		// Both fields are added without checks, so null or empty values are still passed to
		// add_PostDate.
		postVal.add_PostDate("userid",userId);//用户id
		postVal.add_PostDate("type", type);//认证类型

		return httpGet.RunGetHttp(url,postVal);
	}

	/**
	 * Set realname verification method.
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo setVerifyType(String status, String type) {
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/user_car_verify.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal = new HttpNet.PostParameterArray();
		// Each field is guarded on its own and skipped when empty. A null request still posts to
		// the endpoint with no fields, and the server receives only what was filled in.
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
			// The picture list is serialized to one JSON string under the key "pic". When
			// CheckNullUtils reports the list empty, the key is left out instead of being sent.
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
		// A null request sends no fields at all instead of failing.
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
				// Pictures go out as one JSON string under "pic", the same shape as the other
				// verification calls.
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_identity_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(null!=request){
			if(StringUtils.isNotEmpty(request.getName())){
				postVal.add_PostDate("name",request.getName());//姓名
			}
			if(CheckNullUtils.isNotEmpty(request.getNumber())){
				// The ID number is not sent as typed. It goes through MyCrpty.serverCrptyEncrypt
				// with the fixed key string, and the server reads that output, so the key and the
				// method must stay in step with the server side. An empty number leaves the field
				// out.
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/identity_verify_check.php";

		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		if(StringUtils.isNotEmpty(idcardNumber)){
			// This field is built with the same transform and key as the number field in
			// postAuthAvatar, so a change to one needs the same change to the other. An empty
			// argument still sends the request, with no parameters.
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/user_house_verify.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		// Every field repeats the null test, so a null request posts with no fields rather than
		// throwing.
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/task_list.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		// trigger is read from the TaskListManager singleton when this runs, not passed in, so the
		// value sent reflects that manager's state at call time.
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() +"/active.php";

		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray postVal=new HttpNet.PostParameterArray();
		// Every device field is added even when null or empty, so active.php always receives all
		// six keys.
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
		// This call goes to the lv. host. The other verification calls go to u.
		String url = "https://lv." + HttpInterfaceUri.getBaseUrl() +"/userverify_aliyunrz.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		postArray.add_PostDate("action", action);
		postArray.add_PostDate("truename", truename);
		// idnumber is added exactly as given, without the serverCrptyEncrypt step used by the
		// identity calls on the u. host. action, truename and idnumber are always added, even when
		// null or empty. bizid and from are left out when empty.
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
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/get_privacy_policy.php";
		HttpNet httpGet = new HttpNet();
		// This uses the RunGetHttp overload that takes no parameter list, so nothing is added to
		// the request.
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
		String url = "https://game." + HttpInterfaceUri.getBaseUrl() +"/check_send.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		// userid and gametype are always sent. comefrom and roomid are sent only when non-empty.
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
		String url = "https://game." + HttpInterfaceUri.getBaseUrl() +"/agree_start.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		// The wire keys differ from the Java names: msgid goes out as msg_id and touserid as
		// to_userid. The server reads these keys, so keep their spelling.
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
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/call_airdrop.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (request != null){
			// Every airdrop field is optional. A null request, or one with all fields empty, posts
			// with no fields.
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
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/get_airdrop_gift.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(aird_id)){
			// aird_id goes out under the key airdrop_id. An empty id sends the request without it.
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
		String url = "https://g." + HttpInterfaceUri.getBaseUrl() +"/get_airdrop_detail.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(aird_id)){
			// The key is airdrop_id here too, and this call uses GET where the gift call uses
			// POST.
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
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() +"/get_bottom_menu.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		// All three values are optional. Empty ones are dropped, so the server decides the
		// defaults.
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
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() + "/chatterbox_send.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(userid)) {
			// The target user goes out under the key userid_to, not userid.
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
		String url = "https://ms." + HttpInterfaceUri.getBaseUrl() +"/chatterbox_info.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		if (StringUtils.isNotEmpty(boxid)) {
			// The key here is box_id, while chatterbox_receive uses boxid. Keep each endpoint's
			// spelling as it is.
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
		// This call hits the same endpoint with the same optional "type" parameter as getGameList.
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
		// Join and quit both go to the ct. host by GET, each with only the game id. An empty id
		// sends neither call's parameter.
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
		String url = "https://fa." + HttpInterfaceUri.getBaseUrl() +"/myroom_list.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		// action is always sent. tab, offset and limit are optional and passed through as strings,
		// so paging values must already be in the form the server expects.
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
		String url = "https://fa." + HttpInterfaceUri.getBaseUrl() +"/myroom_random.php";

		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		// joinType is added even when null or empty, unlike the optional fields elsewhere in this
		// class.
		postArray.add_PostDate("type", joinType);
		return httpNet.RunGetHttp(url, postArray);
	}

	/**
	 * 删除我的圈子
	 * @param roomID
	 * @return
	 */
	public static HttpNet.RequestCallBackInfo deleteMyRoom(String roomID) {
		String url = "https://fa." + HttpInterfaceUri.getBaseUrl() +"/myroom_del_entrance.php";
		HttpNet httpNet = new HttpNet();
		HttpNet.PostParameterArray postArray = new HttpNet.PostParameterArray();
		// roomID is added without a check, so a null or empty id is still sent under the key
		// roomid.
		postArray.add_PostDate("roomid", roomID);
		return httpNet.RunGetHttp(url, postArray);
	}

}
