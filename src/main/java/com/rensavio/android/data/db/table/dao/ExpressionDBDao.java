/*
 * Stores the logged-in user's expression entries through greenDAO, behind the same lazily created
 * singleton pattern as the notice store, with the database chosen from MSConfig on first use. Rows
 * have a primary key _id and a separate expressId. findOnByExpressionId maps an expressId to its
 * stored row, and the expressId-based delete and update paths act on what it finds. Several reads
 * and deletes swallow exceptions, so callers get null or true rather than an error.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 表情
 */

public class ExpressionDBDao extends RensaVioDBDao<ExpressionEntity> {
    public static final String TABLE_NAME = "tab_dynamic_notice";
    private ExpressionEntityDao expressionEntityDao;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile ExpressionDBDao expressionDBDao;

    public static ExpressionDBDao getInstance() {
        if (expressionDBDao == null) {
            synchronized (ExpressionDBDao.class) {
                if (expressionDBDao == null) {
                    // The database name is read once; an existing instance keeps it until release
                    // clears the reference.
                    String dBName = MSConfig.getInstance().getLoginUserDbName();
                    expressionDBDao = new ExpressionDBDao(dBName);
                }
            }
        }

        return expressionDBDao;
    }

    private ExpressionDBDao(String DBname) {
        super(DBname);
        expressionEntityDao = greenDaoFactory.getDaoSession().getExpressionEntityDao();
    }

    @Override
    public long insert(ExpressionEntity expressionEntity) {
        // A null entity yields 0 without touching the database; otherwise the call returns the row
        // id from insertOrReplace.
        if (expressionEntity == null) {
            return 0;
        }
        return expressionEntityDao.insertOrReplace(expressionEntity);
    }

    @Override
    public void release() {
        expressionDBDao = null;
    }

    /**
     * A null or empty list is ignored; otherwise all entries are written in one transaction,
     * replacing rows on key conflict.
     */
    public void addAll(List<ExpressionEntity> expressionEntityList) {
        if (CheckNullUtils.isEmpty(expressionEntityList)) {
            return;
        }
        expressionEntityDao.insertOrReplaceInTx(expressionEntityList);
    }

    public List<ExpressionEntity> queryAll() {
        return expressionEntityDao.loadAll();
    }

