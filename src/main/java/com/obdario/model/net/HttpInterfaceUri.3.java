package com.obdario.model.net;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpNet.PostParameterArray;
import com.obdario.model.net.HttpNet.RequestCallBackInfo;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Builds the requests for the remote API endpoints (blogs, stories, ads, user info and
 * friend actions).
 */
public class HttpInterfaceUri {

	static public RequestCallBackInfo checkSetAboutMe(String comefrom){
		String turi = "https://u."+getBaseUrl()+"/check_set_about_me.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		// comefrom is left out when null or empty.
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
		// userid is appended to the query as given. Java string concatenation turns null into the
		// text "null".
		String turi = "https://u."+getBaseUrl()+"/user_about_me_info.php?userid="+userid;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * Sends every entry of additions first, then the paging fields. A key in additions named
	 * offset, limit or timestamp is added again by the lines below.
	 */
	static public RequestCallBackInfo getSearchUserList(Map<String,Object> additions,int page, int rows,String timestamp) {
		String turi = "https://f."+getBaseUrl()+"/searchlist.php";
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		// A null or empty additions map adds nothing, and only the paging fields are sent.
		if(CheckNullUtils.isNotEmpty(additions)){
			Iterator<Entry<String, Object>> iterator = additions.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, Object> next = iterator.next();
				parmes.add_PostDate(next.getKey(), next.getValue());
			}
		}
		// page goes out as offset unchanged, with no multiplication by rows. For example, page 2
		// with rows 20 sends offset=2 and limit=20.
		parmes.add_PostDate("offset", page);
		parmes.add_PostDate("limit", rows);
		parmes.add_PostDate("timestamp", timestamp);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
	
	
	/**
	 * Builds the nearby-user list request. Filters are added only when set, while paging, position
	 * and the fields from offset through constellation are sent on every call. Reading this method
	 * also updates two stored preferences: the location-permission state and the last city.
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
		if(!StringUtil.stringEmpty(type))parmes.add_PostDate("tab", type);
		parmes.add_PostDate("gender", gender);
		
		// A value of "0" counts as unset, like null or empty, so the avatarstatus filter is left
		// out.
		if(!StringUtil.stringEmpty(avatarstatus) && !avatarstatus.equals("0")){
			parmes.add_PostDate("avatarstatus", avatarstatus);
		}
		// A value of "0" counts as unset, so the onecity filter is left out.
		if(!StringUtil.stringEmpty(onecity) && !onecity.equals("0")){
			parmes.add_PostDate("onecity", onecity);
		}
		// height, education and income are each sent only when non-empty.
		if (StringUtils.isNotEmpty(height)) {
			parmes.add_PostDate("height", height);
		}
		
		if (StringUtils.isNotEmpty(education)) {
			parmes.add_PostDate("education", education);
		}
		if (StringUtils.isNotEmpty(income)) {
			parmes.add_PostDate("income", income);
		}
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
		// The "p" flag is sent only when the location-permission state differs from the last
		// stored state. The stored default is "", so the first call always sends it. The new state
		// is saved before the request runs, so a failed request will not resend it.
		String locationOpen = PermissionUtil.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "1" : "0";
		
		// 定位权限状态变化时才上报
		String locationState = SharePreferenceHelper.getInstance().getStringValue("common_key_location_open_close","");
		// locationOpen is always "1" or "0". Comparing with the stored string detects a grant or
		// revoke since the last nearby request.
		if (!com.obdario.common.util.StringUtil.getNotNullString(locationOpen).equals(locationState)) {
			SharePreferenceHelper.getInstance().setValue("common_key_location_open_close" , locationOpen);
			parmes.add_PostDate("p", locationOpen);
		}
		// The cached location goes out as "d" on every call, whatever the permission state.
		parmes.add_PostDate("d", ApplicationBase.cache_location);
		// search_province, search_city and hometown are each sent only when non-empty.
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
		// is_change is "1" only when ApplicationBase.locationCity is non-empty and differs from
		// the city stored by the last call. That city is then stored, so the next call sends "0"
		// until the city changes again. An empty locationCity sends "0" and leaves the stored city
		// as it was.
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
		// university, search_change, location_set and is_reset are each sent only when non-empty.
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
		  // The current IM is sent as "m" with every nearby request.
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
	 * Pages blog notices within a time window. offset and num map to offset and limit, and both
	 * time bounds are sent as long values.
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
		String turi = "https://bg."+getBaseUrl()+"/story_publish.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("width", w);
		parmes.add_PostDate("height", h);
		parmes.add_PostDate("video_url", videoUrl); 
		parmes.add_PostDate("video_time", videoTime);
		parmes.add_PostDate("description", des);
		parmes.add_PostDate("story_status", storyStatus);
		// Each picture URL is added under the same key "pic[]" in list order. A null list sends no
		// picture fields.
		if (urlList != null) {
			int size = urlList.size();
			for (int z = 0; z < size; z++) {
				parmes.add_PostDate("pic[]", urlList.get(z));
			}
		}
		
		// annex is sent only when non-empty. to_userid below is sent on every call.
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
		String turi = "https://bg."+getBaseUrl()+"/story_comment_list.php ";// 网址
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
		String turi = "https://bg."+getBaseUrl()+"/story_comment_delete.php ";// 网址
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
		String turi = "https://bg."+getBaseUrl()+"/story_comment_publish.php ";// 网址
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
		// tag is appended to the query as given, and a null tag becomes the text "null".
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
		// blogId is appended to the query as given, and a null blogId becomes the text "null".
		String turi = "https://bg."+getBaseUrl()+"/blog_delete.php?blog_id="+blogId;// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * 广场发布权限获取
	 * @return
	 */
	static public RequestCallBackInfo getBlogPerm(String type){
		// type is appended to the query as given, and a null type becomes the text "null".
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
		// flag is sent as a request parameter here, unlike getAdByFlag, which puts it in the query
		// string.
		String turi = "https://wb."+getBaseUrl()+"/ad.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("flag", flag);
		return tthttpget.RunGetHttp(turi, parmes);
	}
	
	
	/**
	 * Requests the family ad with no parameters.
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
		// flag is appended to the query as given, and a null flag becomes the text "null".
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
		// flag is appended to the query as given, and a null flag becomes the text "null".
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
		String turi = "https://u."+getBaseUrl()+"/userinfo.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userId);
		parmes.add_PostDate("latitude", latitude);
		parmes.add_PostDate("longitude", longitude);
		// comefrom is left out when null or empty, while userid and coordinates are always sent.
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
		String turi = "https://f."+getBaseUrl()+"/visitor_blognew_count.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * 发现页
	 * @return
	 */
	static public RequestCallBackInfo discover() {
		String turi = "https://f."+getBaseUrl()+"/discover.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	/**
	 * 排行榜前三
	 * @return
	 */
	static public RequestCallBackInfo ranklist_top3() {
		String turi = "https://f."+getBaseUrl()+"/ranklist_top3.php";// 网址
		HttpNet tthttpget = new HttpNet();
		return tthttpget.RunGetHttp(turi);
	}
	
	
	/**
	 * Sets a remark on a friend. userid is a long here, while several other friend calls take a
	 * String.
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
		String turi = "https://f."+getBaseUrl()+"/attractlist.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("gender", gender);
		return tthttpget.RunPostHttp(turi, parmes);
	}

	
	/**
	 * Sends the login number, password and device udid as POST fields.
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
		String turi = "https://f."+getBaseUrl()+"/assess.php";// 网址
		HttpNet tthttpget = new HttpNet();
		PostParameterArray parmes = new PostParameterArray();
		parmes.add_PostDate("userid", userid);
		parmes.add_PostDate("commentid", commentid);
		parmes.add_PostDate("comment", comment);
		return tthttpget.RunPostHttp(turi, parmes);
	}
	
}
