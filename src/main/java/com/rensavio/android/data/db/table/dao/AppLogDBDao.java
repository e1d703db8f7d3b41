/*
 * Reads and deletes log records in the tab_log greenDAO table through a singleton bound to the
 * logged-in user's database name. The readers return all rows, the highest-_id rows up to a limit,
 * or rows matching a title. deleteAppLog removes a chosen batch in one transaction. release clears
 * the singleton so that the next getInstance opens the database named at that time.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.AppLogEntityDao;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import java.util.List;

/**
 * 日志表
 */

public class AppLogDBDao extends RensaVioDBDao<AppLogEntity> {

    public static final String TABLE_NAME = "tab_log";

    private static volatile AppLogDBDao appLogDBDao;

    private AppLogEntityDao appLogEntityDao;

    public AppLogDBDao(String dbName) {

        super(dbName);
        appLogEntityDao = greenDaoFactory.getDaoSession().getAppLogEntityDao();

    }

    public static AppLogDBDao getInstance() {
        if (appLogDBDao == null) {
            // Locks on AppCacheDBDao.class, the same monitor AppCacheDBDao.getInstance uses, so
            // the two singletons are never created concurrently.
            synchronized (AppCacheDBDao.class) {
                if (appLogDBDao == null) {
                    String dbName = MSConfig.getInstance().getLoginUserDbName();
                    appLogDBDao = new AppLogDBDao(dbName);
                }
            }
        }
        return appLogDBDao;
    }

    public List<AppLogEntity> findAppLog() {
        return appLogEntityDao.loadAll();
    }

    public List<AppLogEntity> findAppLog(int limit) {
        // Descending _id puts the highest ids first, so a limit of 10 returns the ten rows with
        // the largest _id.
        return appLogEntityDao.queryBuilder().orderDesc(AppLogEntityDao.Properties._id).limit(limit).list();
    }

    public List<AppLogEntity> findAppLogByTitle(String title) {
        return appLogEntityDao.queryBuilder().where(AppLogEntityDao.Properties.Title.eq(title)).build().list();
    }

    public List<AppLogEntity> findAppLogByTitle(String title, int limit) {
        // Returns null for an empty title, while the one-argument overload queries regardless.
        if (StringUtils.isEmpty(title)){
            return null;
        }
        return appLogEntityDao.queryBuilder().where(AppLogEntityDao.Properties.Title.eq(title)).limit(limit).build().list();
    }

    public void deleteAppLog(List<AppLogEntity> list) {
        appLogEntityDao.deleteInTx(list);
    }

    @Override
    public void release() {
        appLogDBDao = null;
    }

}
