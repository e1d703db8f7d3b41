/*
 * Keeps a set of seen message ids in the logged-in user's database, behind one lazily created
 * shared instance. getInstance uses double-checked locking against the database name from
 * MSConfig, and release drops the reference so the next call builds a new DAO. insertMessageId
 * writes a row and checkMsgIdExist tests for any row with that id. Both are synchronized on the
 * instance and report database errors to BuglyHelper instead of throwing.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.table.entity.MessageIdEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

public class MessageIdDBDao extends RensaVioDBDao<MessageIdEntity> {
    /**
     * Volatile so the unlocked first check in getInstance never returns a partly constructed
     * instance.
     */
    private static volatile MessageIdDBDao instance = null;
    private MessageIdEntityDao entityDao;

    private MessageIdDBDao(String loginUserDbName) {
        super(loginUserDbName);
        entityDao = greenDaoFactory.getDaoSession().getMessageIdEntityDao();
    }

    /**
     * get the shared instance of this dao for the logged-in user's database
     */
    public static MessageIdDBDao getInstance() {
        if (instance == null) {
            synchronized (MessageIdDBDao.class) {
                if (instance == null) {
                    instance = new MessageIdDBDao(MSConfig.getInstance().getLoginUserDbName());
                }
            }
        }
        return instance;
    }


    @Override
    public void release() {
        instance = null;
    }

    public synchronized void insertMessageId(String messageId) {
        MessageIdEntity entity = new MessageIdEntity();
        entity.setMessageid(messageId);
        try {
            // Errors are reported and swallowed, so the caller gets no sign that the id was not
            // stored.
            insertOrReplace(entity);
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: MessageIdDBDao insertMessageId 异常 ,error:" + e.getLocalizedMessage());
        }
    }

    /**
     * Returns true if at least one row matches; a failed query is reported and returns false, the
     * same as an unknown id.
     */
    public synchronized boolean checkMsgIdExist(String messageId) {
        MessageIdEntity entity = null;
        try {
            List<MessageIdEntity> list = entityDao.queryBuilder()
                    .where(MessageIdEntityDao.Properties.Messageid.eq(messageId)).build().forCurrentThread().list();
            if (CheckNullUtils.isNotEmpty(list)) {
                entity = list.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: MessageIdDBDao checkMsgIdExist 异常 ,error:" + e.getLocalizedMessage());
        }
        if (entity != null) {
            return true;
        }
        return false;
    }
}
