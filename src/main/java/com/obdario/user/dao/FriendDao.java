/*
 * Gives per-user access to friend and follow records and to cached profile data. Most writes and
 * simple reads are forwarded to a FriendDBDao opened on the database file named from the user id.
 * List, search and detail lookups run their own joined SQL and map the cursor rows into beans.
 * getInstance must run before any other call: it replaces the shared FriendDao when the user's
 * database handle changes and reassigns the static friendEntityDao that every method uses. List
 * and search queries join tab_user_friend with tab_user_detial and drop user ids found in
 * tab_user_black.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.FriendDBDao;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One shared instance is kept in friendDao. Its db field comes from BaseDao's constructor, and
 * getInstance compares that field to decide whether to rebuild the instance.
 */
public class FriendDao extends BaseDao{

	/**
	 * This holds the current singleton. Because friendEntityDao is static, a caller still holding
	 * an older instance is served by the newest user's FriendDBDao after a switch.
	 */
	public static FriendDao friendDao = null;
	/**
	 * The lock guards creating and swapping friendDao and friendEntityDao in getInstance. Instance
	 * methods do not take it; they synchronize on the instance itself.
	 */
	public static Lock lock = new ReentrantLock();
	/**
	 * This delegate is null until the first getInstance call, so getInstance must have run before
	 * any instance method is used.
	 */
	private static FriendDBDao friendEntityDao;
	public static final String TABLE_NAME = "tab_user_friend";
	/**
	 * The follow column holds the follow or fan status. selectUserFriend sorts its friend list by
	 * fromdate and its fan list by todate. The blog_general and blog_list columns hold per-user
	 * cached strings that the blog methods write and read.
	 */
	public static final String CREATE_TAB_USER_FRIEND_SQL = "CREATE TABLE IF NOT EXISTS " + "tab_user_friend"
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "userid text,"
			+ "follow text,"//关注和粉丝状态
			+ "fromdate text,"//好友
			+ "todate text,"//粉丝
			+ "blog_general text,"//动态列表页
			+ "blog_list text);";//动态详情
	
	/**
	 * The handle is stored in BaseDao's db field, which getInstance compares by reference.
	 */
	public FriendDao(SQLiteDatabase db, Context context) {
		super(db,context);

	}
	
	/**
	 * For example, a first call with user "A" builds an instance over A's database. A repeat call
	 * returns the same object when DBManager gives back the same handle. A call with "B" gets a
	 * different handle, so a new instance is built. Any Exception is printed and swallowed, and
	 * the previous instance is returned, which is null if none existed.
	 */
	public static FriendDao getInstance(String user_id){
		lock.lock();
		try {
			if (null == friendDao) {
				friendDao = new FriendDao(DBManager.getInstant().getUserDb(user_id),ApplicationBase.ctx);
			} else {
				// The != check compares object identity, not file path, so a fresh handle for the
				// same user also causes a rebuild.
				if(friendDao.db != DBManager.getInstant().getUserDb(user_id)){
					friendDao = new FriendDao(DBManager.getInstant().getUserDb(user_id),ApplicationBase.ctx);
				}
			}

			// The delegate is rebuilt on every call, even when the instance is reused. Its file
			// name is user_id plus "_users.db", so user id 42 gives "42_users.db".
			friendEntityDao = new FriendDBDao(user_id+"_users.db");
		} catch(Exception e) {
			e.printStackTrace();
		}
		lock.unlock();
		return friendDao;
	}
	
	/**
	 * After the delegate writes, EVENT_CODE_0070 is posted with the user id. The event is sent
	 * whether the write returned true or false.
	 */
	public synchronized boolean insertOrUpdateFriend(String user_id, String follow, String fromdate){
		boolean sqResult = friendEntityDao.insertOrUpdateFriend(user_id, follow, fromdate);
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0070", user_id));
		return sqResult;
	}
	
