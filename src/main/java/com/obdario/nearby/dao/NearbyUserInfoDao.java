/*
 * Stores, per user database, an ordered list of user ids for each tag, and reads that list back
 * joined with full profiles. getInstance rebuilds the singleton and the NearbyUserInfoDBDao helper
 * for the given user id. The instance methods all delegate to that static helper, so they act on
 * the database from the most recent getInstance call. Callers first call getInstance, then use
 * deleteAll and addAll to replace a tag's list, and getFirstPageInfo to read it.
 */
package com.obdario.nearby.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.NearbyUserInfoDBDao;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 描述：附近缓存
 */
public class NearbyUserInfoDao extends BaseDao {

    /**
     * The autoincrement _id records insertion order, which getFirstPageInfo relies on when it
     * sorts the results.
     */
    public static final String CREATE_TAB_NEARLIST_SQL = "CREATE TABLE IF NOT EXISTS " + NearbyUserInfoDao.TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userid text," +
            "tag text" +
            ");";

    public static final String TABLE_NAME = "tab_nearlist";
    /**
     * Static singleton, swapped whenever the user's database changes. It is null after a failed
     * getInstance.
     */
    private static NearbyUserInfoDao nearbyUserInfoDao = null;
    private static NearbyUserInfoDBDao nearbyUserInfoDBDao;

    private GsonParse gsonParse = new GsonParse();

    /**
     * Serializes getInstance so that the singleton and its helper are replaced together.
     */
    private static Lock lock = new ReentrantLock();


    public NearbyUserInfoDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    /**
     * Rebuilds the instance when the user's database differs from the cached one, for example
     * after an account switch. If an exception occurs, it is printed and null is returned.
     */
    public static NearbyUserInfoDao getInstance(String userid) {
        lock.lock();
        try {
            if (nearbyUserInfoDao == null) {
                nearbyUserInfoDao = new NearbyUserInfoDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else if (nearbyUserInfoDao.db != DBManager.getInstant().getUserDb(userid)) {
                nearbyUserInfoDao = new NearbyUserInfoDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            }
            // The helper is recreated on every call, opening a file named from the user id; for
            // example, id "42" gives "42_users.db".
            nearbyUserInfoDBDao = new NearbyUserInfoDBDao(userid + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure both statics are cleared and the caller receives null.
            nearbyUserInfoDao = null;
            nearbyUserInfoDBDao = null;
        }
        lock.unlock();
        return nearbyUserInfoDao;
    }

    /**
     * The synchronized instance methods lock on the current instance, but the helper they use is
     * static, so callers holding an older instance also reach the latest helper.
     */
    public synchronized boolean add(UserBaseInfo userBaseInfo, String tag) {
        RensaVioLog.d(TAG, "GreenDao", "openGreenDao: tag" + tag);
        return nearbyUserInfoDBDao.add(userBaseInfo.getUserid(), tag);
    }

    public synchronized boolean deleteAll(String tag) {
        RensaVioLog.d(TAG, "deleteAll:" + tag);
        return nearbyUserInfoDBDao.deleteAllByTag(tag);
    }

    /**
     * Always reports true; it does not check the result of the insert.
     */
    public synchronized boolean addAll(List<NearByUserEntity> nearbyInfos) {
        nearbyUserInfoDBDao.insertAll(nearbyInfos);
        return true;
    }

    /**
     * Joins the profile table with this list table on userid, filters by tag and orders by _id.
     * This returns profiles in the order addAll stored them. Users without a profile row are left
     * out by the join.
     */
    public synchronized ArrayList<UserBaseInfo> getFirstPageInfo(String tag) {
        ArrayList<UserBaseInfo> tempList = new ArrayList<>();
        UserBaseInfo info;
        Cursor c = null;
        try {
            String sql = "select * from tab_user_detial as u, " + TABLE_NAME + " as n on u.userid=n.userid where n.tag=? order by n._id asc";
            c = nearbyUserInfoDBDao.rawQuery(sql, new String[]{tag});
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    info = new UserBaseInfo();
                    info.setUserid(c.getString(c.getColumnIndex("userid")));
                    info.setRegistertime(c.getString(c.getColumnIndex("registertime")));
                    info.setNickname(c.getString(c.getColumnIndex("nickname")));
                    info.setAvatar(c.getString(c.getColumnIndex("avatar")));
                    info.setSigntext(c.getString(c.getColumnIndex("signtext")));
                    info.setRemark_nearby(c.getString(c.getColumnIndex("remark_nearby")));
                    info.setAge(c.getString(c.getColumnIndex("age")));
                    info.setGender(c.getString(c.getColumnIndex("gender")));
                    info.setSignsound(c.getString(c.getColumnIndex("signsound")));
                    info.setDistance(c.getString(c.getColumnIndex("distance")));
                    info.setSignsoundtime(c.getString(c.getColumnIndex("signsoundtime")));
                    info.setCrown(c.getString(c.getColumnIndex("crown")));

                    info.setSignsound_show(c.getString(c.getColumnIndex("signsound_show")));

                    info.setVip(c.getString(c.getColumnIndex("vip")));
                    info.setXq_status(c.getString(c.getColumnIndex("xq_status")));
                    info.setAnimation(c.getString(c.getColumnIndex("animation")));

                    // Photos are parsed from JSON only when the stored string is non-empty;
                    // otherwise the photos field stays unset.
                    String photosJson = c.getString(c.getColumnIndex("photos"));
                    if (!StringUtils.stringEmpty(photosJson)) {
                        ArrayList<UserInfoPhotoBean> photos = gsonParse.fromJson(photosJson, new TypeToken<ArrayList<UserInfoPhotoBean>>() {
                        }.getType());
                        info.setPhotos(photos);
                    }

                    tempList.add(info);
                    // Runs after the add, but it changes the same object, so the list entry still
                    // receives the result.
                    CommonUtils.setRemarkWithIcon(c, info);
                }
            }
            // The cursor is closed on both paths. After an error, the rows read so far are still
            // returned.
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            if (c != null)
                c.close();
            AppLogs.PrintLog("Ryan", "error==" + e.getLocalizedMessage());
        }
        RensaVioLog.d(TAG, "GreenDao", "SIZE:" + tempList.size());
        return tempList;
    }
}