    public List<ExpressionEntity> queryAllByTime() {
        // Any failure returns null rather than an empty list, so callers must handle both.
        try {
            return expressionEntityDao.queryBuilder().orderDesc(ExpressionEntityDao.Properties.Time).list();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns matching rows newest _id first; any failure returns null instead of a list.
     */
    public List<ExpressionEntity> queryAllByType(int expressionType) {
        try {
            return expressionEntityDao.queryBuilder().where(ExpressionEntityDao.Properties.ExpressType.eq(expressionType)).orderDesc(ExpressionEntityDao.Properties._id).list();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 根据表情主键删除
     */
    public boolean removeById(long expressionid) {
        // Returns true whether or not a row had that key.
        expressionEntityDao.deleteByKey(expressionid);
        return true;
    }

    public boolean removeAll() {
        expressionEntityDao.deleteAll();
        return true;
    }

    /**
     * 根据表情类型删除
     */
    public boolean removeByType(int type) {
        // Always returns true, even when the query or the delete throws.
        try {
            List<ExpressionEntity> list = expressionEntityDao.queryBuilder().where(ExpressionEntityDao.Properties.ExpressType.eq(type))
                    .build().list();
            if (CheckNullUtils.isNotEmpty(list)) {
                expressionEntityDao.deleteInTx(list);
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 根据表情IDlist删除
     */
    public boolean removeById(List<Long> _ids) {
        // Returns false only for a null or empty list, and true otherwise, even when the delete
        // throws.
        if (CheckNullUtils.isEmpty(_ids)) {
            return false;
        }
        try {
            expressionEntityDao.deleteByKeyInTx(_ids);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 根据表情IDlist删除
     */
    public boolean removeByExpressionId(List<ExpressionEntity> entityList) {
        if (CheckNullUtils.isEmpty(entityList)) {
            return false;
        }
        try {
            List<ExpressionEntity> saveList = new ArrayList<>();
            // Matches by expressId and ignores each entity's own _id. Each match is deleted on its
            // own, outside a transaction, so an exception stops the loop but leaves earlier
            // deletions in place; the result is still true.
            for (ExpressionEntity expressionEntity : entityList) {
                ExpressionEntity dbEntity = findOnByExpressionId(expressionEntity.getExpressId());
                if (dbEntity != null) {
                    expressionEntityDao.delete(dbEntity);
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 根据表情expressionId删除
     */
    public boolean removeById(String expressionId) {
        // Returns false for an empty id, and true otherwise whether or not a row existed.
        if (CheckNullUtils.isEmpty(expressionId)) {
            return false;
        }
        try {
            ExpressionEntity dbEntity = findOnByExpressionId(expressionId);
            if (dbEntity != null) {
                expressionEntityDao.delete(dbEntity);
            }
        } catch (Exception e) {
        }
        return true;
    }

    public void update(List<ExpressionEntity> expressionEntityList) {
        // updateInTx matches rows by each entity's _id, so every entity needs the key of an
        // existing row.
        expressionEntityDao.updateInTx(expressionEntityList);
    }

    public void updateByExpressionId(List<ExpressionEntity> expressionEntityList) {
        if (CheckNullUtils.isEmpty(expressionEntityList)) {
            return;
        }
        for (ExpressionEntity expressionEntity : expressionEntityList) {
            // For each stored match, the incoming entity takes the stored _id and createTime, and
            // its updateTime is set to now. Its time falls back to that updateTime when it is not
            // positive. Unmatched entities go on with whatever _id they already carry.
            ExpressionEntity dbEntity = findOnByExpressionId(expressionEntity.getExpressId());
            if (dbEntity != null) {
                expressionEntity.set_id(dbEntity.get_id());
                expressionEntity.setCreateTime(dbEntity.getCreateTime());
                expressionEntity.setUpdateTime(System.currentTimeMillis());
                if (expressionEntity.getTime() <= 0) {
                    expressionEntity.setTime(expressionEntity.getUpdateTime());
                }
            }
        }
        // Every entity in the list, matched or not, is updated in a single transaction.
        expressionEntityDao.updateInTx(expressionEntityList);
    }

    public ExpressionEntity findOnByExpressionId(String expressionid) {
        if (StringUtils.isEmpty(expressionid)) {
            return null;
        }
        ExpressionEntity entity = null;
        try {
            // unique() returns null when nothing matches and throws DaoException when several rows
            // share the expressId.
            entity = expressionEntityDao.queryBuilder().where(ExpressionEntityDao.Properties.ExpressId.eq(expressionid)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Rows are sorted by ascending _id; the oldest is deleted and the newest returned.
                // The report includes the createTime of the first two rows.
                List<ExpressionEntity> list = expressionEntityDao.queryBuilder()
                        .where(ExpressionEntityDao.Properties.ExpressId.eq(expressionid))
                        .orderAsc(ExpressionEntityDao.Properties._id)
                        .build().list();
                if (CheckUtils.isNotEmpty(list)) {
                    if (list.size() > 1) {
                        String createtime = "第二条创建时间:" + list.get(0).getCreateTime() + "第一条创建时间:" + list.get(1).getCreateTime();
                        BuglyHelper.postBusinessLogException("数据库", "ExpressionDBDao findOnByExpressionId 异常数据:" + list.size() + "条->{" + expressionid + "}," + createtime + "error:" + e.getLocalizedMessage());
                        // 删除之前推送的，保留最新一条数据
                        expressionEntityDao.deleteByKey(list.get(0).get_id());
                        entity = list.get(list.size() - 1);
                    }
                }
            }
        }
        return entity;
    }
}
