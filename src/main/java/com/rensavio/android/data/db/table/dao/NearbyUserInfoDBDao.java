/*
 * Stores user ids grouped under a text tag, one row per user and tag. add inserts a single row and
 * insertAll inserts a batch in one transaction. deleteAllByTag clears one group, and loadAll
 * returns the rows of every tag together. Only add and deleteAllByTag are synchronized.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.NearByUserEntityDao;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

public class NearbyUserInfoDBDao extends RensaVioDBDao<NearByUserEntity> {
    public static final String TAG = "NearbyUserInfoDBDao";

    public static final String TABLE_NAME = "tab_nearlist";

    private NearByUserEntityDao nearbyUserInfoDBDao;


    public NearbyUserInfoDBDao(String loginUserDbName) {
        super(loginUserDbName);
        nearbyUserInfoDBDao = greenDaoFactory.getDaoSession().getNearByUserEntityDao();
    }

    @Override
    public void release() {

    }

    /**
     * Uses a plain insert rather than insertOrReplace, so any insert error propagates to add.
     */
    @Override
    public long insert(NearByUserEntity entity) {
        return nearbyUserInfoDBDao.insert(entity);
    }

    /**
     * @description 根据列表名称 插入对应的好友
     */
    public synchronized boolean add(String userId, String desc) {
        NearByUserEntity nearByUserEntity = new NearByUserEntity();
        nearByUserEntity.setTag(desc);
        nearByUserEntity.setUserid(userId);
        long id = insert(nearByUserEntity);
        RensaVioLog.d(TAG, "GreenDao", "add id:" + id);

        // A positive row id from the insert is taken as success.
        return id > 0;
    }

    /**
     * @description 根据列表名称清空列表
     */
    public synchronized boolean deleteAllByTag(String tag) {
        RensaVioLog.d(TAG, "删除 deleteAllByTag" + tag);
        // The SQL delete runs without detaching matching entities from greenDAO's identity scope.
        // Objects loaded earlier stay in memory, and the method always returns true whatever was
        // deleted.
        nearbyUserInfoDBDao
                .queryBuilder()
                .where(NearByUserEntityDao.Properties.Tag.eq(tag))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }

    public void insertAll(List<NearByUserEntity> list) {
        // A null or empty list is skipped, so no empty transaction is opened.
        if (CheckUtils.isNotEmpty(list)) {
            nearbyUserInfoDBDao.insertInTx(list);
        }
    }

    /**
     * @return 返回所用 NearByUserEntity 【消息有可能为空 】
     * @description 查询列表
     */
    public List<NearByUserEntity> loadAll() {
        try {
            return nearbyUserInfoDBDao.loadAll();
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", "NearByUserEntity list 查询异常" + e.getLocalizedMessage());
        }
        // Returns null after a reported failure, so callers must check for null as well as an
        // empty list.
        return null;
    }
}
