package com.obdario.model.net;

import android.Manifest;
import android.text.TextUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.chat.manager.MessageFloatingManager;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTool;
import com.obdario.control.util.StringUtil;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.net.HttpNet.PostParameter;
import com.obdario.model.net.HttpNet.PostParameterArray;
import com.obdario.model.net.HttpNet.RequestCallBackInfo;
import com.obdario.more.util.ShareUtils;
import com.dorrerel.http.MyCrpty;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Each method builds a new HttpNet and targets a host formed by a fixed prefix followed by
 * getBaseUrl(). No connection state is shared between calls.
 */
public class HttpInterfaceUri {
	/**
	 * Uses the same endpoint as uploadShare. true records a flower and false records an egg.
	 */
	public static HttpNet.RequestCallBackInfo UserAlbumImage_Edit_Popularity(Long imageId,String userid,boolean parity){
		HttpNet http = new HttpNet();
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_praise.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("userid", userid);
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
		// Shares photo_praise.php with UserAlbumImage_Edit_Popularity. type is passed through
		// unchecked, so the caller picks the action.
		HttpNet http = new HttpNet();
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_praise.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("userid", userid);
		pad.add_PostDate("type", type);
		return http.RunPostHttp(requesUrl, pad);
	}
	
	
	public static HttpNet.RequestCallBackInfo complainUserPhonos(Long imageId,String type,String content,String userid){
		HttpNet http = new HttpNet();
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_complain.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		pad.add_PostDate("id", imageId);
		pad.add_PostDate("userid", userid);
		// type is optional, but content is always added.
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
		String requesUrl = "https://bg." + getBaseUrl() + "/blog_report.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		// A null blogId is sent as the text "null".
		pad.add_PostDate("blog_id", String.valueOf(blogId));
		pad.add_PostDate("userid", userid);
		if (!StringUtil.StringEmpty(type)) {
			pad.add_PostDate("type", type);
		}
		if (!StringUtil.StringEmpty(imageUrl)) {
			pad.add_PostDate("imageUrl", imageUrl);
		}

		// The report image is added as a parameter flagged true, the same flag used for the file
		// fields elsewhere in this class.
		if (!StringUtil.stringEmpty(attachment)) {
			//举报图片
			PostParameter paramattacth = new PostParameter("attachment", attachment, true);
			pad.add_PostDate(paramattacth);
		}

		pad.add_PostDate("content", content);
		return http.RunPostHttp(requesUrl, pad);
	}


