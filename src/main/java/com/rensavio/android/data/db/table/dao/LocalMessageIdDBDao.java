/*
 * Maps a pair of local key and type to a message id in the logged-in user's greenDAO database,
 * through one lazily created shared instance. getInstance builds that instance with double-checked
 * locking, using the database name MSConfig reports at that moment. release only clears the
 * reference, so the next getInstance reads the name again and opens a fresh DAO. addOrUpdate and
 * getMsgId run the same query on both columns and use only the first matching row. Both methods
 * are synchronized on the instance.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

public class LocalMessageIdDBDao extends RensaVioDBDao<LocalMessageIdEntity> {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object and never a partly built one.
     */
    private static volatile LocalMessageIdDBDao instance = null;
    private LocalMessageIdEntityDao entityDao;

    private LocalMessageIdDBDao(String loginUserDbName) {
        super(loginUserDbName);
        entityDao = greenDaoFactory.getDaoSession().getLocalMessageIdEntityDao();
    }

    public static LocalMessageIdDBDao getInstance() {
        if (instance == null) {
            synchronized (LocalMessageIdDBDao.class) {
                if (instance == null) {
                    instance = new LocalMessageIdDBDao(MSConfig.getInstance().getLoginUserDbName());
                }
            }
        }
        return instance;
    }


    @Override
    public void release() {
        instance = null;
    }

    public synchronized void addOrUpdate(String msgid, String localKey, String type) {
        LocalMessageIdEntity entity = null;
        try {
            // Reusing the matching row keeps its primary key, so insertOrReplace overwrites that
            // row instead of adding a second one for the same key and type.
            List<LocalMessageIdEntity> list = entityDao.queryBuilder()
                    .where(LocalMessageIdEntityDao.Properties.LocalKey.eq(localKey),
                            LocalMessageIdEntityDao.Properties.LocalType.eq(type))
                    .build()
                    .forCurrentThread()
                    .list();
            if (CheckNullUtils.isNotEmpty(list)) {
                entity = list.get(0);
            }
        } catch (Exception e) {
            // A failed query is reported and swallowed, so execution falls through to write a new
            // entity as if no row had matched.
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: LocalMessageIdDBDao addOrUpdate 异常 ,error:" + e.getLocalizedMessage());
        }
        if (entity == null) {
            entity = new LocalMessageIdEntity();
        }
        entity.setMsgID(msgid);
        entity.setLocalKey(localKey);
        entity.setLocalType(type);
        // This write is outside the try, so a database error here propagates to the caller.
        insertOrReplace(entity);
    }

    public synchronized String getMsgId(String localKey, String type) {
        LocalMessageIdEntity entity = null;
        try {
            List<LocalMessageIdEntity> list = entityDao.queryBuilder()
                    .where(LocalMessageIdEntityDao.Properties.LocalKey.eq(localKey),
                            LocalMessageIdEntityDao.Properties.LocalType.eq(type))
                    .build()
                    .forCurrentThread()
                    .list();
            if (CheckNullUtils.isNotEmpty(list)) {
                entity = list.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("GreenDao 异常数据: LocalMessageIdDBDao getMsgId 异常 ,error:" + e.getLocalizedMessage());
        }
        if (entity == null) {
            // Returns an empty string both when no row matches and when the query fails, so
            // callers cannot tell those cases apart.
            return "";
        } else {
            return entity.getMsgID();
        }
    }
}
