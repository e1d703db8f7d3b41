/*
 * Keeps the recent-conversation table in a per-user greenDAO database, with entries for single
 * users looked up by user ID and entries for chat rooms looked up by room ID. Most writers first
 * fetch the stored row through findOneByUserId or findOneByRoomId, copy its _id onto the entity,
 * and call update, or insert when nothing matches. Both lookups also repair duplicates. When a
 * unique query finds several rows, they report it, delete the lowest _id and return the highest.
 * Nearly all public methods are synchronized on the instance, so a lookup and the write that
 * follows cannot interleave with another thread on the same DAO.
 */
package com.rensavio.android.data.db.table.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.RechentMessageEntityDao;
import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class RecentMessageDBDao extends RensaVioDBDao<RechentMessageEntity> {
    public static final String TABLE_NAME = "tab_recent_message";
    /**
     * Taken from the DAO session once in the constructor; every query and write below goes through
     * this greenDAO DAO.
     */
    private RechentMessageEntityDao rechentMessageEntityDao;

    public RecentMessageDBDao(String dbName) {
        super(dbName);
        rechentMessageEntityDao = greenDaoFactory.getDaoSession().getRechentMessageEntityDao();
    }

    @Override
    public synchronized long insert(RechentMessageEntity item) {
        // Null gives 0 without touching the database; otherwise this returns the row ID greenDAO
        // assigns, which callers compare with 0 to detect success.
        if (item == null) {
            return 0;
        }
        return rechentMessageEntityDao.insert(item);
    }

    @Override
    public synchronized long insertOrReplace(RechentMessageEntity item) {
        // insertOrReplace matches on the primary key _id, so an entity carrying an existing _id
        // overwrites that row; null gives 0.
        if (item == null) {
            return 0;
        }
        return rechentMessageEntityDao.insertOrReplace(item);
    }

    /**
     * 插入或者修改最近联系人数据（用户）
     *
     * @param recentMessage
     */
    public synchronized boolean insertOrUpdateByUserId(RechentMessageEntity recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        // The lookup can itself delete a duplicate row for this user ID; see findOneByUserId.
        RechentMessageEntity rechentMessageEntity = findOneByUserId(recentMessage.getUserid());
        if (rechentMessageEntity != null) {
            // Copying the stored _id is what makes update target the existing row rather than
            // whatever key the incoming entity holds.
            recentMessage.set_id(rechentMessageEntity.get_id());
            RensaVioLog.d("RecentMessageDBDao", "", "更新即可");
            // update catches its own exceptions, so this branch reports true whenever a matching
            // row was found.
            update(recentMessage);
            return true;
        } else {
            RensaVioLog.d("RecentMessageDBDao", "", "新增");
            return insert(recentMessage) > 0;
        }
    }

    public synchronized boolean insertOrUpdateByLongId(RechentMessageEntity recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        try {
            // Replacement is keyed only by the entity's _id, not by user or room ID, and any
            // database exception becomes false.
            return insertOrReplace(recentMessage) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 插入或者修改最近联系人数据（聊天室）
     *
     * @param recentMessage
     */
    public synchronized boolean insertOrUpdateByRoomId(RechentMessageEntity recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        RechentMessageEntity rechentMessageEntity = findOneByRoomId(recentMessage.getRoomID());
        if (rechentMessageEntity != null) {
            // Same merge as insertOrUpdateByUserId, keyed by room ID; the found row's _id
            // redirects the update onto it.
            recentMessage.set_id(rechentMessageEntity.get_id());
            update(recentMessage);
            return true;
        } else {
            return insert(recentMessage) > 0;
        }
    }

    public synchronized RechentMessageEntity findOneByUserId(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        RechentMessageEntity item = null;
        try {
            // unique() returns null when nothing matches and throws DaoException when more than
            // one row has this user ID.
            item = rechentMessageEntityDao.queryBuilder().where(
                    RechentMessageEntityDao.Properties.Userid.eq(userId)).build().unique();
        } catch (Exception error) {
            // Any other exception, or a reload that finds at most one row, leaves item null.
            if (error instanceof DaoException) {
                // Duplicates are reloaded in ascending _id order, so index 0 holds the lowest key
                // and the last element the highest.
                List<RechentMessageEntity> list = rechentMessageEntityDao.queryBuilder().where(
                        RechentMessageEntityDao.Properties.Userid.eq(userId))
                        .orderAsc(RechentMessageEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO",
                            "RecentMessageDBDao findOneByUserId 异常数据:"
                            + list.size() + "条->{" + userId + "},"
                            + "error:" + error.getLocalizedMessage());
                    // Only the lowest-_id row is deleted and the highest is returned. For example,
                    // rows 4, 9 and 12 lose row 4 and return row 12, while row 9 stays, so the
                    // next call hits the exception and repairs again.
                    rechentMessageEntityDao.deleteByKey(list.get(0).get_id());
                    item = list.get(list.size() - 1);
                }
            }
        }
        return item;
    }

    public synchronized RechentMessageEntity findOneByRoomId(String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            return null;
        }
        RechentMessageEntity item = null;
        try {
            // Same duplicate handling as findOneByUserId, but matched on room ID.
            item = rechentMessageEntityDao.queryBuilder().where(
                    RechentMessageEntityDao.Properties.RoomID.eq(roomId)).build().unique();
        } catch (Exception error) {
            if (error instanceof DaoException) {
                List<RechentMessageEntity> list = rechentMessageEntityDao.queryBuilder().where(
                        RechentMessageEntityDao.Properties.RoomID.eq(roomId))
                        .orderAsc(RechentMessageEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("RecentMessageDBDao findOneByRoomId "
                            + "异常数据:" + list.size() + "条->{" + roomId + "}," +
                                    "error:" + error.getLocalizedMessage());
                    rechentMessageEntityDao.deleteByKey(list.get(0).get_id());
                    item = list.get(list.size() - 1);
                }
            }
        }
        return item;
    }

    @Override
    public synchronized boolean update(RechentMessageEntity item) {
        if (item == null) {
            return false;
        }
        try {
            // Exceptions from greenDAO are caught here, so any non-null item yields true.
            rechentMessageEntityDao.update(item);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void release() {
    }

    /**
     * 有同一userid的非聊天室数据则更新，否则新增
     *
     * @param recentMessage
     */
    public synchronized boolean add(RechentMessageEntity recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        // setNew runs before the lookup, so the unread count is already normalised whichever
        // branch follows.
        setNew(recentMessage);
        RechentMessageEntity rechentMessageEntity = findOneByUserId(recentMessage.getUserid());
        // Only entries without a room ID merge into an existing row with the same user ID; an
        // entry with a room ID always inserts a new row.
        if (TextUtils.isEmpty(recentMessage.getRoomID()) && rechentMessageEntity != null) {
            recentMessage.set_id(rechentMessageEntity.get_id());
            return update(recentMessage);
        } else {
            return insert(recentMessage) > 0;
        }
    }

    /**
     * 针对聊天的最近联系人处理
     *
     * @param recentMessage
     */
    public synchronized boolean updateChatrom(RechentMessageEntity recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        if (StringUtils.isEmpty(recentMessage.getRoomID())) {
            return false;
        }
        //已读未读在这里处理
        if (recentMessage.getNewNum() >= 0) {
            // The room ID is non-empty here, so setNew zeroes any non-negative count. A negative
            // count skips it and is written unchanged.
            setNew(recentMessage);
        }
        // This is a list query rather than findOneByRoomId, so all rows with this room ID are
        // overwritten and none are deleted.
        List<RechentMessageEntity> list = rechentMessageEntityDao.queryBuilder()
                .where(RechentMessageEntityDao.Properties.RoomID.eq(recentMessage.getRoomID()))
                .build().list();

        if (list != null && list.size() > 0) {
            RensaVioLog.d("RecentMessageDBDao", "理论上只有一条数据");
            for (RechentMessageEntity rm : list) {
                // Each matching row receives the same field values; afterwards recentMessage keeps
                // the _id of the last row in the list.
                recentMessage.set_id(rm.get_id());
                update(recentMessage);
            }
        }
        return true;
    }

    /**
     * 清空消息内容
     *
     * @param id
     * @return
     */
    public synchronized boolean clearContent(String id) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(id);
        if (rechentMessageEntity == null) {
            return false;
        }
        // Clears the preview text and unread count and stores the string -1 as distance, all in
        // one update.
        rechentMessageEntity.setMessage("");
        rechentMessageEntity.setDistance("-1");
        rechentMessageEntity.setNewNum(0);
        return update(rechentMessageEntity);
    }


    /**
     * 更新最近消息数量
     */
    public synchronized boolean updateNewNum(String userId, int newnum) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userId);
        if (rechentMessageEntity == null) {
            return false;
        }
        // The count is stored as given; unlike add, no setNew normalisation is applied.
        rechentMessageEntity.setNewNum(newnum);
        return update(rechentMessageEntity);
    }

    /**
     * 把所有未读变成已读
     *
     * @return
     */
    public synchronized boolean updateNewNum() {
        // Loads the whole table and writes every row back in one transaction through updateInTx;
        // false only when the table is empty.
        List<RechentMessageEntity> list = rechentMessageEntityDao.loadAll();
        if (list != null && list.size() > 0) {
            for (RechentMessageEntity rechentMessageEntity : list) {
                rechentMessageEntity.setNewNum(0);
            }
            rechentMessageEntityDao.updateInTx(list);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 更新距离
     *
     * @param userId
     * @param distance
     * @return
     */
    public synchronized boolean updateDistance(String userId, String distance) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userId);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntity.setDistance(distance);
        // update swallows failures, so true here and in the similar setters below only means a row
        // with this user ID was found.
        update(rechentMessageEntity);
        return true;
    }

    /**
     * @param userId
     * @param state
     * @return
     */
    public synchronized boolean updateState(String userId, int state) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userId);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntity.setState(state);
        update(rechentMessageEntity);
        return true;
    }

    /**
     * 更新Message的最新消息
     *
     * @param userId
     * @param message body
     * @return
     */
    public synchronized boolean updataMessageBody(String userId, String message) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userId);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntity.setMessage(message);
        update(rechentMessageEntity);
        return true;
    }

    public synchronized boolean updateFlag(String userId, int flag) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userId);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntity.setFlag(flag);
        update(rechentMessageEntity);
        return true;
    }

    /**
     * 根据userid删除一条
     *
     * @param userid
     */
    public synchronized boolean delete(String userid) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userid);
        if (rechentMessageEntity == null) {
            return false;
        }
        // With duplicates, the lookup has already removed the lowest _id. For example, rows 4 and
        // 9 both disappear: 4 in the lookup and 9 here.
        rechentMessageEntityDao.delete(rechentMessageEntity);
        return true;
    }

    /**
     * 删除数据 by chatroomid
     *
     * @param ChatRoomID
     */
    public synchronized boolean deleteByRoomID(String ChatRoomID) {
        RechentMessageEntity rechentMessageEntity = findOneByRoomId(ChatRoomID);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntityDao.delete(rechentMessageEntity);
        return true;
    }

    /**
     * 删除所有的房间型数据
     *
     * @return
     */
    public synchronized boolean deleteAllRoom() {
        try {
            // whereOr matches a row whose ChatRoomType equals any one of the three values; rows
            // with other room types stay.
            List<RechentMessageEntity> list = rechentMessageEntityDao.queryBuilder().whereOr(
                    RechentMessageEntityDao.Properties.ChatRoomType.eq("visitfamily"),
                    RechentMessageEntityDao.Properties.ChatRoomType.eq("myroom"),
                    RechentMessageEntityDao.Properties.ChatRoomType.eq("chat")).build().list();
            if (CheckNullUtils.isNotEmpty(list)) {
                rechentMessageEntityDao.deleteInTx(list);

            }
        } catch (Exception e) {

        }
        // Exceptions are caught, so true is returned whether or not anything was deleted.
        return true;
    }


    /**
     * 更新有@事件，恢复数据 by RoomID
     *
     * @param RoomID
     */
    public synchronized boolean updateAtMeNumByRoomid(String RoomID) {
        if (StringUtils.isEmpty(RoomID)) {
            return false;
        }
        // Every row with this room ID is reset in one transaction, and true is returned even when
        // none match.
        List<RechentMessageEntity> rechentMessageEntity = rechentMessageEntityDao.queryBuilder().where(
                RechentMessageEntityDao.Properties.RoomID.eq(RoomID)
        ).list();
        if (rechentMessageEntity != null && rechentMessageEntity.size() > 0) {
            for (RechentMessageEntity entity : rechentMessageEntity) {
                entity.setIsatme("0");
            }
            rechentMessageEntityDao.updateInTx(rechentMessageEntity);
        }
        return true;
    }

    /**
     * 判断是否存在该数据
     *
     * @param userid
     * @return
     */
    public boolean isExist(String userid) {
        // Not synchronized itself, but findOneByUserId is, and the check can delete a duplicate
        // row as a side effect.
        return findOneByUserId(userid) != null;
    }

    /**
     * 判断是否存在该数据 by RoomID
     *
     * @param ChatRoom
     * @return
     */
    public boolean isExistByRoomid(String ChatRoom) {

        if (StringUtils.isEmpty(ChatRoom)) {
            return false;
        }
        if (!TextUtils.isEmpty(ChatRoom)) {
            // A list query, so duplicates count as present and nothing is deleted, unlike
            // findOneByRoomId.
            List<RechentMessageEntity> rechentMessageEntity = rechentMessageEntityDao.queryBuilder().where(
                    RechentMessageEntityDao.Properties.RoomID.eq(ChatRoom)).list();
            if (rechentMessageEntity != null && rechentMessageEntity.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Normalises newNum in place. A non-negative count on an entry without a room ID is kept and
     * anything else becomes 0. For example, a user entry with 3 stays 3, a user entry with -1
     * becomes 0, and a room entry with 5 becomes 0.
     */
    private void setNew(RechentMessageEntity recentMessage) {
        if (recentMessage == null) {
            return;
        }
        //已读未读在这里处理
        if (recentMessage.getNewNum() >= 0
                && TextUtils.isEmpty(recentMessage.getRoomID())) {
            //聊天室的处理为另一套机制，这里只处理公聊
            recentMessage.setNewNum(recentMessage.getNewNum());
        } else {
            recentMessage.setNewNum(0);
        }
    }

    /**
     * 根据用户id更新置顶信息
     *
     * @param userId
     * @param top
     * @return
     */
    public synchronized boolean updateTop(String userId, int top) {
        RechentMessageEntity rechentMessageEntity = findOneByUserId(userId);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntity.setTop(top);
        update(rechentMessageEntity);
        return true;
    }

    /**
     * 根据聊天室id更新置顶信息
     *
     * @param roomId
     * @param top
     * @return
     */
    public synchronized boolean updateTopByRoomID(String roomId, int top) {
        RechentMessageEntity rechentMessageEntity = findOneByRoomId(roomId);
        if (rechentMessageEntity == null) {
            return false;
        }
        rechentMessageEntity.setTop(top);
        update(rechentMessageEntity);
        return true;
    }

    /**
     * 根据msgID更新置顶
     *
     * @param msgId
     * @param top
     * @return
     */
    public synchronized boolean updateTopByMsgID(String msgId, int top) {

        if (StringUtils.isEmpty(msgId)) {
            return false;
        }
        // Matched by message ID, so every entry sharing it gets the same top value in one
        // transaction; false only when none match.
        List<RechentMessageEntity> rechentMessageEntity = rechentMessageEntityDao.queryBuilder().where(
                RechentMessageEntityDao.Properties.MsgID.eq(msgId)
        ).list();
        if (rechentMessageEntity != null && rechentMessageEntity.size() > 0) {
            for (RechentMessageEntity entity : rechentMessageEntity) {
                entity.setTop(top);
            }
            rechentMessageEntityDao.updateInTx(rechentMessageEntity);
        } else {
            return false;
        }
        return true;
    }


    /**
     * 根据聊天室id更新已读
     *
     * @param roomId
     * @return
     */
    public synchronized boolean updateRoomNewNum(String roomId) {
        if (StringUtils.isEmpty(roomId)) {
            return false;
        }
        // Marks the room row read by setting unread count 0 and state 1 in a single update; the
        // lookup may first remove a duplicate.
        RechentMessageEntity rechentMessageEntity = findOneByRoomId(roomId);
        if (rechentMessageEntity != null) {
            rechentMessageEntity.setNewNum(0);
            rechentMessageEntity.setState(1);
            update(rechentMessageEntity);
            return true;
        }
        return false;
    }

    private static final String TAG = "RecentMessageDBDao";

}