	public static HttpNet.RequestCallBackInfo UserAlbumImage_Delete(ArrayList<Long> id){
		HttpNet http = new HttpNet();
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_delete.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		// Every id is sent under the repeated key "id[]" in list order, so several photos are
		// deleted in one request. An empty list posts no ids.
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
		// Uses the same endpoint as GetGiftDetail. The request differs only by sending to_userid
		// and comefrom instead of blind_box_id.
		HttpNet http = new HttpNet();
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
		String url = "https://ab." + getBaseUrl() +"/photo_upload.php";
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		// A null intro is sent as an empty description. private is 1 when isUpload is true and 0
		// otherwise.
		pad.add_PostDate("description", intro == null?"" : intro);
		if(isUpload){
			pad.add_PostDate("private",1);
		}else{
			pad.add_PostDate("private",0);
		}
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
		// avatar_verify always goes in the query. avatar_url is posted only when non-empty, so the
		// body may carry no fields.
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
		// The verify type goes in the query, and the photo is the single file field "imageurl".
		String url = "https://u." + getBaseUrl() + "/avatar_verify.php?avatar_verify_type=" + avatar_verify_type;
		HttpNet http = new HttpNet();
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray(new PostParameter("imageurl", aFilePath, true));
		pad.IsFile = true;
		return http.RunPostHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo getAuthPhotot() {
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
		String url = "https://u." + getBaseUrl() + "/open_cupid.php";
		HttpNet http = new HttpNet();
		PostParameterArray pad = new PostParameterArray();
		if (!StringUtils.stringEmpty(refuse)) {
			pad.add_PostDate("refuse", refuse);
		}
		return http.RunPostHttp(url, pad);
	}

	public static HttpNet.RequestCallBackInfo uploadRecodeFile(String aFilePath, String time) {
		String url = "https://u." + getBaseUrl() + "/upmedia.php";
		HttpNet http = new HttpNet();
		PostParameterArray pad = new PostParameterArray();
		// The recording is the file field "media". Its duration is sent as a plain field next to
		// it.
		pad.add_PostDate(new PostParameter("media", aFilePath, true));
		pad.add_PostDate(new PostParameter("duration", time, false));
		pad.IsFile = true;
		return http.RunPostHttp(url, pad);
	}
	
	public static HttpNet.RequestCallBackInfo UpLoadUserPhoto_sort(String aUserName,ArrayList<Long> id){
		HttpNet http = new HttpNet();
		String requesUrl = "https://ab." + getBaseUrl() +"/photo_sort.php";	
		HttpNet.PostParameterArray pad = new HttpNet.PostParameterArray();
		for(int i=0;i<id.size();i++){

		    // Each photo id becomes its own key, and its value is its 1-based position in the
		    // list. For ids [42, 7] this sends weights[42]=1 and weights[7]=2. An empty list posts
		    // no weights.
		    PostParameter param = new PostParameter("weights[" + String.valueOf(id.get(i)) + "]", i+1);
		   
		    pad.add_PostDate(param);
		   
		}
		pad.IsFile = false;
		return http.RunPostHttp(requesUrl, pad);

	}
	
	public static HttpNet.RequestCallBackInfo PayLiaoDou(String payment_style,String comefrom){
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() +"/product_list.php";
		httpPostList.add_PostDate("payment_style",payment_style);
		httpPostList.add_PostDate("comefrom", comefrom);
		// The product list request carries the time stored under "payliaodou" as its last-modified
		// value.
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
		String url = "https://ms." + getBaseUrl() + "/upload.php";
		// to_userid is added only when non-empty. Otherwise the URL has no query string.
		if (StringUtils.isNotEmpty(toUserId)) {
			url += "?to_userid=" + toUserId;
		}
		HttpNet http = new HttpNet();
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
		// roomid is always appended. A null roomid is sent as the text "null".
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

	public static HttpNet.RequestCallBackInfo exchangeList(String name) {
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() + "/exchange_list.php";
		httpPostList.add_PostDate("name", name);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	public static HttpNet.RequestCallBackInfo exchange(String id) {
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() + "/exchange.php";
		httpPostList.add_PostDate("id", id);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	public static HttpNet.RequestCallBackInfo exchange_check(String id) {
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://p." + getBaseUrl() + "/exchange_check.php";
		httpPostList.add_PostDate("id", id);
		return httpNet.RunPostHttp(postUrl, httpPostList);
	}

	public static HttpNet.RequestCallBackInfo PayYiDongLianTongMoney(OrderCommitParams orderCommitParams) {
		HttpNet httpNet = new HttpNet();
		httpNet.m_resultReplayEntry = false;

		PostParameterArray httpPostList = new PostParameterArray();
		httpPostList.add_PostDate("productid", orderCommitParams.getProid());
		httpPostList.add_PostDate("paymode", orderCommitParams.getPayType());
		httpPostList.add_PostDate("cardno", orderCommitParams.getCardNo());
		httpPostList.add_PostDate("cardpwd", orderCommitParams.getCardPwd());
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
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://st." + getBaseUrl() + "/getconfig.php";

		// Both flags are always "1" or "0", so f_m and f_c are always sent. This request uses GET
		// with these parameters.
		String floatingMsg = MessageFloatingManager.getInstance().isFloatingMsgOpen() ? "1" : "0";
		String floatingCall = MessageFloatingManager.getInstance().isFloatingCallOpen() ? "1" : "0";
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
		// The same floating message and call flags as GetConfig are sent with every settings save.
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
		HttpNet httpNet = new HttpNet();
		PostParameterArray httpPostList = new PostParameterArray();
		String postUrl = "https://st." + getBaseUrl() + "/setconfig.php";

		// Each entry is posted under its own key with its value unchanged, in the map's iteration
		// order. An empty map posts no settings.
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
		// goldType is placed in the query unescaped.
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
		// Connect and response timeouts are both set to 10000 for the upgrade check.
		httpNet.SetTimerOut(10000, 10000);
		PostParameterArray httpPostList = new PostParameterArray();
		httpPostList.add_PostDate("platform", "android");
		httpPostList.add_PostDate("version", AppTool.getVersionName());
		// c and a come from stored preferences and are sent as empty strings when never stored.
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
		String p = "0";
		// A result of 0 means the coarse location permission is granted. Only then is p sent as
		// "1".
		if (PermissionUtil.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
			p = "1";
		}
		String is_change = "0";
		String baiduCity = SharePreferenceHelper.getInstance().getStringValue("common_key_city","");
		// is_change is "1" only when a located city is known and differs from the stored one. A
		// first run with no stored city therefore reports "1".
		if (!StringUtils.isEmpty(ApplicationBase.locationCity)){
			if (!StringUtils.getNotNullString(baiduCity).equals(ApplicationBase.locationCity)){
				is_change = "1";
				// The stored city is updated before the request is sent. If this upload fails, the
				// next call reports "0" for the same change.
				SharePreferenceHelper.getInstance().setValue("common_key_city",ApplicationBase.locationCity);
			}
		}
		RensaVioLog.d("HttpInterfaceUri","baiduCity_uploadLocation=="+baiduCity+" locationCity=="+ApplicationBase.locationCity+" is_change=="+is_change);
		// Both coordinates are passed through as text and go into the query unescaped.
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
		String pkdtlid = AppData.getStringData("pkdtlid", "");
		// blog_id starts out as the room id and is overwritten by the packets or blog branch. The
		// query field is always named blog_id, whatever the source.
		String blog_id = AppData.getStringData("share_roomid", "");
		//share_from 分享来源(话题分享 blog 特权包分享 packets 房间分享 live)
		String share_from = "";
		// The source is chosen in a fixed order: the stored room id (live), then the stored
		// pkdtlid (packets), then the blogid argument (blog). A stored value equal to the literal
		// text "null" counts as absent.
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
		// The sn value is the MD5 of userid, the device's current local day and type, joined by
		// "|". For userid 1001 and type wx, the input is "1001|", then the eight-digit yyyyMMdd
		// day, then "|wx". The server can only match it when both sides agree on the calendar day.
		// type and blog_id are placed in the query without escaping, so they must not contain "&",
		// "=" or spaces.
		String url = "https://mb." + getBaseUrl() + "/share_log?type="+type+"&share_from="+share_from+"&blog_id="+blog_id+"&sn="+MyCrpty.MD5(ApplicationBase.getUserLoginInfo().getUserid()+"|" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + type);
		return httpNet.RunGetHttp(url);
	}
}
