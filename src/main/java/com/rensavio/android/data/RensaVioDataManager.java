/*
 * A lazily created singleton handles database setup. init passes the debug flag to DBHelper,
 * getGreenDaoFactory hands out the factory for a database name, and resetDBDao releases each table
 * DAO singleton. setKVData writes a value into a fixed shared-preferences file through
 * SharePreferenceHelper.
 */
package com.rensavio.android.data;

import android.content.Context;

import com.rensavio.android.data.db.DBHelper;
import com.rensavio.android.data.db.GreenDaoFactory;
import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.dao.AppLogDBDao;
import com.rensavio.android.data.db.table.dao.AvatarAlbumDBDao;
import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.data.db.table.dao.DynamicNoticeDBDao;
import com.rensavio.android.data.db.table.dao.ExpressionDBDao;
import com.rensavio.android.data.db.table.dao.LocalMessageIdDBDao;
import com.rensavio.android.data.db.table.dao.MessageIdDBDao;
import com.rensavio.android.data.db.table.dao.RoomMessageDBDao;
import com.rensavio.android.data.db.table.dao.SoundTranslateDBDao;
import com.rensavio.android.data.db.table.dao.UserLocalDBDao;
import com.rensavio.android.data.db.table.dao.UserServerDataDao;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

/**
 * 数据库相关
 */

public class RensaVioDataManager {

    /**
     * The context is read from RensaVioConfig once, when the singleton is built. If it is still null
     * then, it stays null here.
     */
    private Context mContext = RensaVioConfig.mContext;


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RensaVioDataManager rensaVioDataManager = null;

    public static RensaVioDataManager getInstance() {
        if (rensaVioDataManager == null) {
            synchronized (RensaVioDataManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (rensaVioDataManager == null) {
                    rensaVioDataManager = new RensaVioDataManager();
                }
            }
        }
        return rensaVioDataManager;
    }

    public void init(boolean isDebug) {
        // DBHelper.DEBUG is static, so this setting applies to every database and is read by
        // GreenDaoFactory.setLog.
        DBHelper.DEBUG = isDebug;
    }

    public GreenDaoFactory getGreenDaoFactory(Context context,String dbName) {
        // The same dbName yields the same cached factory; the context is used only when the first
        // factory for that name is created.
        return GreenDaoFactory.getInstant(context, dbName);
    }

    public void resetDBDao() {
        // Twelve DAOs are released here: two through a static relese method, the rest through the
        // release method of their singleton.
        DynamicNoticeDBDao.relese();
        AppCacheDBDao.relese();
        ExpressionDBDao.getInstance().release();
        RoomMessageDBDao.getInstance().release();
        DynamicDraftDBDao.getInstance().release();
        AvatarAlbumDBDao.getInstance().release();
        UserLocalDBDao.getInstance().release();
        UserServerDataDao.getInstance().release();
        AppLogDBDao.getInstance().release();
        LocalMessageIdDBDao.getInstance().release();
        SoundTranslateDBDao.getInstance().release();
        MessageIdDBDao.getInstance().release();
    }

    private void setKVData(String key, Object value) {
        SharePreferenceHelper.getInstance().setKVValue("ailaio_kv_file", key, value, false);
    }

}
