package com.obdario.model.net;

import android.text.TextUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.google.gson.Gson;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.user.model.UserInfo;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static request builders for the app's HTTP endpoints. Each call builds its URL from a subdomain
 * prefix plus getBaseUrl(), makes a new HttpNet, and returns that request's RequestCallBackInfo.
 * The class keeps no state between calls.
 */
public class HttpInterfaceUri {

	/**
	 * Sends a report as a POST. blog_id, photo_id and type are passed as they are, while every
	 * other string field goes through getNotNullString first.
	 */
	public static HttpNet.RequestCallBackInfo RequestFriendreport(ReportAsynctask.ReportParams params) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/report.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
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
	 * Posts the given taskid to the "mb." host's getreward path.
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
	 * Both watch lists are plain GETs with no parameters, so any user or paging context has to
	 * come from what HttpNet adds itself.
	 */
	public static HttpNet.RequestCallBackInfo requestWatchMelist() {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/watchme";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(requesUrl);
	}

	public static HttpNet.RequestCallBackInfo requestMyWatchlist() {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/mywatch.php";
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(requesUrl);
	}
	
	/**
	 * offset and limit are strings here and are posted as they are, with no range check.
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
	 * This posts to delblack.php, while RemoveUserFromBlack posts the same single field to
	 * revertblack.php. Keep the two endpoints apart.
	 */
	public static HttpNet.RequestCallBackInfo RequestFrienddelblack(String userid) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/delblack.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid", userid);
		return httpGet.RunPostHttp(requesUrl, parmesList);
	}
	public static HttpNet.RequestCallBackInfo RemoveUserFromBlack(String userid) {
		String requesUrl = "https://" + "f." + getBaseUrl() + "/revertblack.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("userid", userid);
		return httpGet.RunPostHttp(requesUrl, parmesList);
		
	}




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
		String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpPost = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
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
		// GetImei() is called once for the check and again for the value, so the value sent is the
		// second read.
		if(!TextUtils.isEmpty(com.obdario.common.util.AppTool.GetImei())){//imei
			parmesList.add_PostDate("imei",com.obdario.common.util.AppTool.GetImei());
		}
		// 传输OAID
		if (!TextUtils.isEmpty(ThirdEnableConfig.getOAID())) {
			parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());
		}
		parmesList.add_PostDate("register_status", step);
		parmesList.add_PostDate("sex", s);
		// If serializing huaweiInfo fails, the exception is swallowed and huawei_callback is left
		// out. The request itself still goes out without it.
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
		// Posts to the same setinfo.php endpoint as setUserInfo. Fields that are empty are
		// skipped, so an empty value here never clears a field on that endpoint.
		Gson gson = new Gson();
		String url = "https://" + "u." + getBaseUrl() + "/setinfo.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		// Each mate condition is sent only when its holder is non-null and its value is non-empty.
		// A null marriage_conditions sends none of them.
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
		// signtext is the one field added with no emptiness check, so it is sent even when null or
		// "".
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
		// These list fields are sent as JSON text built by Gson. A non-null but empty list still
		// goes out, as "[]".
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
		// ext_marriage and ext_children are checked only for null, not emptiness, so an empty
		// string is still posted.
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
		// An empty or null sign forces sync_to_blog to "0". For example, sign "" with isSync "1"
		// posts "0"; sign "hi" with isSync "1" posts "1".
		parmesList.add_PostDate("sync_to_blog", StringUtils.isEmpty(sign)?"0":isSync);
		// comefrom and scene are optional and are left out when null or empty.
		if (StringUtils.isNotEmpty(comefrom)) {
			parmesList.add_PostDate("comefrom", comefrom);
		}
		if (StringUtils.isNotEmpty(scene)) {
			parmesList.add_PostDate("scene", scene);
		}
		return httpGet.RunPostHttp(url, parmesList);
	}
	
	public static HttpNet.RequestCallBackInfo getUserInfo(String userId) {
		// userId is joined into the query string with no encoding, so it must not contain
		// characters that need escaping. The same holds for the other URLs below that are built
		// with "?...=" concatenation.
		String url = "https://" + "u." + getBaseUrl() + "/userinfo.php?userid=" + userId;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	public static HttpNet.RequestCallBackInfo getUserinfoBase(String userId, String scenes) {
		String url = "https://" + "u." + getBaseUrl() + "/userinfo_base.php";
		HttpNet httpGet = new HttpNet();
		// Here the parameters go through the parameter array on a GET, not into the URL by hand.
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("userid", userId);
		pad.add_PostDate("from", scenes);
		return httpGet.RunGetHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo getUserinfoBaseByUsername(String username) {
		String url = "https://" + "u." + getBaseUrl() + "/userinfo_base.php?username=" + username;
		HttpNet httpGet = new HttpNet();
		return httpGet.RunGetHttp(url);
	}

	public static HttpNet.RequestCallBackInfo getUserinfoBaseByUsernameWithFrom(String username, String from) {
		String url = "https://" + "u." + getBaseUrl() + "/userinfo_base.php";
		HttpNet httpGet = new HttpNet();
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("username", username);
		pad.add_PostDate("from", from);
		return httpGet.RunGetHttp(url, pad);
	}

	/**
	 * The username is an int here and is printed in decimal straight into the query.
	 */
	public static HttpNet.RequestCallBackInfo getUserInfoByUsername(int username) {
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
		// When the id matches the logged-in user, the album is read from the "ab." host, and
		// otherwise from "albumcdn.". The id is compared through getNotNullString, but the raw
		// userid is what gets appended to the URL.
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
		postUrl = "https://" + "ab." + getBaseUrl() + "/avatar_list.php?userid="+userid;
		return httpNet.RunGetHttp(postUrl);
	}

	/**
	 * 获取推荐家族
	 */
	public static HttpNet.RequestCallBackInfo getRecommendFamily() {
		HttpNet httpNet = new HttpNet();
		String postUrl ;
		postUrl = "https://" + "fa." + getBaseUrl() + "/get_recommend_family.php";
		return httpNet.RunGetHttp(postUrl);
	}

	public static HttpNet.RequestCallBackInfo changeGender(String gender) {
		HttpNet httpNet = new HttpNet();
		String postUrl = "https://" + "u." + getBaseUrl() + "/change_gender.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("gender", gender);
		return httpNet.RunPostHttp(postUrl, pad);
	}
	
	public static HttpNet.RequestCallBackInfo UserAlbumImage_Edit_Desc(Long imageId,String disc,int isPrivate){
		HttpNet http = new HttpNet();
		String requesUrl = "https://" + "ab." + getBaseUrl() + "/photo_edit.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		// The keys use the data[...] bracket form, so description and private travel as members of
		// one data field. isPrivate is sent as an int.
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("data[description]", disc);
		pad.add_PostDate("data[private]", isPrivate);
		return http.RunPostHttp(requesUrl, pad);
	}

	public static HttpNet.RequestCallBackInfo photoUploadFile(String file_url){
		HttpNet http = new HttpNet();
		// file_url is appended to the query with no encoding, so a value holding "&", "#" or "?"
		// would change the request's parameters.
		String requesUrl = "https://" + "ab." + getBaseUrl() + "/photo_upload_file.php"+"?file_url="+file_url;
		return http.RunGetHttp(requesUrl);
	}

	public static HttpNet.RequestCallBackInfo unlockUserAlbumImage(String userid,long imageId){
		HttpNet http = new HttpNet();
		String requesUrl = "https://" + "ab." + getBaseUrl() + "/photo_unlock.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		// photo_id is posted as a long and userid as a string, in that order.
		pad.add_PostDate("photo_id", imageId);
		pad.add_PostDate("userid", userid);
		return http.RunPostHttp(requesUrl, pad);
	}
}