	/**
	 * This does the same write as insertOrUpdateFriend but posts no event, so EVENT_CODE_0070
	 * subscribers are not notified.
	 */
	public synchronized boolean insertOrUpdateFriendNotNotice(String user_id, String follow, String fromdate){

		return friendEntityDao.insertOrUpdateFriend(user_id, follow, fromdate);
	}
	
	/**
	 * The date is passed to the delegate as the todate argument, while insertUserFans passes its
	 * date as fromdate.
	 */
	public synchronized boolean insertUserFriend(String user_id, String follow, String todate){
		return friendEntityDao.insertUserFriend(user_id,follow,todate);
	}
	
	public synchronized boolean insertUserFans(String user_id, String follow, String fromdate){
		return friendEntityDao.insertUserFans(user_id,follow,fromdate);
	}
	
	/**
	 * Both dates are forwarded in a single call.
	 */
	public synchronized boolean insertMiShu(String user_id, String follow, String todate, String fromdate){
		return friendEntityDao.insertMiShu(user_id,follow,todate,fromdate);
	}
	
	/**
	 * These two updates mirror the two inserts above: friend updates take todate and fan updates
	 * take fromdate.
	 */
	public synchronized boolean updateUserFriend(String user_id, String follow, String todate){
		return friendEntityDao.updateUserFriend(user_id,follow,todate);
	}
	
	public synchronized boolean updateUserfans(String user_id, String follow, String fromdate){
		return friendEntityDao.updateUserfans(user_id,follow,fromdate);
	}
	

	/**
	 * The blog methods store and read one cached string per user id, keyed by user_id. The getters
	 * return whatever the delegate returns.
	 */
	public synchronized boolean addOrUpdateBlogGeneral(String user_id, String blog_general_data){
		return friendEntityDao.addOrUpdateBlogGeneral(user_id, blog_general_data);
	}
	
	public synchronized String getBlogGeneral(String user_id){
		return friendEntityDao.getBlogGeneral(user_id);
	}
	
	public synchronized boolean addOrUpdateBlogList(String user_id, String blog_list){
		return friendEntityDao.addOrUpdateBlogList(user_id, blog_list);
	}

	/**
	 * The second argument, named blog_list here, is forwarded to the delegate's handle-notice
	 * update.
	 */
	public synchronized boolean addOrUpdateHandleNotice(String user_id, String blog_list){
		return friendEntityDao.addOrUpdateHandleNotice(user_id, blog_list);
	}
	
	public synchronized String getBlogList(String user_id){
		return friendEntityDao.getBlogList(user_id);
	}
	
	/**
	 * 获得好友(2)或粉丝(3)的用户
	 * @param isfollow
	 * @return
	 */

	public synchronized List<UserBaseInfo> selectUserFriend(String isfollow){

		// With isfollow "2", rows with follow 1 or 2 are returned, newest fromdate first. With
		// "3", rows with follow 1 or 3 are returned, newest todate first. A row with follow 1
		// therefore appears in both lists.
		List<UserBaseInfo> userInfoList = new ArrayList<UserBaseInfo>();
		Cursor cursor = null;
		UserBaseInfo userBean = null;		
		String mysql = "";
		// A non-numeric or null isfollow makes Integer.parseInt throw out of this method.
		if(Integer.parseInt(isfollow) == 2)
			mysql = "select u.*,f.follow from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (f.follow =1 or f.follow =2) and f.userid NOT IN (SELECT b.userid FROM tab_user_black as b) order by f.fromdate desc;";
		else if(Integer.parseInt(isfollow) == 3)
			mysql = "select u.*,f.follow from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (f.follow =1 or f.follow =3) and f.userid NOT IN (SELECT b.userid FROM tab_user_black as b) order by f.todate desc;";

		// The query starts from the friend table with a left join. A friend row with no detail row
		// still produces a bean, but its userid and profile fields are null because they come from
		// u.*.
		cursor = friendEntityDao.rawQuery(mysql, null);
		// A null cursor, or one with no rows, yields an empty list.
		if(cursor != null){
			while(cursor.moveToNext()){
				userBean = new UserBaseInfo();
				userBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
				userBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
				userBean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				userBean.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
				userBean.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
				userBean.setAge(cursor.getString(cursor.getColumnIndex("age")));

				userBean.setIsfollowed(cursor.getString(cursor.getColumnIndex("follow")));
				userBean.setGender(cursor.getString(cursor.getColumnIndex("gender")));
				userBean.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
				userBean.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
				userBean.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
				userBean.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
				userBean.setUsername(cursor.getString(cursor.getColumnIndex("username")));

				userBean.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
				userBean.setReal_verify(cursor.getString(cursor.getColumnIndex("real_verify")));
				userBean.setVip(cursor.getString(cursor.getColumnIndex("vip")));
				CommonUtils.setRemarkWithIcon(cursor, userBean);
				userInfoList.add(userBean);
				// Each nickname is logged only when the SDK debug flag is on.
				if(RensaVioConfig.DEBUG){
					AppLogs.PrintLog("Ryan", "nickname==" + userBean.getNickname());
				}
			}
			cursor.close();
		}		
			
		return userInfoList;
	}

