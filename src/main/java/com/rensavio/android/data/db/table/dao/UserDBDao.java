/*
 * Reads and writes user-detail rows through the greenDAO UserEntityDao taken from the session of
 * the named database. Almost every lookup goes through findOneEntityByUserId, which queries by
 * user id. When unique() throws because several rows share that id, it deletes the row with the
 * lowest _id and returns the one with the highest. Update methods fetch that row, change a few
 * fields and write it back. Some create the row first when it is missing and save with
 * insertOrReplace, while update() writes only when the entity already carries a key.
 */
package com.rensavio.android.data.db.table.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.greendao.UserEntityDao;
import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户详情表
 */

public class UserDBDao extends RensaVioDBDao<UserEntity> {

    public static final String TABLE_NAME = "tab_user_detial";

    private UserEntityDao userEntityDao;

    private static final String TAG = "UserDBDao";

    public UserDBDao(String dbName) {
        super(dbName);
        // Bound once from the DAO session of the database named in the constructor, and used by
        // every query in this class.
        userEntityDao = greenDaoFactory.getDaoSession().getUserEntityDao();
    }

    /**
     * 更新隐身列表和隐身状态
     */
    public boolean updateInvisibleList(String userid, String invisible_list, String badge_invisible_status) {
        // Both the user id and the list must be non-empty, or nothing is written. A missing row is
        // created with only the user id set, so a first call produces a sparse row keyed by that
        // id.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(invisible_list)) {
            UserEntity entity = findOneEntityByUserId(userid);
            if (entity == null) {
                entity = new UserEntity();
                entity.setUserid(userid);
            }
            entity.setInvisible_list(invisible_list);
            entity.setBadge_invisible_status(badge_invisible_status);
            // A loaded entity keeps its _id, so the replace overwrites the existing row. A newly
            // created entity has no _id and is inserted as a new row.
            insertOrReplace(entity);
        }
        return false;
    }

    /**
     * 更新友好度
     *
     * @param userid
     * @param friendly
     */
    public void updateFriendly(String userid, String friendly) {
        // Same pattern as the invisible-list update: empty input writes nothing, and a missing row
        // is created holding only the user id and friendly value.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(friendly)) {
            UserEntity entity = findOneEntityByUserId(userid);
            if (entity == null) {
                entity = new UserEntity();
                entity.setUserid(userid);
            }
            entity.setFriendly(friendly);
            insertOrReplace(entity);
        }
    }

    @Override
    public synchronized long insert(UserEntity entity) {
        // Plain insert with no null check and no check for an existing row with the same user id.
        return userEntityDao.insert(entity);
    }

    /**
     * 插入用户
     * 有id的表就更新没有就insert
     *
     * @param info
     * @return
     */
    public synchronized boolean insertUserInfo(UserEntity info) {
        if (info == null) return false;
        // insertOrReplace returns 0 for a null entity and otherwise the stored row id, so true
        // means a row was written.
        return insertOrReplace(info) > 0;
    }

    /**
     * 有id的表就更新没有就insert
     *
     * @param info
     * @return
     */
    public synchronized boolean insertOrUpdateAll(UserEntity info) {
        if (info == null) return false;
        // Same body as insertUserInfo.
        return insertOrReplace(info) > 0;
    }

    @Override
    public synchronized long insertOrReplace(UserEntity entity) {
        // Null yields 0, which callers comparing with > 0 read as failure.
        if (entity == null) return 0;
        return userEntityDao.insertOrReplace(entity);
    }

    /**
     * 根据id查询用户
     *
     * @return
     */
    public synchronized UserEntity selectUserInfo(String userId) {
        return findOneEntityByUserId(userId);
    }

    /**
     * 多表结构
     *
     * @param userId
     * @return
     */
    public synchronized UserEntity selectUserInfoMutilTable(String userId) {
        if (StringUtils.isEmpty(userId)) return null;
        UserEntity userEntity = null;
        RensaVioLog.d(TAG, "数据库", "userId:" + userId);
        QueryBuilder<UserEntity> entityQueryBuilder = userEntityDao.queryBuilder();
        try {
            // An inner join on userid to the friend table limits the result to users that also
            // have a friend row. distinct collapses the repeats the join produces when a user has
            // several friend rows.
            entityQueryBuilder.join(UserEntityDao.Properties.Userid, FriendEntity.class, FriendEntityDao.Properties.Userid);
            entityQueryBuilder.distinct();
            entityQueryBuilder.where(UserEntityDao.Properties.Userid.eq(userId));
            // unique() returns null for no match and throws when more than one row matches, which
            // the catch below handles.
            userEntity = entityQueryBuilder.unique();
        } catch (Exception e) {
            // The fallback reuses the same builder, so the join and user-id condition still apply,
            // now sorted by ascending _id. With rows _id 5 and 9, row 5 is deleted and row 9
            // returned. With a single row nothing is deleted and null is returned.
            List<UserEntity> userEntityList = entityQueryBuilder.orderAsc(UserEntityDao.Properties._id).build().list();
            if (CheckUtils.isNotEmpty(userEntityList) && userEntityList.size() > 1) {
                BuglyHelper.postBusinessLogException("DBDAO", "UserDBDao selectUserInfoMutilTable 异常数据:" + userEntityList.size() + "条->{" + userId + "}，0：" + userEntityList.get(0).get_id() + ",1:" + userEntityList.get(1).get_id() + ",error:" + e.getLocalizedMessage());
                // 删除掉第一条数据
                userEntityDao.deleteByKey(userEntityList.get(0).get_id());
                // 选择最后一条数据
                userEntity = userEntityList.get(userEntityList.size() - 1);
            }
        }
        if (userEntity != null) {
            RensaVioLog.d(TAG, "数据库", "userEntity:" + userEntity.getUsername());
        } else {
            RensaVioLog.d(TAG, "数据库", "null");
        }
        return userEntity;
    }

    /**
     * 更新备注
     *
     * @param userid
     * @param remark
     * @return
     */
    public synchronized boolean updateRemark(String userid, String remark) {
        // An unknown user id returns false without writing, so a remark never creates a new row.
        if (!selectUser(userid)) return false;
        UserEntity userEntity = findOneEntityByUserId(userid);
        if (userEntity == null) return false;
        userEntity.setRemarkName(remark);
        // update() writes only when the entity has a key, which a loaded row always has.
        return update(userEntity);
    }

    /**
     * 更新用户信息
     *
     * @param info
     * @return
     */
    public synchronized boolean updateUserInfo(UserEntity info) {
        if (info == null) return false;
        // The caller's entity must already carry _id. Without it update() returns false and
        // nothing is written.
        return update(info);
    }

    /**
     * 更新用户的相册
     *
     * @param userId
     * @param pictrues
     * @return
     */
    public synchronized boolean updateUserPicture(String userId, String pictrues) {
        // Writes directly through the generated DAO rather than update(), returning true once the
        // row is found.
        UserEntity userEntity = findOneEntityByUserId(userId);
        if (userEntity == null) return false;
        userEntity.setPictrues(pictrues);
        userEntityDao.update(userEntity);
        return true;
    }

    /**
     * 更新用户友好度数据
     */

    public synchronized boolean updateFriendlyData(String userId, String friendly, String msglist_redheart_show, String msglist_friendly) {
        // All three friendly fields are set on the loaded row and saved in one update.
        UserEntity fd = findOneEntityByUserId(userId);
        if (fd == null) return false;
        fd.setFriendly(friendly);
        fd.setMsglist_friendly(msglist_friendly);
        fd.setMsglist_redheart_show(msglist_redheart_show);
        userEntityDao.update(fd);
        return true;
    }


    /*
     * 更新关注状态
     * */
    public synchronized boolean updateFollowing(String userid, String following) {
        // An empty following value skips both the lookup and the write.
        if (!TextUtils.isEmpty(following)) {
            UserEntity userEntity = findOneEntityByUserId(userid);
            if (userEntity == null) return false;
            userEntity.setFollowing(following);
            userEntityDao.update(userEntity);
        }
        return false;
    }

    /**
     * 更新用户座驾
     *
     * @param userId
     * @param car
     */
    public synchronized boolean updateUserCar(String userId, String car) {
        UserEntity userEntity = findOneEntityByUserId(userId);
        if (userEntity == null) return false;
        userEntity.setUser_livecar(car);
        userEntityDao.update(userEntity);
        return true;
    }

    /**
     * 声音签名
     *
     * @param userId
     * @param soundsign_praised
     * @return
     */
    public synchronized boolean updateSoundsign(String userId, String soundsign_praised, String praiseNum) {
        UserEntity userEntity = findOneEntityByUserId(userId);
        if (userEntity == null) return false;
        userEntity.setSoundsign_praised(soundsign_praised);
        userEntity.setSoundsignpraise(praiseNum);
        userEntityDao.update(userEntity);
        return true;
    }

    /**
     * 用户中心修改信息所用的更新
     *
     * @param info
     * @return
     */
    public synchronized boolean updateUserBaseInfo(UserEntity info) {
        if (info == null) return false;
        // Takes _id from the row found by user id, so update replaces every column with the values
        // in info, including ones left null there.
        UserEntity userEntity = selectUserInfo(info.getUserid());
        if (userEntity == null) return false;
        info.set_id(userEntity.get_id());
        return update(info);
    }

    /**
     * 查询用户
     *
     * @return
     */
    public synchronized boolean selectUser(String userid) {
        UserEntity entity = findOneEntityByUserId(userid);
        return entity != null;
    }

    /**
     * 删除用户详情信息
     *
     * @param userid
     * @return
     */
    public synchronized boolean delete(String userid) {
        // Deletes every row with this user id in one statement, duplicates included. Entities
        // already held in the session are not detached. Returns true however many rows matched.
        userEntityDao.queryBuilder().where(UserEntityDao.Properties.Userid.eq(userid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    @Override
    public synchronized boolean update(UserEntity entity) {
        // hasKey is true when the entity's _id is set, so entities never saved are not written.
        if (userEntityDao.hasKey(entity)) {
            userEntityDao.update(entity);
            return true;
        }
        return false;
    }

    @Override
    public void release() {

    }

    /**
     * 按主键或UserID查询单个用户
     */
    public UserEntity findOneEntity(UserEntity entity) {
        if (entity == null) {
            return null;
        }

        // An entity with _id set is loaded by primary key; otherwise the lookup falls back to its
        // user id.
        if (userEntityDao.hasKey(entity)) {
            return userEntityDao.load(entity.get_id());
        } else {
            return findOneEntityByUserId(entity.getUserid());
        }
    }

    /**
     * 根据UserID查询
     */
    public synchronized UserEntity findOneEntityByUserId(String userId) {
        // An empty id is reported as abnormal data and yields null without querying.
        if (StringUtils.isEmpty(userId)) {
            BuglyHelper.postBusinessLogException("UserDBDao findOneEntityByUserId 异常数据: userId 为空");
            return null;
        }

        UserEntity userEntity = null;
        try {
            userEntity = userEntityDao.queryBuilder().where(UserEntityDao.Properties.Userid.eq(userId)).build().unique();
        } catch (Exception e) {
            // Only DaoException triggers duplicate handling; any other exception leaves the result
            // null.
            if (e instanceof DaoException) {
                // Rows are sorted by ascending _id, and each call deletes only the first. With _id
                // 3, 7 and 12, row 3 is deleted and row 12 returned, leaving 7 and 12 for the next
                // call to reduce again.
                List<UserEntity> userEntityList = userEntityDao.queryBuilder().where(UserEntityDao.Properties.Userid.eq(userId)).orderAsc(UserEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(userEntityList) && userEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "UserDBDao findOneEntityByUserId 异常数据:" + userEntityList.size() + "条->{" + userId + "}，0：" + userEntityList.get(0).get_id() + ",1:" + userEntityList.get(1).get_id() + ",error:" + e.getLocalizedMessage());
                    // 删除掉第一条数据
                    userEntityDao.deleteByKey(userEntityList.get(0).get_id());
                    // 选择最后一条数据
                    userEntity = userEntityList.get(userEntityList.size() - 1);
                }
            }
        }
        return userEntity;
    }

    /*
     * 更新与用户进行搭讪的时间戳
     * */
    public void updateAccostTimestamp(String userid, boolean isRecommend) {
        try {

            // Only an existing row is stamped, and any exception is swallowed.
            UserEntity userEntity = selectUserInfo(userid);
            if (userEntity != null) {
                // Stored as millisecond epoch text, which getAccostTimestamp parses back into a
                // long.
                userEntity.setAccost_timestamp(String.valueOf(System.currentTimeMillis()));
                // The hollow flag is set to "1" only for accosts that are not recommendations.
                if (!isRecommend) userEntity.setMsglist_hollow_show("1");
                userEntityDao.update(userEntity);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 上次搭讪时间的获取
     *
     * @return
     */
    public long getAccostTimestamp(String userid) {
        UserEntity userEntity = findOneEntityByUserId(userid);
        if (userEntity != null) {
            // No row, or an empty stamp, gives 0.
            if (!TextUtils.isEmpty(userEntity.getAccost_timestamp())) {
                return Long.parseLong(userEntity.getAccost_timestamp());
            }
        }
        return 0;
    }

}
