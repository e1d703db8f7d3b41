/*
 * Reads and writes user behavior rows keyed by target user id (ToUserId) in a per-user greenDAO
 * table. findOneEntityByUserId serves getUserBehavior and updateBehavior, and deletes the oldest
 * row when several share a ToUserId. Writes either update a row whose _id is already known or use
 * insertOrReplace. Rows can be deleted by ToUserId or all at once, and no method here is
 * synchronized.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 说明：用户行为的数据库操作
 */
public class UserBehaviorDBDao extends RensaVioDBDao<UserBehaviorEntity> {
    public static final String TABLE_NAME = "UserBehavior";
    private UserBehaviorEntityDao userBehaviorEntityDao;

    public UserBehaviorDBDao(String mUserId) {
        super(mUserId);
        userBehaviorEntityDao = greenDaoFactory.getDaoSession().getUserBehaviorEntityDao();
    }

    /**
     * Returns null for an empty id or no match. When unique() throws DaoException because several
     * rows match, it reloads them by _id ascending.
     */
    public UserBehaviorEntity findOneEntityByUserId(String userId){
        if (StringUtils.isEmpty(userId)){
            return null;
        }
        UserBehaviorEntity behaviorEntity = null;
        try {
            behaviorEntity = userBehaviorEntityDao.queryBuilder().where(UserBehaviorEntityDao.Properties.ToUserId.eq(userId)).build().unique();
        }catch (Exception e){
            if (e instanceof DaoException){
                List<UserBehaviorEntity> userBehaviorEntityList = userBehaviorEntityDao.queryBuilder().where(UserBehaviorEntityDao.Properties.ToUserId.eq(userId))
                        .orderAsc(UserBehaviorEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(userBehaviorEntityList) && userBehaviorEntityList.size()>1){
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: UserBehaviorDBDao findOneEntityByUserId"+userBehaviorEntityList.size()+"条->{" + userId + "},error:" + e.getLocalizedMessage());
                    // With ids 4 and 8, row 4 is deleted and row 8 is returned. Other exceptions,
                    // or a DaoException with fewer than two rows, leave the result null.
                    userBehaviorEntityDao.deleteByKey(userBehaviorEntityList.get(0).get_id());
                    behaviorEntity = userBehaviorEntityList.get(userBehaviorEntityList.size()-1);
                }
            }
        }
        return behaviorEntity;
    }
    public UserBehaviorEntity getUserBehavior(String friendId) {
        return findOneEntityByUserId(friendId);
    }

    public List<UserBehaviorEntity> getUserBehaviors() {
        return userBehaviorEntityDao.loadAll();
    }

    @Override
    public long insertOrReplace(UserBehaviorEntity entity){
        if (entity==null){
            return -1;
        }
        return userBehaviorEntityDao.insertOrReplace(entity);
    }
    /**
     * Same as insertOrReplace, but drops the returned row id, and null is ignored.
     */
    public void save(UserBehaviorEntity userBehavior) {
        if (userBehavior == null)
            return;
        insertOrReplace(userBehavior);
    }

    @Override
    public boolean update(UserBehaviorEntity entity) {
        userBehaviorEntityDao.update(entity);
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * 更新已有的用户行为记录，不存在则新增
     */
    public void updateBehavior(UserBehaviorEntity newEntity) {

        // Copying the existing _id onto newEntity makes update overwrite that row instead of
        // adding a second one for the same ToUserId. With no match, insertOrReplace adds the row.
        UserBehaviorEntity behavior = findOneEntityByUserId(newEntity.getToUserId());
        // Any exception from update or insert is caught and discarded, so the caller gets no
        // signal of failure.
        try {
            if (behavior != null) {
                newEntity.set_id(behavior.get_id());
                update(newEntity);
            }else {
                userBehaviorEntityDao.insertOrReplace(newEntity);
            }
        } catch (Exception e) {
        }
    }

    public void delete(String toUserId) {
            // Removes every row for this ToUserId in one statement without detaching cached
            // entities.
            userBehaviorEntityDao.queryBuilder().where(UserBehaviorEntityDao.Properties.ToUserId.eq(toUserId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
            userBehaviorEntityDao.deleteAll();
    }
}
