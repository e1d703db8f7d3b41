/*
 * Wraps the user, friend and blacklist DAOs for the account whose id is stored under "userid" in
 * shared preferences. Every method reads that id again on each call, so once the stored id
 * changes, later calls go to the new account's DAOs. Most methods forward one DAO call; a few
 * first check whether a row exists, to choose insert or update, to refuse a duplicate blacklist
 * entry, or to skip deleting user 8000. changeUserinfo copies fields from a UserBaseInfo into the
 * stored UserInfo and writes it back.
 */
package com.obdario.user.biz;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveCar;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.dao.FriendDao;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * dao方法管理类
 */
public class UserBiz {

	   /**
     * 插入个人资料
     * @param userInfo
     * @return
     */

    public boolean insertUserInfo(UserInfo userInfo){
    	// Uses insertOrUpdateByUserId, the same DAO call as insertOrUpdateUserBaseInfo, and
    	// returns its boolean result.
    	return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).insertOrUpdateByUserId(userInfo);
    }

    /**
     * 插入个人基本资料
     * @param userInfo
     */
    public void insertUserInfoBase(UserInfo userInfo) {
        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).insertOrUpdateUserInfoBaseByUserId(userInfo);
    }
    /**
     * 更新个人资料
     * @param userInfo
     * @return
     */

    public boolean updateUserInfo(UserInfo userInfo){
    	// RelationshipBiz.like calls this after changing favorited_status on a record read through
    	// selectUserInfo.
    	return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updateUserInfo(userInfo);
    }
    
    /**
     * 修改数据库中约见，好友，心动
     * @param userid
     * @param friendly
     */
    public void updateFriendlyData(String userid, String friendly, String msglist_redheart_show, String msglist_friendly) {
        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updateFriendlyData(userid, friendly, msglist_redheart_show, msglist_friendly);
    }
    
    /**
     * 更新本地数据库中用户靓照
     * @param userid
     * @param picture
     * @return
     */
    public boolean updateUserPictrues(String userid, String picture){
    	return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updateUserPicture(userid, picture);
    }
    
    /**
     * 更新本地数据库中用户车辆信息
     * @param liveCar
     * @return
     */
    public boolean updateUserCar(LiveCar liveCar){
    	// The id is read once and used both to pick the DAO and as the row to change, so the car
    	// is written to the signed-in user's own record.
    	String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
    	return UserDao.getInstance(userid).updateUserCar(userid, liveCar);
    }
    
    /**
     * 查找本人资料
     * @return
     */
    public List<UserInfo> selectUsers(){
    	return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).selectUserInfo();
    }
    /**
     * 根据id查询用户基本信息
     * @param userid
     * @return
     */
    public UserInfo selectUserInfo(String userid){
        // Returns null when no FriendDao instance is available for the current id; callers such as
        // RelationshipBiz.like check for null before updating.
        if (FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")) == null) {
            return null;
        }
       return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).selectUserInfoById(userid);
    }
    
    /**
     * 关注用户，收藏用户
     * @param userid
     * @param follow
     * @param time
     * @return
     */
    public boolean followUser(String userid, String follow, String time){
    	return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).insertUserFriend(userid, follow, time);
    }
    
    /**
     * 添加系统系统消息
     * @param userid
     * @param follow
     * @param time
     */
    public void insertMishu(String userid, String follow, String time, String f) {
        // The existence check uses the fixed id "8000" whatever userid is passed; insertMiShu runs
        // only when selectUser reports that id absent.
        boolean result = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).selectUser("8000");
        if (!result) {
            FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).insertMiShu(userid, follow, time, f);
        }
    }
    
    /**
     * 更新收藏，好友表
     * @param userid
     * @param follow
     * @param time
     * @return
     */
    public boolean updatefollowUser(String userid, String follow, String time){
    	return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updateUserFriend(userid, follow, time);
    }
    
    /**
     * 更新关注表
     * @param userid
     * @param followcount
     * @return
     */
    public boolean updateFollowing(String userid, String followcount){
    	return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updateFollowing(userid, followcount);
    }
    
    public boolean insertOrUpdateFans(String userid, String follow, String time) {
    	FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        // An existing row is updated through updateUserfans and a missing one inserted through
        // insertUserFans; both return the DAO's boolean.
        if (friendDao.selectUser(userid)) {
    		return friendDao.updateUserfans(userid, follow, time);
    	} else {
    		return friendDao.insertUserFans(userid, follow, time);
    	}
    } 

    public boolean insertOrUpdateFriend(String userid, String follow, String time) {
        FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        boolean b = false;
        // Any exception from the DAO is caught and reported as false, so the caller cannot tell a
        // thrown error from a plain failed write.
        try {
            b = friendDao.insertOrUpdateFriend(userid, follow, time);

        } catch (Exception e) {
            b = false;
        }
        return b;
    }
    /**
     * 添加至黑名单表
     * @param userid
     * @param date
     * @return
     */
    public boolean addBlackUser(String userid, String date){
    	BlcakDao blcakDao = BlcakDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
    	// A user already on the blacklist returns false with no write, so duplicates are never
    	// inserted through this method.
    	if (blcakDao.selectBlcakUser(userid)) {
    		return false;
    	} else {
    		return blcakDao.insertBlackUser(userid, date);
    		
    	}
    }
    /**
     * 从黑名单表中删除
     * @param userid
     * @return
     */
    public boolean removeBlackUser(String userid){
    	BlcakDao blcakDao = BlcakDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
    	// Returns false without touching the table when the user is not on the blacklist.
    	if (blcakDao.selectBlcakUser(userid)) {
    		return blcakDao.deleteBlcakUser(userid);
    	} else {
    		return false;
    	}
    } 
    
    /**
     * 获取我的收藏用户，user_friend表
     * @param follow
     * @return
     */
    public List<UserBaseInfo> getFansList(String follow){
    	// follow is passed straight to selectUserFriend to choose which relation rows are
    	// returned.
    	return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).selectUserFriend(follow);
    }
    /**
     * 获取我的黑名单用户，
     * @return
     */
    public ArrayList<UserBaseInfo> getBlcakList(){
    	BlcakDao blcakDao = BlcakDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
    	return blcakDao.selectBlcakUsers();
    }
    /**
     * 
     * 修改userinfo各个字段
     * @param recentMsg
     */
	public void changeUserinfo(UserBaseInfo recentMsg) {
		// Starts from the cached record when there is one, else a new UserInfo; every field below
		// is overwritten from recentMsg, even with null or empty values.
		UserInfo userInfo = selectUserInfo(recentMsg.getUserid());
		if (userInfo==null) {
			userInfo = new UserInfo();
		}
		userInfo.setUserid(recentMsg.getUserid());
		userInfo.setNickname(recentMsg.getNickname());
		userInfo.setAvatar(recentMsg.getAvatar());
		userInfo.setSigntext(recentMsg.getSigntext());
		userInfo.setRemark(recentMsg.getRemark());
		userInfo.setAge(recentMsg.getAge());
		userInfo.setGender(recentMsg.getGender());
		userInfo.setSignsound(recentMsg.getSignsound());
		userInfo.setDistance(recentMsg.getDistance());
		userInfo.setUsername(recentMsg.getUsername());
		userInfo.setSignsoundtime(recentMsg.getSignsoundtime());
		userInfo.setLocation(recentMsg.getLocation());
		userInfo.setJob(recentMsg.getJob());
		userInfo.setVip(recentMsg.getVip());
		userInfo.setAvatar_verify(recentMsg.getAvatar_verify());
		userInfo.setReal_verify(recentMsg.getReal_verify());
		userInfo.setRemark_with_icon(recentMsg.getRemark_with_icon());
		// Nobility is replaced only when recentMsg has a non-empty level; otherwise the cached
		// record's nobility info is kept.
		if(!TextUtils.isEmpty(recentMsg.getNobility_level())) {
            MyNobilityInfo myNobilityInfo = new MyNobilityInfo();
            myNobilityInfo.setNobility_level(recentMsg.getNobility_level());
            userInfo.setNobility_info(myNobilityInfo);
        }

		// Writes through the same insert-or-update DAO call as insertUserInfo.
		insertOrUpdateUserBaseInfo(userInfo);
	}	
    
	/**
	 * 
	 * 更新userinfo单个条目
	 * @param userInfo
	 */
	public void insertOrUpdateUserBaseInfo(UserInfo userInfo){
		UserDao dao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		dao.insertOrUpdateByUserId(userInfo);
	}
	
	/**
	 * 
	 * userinfo中不存在就写入一条
	 * @param userinfo
	 */
	public void checkUserInfo(UserInfo userinfo) {
		UserDao dao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		// Inserts only when no row exists for that userid; an existing row is left unchanged, even
		// if userinfo differs.
		boolean result = dao.selectUser(userinfo.getUserid());
		if (!result) {
			dao.insertUserInfo(userinfo);
		}
	}
	/**
	 * 
	 * 更新签名点赞数
	 * @param userid
	 * @param signid
	 * @param praise
	 */
	public void updateSoundPraise(String userid, String signid, String praise) {
		UserDao dao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		dao.updateSoundsign(userid, signid, praise);
	}


	/**
	 * 删除联系人表数据
	 * @param userid
	 * @return
	 */
	public boolean deleteUserInfo(String userid){
	    // User 8000 is never deleted; the method still returns true, so callers see success.
	    if("8000".equals(userid)){
            return true;
        }
		UserDao dao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		return dao.delete(userid);
	}


    public boolean insertOrUpdateFriendNotNotice(String userid, String follow, String time) {
        FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        // Forwards to the DAO's insertOrUpdateFriendNotNotice with the same arguments and returns
        // its result.
        return friendDao.insertOrUpdateFriendNotNotice(userid, follow, time);
    }
}
