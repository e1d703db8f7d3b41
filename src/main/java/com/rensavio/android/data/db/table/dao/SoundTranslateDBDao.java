/*
 * Caches a text value per message ID in the logged-in user's database. insertData writes a row
 * holding message ID, user ID and content, and getLocalData reads the content back by message ID.
 * A lazily created singleton opens against the login database name, and release clears it so the
 * next getInstance reads that name again.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.SoundTranslateEntityDao;
import com.rensavio.android.data.db.table.entity.SoundTranslateEntity;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import java.util.List;

public class SoundTranslateDBDao extends RensaVioDBDao<SoundTranslateEntity> {
    private static volatile SoundTranslateDBDao instance;
    private SoundTranslateEntityDao entityDao;

    private SoundTranslateDBDao(String dbName) {
        super(dbName);
        entityDao = greenDaoFactory.getDaoSession().getSoundTranslateEntityDao();
    }

    public static SoundTranslateDBDao getInstance() {
        if (instance == null) {
            synchronized (SoundTranslateDBDao.class) {
                if (instance == null) {
                    instance = new SoundTranslateDBDao(MSConfig.getInstance().getLoginUserDbName());
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        instance = null;
    }

    public synchronized void insertData(String mMId, String userid,String content) {
        SoundTranslateEntity entity = new SoundTranslateEntity();
        entity.setMid(mMId);
        entity.setUserid(userid);
        entity.setContent(content);
        try {
            // Goes through the inherited insertOrReplace; any exception is caught, so the caller
            // gets no signal that the write failed.
            this.insertOrReplace(entity);
        }catch (Exception e){

        }
    }

    public synchronized String getLocalData(String mid) {
        String content = "";
        try {
            // forCurrentThread gives a query instance for the calling thread. Only the first
            // matching row's content is returned, and an empty string when nothing matches or the
            // query throws.
            List<SoundTranslateEntity> list = entityDao.queryBuilder().where
                    (SoundTranslateEntityDao.Properties.Mid.eq(mid))
                    .build().forCurrentThread().list();
            if (CheckNullUtils.isNotEmpty(list)) {
                SoundTranslateEntity entity = list.get(0);
                return entity.getContent();
            }
        } catch (Exception e) {

        }
        return content;
    }
}
