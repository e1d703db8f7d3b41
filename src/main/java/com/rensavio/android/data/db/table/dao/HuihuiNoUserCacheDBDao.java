/*
 * Caches JSON strings by key in a greenDAO table held in a fixed database file, shared through a
 * lazily built singleton. addOrUpdate loads the row for a key and overwrites its JSON,
 * getCacheJsonByKey reads it, and deleteCacheJsonByKey removes it. All three catch the
 * DaoException that a unique lookup throws on duplicate keys, report it through BuglyHelper and
 * then prune the extra rows, so a read can also delete data. The public methods are synchronized
 * on the instance, so the lookup and the write that follows do not interleave with other calls on
 * the same object.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.HuihuiNoUserCacheEntityDao;
import com.rensavio.android.data.db.table.entity.HuihuiNoUserCacheEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class HuihuiNoUserCacheDBDao extends RensaVioDBDao<HuihuiNoUserCacheEntity> {

    protected HuihuiNoUserCacheEntityDao huihuiNoUserCacheEntityDao;
    public static final String TABLE_NAME = "huihui_no_user_cache_db";

    /**
     * Volatile, so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private static volatile HuihuiNoUserCacheDBDao huihuiNoUserCacheDBDao;

    public HuihuiNoUserCacheDBDao(String dbName) {
        super(dbName);
        huihuiNoUserCacheEntityDao = greenDaoFactory.getDaoSession().getHuihuiNoUserCacheEntityDao();
    }


    /**
     * Double-checked locking: the second null check stops two threads that both passed the first
     * check from building two instances.
     */
    public static HuihuiNoUserCacheDBDao getInstance() {
        if (huihuiNoUserCacheDBDao == null) {
            synchronized (HuihuiNoUserCacheDBDao.class) {
                if (huihuiNoUserCacheDBDao == null) {
                    huihuiNoUserCacheDBDao = new HuihuiNoUserCacheDBDao("huihui_common_database_id_users.db");
                }
            }
        }
        return huihuiNoUserCacheDBDao;
    }


    public synchronized void addOrUpdate(String cacheKey, String cacheJson) {
        HuihuiNoUserCacheEntity appCacheEntity = null;
        try {
            // forCurrentThread gives this thread its own copy of the built query.
            appCacheEntity = huihuiNoUserCacheEntityDao.queryBuilder()
                    .where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(cacheKey))
                    .build().forCurrentThread().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<HuihuiNoUserCacheEntity> adInfoEntityList = huihuiNoUserCacheEntityDao.queryBuilder()
                        .where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(cacheKey))
                        .build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao findOneByUserId" + adInfoEntityList.size() + "条->{"+cacheKey+"," + "0:" + adInfoEntityList.get(0).get_id() + ",1:" + adInfoEntityList.get(1).get_id() + "},error:"+e.getLocalizedMessage());
                    // Removes only the first row in list order, which is not sorted here, and
                    // reuses the last one; with three duplicates two remain.
                    huihuiNoUserCacheEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                } else {
                    // Reached when the DaoException is not explained by duplicates; the method
                    // then falls through and saves a new entity.
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao addOrUpdate adInfoEntityList size<1 ,error:"+e.getLocalizedMessage());
                }
            } else {
                // Other exceptions are only logged, and the method still creates a new entity
                // below.
                BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao addOrUpdate 其他异常 ,error:"+e.getLocalizedMessage());
            }
        }
        // A key with no usable row gets a new entity, so the write below inserts it.
        if (appCacheEntity == null) {
            appCacheEntity = new HuihuiNoUserCacheEntity();
        }
        appCacheEntity.setJson(cacheJson);
        appCacheEntity.setKey(cacheKey);
        // A reused entity keeps its row id, so insertOrReplace overwrites that row instead of
        // adding a duplicate key.
        insertOrReplace(appCacheEntity);
    }

    @Override
    public synchronized long insertOrReplace(HuihuiNoUserCacheEntity t) {
        if (t == null)
            return 0;
        return huihuiNoUserCacheEntityDao.insertOrReplace(t);
    }

    @Override
    public void release() {

    }

    public synchronized String getCacheJsonByKey(String cacheKey) {
        HuihuiNoUserCacheEntity appCacheEntity = null;
        try {
            appCacheEntity = huihuiNoUserCacheEntityDao.queryBuilder().where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(cacheKey)).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<HuihuiNoUserCacheEntity> adInfoEntityList = huihuiNoUserCacheEntityDao.queryBuilder()
                        .where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(cacheKey))
                        .build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao getCacheJsonByKey" + adInfoEntityList.size() + "条->{"+cacheKey+"},error:"+e.getLocalizedMessage());
                    huihuiNoUserCacheEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }
            }
        }
        // A missing key, or a duplicate case that could not be repaired, returns "".
        return appCacheEntity == null ? "" : appCacheEntity.getJson();
    }

    public synchronized void deleteCacheJsonByKey(String cacheKey) {
        HuihuiNoUserCacheEntity appCacheEntity = null;
        try {
            // With duplicates, every row but the last listed one is pruned below and the last one
            // is deleted at the end, so none survives this call.
            appCacheEntity = huihuiNoUserCacheEntityDao.queryBuilder().where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(cacheKey)).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<HuihuiNoUserCacheEntity> adInfoEntityList = huihuiNoUserCacheEntityDao.queryBuilder()
                        .where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(cacheKey))
                        .build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao getCacheJsonByKey" + adInfoEntityList.size() + "条->{"+cacheKey+"},error:"+e.getLocalizedMessage());
                    huihuiNoUserCacheEntityDao.deleteInTx(adInfoEntityList.subList(0, adInfoEntityList.size() - 1));
                    appCacheEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }
            }
        }
        // A key with no row, or an error that is not a duplicate, deletes nothing.
        if (appCacheEntity == null) {
            return;
        }
        huihuiNoUserCacheEntityDao.delete(appCacheEntity);
    }

}
