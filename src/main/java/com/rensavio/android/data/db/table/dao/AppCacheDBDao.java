/*
 * Key-value cache of JSON strings in a greenDAO table, shared through a lazily created singleton
 * bound to the logged-in user's database name. addOrUpdate, getCacheJsonByKey, getCacheByKey and
 * deleteCacheJsonByKey each look up a key with unique(). When unique() throws DaoException on
 * duplicate keys, they recover by deleting extra rows and using the last match. The per-user
 * extension helpers build a key from the user id and convert a UserCacheExtEntity to and from JSON
 * with GsonParse, going through getCacheByKey and insertOrReplace. The data methods are
 * synchronized except getUserExtByUserId, which relies on the synchronized getCacheByKey.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 数据缓存表
 */
public class AppCacheDBDao extends RensaVioDBDao<AppCacheEntity> {

    public static final String TABLE_NAME = "tab_app_cache_db";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AppCacheDBDao appCacheDBDao;

    protected AppCacheEntityDao appCacheEntityDao;

    public AppCacheDBDao(String dbName) {
        super(dbName);
        appCacheEntityDao = greenDaoFactory.getDaoSession().getAppCacheEntityDao();
    }

    /**
     * The database name is read only when the instance is first built. relese must clear it before
     * the next call can open a different user's database.
     */
    public static AppCacheDBDao getInstance() {
        if (appCacheDBDao == null) {
            synchronized (AppCacheDBDao.class) {
                if (appCacheDBDao == null) {
                    String dbName = MSConfig.getInstance().getLoginUserDbName();
                    appCacheDBDao = new AppCacheDBDao(dbName);
                }
            }
        }

        return appCacheDBDao;
    }

    /**
     * Drops only the static reference; the instance method release() below does nothing.
     */
    public static void relese() {
        appCacheDBDao = null;
    }

    public synchronized void addOrUpdate(String key, String json) {

        AppCacheEntity appCacheEntity = null;
        try {
            // forCurrentThread binds the freshly built query to the calling thread before unique()
            // runs.
            appCacheEntity = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).build().forCurrentThread().unique();
        } catch (Exception e) {
            if ((e instanceof DaoException)) {
                // Unlike the other lookups, this list has no ordering, so the row deleted and the
                // row reused follow the order the database returns. The log message reads the ids
                // of the first two matches, which exist because the size is above one.
                List<AppCacheEntity> adInfoEntityList = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao findOneByUserId" + adInfoEntityList.size() + "条->{" +  key + ","+"0:"+adInfoEntityList.get(0).get_id()+","+"1:"+adInfoEntityList.get(1).get_id() +"},error:" + e.getLocalizedMessage());
                    appCacheEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                } else {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao addOrUpdate adInfoEntityList size<1 ,error:" + e.getLocalizedMessage());
                }

            }else{
                BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao addOrUpdate 其他异常 ,error:" + e.getLocalizedMessage());
            }
        }
        // A new entity has no primary key and is inserted. A found entity keeps its key, so its
        // row is replaced with the new json.
        if (appCacheEntity == null) {
            appCacheEntity = new AppCacheEntity();
        }

        appCacheEntity.setJson(json);
        appCacheEntity.setKey(key);

        // Write failures are swallowed, so callers get no signal when the value was not stored.
        try {
            insertOrReplace(appCacheEntity);
        }catch (Exception e){

        }

    }
    @Override
    public synchronized long insertOrReplace(AppCacheEntity entity) {
        // A null entity returns 0 without touching the database, the same value callers treat as
        // failure.
        if (entity == null) {
            return 0l;
        }
        return appCacheEntityDao.insertOrReplace(entity);
    }

    @Override
    public void release() {

    }

    /**
     * Returns an empty string when the key is absent or the lookup fails. For duplicate keys it
     * deletes the first listed match and reads the last.
     */
    public synchronized String getCacheJsonByKey(String key) {
        AppCacheEntity appCacheEntity=null;
        try {
            appCacheEntity = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AppCacheEntity> adInfoEntityList = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao getCacheJsonByKey" + adInfoEntityList.size() + "条->{" + key + "},error:" + e.getLocalizedMessage());
                    appCacheEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }

            }

        }

        if (appCacheEntity == null) {
            return "";
        } else {
            return appCacheEntity.getJson();
        }
    }
    public synchronized void deleteCacheJsonByKey(String key) {
        AppCacheEntity appCacheEntity=null;
        try {
            appCacheEntity = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AppCacheEntity> adInfoEntityList = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao getCacheJsonByKey" + adInfoEntityList.size() + "条->{" + key + "},error:" + e.getLocalizedMessage());
                    // Deletes every duplicate except the last in one transaction, and the delete
                    // below removes the last one. A key with three rows therefore ends with none.
                    appCacheEntityDao.deleteInTx(adInfoEntityList.subList(0, adInfoEntityList.size() - 1));
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }

            }

        }

        if (appCacheEntity == null) {
            return ;
        } else {
            appCacheEntityDao.delete(appCacheEntity);
        }
    }

    /**
     * Same lookup and duplicate repair as getCacheJsonByKey, but returns the entity itself. It
     * returns null when the key is absent or on a failure other than DaoException.
     */
    public synchronized AppCacheEntity getCacheByKey(String key){
        AppCacheEntity appCacheEntity=null;
        try {
            appCacheEntity = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AppCacheEntity> adInfoEntityList = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao getCacheJsonByKey" + adInfoEntityList.size() + "条->{" + key + "},error:" + e.getLocalizedMessage());
                    appCacheEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }

            }
        }
        return appCacheEntity;
    }

    /**
     * 用户额外信息缓存key
     */
    private String getUserExtCacheKeyByUserId(String uid){
        // For uid "42" the key is "KEY_USER_CACHE_EXT_42". A null uid gives
        // "KEY_USER_CACHE_EXT_null" through string concatenation.
        return "KEY_USER_CACHE_EXT_"+uid;
    }
    /**
     * Returns null when no cache row exists or its json is empty. Otherwise it returns the object
     * parsed by GsonParse.
     */
    public UserCacheExtEntity getUserExtByUserId(String uid){
        UserCacheExtEntity extEntity=null;
        AppCacheEntity appCacheEntity=getCacheByKey(getUserExtCacheKeyByUserId(uid));
        GsonParse parse=new GsonParse();
        if (appCacheEntity==null){
            return extEntity;
        }else {
            if (StringUtils.isEmpty(appCacheEntity.getJson())){
                return extEntity;
            }
            extEntity=parse.fromJson(appCacheEntity.getJson(), UserCacheExtEntity.class);
            return extEntity;
        }
    }

    public synchronized boolean addOrUpdateUserExtByUserId(String uid, UserCacheExtEntity extEntity){
        AppCacheEntity cacheEntity=getCacheByKey(getUserExtCacheKeyByUserId(uid));
        if (cacheEntity==null){
            cacheEntity=new AppCacheEntity();
        }
        // The key is set even on a found entity, where it already matches, so both branches reach
        // the write with the same key.
        cacheEntity.setKey(getUserExtCacheKeyByUserId(uid));
        if (extEntity!=null) {
            cacheEntity.setJson(new GsonParse().toJson(extEntity));
        }else{
            // An empty string is stored for a null extEntity, and getUserExtByUserId reads it back
            // as null.
            cacheEntity.setJson("");
        }
        boolean result=false;
        try {
            // Success means insertOrReplace returned a row id above 0. Any exception is dropped
            // and yields false.
            result=insertOrReplace(cacheEntity)>0;
        }catch (Exception e){

        }
        return result;
    }

}
