/*
 * Records message ids that have already been handled, so callers can skip a message they have
 * seen. setMessageId stores an id and getMessageId reports whether one is stored.
 * findOneByMessageId serves that check and also removes a duplicate row whenever it meets one.
 * Unlike the singleton DAOs, this class is constructed with a given database name, and release
 * does nothing.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.table.entity.MessageCountEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class MessageDBDao extends RensaVioDBDao<MessageCountEntity> {

    public static final String TABLE_NAME = "tab_message_count";

    private MessageCountEntityDao messageCountEntityDao;

    public MessageDBDao(String dbName) {
        super(dbName);
        messageCountEntityDao = greenDaoFactory.getDaoSession().getMessageCountEntityDao();
    }

    @Override
    public void release() {

    }

    public synchronized MessageCountEntity findOneByMessageId(String messageId) {
        // A null or empty id returns null without querying, so getMessageId reports false for it.
        if (StringUtils.isEmpty(messageId)) {
            return null;
        }

        MessageCountEntity messageCountEntity = null;
        try {
            // unique() throws DaoException when more than one row has this id, which leads into
            // the duplicate repair below.
            messageCountEntity = messageCountEntityDao.queryBuilder()
                    .where(MessageCountEntityDao.Properties.Messageid.eq(messageId))
                    .build()
                    .unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Loads the duplicates oldest first, deletes the lowest _id and returns the
                // highest, e.g. rows 3, 7 and 9 lose row 3 and row 9 is returned. Row 7 remains,
                // so a later call repeats the repair. Any other exception returns null.
                List<MessageCountEntity> list = messageCountEntityDao.queryBuilder()
                        .where(MessageCountEntityDao.Properties.Messageid.eq(messageId))
                        .orderAsc(MessageCountEntityDao.Properties._id)
                        .build()
                        .list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "MessageDBDao findOneByMessageId 异常数据:" + list.size() + "条->{" + messageId + "},error:" + e.getLocalizedMessage());
                    messageCountEntityDao.deleteByKey(list.get(0).get_id());
                    messageCountEntity = list.get(list.size() - 1);
                }
            }
        }
        return messageCountEntity;
    }


    /**
     * @description 检查本地有没有存这个消息
     * @return true  存过这条消息  不进行处理
     * false 未存过  进行下一步的处理
     * 待处理完成后 存入本地
     */
    public boolean getMessageId(String messageid) {
        MessageCountEntity countEntity = findOneByMessageId(messageid);
        return countEntity != null;
    }

    /**
     * @description 存入本地
     */
    public synchronized boolean setMessageId(String messageid) {

        MessageCountEntity messageCountEntity = new MessageCountEntity();
        messageCountEntity.setMessageid(messageid);
        // insert is overridden to call insertOrReplace, so storing an id whose row key already
        // exists replaces that row; a positive row id counts as success.
        long id = insert(messageCountEntity);

        return id > 0;

    }

    @Override
    public synchronized long insert(MessageCountEntity entity) {
        return messageCountEntityDao.insertOrReplace(entity);
    }

}
