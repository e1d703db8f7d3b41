/*
 * Stores guard-user rows linked to another user through relation_userid, using the generated
 * UserGuardEntityDao from the named database. Rows for one relation user are inserted one at a
 * time, then listed and removed together by that id.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.rensavio.android.sdk.utils.StringUtils;

import java.util.ArrayList;

/**
 * 守护DB
 * */
public class UserGuardDBDao extends RensaVioDBDao<UserGuardEntity> {

    private UserGuardEntityDao guardEntityDao;

    public final static String TABLE_NAME = "tab_user_guard";

    public UserGuardDBDao(String dbName) {
        super(dbName);
        guardEntityDao = greenDaoFactory.getDaoSession().getUserGuardEntityDao();
    }

    @Override
    public long insert(UserGuardEntity entity) {
        return guardEntityDao.insert(entity);
    }

    @Override
    public void release() {

    }

    /**
     * 插入守护用户
     *
     * @param guardInfo
     * @return
     */
    public synchronized boolean insertGuardUser(String relation_userid, UserGuardEntity guardInfo) {
        // Sets the relation id on the caller's entity before inserting. Insert failures are caught
        // and reported as false.
        guardInfo.setRelation_userid(relation_userid);
        try {
            return insert(guardInfo) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除守护用户对应的关系人员
     * */
    public synchronized boolean deleteGuardUser(String relation_userid) {
        if (StringUtils.isEmpty(relation_userid)) return false;
        // Bulk-deletes all rows for this relation id; true does not mean any row matched.
        guardEntityDao.queryBuilder().where(UserGuardEntityDao.Properties.Relation_userid.eq(relation_userid)).buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 根据userId查询表结构
     *
     * @return
     */
    public synchronized ArrayList<UserGuardEntity> selectGuardUsers(String userid) {
        // An empty id gives null rather than an empty list, so callers must handle both.
        if (StringUtils.isEmpty(userid)) return null;
        return (ArrayList<UserGuardEntity>) guardEntityDao.queryBuilder().where(UserGuardEntityDao.Properties.Relation_userid.eq(userid)).build().list();
    }
}