	/**
	 * isfollow is a comma-separated list of one or two follow values. For example, "2" becomes
	 * "f.follow =2" and "1,2" becomes "(f.follow =1 or f.follow =2)".
	 */
	public synchronized List<SearchItemInfoBean> selectItemInfoByField(String isfollow, String searchValue, int size){
		List<SearchItemInfoBean> searchList = new ArrayList<>();
		// A null or empty isfollow returns an empty list without querying.
		if(TextUtils.isEmpty(isfollow)){
			return searchList;
		}
		String follow = "";
		String[] isfollowsArr = isfollow.split(",");
		if(isfollowsArr != null && isfollowsArr.length > 0){
			if(isfollowsArr.length == 1){
				follow = "f.follow =" + isfollowsArr[0];
			}else if(isfollowsArr.length == 2){
				follow = "(f.follow =" + isfollowsArr[0] + " or f.follow =" + isfollowsArr[1] + ")";
			}
		}else{
			follow = "f.follow =" + isfollow;
		}

		String limitSql = "";
		// Zero or a negative size adds no limit; a size of 5 appends "limit 5".
		if(size > 0){
			limitSql = "limit " + size;
		}
		// The search value is bound as a parameter and wrapped in % for a substring match on
		// remark or nickname, so "li" matches "Alice". A null searchValue becomes the text
		// "%null%" through string concatenation.
		String like = "%" + searchValue + "%";
		String mysql = "select u.nickname,u.avatar,u.remarkName,u.userid from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid" +
				" where (remarkName like ? or nickname like ?) and " + follow +
				" and not exists (SELECT * FROM tab_user_black as b where f.userid = b.userid) order by f.fromdate desc " + limitSql + ";";
		AppLogs.PrintLog("Ryan", "mysql==" + mysql);
		Cursor cursor = friendEntityDao.rawQuery(mysql, new String[]{like, like});
		if(cursor != null){
			while(cursor.moveToNext()){
				SearchItemInfoBean searchItemInfoBean = new SearchItemInfoBean();
				searchItemInfoBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
				searchItemInfoBean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				searchItemInfoBean.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
				searchItemInfoBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
				// The search term is copied onto every result bean.
				searchItemInfoBean.setSearchField(searchValue);
				searchList.add(searchItemInfoBean);
			}
			cursor.close();
		}
		return searchList;
	}
	
