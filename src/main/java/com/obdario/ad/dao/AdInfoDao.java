/*
 * Converts between the app's AdInfo bean and the AdInfoEntity used by AdInfoDBDao, and forwards ad
 * reads, inserts, updates and deletes to that dao. CREATE_AD_INFO_SQL defines the adinfo table,
 * whose local _id key is separate from the ad's own id string. AdInfo holds _id as a String and
 * the entity as a long, so the two converters translate it each way. Only addFailtimeById builds
 * SQL itself; every other method delegates.
 */
package com.obdario.ad.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.AdInfoDBDao;
import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.ad.entity.AdInfo;
import com.obdario.common.dao.BaseDao;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告dao
 */
public class AdInfoDao extends BaseDao {
    public static final String TABLE_NAME = "adinfo";
    /**
     * Every method of this class works through this dao on a fixed file name; the database given
     * to the constructor is only passed on to BaseDao.
     */
    private                AdInfoDBDao adInfoDBDao =
            new AdInfoDBDao("1000000000_users.db");
    /**
     * failtime is declared VARCHAR, yet addFailtimeById adds to it in SQL; SQLite converts numeric
     * text, so '2' becomes '3', while a NULL failtime stays NULL. ad_tag and timestamp start at 0.
     */
    public static final String CREATE_AD_INFO_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "id VARCHAR," +
            "url VARCHAR," +
            "duration VARCHAR," +
            "type VARCHAR," +
            "style VARCHAR," +
            "src VARCHAR," +
            "show_front VARCHAR," +
            "href VARCHAR," +
            "content VARCHAR," +
            "failtime VARCHAR," +
            "end_time INTEGER default 0," +
            "start_time INTEGER default 0," +
            "ad_tag INTEGER default 0," + //广告标识记录(避免同一广告多次展示)
            "timestamp INTEGER default 0" + //广告记录(创建时间)
            ");";


    public AdInfoDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public AdInfoEntity converAdInfo(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        AdInfoEntity adInfoEntity = new AdInfoEntity();
        // A null or empty _id leaves the entity's _id unset; a non-numeric _id makes
        // Long.parseLong throw NumberFormatException.
        if (StringUtils.isNotEmpty(adInfo.get_id())) {
            adInfoEntity.set_id(Long.parseLong(adInfo.get_id()));
        }
        adInfoEntity.setId(adInfo.getId());
        adInfoEntity.setUrl(adInfo.getUrl());
        adInfoEntity.setType(adInfo.getType());
        adInfoEntity.setDuration(adInfo.getDuration());
        adInfoEntity.setFailtime(adInfo.getFailtime());
        adInfoEntity.setContent(adInfo.getContent());
        adInfoEntity.setStyle(adInfo.getStyle());
        adInfoEntity.setSrc(adInfo.getSrc());
        adInfoEntity.setShow_front(adInfo.getShow_front());
        adInfoEntity.setHref(adInfo.getHref());
        adInfoEntity.setEnd_time(adInfo.getEnd_time());
        adInfoEntity.setStart_time(adInfo.getStart_time());
        adInfoEntity.setAd_tag(adInfo.getAd_tag());
        adInfoEntity.setTimestamp(adInfo.getTimestamp());
        return adInfoEntity;
    }

    /**
     * Unlike converAdInfo there is no null check, so the entity must not be null; _id becomes
     * text, e.g. 7 becomes "7", which converAdInfo parses back.
     */
    public AdInfo converAdInfoEntity(AdInfoEntity adInfo) {
        AdInfo adInfoEntity = new AdInfo();
        adInfoEntity.set_id(String.valueOf(adInfo.get_id()));
        adInfoEntity.setId(adInfo.getId());
        adInfoEntity.setUrl(adInfo.getUrl());
        adInfoEntity.setType(adInfo.getType());
        adInfoEntity.setDuration(adInfo.getDuration());
        adInfoEntity.setFailtime(adInfo.getFailtime());
        adInfoEntity.setContent(adInfo.getContent());
        adInfoEntity.setStyle(adInfo.getStyle());
        adInfoEntity.setSrc(adInfo.getSrc());
        adInfoEntity.setShow_front(adInfo.getShow_front());
        adInfoEntity.setHref(adInfo.getHref());
        adInfoEntity.setEnd_time(adInfo.getEnd_time());
        adInfoEntity.setStart_time(adInfo.getStart_time());
        adInfoEntity.setAd_tag(adInfo.getAd_tag());
        adInfoEntity.setTimestamp(adInfo.getTimestamp());
        return adInfoEntity;
    }

    public List<AdInfo> converAdInfoEntityList(List<AdInfoEntity> adInfo) {
        List<AdInfo> list = new ArrayList<>();
        // A null or empty input list gives an empty list, never null.
        if (CheckNullUtils.isNotEmpty(adInfo)) {
            for (AdInfoEntity adInfoEntity : adInfo) {
                list.add(converAdInfoEntity(adInfoEntity));
            }
        }
        return list;
    }

    public void addAdInfo(AdInfo ad) {
        adInfoDBDao.addAdInfo(converAdInfo(ad));
    }


    public AdInfo getAdInfoByIdDesc(String show_front) {
        Cursor cursor = null;
        AdInfo adInfo = null;
        try {
           // Any exception, such as converting a null entity, is caught and the method returns
           // null.
           adInfo =  converAdInfoEntity(adInfoDBDao.getAdInfoByIdDesc(show_front));
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adInfo;
    }

    public AdInfo getAdInfoById(String id){
       AdInfoEntity adInfoEntity = adInfoDBDao.getAdInfoById(id);
       // Returns null when no row has this id, which is how GetAdInfoAsyncTask decides between
       // insert and update.
       return adInfoEntity == null ? null : converAdInfoEntity(adInfoEntity);
    }

    /**
     * 删除所以下载失败超过3次的广告
     */
    public void delFailed3TimeAdinfo() {
        adInfoDBDao.delFailed3TimeAdinfo();
    }

    public void delAdinfoById(String id) {
        AppLogs.PrintLog("Dev_", "delAdinfoById");
        adInfoDBDao.delAdinfoById(id);
    }

    public void delAll() {
        AppLogs.PrintLog("Dev_", "delAll()");
        adInfoDBDao.delAll();
    }

    public void modifyAdinfoById(AdInfo adInfo) {
        adInfoDBDao.modifyAdinfoById(converAdInfo(adInfo));
    }

    public void addFailtimeById(String id) {
        // The id is quoted with sqlEscapeString, e.g. ab'c becomes 'ab''c'; a null id yields
        // "id=null", which matches no row in SQL.
        String sql = "update " + TABLE_NAME + " set failtime=failtime+1 where id="
                + (id == null ? "null" : DatabaseUtils.sqlEscapeString(id));
        adInfoDBDao.excuteSql(sql);
    }

    /**
     * Synchronized on this dao instance only; converts every row returned for the given
     * show_front.
     */
    public synchronized List<AdInfo> getAdInfos(String show_front) {
        return converAdInfoEntityList(adInfoDBDao.getAdInfos(show_front));
    }

}
