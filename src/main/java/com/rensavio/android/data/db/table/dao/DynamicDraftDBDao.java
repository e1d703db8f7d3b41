/*
 * Stores dynamic-post drafts through greenDAO and hands them out through a lazily created shared
 * instance tied to the logged-in user's database. Drafts are saved with insertOrReplace, listed in
 * full with no ordering, and deleted one entity at a time. release clears the shared instance, so
 * the next getInstance builds a new one with whatever login database name is current.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

public class DynamicDraftDBDao extends RensaVioDBDao<DynamicDraftEntity> {

    public static final String TAG = "ChatMessageDBDao";
    public static final String TABLE_NAME = "tab_message";
    public static final String BUSINESS = "数据库";

    private DynamicDraftEntityDao dynamicDraftEntityDao;

    private static volatile DynamicDraftDBDao dynamicDraftDBDao;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create only one
     * instance.
     */
    public static DynamicDraftDBDao getInstance() {
        if (dynamicDraftDBDao == null) {
            synchronized (DynamicDraftDBDao.class) {
                if (dynamicDraftDBDao == null) {
                    String dbName = MSConfig.getInstance().getLoginUserDbName();
                    dynamicDraftDBDao = new DynamicDraftDBDao(dbName);
                }
            }
        }
        return dynamicDraftDBDao;
    }

    public DynamicDraftDBDao(String dbName) {
        super(dbName);
        dynamicDraftEntityDao = greenDaoFactory.getDaoSession().getDynamicDraftEntityDao();
    }

    /**
     * Returns 0 for null. When the entity carries an existing key, its row is replaced; otherwise
     * a new row is added, and the row id is returned.
     */
    public long addOrUpdate(DynamicDraftEntity entity) {
        if (entity == null) {
            return 0;
        }
        return dynamicDraftEntityDao.insertOrReplace(entity);
    }

    public List<DynamicDraftEntity> getDynamicDraftEntities() {
        return dynamicDraftEntityDao.queryBuilder().build().list();
    }

    /**
     * The query has no ordering, so "first" is just whichever row the database returns first.
     * Returns null when there are no drafts.
     */
    public DynamicDraftEntity getFirstDynamicDraftEntity() {
        List<DynamicDraftEntity> dynamicDraftEntities = getDynamicDraftEntities();
        if (CheckNullUtils.isNotEmpty(dynamicDraftEntities)) {
            return dynamicDraftEntities.get(0);
        }
        return null;
    }

    @Override
    public boolean delete(DynamicDraftEntity entity) {
        if (entity == null) {
            return false;
        }
        return super.delete(entity);
    }

    @Override
    public void release() {
        dynamicDraftDBDao = null;
    }
}
