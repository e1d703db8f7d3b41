// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.DbManager): a database, wrapping
// org.xutils's.
package zj.xuitls;

import android.database.sqlite.SQLiteDatabase;

import zj.xuitls.db.table.TableEntity;
import zj.xuitls.ex.DbException;

public class DbManager {
    private final org.xutils.DbManager db;

    DbManager(org.xutils.DbManager db) {
        this.db = db;
    }

    public void save(Object entity) throws DbException {
        try {
            db.save(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        try {
            db.delete(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public SQLiteDatabase getDatabase() {
        return db.getDatabase();
    }

    public interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        final org.xutils.DbManager.DaoConfig config = new org.xutils.DbManager.DaoConfig();

        public DaoConfig setDbName(String name) {
            config.setDbName(name);
            return this;
        }

        public DaoConfig setDbVersion(int version) {
            config.setDbVersion(version);
            return this;
        }

        public DaoConfig setAllowTransaction(boolean allow) {
            config.setAllowTransaction(allow);
            return this;
        }

        public DaoConfig setTableCreateListener(TableCreateListener l) {
            config.setTableCreateListener(l == null ? null : (d, t) -> l.onTableCreated(new DbManager(d), new TableEntity<>(t)));
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener l) {
            config.setDbOpenListener(l == null ? null : d -> l.onDbOpened(new DbManager(d)));
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener l) {
            config.setDbUpgradeListener(l == null ? null : (d, o, n) -> l.onUpgrade(new DbManager(d), o, n));
            return this;
        }
    }
}
