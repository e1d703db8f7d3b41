/*
 * Caches JSON strings per user and key in the current login user's database, as a lazily created
 * singleton that release() clears. addOrUpdate, getJsonData and delete match rows on key and user
 * id, deleteAll(userid) matches on user id only, and deleteAll() clears the table. addOrUpdate
 * reuses the first match or creates a new entity, then saves with insert-or-replace; getJsonData
 * returns the stored text or an empty string. Query failures are reported as business-log
 * exceptions and treated as no row found. All data methods are synchronized on the singleton.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;
import com.rensavio.android.data.db.table.entity.UserServerDataEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description :  用户数据缓存
 */
public class UserServerDataDao extends RensaVioDBDao<UserServerDataEntity> {

    private volatile static UserServerDataDao instance;

    public static UserServerDataDao getInstance() {
        if (instance == null) {
            synchronized (UserServerDataDao.class) {
                if (instance == null)
                    instance = new UserServerDataDao(MSConfig.getInstance().getLoginUserDbName());
            }
        }
        return instance;
    }

    private UserServerDataEntityDao entityDao;

    private UserServerDataDao(String dbName) {
        super(dbName);
        entityDao = greenDaoFactory.getDaoSession().getUserServerDataEntityDao();
    }

    @Override
    public void release() {
        instance = null;
    }


    /**
     * 添加或更新数据
     *
     * @param userid 用户id
     * @param key    数据唯一标识
     * @param json   数据
     */
    public synchronized void addOrUpdate(String userid, String key, String json) {

        UserServerDataEntity entity = null;

        try {
            QueryBuilder<UserServerDataEntity> builder = entityDao.queryBuilder().where(UserServerDataEntityDao.Properties.Key.eq(key), UserServerDataEntityDao.Properties.Userid.eq(userid));
            // forCurrentThread gives a query instance for the calling thread, as greenDAO queries
            // are bound to the thread that built them.
            List<UserServerDataEntity> entityList = builder.build().forCurrentThread().list();
            if (CheckNullUtils.isNotEmpty(entityList)) {
                // Only the first match is reused; any other rows with the same key and user id are
                // left as they are.
                entity = entityList.get(0);
            }
        } catch (Exception e) {
            // A failed query leaves entity null, so a new row is created and inserted below.
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: UserServerDataDao addOrUpdate 异常 ,error:" + e.getLocalizedMessage());
        }

        if (entity == null) {
            entity = new UserServerDataEntity();
        }

        entity.setUserid(userid);
        entity.setKey(key);
        // A reused entity keeps its _id, so insertOrReplace overwrites that row; a new one gets a
        // fresh row.
        entity.setJsonData(json);

        try {
            insertOrReplace(entity);
        } catch (Exception ex) {
            // 数据处理异常这里不上报
        }
    }

    /**
     * 获取数据
     *
     * @param userid 用户id
     * @param key    数据唯一标识
     */
    public synchronized String getJsonData(String userid, String key) {
        UserServerDataEntity entity = null;

        try {
            QueryBuilder<UserServerDataEntity> builder = entityDao.queryBuilder().where(UserServerDataEntityDao.Properties.Key.eq(key), UserServerDataEntityDao.Properties.Userid.eq(userid));
            List<UserServerDataEntity> entityList = builder.build().forCurrentThread().list();
            if (CheckNullUtils.isNotEmpty(entityList)) {
                entity = entityList.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: UserServerDataDao getJsonData 异常 ,error:" + e.getLocalizedMessage());
        }

        if (entity == null) {
            // A missing row and a failed query both return an empty string, so callers cannot tell
            // them apart. A stored null value is returned as null.
            return "";
        }
        return entity.getJsonData();
    }

    /**
     * 删除数据
     *
     * @param userid 用户id
     * @param key    数据唯一标识
     */
    public synchronized void delete(String userid, String key) {
        try {
            QueryBuilder<UserServerDataEntity> builder = entityDao.queryBuilder().where(UserServerDataEntityDao.Properties.Key.eq(key), UserServerDataEntityDao.Properties.Userid.eq(userid));
            List<UserServerDataEntity> entityList = builder.build().forCurrentThread().list();
            // Removes every matching row inside one transaction.
            entityDao.deleteInTx(entityList);
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: UserServerDataDao delete 异常 ,error:" + e.getLocalizedMessage());
        }
    }

    /**
     * 删除所有数据
     *
     * @param userid 用户id
     */
    public synchronized void deleteAll(String userid) {
        try {
            // Matches on user id alone, removing every key cached for that user.
            QueryBuilder<UserServerDataEntity> builder = entityDao.queryBuilder().where(UserServerDataEntityDao.Properties.Userid.eq(userid));
            List<UserServerDataEntity> entityList = builder.build().forCurrentThread().list();
            entityDao.deleteInTx(entityList);
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: UserServerDataDao deleteAll 异常 ,error:" + e.getLocalizedMessage());
        }
    }

    /**
     * 删除所有数据
     */
    public synchronized void deleteAll() {
        try {
            // Clears the whole table for all users, not just one.
            entityDao.deleteAll();
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: UserServerDataDao dropAll 异常 ,error:" + e.getLocalizedMessage());
        }
    }


}
