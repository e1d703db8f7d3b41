/*
 * Stores two string fields per user id in one row of the tab_app_cache table: a chatroom list and
 * Ccc_data. The class is marked deprecated. Each getter and add-or-update method finds the row by
 * Userid with unique() and has no duplicate recovery, so duplicate user ids make these calls throw
 * greenDAO's DaoException. Missing rows are created through the inherited insert, and existing
 * ones are changed through the inherited update.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.AppCacheOldEntityDao;
import com.rensavio.android.data.db.table.cfg.TableConfig;
import com.rensavio.android.data.db.table.entity.AppCacheOldEntity;

/**
 * 数据缓存表
 */
@Deprecated
public class AppCacheOldDBDao extends RensaVioDBDao<AppCacheOldEntity> {

    public static final String TABLE_NAME = TableConfig.TAB_APP_CACHE;

    private AppCacheOldEntityDao appCacheOldEntityDao;

    public AppCacheOldDBDao(String dbName) {
        super(dbName);
        appCacheOldEntityDao = greenDaoFactory.getDaoSession().getAppCacheOldEntityDao();
    }

    @Override
    public void release() {

    }


    /**
     * Returns an empty string when the user has no row.
     */
    public String getChatroomList(String userId) {

        AppCacheOldEntity appCacheOldEntity = appCacheOldEntityDao.queryBuilder().where(AppCacheOldEntityDao.Properties.Userid.eq(userId)).unique();
        if (appCacheOldEntity != null) {
            return appCacheOldEntity.getChatroom_list();
        }
        return "";
    }

    public String getCccData(String userId) {
        AppCacheOldEntity appCacheOldEntity = appCacheOldEntityDao.queryBuilder().where(AppCacheOldEntityDao.Properties.Userid.eq(userId)).unique();
        if (appCacheOldEntity != null) {
            return appCacheOldEntity.getCcc_data();
        }
        return "";
    }


    /**
     * Updating one field leaves the row's other field as stored, and a new row holds only this
     * field. Returns true on every path that completes, because the insert and update results are
     * not checked.
     */
    public boolean addOrUpdateChatroomList(String userId, String chatroom_list) {

        AppCacheOldEntity appCacheOldEntity = appCacheOldEntityDao.queryBuilder().where(AppCacheOldEntityDao.Properties.Userid.eq(userId)).unique();
        if (appCacheOldEntity == null) {
            appCacheOldEntity = new AppCacheOldEntity();
            appCacheOldEntity.setUserid(userId);
            appCacheOldEntity.setChatroom_list(chatroom_list);
            insert(appCacheOldEntity);
        } else {
            appCacheOldEntity.setChatroom_list(chatroom_list);
            update(appCacheOldEntity);
        }
        return true;
    }

    public boolean addOrUpdateCccData(String userId, String ccc_data) {
        AppCacheOldEntity appCacheOldEntity = appCacheOldEntityDao.queryBuilder().where(AppCacheOldEntityDao.Properties.Userid.eq(userId)).unique();
        if (appCacheOldEntity == null) {
            appCacheOldEntity = new AppCacheOldEntity();
            appCacheOldEntity.setUserid(userId);
            appCacheOldEntity.setCcc_data(ccc_data);
            insert(appCacheOldEntity);
        } else {
            appCacheOldEntity.setCcc_data(ccc_data);
            update(appCacheOldEntity);
        }
        return true;
    }

}
