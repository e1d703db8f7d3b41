/*
 * Keeps one shared handle to the SDK's local database, through which callers save and delete
 * entity objects. getInstance creates the manager lazily, and its constructor opens the database
 * once. save, delete and getDb all use that single handle. If opening fails, the handle stays
 * null, and every later call does nothing or returns null.
 */
package com.zj.zjsdkplug.core.db;

import android.content.Context;

import com.zj.zjsdkplug.core.ad.AdConfig2;

import zj.xuitls.DbManager;
import zj.xuitls.db.table.TableEntity;
import zj.xuitls.ex.DbException;
import zj.xuitls.x;

public class DatabaseManager {

    private static volatile DatabaseManager instance;
    static final String DB_NAME = "zj_sdk.db";
    static final int DB_VERSION = 1;
    Context context = AdConfig2.getInstance().getContext();

    DbManager.DaoConfig daoConfig ;
    DbManager db;

    private DatabaseManager() {
        if(daoConfig == null)
        {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, TableEntity<?> table) {
                    // 表创建后的回调
                }
            });
            // Write-ahead logging is switched on each time the database opens, so reads can run
            // alongside a writer.
            daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // 数据库打开后的回调
                    db.getDatabase().enableWriteAheadLogging();
                }
            });
            daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                }
            });

        }

        // A DbException is swallowed and db stays null, so callers of getDb must check its result
        // for null.
        try {
            this.db = x.getDb(daoConfig);
        } catch (DbException e) {
        }

    }
    public static DatabaseManager getInstance() {

        if (instance == null)
        {
            // Double-checked locking: the volatile field lets the unlocked first read see a fully
            // built instance, and the second check stops two racing threads from each creating a
            // manager.
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return  instance;
    }

    /**
     * Synchronized on the manager, so saves and deletes from different threads run one at a time;
     * a failed save is dropped silently.
     */
    public synchronized void save(Object obj)
    {
        try {
            if(db!=null)
            {
                db.save(obj);
            }
        } catch (DbException e) {

        }
    }

    public synchronized DbManager getDb()
    {
        return db;
    }
    public synchronized void delete(Object obj)
    {
        try {
            if(db!=null)
            {
                db.delete(obj);
            }
        } catch (DbException e) {

        }
    }
}
