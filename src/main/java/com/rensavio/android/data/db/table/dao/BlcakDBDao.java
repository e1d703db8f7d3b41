/*
 * Keeps a per-user blacklist in a greenDAO table: it adds entries, deletes every entry for a user
 * id, and looks up one entry, where a lookup answers whether a user is blacklisted. The lookup
 * repairs duplicate rows by ordering the matches by _id, deleting the lowest and returning the
 * highest. release does nothing, because this class holds no shared instance.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.BlackUserEntityDao;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BlcakDBDao extends RensaVioDBDao<BlackUserEntity> {

    public static final String TABLE_NAME = "tab_user_black";

    private BlackUserEntityDao blackUserEntityDao;

    public BlcakDBDao(String dbName) {
        super(dbName);
        blackUserEntityDao = greenDaoFactory.getDaoSession().getBlackUserEntityDao();
    }

    @Override
    public long insert(BlackUserEntity item) {
        return blackUserEntityDao.insert(item);
    }

    public synchronized boolean insertBlackUser(BlackUserEntity blackUserEntity) {
        // True when greenDAO returns a positive row id for the new row.
        return blackUserEntityDao.insert(blackUserEntity) > 0;
    }

    /**
     * An empty id returns false. Otherwise every row with that id is deleted and true is returned,
     * even when no row matched.
     */
    public synchronized boolean deleteBlcakUser(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return false;
        }
        blackUserEntityDao.queryBuilder().where(BlackUserEntityDao.Properties.Userid.eq(userId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * Unlike the other public methods, this one is not synchronized, although selectBlcakUser
     * calls it while holding the lock. For example, matches with _id 4 and 9 lead to deleting 4
     * and returning 9. An empty id, or a query failure that does not list more than one row, gives
     * null.
     */
    public BlackUserEntity findOneByUserId(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        BlackUserEntity entity = null;
        try {
            entity = blackUserEntityDao.queryBuilder()
                    .where(BlackUserEntityDao.Properties.Userid.eq(userId)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<BlackUserEntity> entityList = blackUserEntityDao.queryBuilder()
                        .where(BlackUserEntityDao.Properties.Userid.eq(userId)).orderAsc(BlackUserEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(entityList) && entityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: BlackUserEntityDao findOneByUserId"
                            + entityList.size() + "条->{" + userId
                            + "},error:" + e.getLocalizedMessage());
                    blackUserEntityDao.deleteByKey(entityList.get(0).get_id());
                    entity = entityList.get(entityList.size() - 1);
                }
            }
        }
        return entity;
    }

    /**
     * 查询是否是黑名单。
     */
    public synchronized boolean selectBlcakUser(String userId) {
        BlackUserEntity entity = findOneByUserId(userId);
        return entity != null;
    }

    @Override
    public void release() {

    }
}
