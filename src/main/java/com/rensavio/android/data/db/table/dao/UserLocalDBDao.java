/*
 * Lazily created singleton that reads and writes local per-user rows in the current login user's
 * database. getInstance builds it on first use with double-checked locking on the volatile field.
 * release clears that field, so the next getInstance opens a DAO for whatever database name is
 * configured at that time. Inserts are insert-or-replace, and findOneByUserId resolves duplicate
 * user ids by deleting the lowest _id and returning the highest.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 用户本地数据表
 */

public class UserLocalDBDao extends RensaVioDBDao<UserLocalEntity> {

    private static volatile UserLocalDBDao dbDao;

    public static UserLocalDBDao getInstance() {
        if (dbDao == null) {
            synchronized (UserLocalDBDao.class) {
                if (dbDao == null) {
                    // The database name is read only when the instance is created, so a new login
                    // user's database takes effect only after release().
                    String dbName = MSConfig.getInstance().getLoginUserDbName();
                    dbDao = new UserLocalDBDao(dbName);
                }
            }
        }
        return dbDao;
    }

    private UserLocalEntityDao userLocalEntityDao;

    private UserLocalDBDao(String dbName) {
        super(dbName);
        userLocalEntityDao = greenDaoFactory.getDaoSession().getUserLocalEntityDao();
    }

    @Override
    public synchronized long insert(UserLocalEntity entity) {
        if (entity == null) return 0;
        // Delegates to insertOrReplace, so an entity whose _id matches an existing row overwrites
        // it instead of failing.
        return userLocalEntityDao.insertOrReplace(entity);
    }

    @Override
    public void release() {
        // Only drops the singleton reference; the next getInstance creates a fresh DAO.
        dbDao = null;
    }

    public final static String TABLE_NAME = "tab_user_local";

    /**
     * 根据UserId查找
     */
    public UserLocalEntity findOneByUserId(String userId) {
        if (StringUtils.isEmpty(userId)) return null;
        UserLocalEntity userEntity = null;
        try {
            // unique() throws DaoException when several rows share the user id, and only that
            // exception is handled below.
            userEntity = userLocalEntityDao.queryBuilder().where(UserLocalEntityDao.Properties.Userid.eq(userId)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Sorted by ascending _id: the oldest duplicate is deleted and the newest
                // returned. A single row left after a failure returns null.
                List<UserLocalEntity> userEntityList = userLocalEntityDao.queryBuilder().where(UserLocalEntityDao.Properties.Userid.eq(userId)).orderAsc(UserLocalEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(userEntityList) && userEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("数据库", "UserLocalDBDao findOneByUserId 异常数据:" + userEntityList.size() + "条 error:" + e.getLocalizedMessage());
                    // 删除掉第一条数据
                    userLocalEntityDao.deleteByKey(userEntityList.get(0).get_id());
                    // 选择最后一条数据
                    userEntity = userEntityList.get(userEntityList.size() - 1);
                }
            }
        }
        return userEntity;
    }

}
