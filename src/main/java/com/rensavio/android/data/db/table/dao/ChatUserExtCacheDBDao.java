/*
 * Holds a greenDAO handle for a chat message extension cache table; no reads or writes are defined
 * on it yet, and release does nothing.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;

public class ChatUserExtCacheDBDao extends RensaVioDBDao<ChatUserExtCacheEntity> {

    public static final String TABLE_NAME = "tab_msg_ext_cache";

    protected ChatUserExtCacheEntityDao mChatUserExtCacheEntityDao;

    public ChatUserExtCacheDBDao(String dbName) {
        super(dbName);
        mChatUserExtCacheEntityDao = greenDaoFactory.getDaoSession().getChatUserExtCacheEntityDao();
    }

    @Override
    public void release() {

    }
}
