/*
 * Holds the two process-wide DataBaseForSQLite helpers that the table classes share: a private one
 * tied to the logged-in user id, and a public one created with the flag true and no user. Each
 * getter creates its helper lazily under its own lock and calls tryDbCreateSuccess once when it is
 * created. closeDbHelper drops both helpers, so the next getter call rebuilds them.
 */
package com.obdario.model.database;

import android.database.Cursor;

import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.dorrerel.tools.SharePreferenceHelp;

public class DB_Base {

	static DataBaseForSQLite instance = null;
	static DataBaseForSQLite PublicInstance = null;
	
	/**
	 * 数据库用多线程操作，有些时候不支持，需要进行锁保护操作
	 */
	static final Object m_publicLock = new Object();
	static final Object m_privateLock = new Object();
	
	public static final String DataMainSplitTag = "@@";
	public static final String DataChldSpliteTag = "~~";
	
	public static DataBaseForSQLite getPrivateDbHelper(){
		synchronized (m_privateLock) {
			if(instance!= null ){
				// An instance with no bound user name is kept as is. One bound to another user, or
				// left over when nobody is logged in, is closed and nulled, so a fresh one is
				// built below or null is returned.
				if(instance.m_bindLoginUserName == null){
					//未绑定登录用户的实例，直接沿用
				}
				else if(ApplicationBase.getUserLoginInfo() != null && instance.m_bindLoginUserName.equals(ApplicationBase.getUserLoginInfo().getUserid())){
					return instance;
				}else{
					instance.CloaseConntent();
					instance = null;
				}
			}
			
			if (instance == null && ApplicationBase.getUserLoginInfo() != null) {
				// An empty user id is filled from the stored "userid" preference before the helper
				// is built with it.
				if (ApplicationBase.getUserLoginInfo() != null && StringUtil.StringEmpty(ApplicationBase.getUserLoginInfo().getUserid())) {
					ApplicationBase.getUserLoginInfo().setUserid(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
				}
				instance = new DataBaseForSQLite(AppSetting.ThisApplication,ApplicationBase.getUserLoginInfo().getUserid());
				instance.tryDbCreateSuccess();
			}
		}
		return instance;
	}

	public static void closeDbHelper()
	{
		synchronized(m_privateLock)
		{
			if(instance != null)
				instance.CloaseConntent();
			instance = null;
		}
		
		synchronized(m_publicLock)
		{
			if(PublicInstance != null)
				PublicInstance.CloaseConntent();
			PublicInstance = null;
		}
	}
	
	public static DataBaseForSQLite getPublicDbHelper() {
		synchronized (m_publicLock) {
			if (PublicInstance == null) {
				PublicInstance = new DataBaseForSQLite(AppSetting.ThisApplication, true, null);
				PublicInstance.tryDbCreateSuccess();
			}
		}
		return PublicInstance;
	}
	
	static public void closeCursor(Cursor cur)
	{
		try
		{
			if(cur != null)
				cur.close();
		}catch (Exception e)
		{
		}
	}
	
}
