/*
 * Stores top-message records keyed by the sender's FromUserid in greenDAO. Records are added
 * through insert and removed either by entity or by _id. Lookups return either the highest-_id row
 * for one sender or all of that sender's rows. findOnByUserId holds the same duplicate repair as
 * MessageDBDao. Instances are built with a given database name, and release does nothing.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class NewchatTopMessageDBDao extends RensaVioDBDao<NewchatTopMessageEntity> {

    private static final String TAG = "NewchatTopMessageDBDao";

    public static final String TABLE_NAME = "tab_newchat_top_message";

    private NewchatTopMessageEntityDao newchatTopMessageEntityDao;

    public NewchatTopMessageDBDao(String loginUserDbName) {
        super(loginUserDbName);
        newchatTopMessageEntityDao = greenDaoFactory.getDaoSession().getNewchatTopMessageEntityDao();
    }

    @Override
    public void release() {

    }

    @Override
    public long insert(NewchatTopMessageEntity entity) {
        return newchatTopMessageEntityDao.insert(entity);
    }

    /**
     * A null entity is rejected before any insert; otherwise a positive row id counts as success.
     */
    public synchronized boolean addNewchatTopMessageToDb(NewchatTopMessageEntity newchatTopMessage) {
        if (newchatTopMessage == null) {
            return false;
        }
        long id = insert(newchatTopMessage);
        return id > 0;
    }

    @Override
    public boolean delete(NewchatTopMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        // The row is deleted through the greenDAO DAO first. The result returned is whatever the
        // base class's delete returns for the same entity.
        newchatTopMessageEntityDao.delete(entity);
        return super.delete(entity);
    }

    public synchronized boolean deleteNewchatTopMessageFromDb(long _id) {
        // Returns true whether or not a row had this key.
        newchatTopMessageEntityDao.deleteByKey(_id);
        return true;
    }

    /**
     * 获取指定userid最新添加的一条
     */
    public synchronized NewchatTopMessageEntity getEarlistNewchatTopMessage(String fromUserid) {
        // A null or empty sender returns null without a query. Otherwise the result is the row
        // findOnByUserId picks, the one with the highest _id.
        if (StringUtils.isEmpty(fromUserid)) {
            return null;
        }
        return findOnByUserId(fromUserid);
    }


    public NewchatTopMessageEntity findOnByUserId(String fromUserid) {
        NewchatTopMessageEntity newchatTopMessageEntity = null;
        try {
            // Descending _id order with a limit of one returns the newest row for the sender, or
            // null if there is none.
            newchatTopMessageEntity = newchatTopMessageEntityDao.queryBuilder()
                    .where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(fromUserid))
                    .orderDesc(NewchatTopMessageEntityDao.Properties._id)
                    .limit(1)
                    .build()
                    .unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Loads the sender's rows oldest first, logs the first two ids, deletes the lowest
                // _id and returns the highest, e.g. rows 4 and 8 lose row 4 and row 8 is returned.
                List<NewchatTopMessageEntity> list = newchatTopMessageEntityDao.queryBuilder()
                        .where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(fromUserid))
                        .orderAsc(NewchatTopMessageEntityDao.Properties._id)
                        .build()
                        .list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "NewchatTopMessageDBDao findOneByUserId 异常数据:" + list.size() + "条->{" + fromUserid + "，0:" + list.get(0).get_id() + ",1:" + list.get(1).get_id() + "},error:" + e.getLocalizedMessage());
                    newchatTopMessageEntityDao.deleteByKey(list.get(0).get_id());
                    newchatTopMessageEntity = list.get(list.size() - 1);
                }
            }
        }
        return newchatTopMessageEntity;
    }


    /**
     * 获取指定userid置顶消息记录
     */
    public List<NewchatTopMessageEntity> findAllByUserId(String fromUserid) {
        List<NewchatTopMessageEntity> newchatTopMessageEntity = null;
        try {
            newchatTopMessageEntity = newchatTopMessageEntityDao.queryBuilder()
                    .where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(fromUserid))
                    .build()
                    .list();
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("DBDAO", "NewchatTopMessageDBDao findAllByUserId error:" + e.getLocalizedMessage());
        }
        // Query errors are reported, and callers always get a list, which is empty on failure or
        // when nothing matches.
        if (newchatTopMessageEntity == null) {
            newchatTopMessageEntity = new ArrayList<>();
        }
        return newchatTopMessageEntity;
    }
}