	/**
	 * An empty id returns null. The query starts from tab_user_detial, so a user with a detail row
	 * but no friend row is still found. No detail row gives null.
	 */
	public synchronized UserInfo selectUserInfoById(String user_id){
		if(StringUtil.stringEmpty(user_id)) return null;
		UserInfo userBean = null;
		String mysql = "select u.*,f.follow,f.handle_notice from tab_user_detial as u left join tab_user_friend as f on u.userid=f.userid where u.userid =? ";
		Cursor cursor = null;
		try {
			cursor = friendEntityDao.rawQuery(mysql, new String[]{user_id});
			// Only the first row is mapped if several match.
			if(cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// The bean is created before its fields are filled. An exception partway
					// through therefore returns a partly filled bean, not null.
					userBean = new UserInfo();
					userBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
					userBean.setRegistertime(StringUtil.cLong(cursor.getString(cursor.getColumnIndex("registertime"))));
					userBean.setUsername(cursor.getString(cursor.getColumnIndex("username")));
					userBean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
					// A missing friend row gives a null follow value, which is stored as "0".
					userBean.setIsfollowed(cursor.getString(cursor.getColumnIndex("follow")) == null ? "0" : cursor.getString(cursor.getColumnIndex("follow")));
					userBean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					userBean.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
					userBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
					userBean.setFriendly_icon_show(cursor.getString(cursor.getColumnIndex("friendly_icon_show")));
					userBean.setFriendly_url(cursor.getString(cursor.getColumnIndex("friendly_url")));
					// Message tips and nobility info are stored as flat columns and rebuilt here
					// into nested objects.
					UserInfo.MessageTips message_tips = new UserInfo.MessageTips();
					message_tips.setContent(cursor.getString(cursor.getColumnIndex("message_tips_content")));
					message_tips.setImage(cursor.getString(cursor.getColumnIndex("message_tips_image")));
					message_tips.setTag(cursor.getString(cursor.getColumnIndex("message_tips_tag")));
					userBean.setMessage_tips(message_tips);
					MyNobilityInfo nobility_info = new MyNobilityInfo();
					nobility_info.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
					nobility_info.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
					nobility_info.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
					nobility_info.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
					userBean.setNobility_info(nobility_info);
					userBean.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
					userBean.setMsglist_redheart_show(cursor.getString(cursor.getColumnIndex("msglist_redheart_show")));
					userBean.setMsglist_friendly(cursor.getString(cursor.getColumnIndex("msglist_friendly")));
					// The JSON columns are parsed with Gson, and a null column gives a null value.
					// Malformed JSON throws, which jumps to the catch and leaves the later fields
					// unset.
					List<Privacy> invisible_list = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new TypeToken<ArrayList<Privacy>>() {
					}.getType());
					userBean.setInvisible_list(invisible_list);
					UserGuardInfo watch_angle = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new TypeToken<UserGuardInfo>() {
					}.getType());
					userBean.setWatch_angle(watch_angle);
					userBean.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
					userBean.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
					userBean.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));
					userBean.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
					userBean.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
					userBean.setAge(cursor.getString(cursor.getColumnIndex("age")));
					userBean.setGender(cursor.getString(cursor.getColumnIndex("gender")));
					userBean.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
					userBean.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
					userBean.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
					userBean.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
					userBean.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
					userBean.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
					userBean.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
					userBean.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
					userBean.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
					userBean.setJob(cursor.getString(cursor.getColumnIndex("job")));
					userBean.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
					userBean.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
					userBean.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
					userBean.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
					userBean.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
					userBean.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
					userBean.setSignsound_verify(cursor.getString(cursor.getColumnIndex("signsound_verify")));
					userBean.setDuration_verify(cursor.getString(cursor.getColumnIndex("duration_verify")));
					userBean.setIsliveing(cursor.getString(cursor.getColumnIndex("isliveing")));
					userBean.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
					userBean.setRoomid(cursor.getString(cursor.getColumnIndex("roomid")));
					userBean.setTuhao_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")), UserHonor.class));
					userBean.setCharm_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")), UserHonor.class));
					// The car is read from the user_livecar column, not a column named car.
					userBean.setCar(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("user_livecar")), LiveCar.class));
					userBean.setFamily(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("family")), FamilyInfo.class));
					userBean.setHeight(cursor.getString(cursor.getColumnIndex("height")));
					userBean.setEducation(cursor.getString(cursor.getColumnIndex("education")));
					List<LiveZhouxing> zlist = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
					}.getType());
					userBean.setZhouxing(zlist);
					userBean.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
					userBean.setXingguang(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")), XingguanEntity.class));
					userBean.setFriendly(cursor.getString(cursor.getColumnIndex("friendly")));
					userBean.setCrown(cursor.getString(cursor.getColumnIndex("crown")));
					userBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
					// handle_notice comes from the friend table, so it is null when the user has
					// no friend row.
					userBean.setHandle_notice(cursor.getString(cursor.getColumnIndex("handle_notice")));
					userBean.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
					userBean.setTruenameverify(cursor.getString(cursor.getColumnIndex("truenameverify")));
					userBean.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
					userBean.setCar_icon(cursor.getString(cursor.getColumnIndex("car_icon")));
					userBean.setIs_red_name_list(cursor.getString(cursor.getColumnIndex("is_red_name_list")));
					userBean.setShow_tree(cursor.getString(cursor.getColumnIndex("show_tree")));
					userBean.setVideo_redpoint(cursor.getString(cursor.getColumnIndex("video_redpoint")));
					userBean.setMsglist_hollow_show(cursor.getString(cursor.getColumnIndex("msglist_hollow_show")));
					userBean.setLove_crystal_icon(cursor.getString(cursor.getColumnIndex("love_crystal_icon")));
					userBean.setLove_looks_icon(cursor.getString(cursor.getColumnIndex("love_looks_icon")));
					userBean.setMedal_position(cursor.getString(cursor.getColumnIndex("medal_position")));
					userBean.setVip(cursor.getString(cursor.getColumnIndex("vip")));
					userBean.setUser_desc(cursor.getString(cursor.getColumnIndex("user_desc")));
					userBean.setXq_status(cursor.getString(cursor.getColumnIndex("xq_status")));
					// The is_red_name field is read from the isRedName column.
					userBean.setIs_red_name(cursor.getString(cursor.getColumnIndex("isRedName")));
					userBean.setSigntext_prefix(cursor.getString(cursor.getColumnIndex("signtext_prefix")));
					userBean.setLogin_desc(cursor.getString(cursor.getColumnIndex("login_desc")));
					userBean.setMobile_verify(cursor.getString(cursor.getColumnIndex("mobile_verify")));
					userBean.setReal_verify(cursor.getString(cursor.getColumnIndex("real_verify")));
					userBean.setImprove_data(cursor.getString(cursor.getColumnIndex("improve_data")));
					userBean.setFavorited_status(cursor.getString(cursor.getColumnIndex("favorited_status")));
					userBean.setIs_light(cursor.getString(cursor.getColumnIndex("is_light")));
					userBean.setBoom_light_tag(cursor.getString(cursor.getColumnIndex("boom_light_tag")));
					userBean.setFace_num(cursor.getString(cursor.getColumnIndex("face_num")));
				}
			}
		} catch (Exception e) {
			// Exceptions are reported through BuglyHelper and not rethrown. The caller gets
			// whatever userBean holds at that point.
			BuglyHelper.postBusinessLogException("DBDAO", "FriendDao selectUserInfoById查询异常:"+e.getLocalizedMessage());
		}finally {
			// The finally block closes the cursor on every path, including after an exception.
			if(cursor != null){
				cursor.close();
			}
		}
		return userBean;
	}
	
	/**
	 * The relationship code is returned as the delegate computes it.
	 */
	public synchronized int selectUserRelationShip(String user_id){
		return friendEntityDao.selectUserRelationShip(user_id);
	}
	
	public synchronized boolean selectUser(String user_id){
		return friendEntityDao.selectUser(user_id);
	}

	/**
	 * Unlike the other methods, checkUser is not synchronized, so it can run at the same time as
	 * them on the same instance.
	 */
	public String checkUser(String user_id) {
		return friendEntityDao.checkUser(user_id);
	}
}
