/*
 * Stores and reads a per-user login record by passing each call to a UserLoginDBDao, and converts
 * UserLoginInfo to and from UserLoginEntity around that call. getInstance must run first. Under
 * the static lock it creates or swaps the shared UserLoginDao, and it always builds a fresh
 * UserLoginDBDao for the given userid. Data methods synchronize on the UserLoginDao object, while
 * getInstance uses the static lock, and both reach the same static loginDBDao.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.UserLoginDBDao;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserLoginDao extends BaseDao {

	/**
	 * Static, so every instance's data methods use the database file of the userid last passed to
	 * getInstance, even when called through an older UserLoginDao reference.
	 */
	private static UserLoginDBDao loginDBDao;
	public UserLoginDao(SQLiteDatabase db, Context ctx) {
		super(db, ctx);
	}

	public static final String TABLE_NAME = "tab_user_login";

	/**
	 * 用户登录信息表的建表语句
	 */
	public static final String CREATE_TAB_USER_LOGIN_SQL = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("
			+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "loginUserName" + " text,"
			+ "userCountry" + " text,"
			+ "userPassword" + " text,"
			+ "token" + " text," // 当前用户的token
			+ "userid" + " text," // 当前用户id
			+ "isblank" + " text,"
			+ "gender" + " text,"
			+ "avatar" + " text," // 头像
			+ "userloginTime" + " text);";
	public static UserLoginDao userLoginDao = null;
	public static Lock lock = new ReentrantLock();
	/**
	 * Returns the shared instance, rebuilt when DBManager hands back a different database object
	 * for this userid. Any exception is printed and null is returned.
	 */
	public static UserLoginDao getInstance(String userid) {
		lock.lock();
		try {
			if (userLoginDao == null) {
				userLoginDao = new UserLoginDao(DBManager.getInstant()
						.getUserDb(userid), ApplicationBase.ctx);
			}
			else if (userLoginDao.db != DBManager.getInstant().getUserDb(userid)) {
				// The check compares references, so a new instance is built only when DBManager
				// returns a different database object; asking again for the same userid keeps the
				// current instance whenever DBManager returns the same object.
				userLoginDao = new UserLoginDao(DBManager.getInstant()
						.getUserDb(userid), ApplicationBase.ctx);
			}
			// Rebuilt on every call, whichever branch ran. For userid "42" the file name is
			// "42_users.db", and a null userid yields "null_users.db" through string
			// concatenation.
			loginDBDao = new UserLoginDBDao(userid+"_users.db");
		} catch (Exception e) {
			e.printStackTrace();
			// Both statics are cleared, so the caller gets null, and any UserLoginDao a caller
			// still holds has no loginDBDao behind its data methods.
			userLoginDao = null;
			loginDBDao = null;
		}
		lock.unlock();
		return userLoginDao;
	}
	/**
	 * 添加用户的登陆信息
	 * @param userLoginInfo 用户的登陆信息
	 * @return 是否添加成功
	 */
	public synchronized boolean addUserLogin(UserLoginInfo userLoginInfo){
		return loginDBDao.addUserLogin(converUserLoginInfo(userLoginInfo));
	}

	/**
	 * Copies the nine stored fields one at a time, and null maps to null. A field added to the
	 * table has to be copied here and in the reverse overload below, or it is dropped on that side
	 * of the conversion.
	 */
	private UserLoginEntity converUserLoginInfo(UserLoginInfo userLoginInfo) {
		if (userLoginInfo == null)
        	return null;
		UserLoginEntity userLoginEntity = new UserLoginEntity();
		userLoginEntity.setLoginUserName(userLoginInfo.getLoginUserName());
		userLoginEntity.setUserCountry(userLoginInfo.getUserCountry());
		userLoginEntity.setUserPassword(userLoginInfo.getUserPassword());
		userLoginEntity.setToken(userLoginInfo.getToken());
		userLoginEntity.setUserid(userLoginInfo.getUserid());
		userLoginEntity.setIsblank(userLoginInfo.getIsblank());
		userLoginEntity.setAvatar(userLoginInfo.getAvatar());
		userLoginEntity.setGender(userLoginInfo.getGender());
		userLoginEntity.setUserloginTime(userLoginInfo.getUserloginTime());
		return userLoginEntity;
	}

	/**
	 * Inverse of the overload above, picked by the argument's static type, so the same name serves
	 * both directions.
	 */
	private UserLoginInfo converUserLoginInfo(UserLoginEntity userLoginEntity) {
		if (userLoginEntity == null)
			return null;
		UserLoginInfo userLoginInfo = new UserLoginInfo();
		userLoginInfo.setLoginUserName(userLoginEntity.getLoginUserName());
		userLoginInfo.setUserCountry(userLoginEntity.getUserCountry());
		userLoginInfo.setUserPassword(userLoginEntity.getUserPassword());
		userLoginInfo.setToken(userLoginEntity.getToken());
		userLoginInfo.setUserid(userLoginEntity.getUserid());
		userLoginInfo.setIsblank(userLoginEntity.getIsblank());
		userLoginInfo.setAvatar(userLoginEntity.getAvatar());
		userLoginInfo.setGender(userLoginEntity.getGender());
		userLoginInfo.setUserloginTime(userLoginEntity.getUserloginTime());
		return userLoginInfo;
	}

	/**
	 * 更新用户登陆信息
	 * @param userLoginInfo 用户登陆信息
	 * @return 是否更新成功
	 */
	public synchronized boolean updateUserInfo(UserLoginInfo userLoginInfo){
		return loginDBDao.updateUserInfo(converUserLoginInfo(userLoginInfo));
	}
	/**
	 * 更新密码
	 * @param password 密码
	 * @return 是否更新成功
	 */
	public synchronized boolean updateUserPwd(String password,String userid){
		return loginDBDao.updateUserPwd(password, userid);
	}
	/**
	 * 修改性别
	 * @param newSex 新的性别
	 * @return 是否更新成功
	 */
	public synchronized boolean updateUserSex(String newSex,String userid){
		return loginDBDao.updateUserSex(newSex, userid);
	}
	/**
	 * 清除数据（注销），用 userid 做标识
	 * @param userid 用户的id
	 * @return 是否删除成功
	 */
	public synchronized boolean deleteUserLogin(String userid){
		return loginDBDao.deleteUserLogin(userid);
	}
	/**
	 * 查询当前用户信息
	 * @return 用户登陆信息
	 */
	public synchronized UserLoginInfo selectUserInfo(){
		// Takes no userid, so which record comes back is decided inside UserLoginDBDao; a null
		// entity from there becomes a null result here.
		return converUserLoginInfo(loginDBDao.selectUserInfo());
	}
	
	/**
	 * 根据 userid 查询在表中是否存在
	 * @param userid 用户的id
	 * @return boolean
	 */
	public synchronized boolean selectUserInfoById(String userid){
		return loginDBDao.selectUserInfoById(userid);
	}
}
