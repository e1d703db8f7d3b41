/*
 * Keeps string values under string keys through the HuihuiNoUserCacheDBDao singleton, with no user
 * id involved. getInstance lazily builds one shared instance, and its constructor fetches the DB
 * DAO. addOrUpdateABCData turns an AbcBean into JSON with GsonParse and stores it under a fixed
 * key, which getABCData reads back. put and get give the same store for any non-empty key.
 */
package com.obdario.user.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.HuihuiNoUserCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.entity.AbcBean;

public class HuihuiNoUserCacheDao {
    /**
     * Static, and reassigned each time the constructor runs.
     */
    private static HuihuiNoUserCacheDBDao appCacheDBDao;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile HuihuiNoUserCacheDao appCacheDao = null;

    public static HuihuiNoUserCacheDao getInstance(){
        try {
            if (appCacheDao == null) {
                synchronized (HuihuiNoUserCacheDao.class) {
                    if (appCacheDao == null) {
                        appCacheDao = new HuihuiNoUserCacheDao();
                    }
                }
            }
        } catch (Exception e) {

        }
        return appCacheDao;
    }

    public HuihuiNoUserCacheDao() {
        appCacheDBDao = HuihuiNoUserCacheDBDao.getInstance();
    }

    /**
     * ABC数据
     *
     * @param cde_data
     */
    public boolean addOrUpdateABCData(AbcBean cde_data) {

        if (cde_data != null) {
            GsonParse gsonParse = new GsonParse();
            String str_config = gsonParse.toJson(cde_data);
            // A null bean, or a bean that serializes to an empty string, stores nothing and
            // returns false.
            if (StringUtils.isEmpty(str_config)) return false;
            // The same fixed key getABCData reads.
            appCacheDBDao.addOrUpdate("KEY_ABC_PARMEAR",str_config);
            return true;
        }
        return false;
    }
    /**
     * 获取ABC数据
     *
     */
    public String getABCData( ) {
        return appCacheDBDao.getCacheJsonByKey("KEY_ABC_PARMEAR");
     }

    public void put(String key, String json) {
        // An empty key or empty json is silently ignored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(json)) {
            appCacheDBDao.addOrUpdate(key, json);
        }
    }

    public String get(String key) {
        if (!TextUtils.isEmpty(key)) {
            return appCacheDBDao.getCacheJsonByKey(key);
        } else {
            // An empty key returns an empty string without querying the cache.
            return "";
        }
    }
}
