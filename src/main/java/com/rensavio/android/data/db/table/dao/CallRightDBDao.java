/*
 * Tracks a per-user integer "right" counter and an ifFlicked flag in a greenDAO table. Every read
 * and change starts from findOneByUserId, which treats a DaoException from the unique query as
 * duplicate rows: it orders the matches by _id, deletes the lowest and uses the highest. Some
 * methods return a default when no row exists (-1 for the right, 0 for the flag). Others return
 * without writing, and only increaseCallRight creates a missing row.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.CallRightEntityDao;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CallRightDBDao extends RensaVioDBDao<CallRightEntity> {

    public static final String TABLE_NAME = "call_right";

    private CallRightEntityDao callRightEntityDao;

    public CallRightDBDao(String dbName) {
        super(dbName);
        callRightEntityDao = greenDaoFactory.getDaoSession().getCallRightEntityDao();
    }


    /**
     * Returns null for an empty id, when no row matches, or when the query fails without more than
     * one row being listed. With rows _id 2 and 7, row 2 is removed and row 7 is returned.
     */
    public CallRightEntity findOneByUserId(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        CallRightEntity entity = null;
        try {
            entity = callRightEntityDao.queryBuilder()
                    .where(CallRightEntityDao.Properties.Userid.eq(userId)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<CallRightEntity> entityList = callRightEntityDao.queryBuilder()
                        .where(CallRightEntityDao.Properties.Userid.eq(userId))
                        .orderAsc(CallRightEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(entityList) && entityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: CallRightDBDao findOneByUserId"
                            + entityList.size() + "条->{" + userId
                            + "},error:" + e.getLocalizedMessage());
                    callRightEntityDao.deleteByKey(entityList.get(0).get_id());
                    entity = entityList.get(entityList.size() - 1);
                }
            }
        }
        return entity;
    }

    /**
     * The result is -1 when no row exists, which keeps a missing user apart from a stored count of
     * 0.
     */
    public int getCallRight(String userId){
        CallRightEntity callRightEntity = findOneByUserId(userId);
        if (callRightEntity==null){
            return -1;
        }else{
            return callRightEntity.getRight();
        }
    }

    /**
     * The returned row id is discarded. A duplicate user id is not checked, so calling this for an
     * existing user can add a second row, which later lookups then repair.
     */
    public void addCallRight(CallRightEntity item){
    	insert(item);
	}

    @Override
    public long insert(CallRightEntity item) {
        return callRightEntityDao.insert(item);
    }

    @Override
    public boolean update(CallRightEntity item) {
        callRightEntityDao.update(item);
        return true;
    }

    @Override
    public long insertOrReplace(CallRightEntity item) {
        return callRightEntityDao.insertOrReplace(item);
    }

    /**
     * A missing row starts at 1; an existing row with right 4 is saved as 5. The read and the
     * write are not synchronized, so concurrent calls for the same user can both read 4 and both
     * save 5.
     */
    public void increaseCallRight(String userId){
        CallRightEntity entity = findOneByUserId(userId);
        if (entity == null) {
            entity = new CallRightEntity();
            entity.setRight(1);
            entity.setUserid(userId);
        }else{
            entity.setRight(entity.getRight()+1);
        }
        callRightEntityDao.insertOrReplace(entity);
    }

    /**
     * Does nothing when the user has no row; use increaseCallRight or addCallRight to create one.
     */
    public void updateCallRight(String userId, int num) {
        CallRightEntity entity = findOneByUserId(userId);
        if (entity==null){
            return;
        }
        entity.setRight(num);
        update(entity);
    }

    public void updateIfFlicked(String userId, int ifFlicked) {
        CallRightEntity entity = findOneByUserId(userId);
        if (entity==null){
            return;
        }
        entity.setIfFlicked(ifFlicked);
        update(entity);
    }

    /**
     * Returns 0 when no row exists, the same value as a stored 0.
     */
    public int getIfFlicked(String userId){
        CallRightEntity entity = findOneByUserId(userId);
        if (entity==null){
            return 0;
        }
        return entity.getIfFlicked();
    }

    @Override
    public void release() {
    }
}
