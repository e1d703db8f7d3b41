/*
 * Caches one factory, one DaoMaster and one DaoSession per database name in static maps, so all
 * DAOs of a database share one session. getInstant creates the factory, whose constructor calls
 * getDaoSession. That calls getDaoMaster, which opens the readable database through DBHelper.
 */
package com.rensavio.android.data.db;

import android.content.Context;

import com.rensavio.android.data.db.greendao.DaoMaster;
import com.rensavio.android.data.db.greendao.DaoSession;

import java.util.HashMap;
import java.util.Map;

public final class GreenDaoFactory implements IGreenDao {

    protected String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected String dbName;

    private static GreenDaoFactory greenDaoFactory;

    /**
     * Keyed by database name; no entries are removed here, so each master and session lives as
     * long as the class does.
     */
    private static Map<String, DaoMaster> instantsDaoMaster = new HashMap<>();
    private static Map<String, DaoSession> instantsDaoSession = new HashMap<>();
    private static Map<String, GreenDaoFactory> instantsFactory = new HashMap<>();

    protected DaoMaster daoMaster;
    protected DaoSession daoSession;

    private GreenDaoFactory(Context context, String db_Name) {
        mContext = context;
        dbName = db_Name;
        getDaoSession();
        setLog();
    }

    public synchronized static GreenDaoFactory getInstant(Context context, String db_Name) {
        // Example: getInstant(a, "x") then getInstant(b, "x") returns the first factory, which
        // still holds context a.
        if (null == instantsFactory.get(db_Name)) {
            greenDaoFactory = new GreenDaoFactory(context, db_Name);
            instantsFactory.put(db_Name, greenDaoFactory);
        }
        return instantsFactory.get(db_Name);
    }

    @Override
    public DaoMaster getDaoMaster() {
        if (null == instantsDaoMaster.get(dbName)) {
            // The instance field is assigned only when this call creates the master, so callers
            // use the returned value instead.
            daoMaster = new DaoMaster(DBHelper.getInstance().getReadableDatabase(mContext, dbName));
            instantsDaoMaster.put(dbName, daoMaster);
        }
        return instantsDaoMaster.get(dbName);
    }

    @Override
    public DaoSession getDaoSession() {
        if (null == instantsDaoSession.get(dbName)) {
            instantsDaoSession.put(dbName, getDaoMaster().newSession());
        }
        return instantsDaoSession.get(dbName);
    }

    public void setLog() {
        if (DBHelper.DEBUG) {
        } else {
            // 不开启log日志
        }
    }
}
