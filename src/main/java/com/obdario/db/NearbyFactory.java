/*
 * Saves and loads JSON cache records in the app cache table through the DAO from AppCacheDBDao.
 * insertJsonData overwrites any record with the same primary key, and getJsonData returns the
 * first record whose Key property matches. Database errors in both methods are reported to Bugly
 * instead of being thrown.
 */
package com.obdario.db;

import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

public class NearbyFactory extends AppCacheDBDao {

    private static final String TAG = "NearbyFactory";

    public NearbyFactory(String dbName) {
        super(dbName);
    }

    public void insertJsonData(AppCacheEntity recordEntity) {
        // A null record is ignored, and nothing is logged for it.
        if (recordEntity == null) {
            return;
        }
        RensaVioLog.d(TAG, "json:" + recordEntity.getJson());
        RensaVioLog.d(TAG, "jsonKey:" + recordEntity.getKey());
        try {
            appCacheEntityDao.insertOrReplace(recordEntity);
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("NearbyFactory insertJsonData" + e.toString());
        }
        // This line is reached whether or not insertOrReplace threw, because the exception is
        // caught above.
        RensaVioLog.d(TAG, "保存成功");
    }

    /**
     * Returns null both when no record has this key and when the query fails, so callers cannot
     * tell the two cases apart.
     */
    public AppCacheEntity getJsonData(String key) {
        try {
            List<AppCacheEntity> mRecoedList = appCacheEntityDao.queryBuilder().where(AppCacheEntityDao.Properties.Key.eq(key)).list();
            if (CheckNullUtils.isNotEmpty(mRecoedList)) {
                return mRecoedList.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("NearbyFactory getJsonData key:" + key + "," + e.toString());
        }
        return null;
    }
}
