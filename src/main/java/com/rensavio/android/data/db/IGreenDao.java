/*
 * Declares access to the DaoMaster and DaoSession of one database.
 */
package com.rensavio.android.data.db;

import com.rensavio.android.data.db.greendao.DaoMaster;
import com.rensavio.android.data.db.greendao.DaoSession;

public interface IGreenDao {
    //数据库不加密
    DaoMaster getDaoMaster();

    DaoSession getDaoSession();
}
