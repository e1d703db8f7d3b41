/*
 * Keeps one pinyin first-letter row per friend userid in its own greenDAO table.
 * insertOrUpdateFriendNewBean is the entry point: it checks whether the userid exists and then
 * either copies only the first letter onto the stored row or inserts the whole entity. Lookups
 * take the first matching row from a list, so duplicate userids never throw here. delByUserid and
 * deleteAll remove rows by userid or clear the whole table.
 */
package com.rensavio.android.data.db.table.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.rensavio.android.sdk.utils.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class FriendNewDBDao extends RensaVioDBDao<FriendNewEntity> {

    public static final String TABLE_NAME = "tab_friend_new";
    /**
     * Typed accessor for the first-letter table, taken from the shared session in the constructor.
     */
    private FriendNewEntityDao friendEntityDao;

    public FriendNewDBDao(String dbName) {
        super(dbName);
        friendEntityDao = greenDaoFactory.getDaoSession().getFriendNewEntityDao();
    }

    /**
     * 根据用户id查找好友拼音
     *
     * @param userid
     * @return
     */
    public FriendNewEntity findOneByUserId(String userid) {
        if (StringUtils.isEmpty(userid)) return null;
        List<FriendNewEntity> beans = friendEntityDao.queryBuilder().where(FriendNewEntityDao.Properties.Userid.eq(userid)).build().list();
        // Takes the first row of the list instead of calling unique(), so with duplicates the
        // first one returned wins and no exception is thrown.
        return beans != null && beans.size() > 0 ? beans.get(0) : null;
    }

    /**
     * 判断数据中是否存在该用户
     *
     * @param usered
     * @return
     */
    public synchronized boolean selectUser(String usered) {
        FriendNewEntity bean = findOneByUserId(usered);
        return bean != null;
    }

    /**
     * 新增或者更新用户的拼音
     *
     * @param friendNewBean
     * @return
     */
    public synchronized boolean insertOrUpdateFriendNewBean(FriendNewEntity friendNewBean) {
        if (friendNewBean == null) {
            return false;
        }
        // An entity without a userid is rejected, because both branches below look up rows by
        // userid.
        if (TextUtils.isEmpty(friendNewBean.getUserid())) {
            return false;
        }
        if (selectUser(friendNewBean.getUserid())) {
            // An existing row only gets a new first letter; the other fields of the given entity
            // are not written.
            return updateFirstLetter(friendNewBean);
        } else {
            return insertUserid(friendNewBean);
        }
    }

    /**
     * 删除好友拼音表的所有数据
     *
     * @return
     */
    public synchronized int deleteAll() {
        // Always returns 1, whether or not the table had any rows.
        friendEntityDao.deleteAll();
        return 1;
    }


    /**
     * 用户id存库
     *
     * @param friendNewBean
     * @return
     */
    private synchronized boolean insertUserid(FriendNewEntity friendNewBean) {
        // Returns true when the returned row id is positive.
        return friendEntityDao.insertOrReplace(friendNewBean) > 0;
    }


    /**
     * 根据userid删除某个用户
     *
     * @param userid
     * @return
     */
    public synchronized boolean delByUserid(String userid) {
        if (TextUtils.isEmpty(userid)) {
            return false;
        }
        QueryBuilder<FriendNewEntity> qb = friendEntityDao.queryBuilder().where(FriendNewEntityDao.Properties.Userid.eq(userid));
        DeleteQuery<FriendNewEntity> bd = qb.buildDelete();
        // Removes every row for the userid and returns true even when none matched.
        bd.executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 更改用户的拼音首字母
     *
     * @param friendNewBean
     * @return
     */
    public synchronized boolean updateFirstLetter(FriendNewEntity friendNewBean) {
        if (friendNewBean == null) {
            return false;
        }
        FriendNewEntity friendNewEntity = findOneByUserId(friendNewBean.getUserid());
        if (friendNewEntity != null) {
            // An empty first letter leaves the stored row as it is and returns false, and a
            // missing row also returns false.
            if (!TextUtils.isEmpty(friendNewBean.getFirstLetter())) {
                friendNewEntity.setFirstLetter(friendNewBean.getFirstLetter());
                return update(friendNewEntity);
            }
        }
        return false;
    }

    /**
     * 更新好友拼音实体
     *
     * @param t 要更新的实体类
     * @return
     */
    @Override
    public boolean update(FriendNewEntity t) {
        // Always reports true; the write itself is not checked.
        friendEntityDao.update(t);
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public long insertOrReplace(FriendNewEntity t) {
        return friendEntityDao.insertOrReplace(t);
    }
}
