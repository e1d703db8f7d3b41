/*
 * Keeps per-user records of gift animation downloads (gift id, type, animation zip, time stamp,
 * state) and returns them as LiveAnimBean objects. Callers obtain the shared instance through
 * getInstance. That call also replaces the static GiftDownLoadsDBDao used by add, delete, the
 * queries and updata, so getInstance must run before any of them. Those methods are synchronized
 * on the instance, while getInstance guards its own work with a static lock.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.GiftDownLoadsDBDao;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveAnimBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GiftDownLoadsDao extends BaseDao {

	private static GiftDownLoadsDao giftDownLoadsDao = null;
	public static final String TABLE_NAME = "gift_downloads";

	public static final String CREATE_TAB_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
			"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"gift_id text," +
			"gift_type text," +
			"gift_anim_zip text," +
			"time_stamp text," +
			"state INTEGER" +
			");";

	/**
	 * The lock is static and shared by every getInstance call, so only one thread at a time can
	 * replace the instance.
	 */
	private  static Lock lock = new ReentrantLock();

	private static GiftDownLoadsDBDao giftDownLoadsDBDao;

	@SuppressWarnings("unused")
	public GiftDownLoadsDao(SQLiteDatabase db, Context context) {
		super(db, context);
	}
	
	public static GiftDownLoadsDao getInstance(String userName) {
		try {
			lock.lock();
			// A new instance is made when none exists or when the cached one holds a different
			// SQLiteDatabase object from the one DBManager now returns for this user, compared by
			// reference.
			if(giftDownLoadsDao == null) {
				giftDownLoadsDao = new GiftDownLoadsDao(DBManager.getInstant().getUserDb(userName), ApplicationBase.ctx);
			} else if(giftDownLoadsDao.db != DBManager.getInstant().getUserDb(userName)) {
				giftDownLoadsDao = new GiftDownLoadsDao(DBManager.getInstant().getUserDb(userName), ApplicationBase.ctx);
			}
			// This runs on every call, so the database name follows the latest userName even when
			// the instance above is reused; for a user named u1 the file is u1_users.db.
			giftDownLoadsDBDao = new GiftDownLoadsDBDao(userName + "_users.db");
		 } catch (Exception e) {
		 	// After a failure here the exception is only logged, and the previously cached
		 	// instance, which may still be null, is returned.
		 	AppLogs.PrintLog("Ryan", "e---" + e.getLocalizedMessage());
		 }
		lock.unlock();
		return giftDownLoadsDao;
	}

	/**
	 * 添加数据
	 *
	 */
	public synchronized boolean add(String gift_id, String gift_type, String gift_anim_zip, String
			time_stamp, int state) {

		GiftDownloadEntity giftDownloadEntity = new GiftDownloadEntity();

		giftDownloadEntity.setGift_id(gift_id);
		giftDownloadEntity.setGift_type(gift_type);
		giftDownloadEntity.setGift_anim_zip(gift_anim_zip);
		giftDownloadEntity.setTime_stamp(time_stamp);
		giftDownloadEntity.setState(state);

		boolean addTag = giftDownLoadsDBDao.add(giftDownloadEntity);

		return addTag;
	}

	/**
	 * 删除数据
	 *
	 */
	public synchronized boolean delete(String gift_id) {
		boolean deleteTag = giftDownLoadsDBDao.delete(gift_id);

		return deleteTag;
	}

	/**
	 * 将Entity对象转换为LiveAnimBean
	 *
	 * @param giftDownloadEntity
	 * @return LiveAnimBean
	 */
	public LiveAnimBean converGiftDownLoadsEntity(GiftDownloadEntity giftDownloadEntity) {
		if(giftDownloadEntity == null){
			return null;
		}
		LiveAnimBean liveAnimBean = new LiveAnimBean();
		liveAnimBean.id = giftDownloadEntity.getGift_id();
		liveAnimBean.anim_zip = giftDownloadEntity.getGift_anim_zip();
		liveAnimBean.state = giftDownloadEntity.getState();
		liveAnimBean.time_stamp = giftDownloadEntity.getTime_stamp();
		liveAnimBean.type = giftDownloadEntity.getGift_type();
		return liveAnimBean;
	}


	/**
	 * 将Entity对象列表转换为LiveAnimBean列表
	 *
	 * @param giftDownloadEntity
	 * @return List
	 */
	public List<LiveAnimBean> converGiftDownLoadsEntityList(List<GiftDownloadEntity> giftDownloadEntity) {
		List<LiveAnimBean> liveAnimBean = new ArrayList<>();
		// A null or empty input yields an empty list. A null element becomes a null entry, because
		// the single-item converter returns null for it.
		if(CheckNullUtils.isNotEmpty(giftDownloadEntity)){
			for(GiftDownloadEntity downloadEntity : giftDownloadEntity) {
				liveAnimBean.add(converGiftDownLoadsEntity(downloadEntity));
			}
		}
		return liveAnimBean;
	}


	public synchronized LiveAnimBean getLiveAnimBeanByGiftId(String gift_id){
		return converGiftDownLoadsEntity(giftDownLoadsDBDao.getLiveAnimBeanByGiftId(gift_id));
	}

	public synchronized ArrayList<LiveAnimBean> getLiveAnimBeans() {
		// The cast holds because converGiftDownLoadsEntityList always builds an ArrayList.
		return (ArrayList<LiveAnimBean>) converGiftDownLoadsEntityList(giftDownLoadsDBDao.getLiveAnimBeans());
	}

	public synchronized boolean updata(String gift_id, String time_stamp, int state) {
		try {
			// Any exception from the database layer is caught here and reported to the caller as
			// false.
			return giftDownLoadsDBDao.updata(gift_id, time_stamp, state);
		} catch (Exception e) {

		}
		return false;
	}


}
