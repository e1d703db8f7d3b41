/*
 * Manages ad records in the adinfo table, keyed by the ad's Id and by its display position
 * Show_front. findOneById backs two writers. addAdInfo inserts only when no row with that Id
 * exists. modifyAdinfoById reuses the stored _id so its update lands on the existing row.
 * Single-row lookups recover from duplicates by deleting the lowest-_id match and returning the
 * highest. getAdInfoById instead tolerates duplicates by taking the first listed row. Deletes run
 * as bulk delete queries.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.table.cfg.TableConfig;
import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 广告实体操作类
 */

public class AdInfoDBDao extends RensaVioDBDao<AdInfoEntity> {

    public static final String TABLE_NAME = TableConfig.TAB_ADINFO;

    private AdInfoEntityDao adInfoEntityDao;


    public AdInfoDBDao(String dbName) {
        super(dbName);
        adInfoEntityDao = greenDaoFactory.getDaoSession().getAdInfoEntityDao();
    }

    /**
     * The lock covers only the insert itself. addAdInfo runs its existence check before calling
     * this, outside the lock.
     */
    @Override
    public synchronized long insert(AdInfoEntity entity) {
        return super.insert(entity);
    }

    @Override
    public void release() {

    }

    /**
     * 通过ID查询广告
     *
     * @param id 广告ID
     */
    public AdInfoEntity findOneById(String id) {
        AdInfoEntity adInfoEntity=null;
        try {
            adInfoEntity = adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Id.eq(id)).orderDesc(AdInfoEntityDao.Properties.Id).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AdInfoEntity> adInfoEntityList = adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Id.eq(id)).orderAsc(AdInfoEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: AdInfoEntity findOneById" + adInfoEntityList.size() + "条->{" +  id + "},error:" + e.getLocalizedMessage());
                    adInfoEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    adInfoEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }
            }

        }

        return adInfoEntity;
    }

    /**
     * 添加广告（已存在同ID广告时不添加）
     */
    public void addAdInfo(AdInfoEntity ad) {
        // Check-then-insert: when a row with the same Id already exists, the new ad is dropped,
        // not merged.
        AdInfoEntity entity = findOneById(ad.getId());
        if (entity == null) {
            insert(ad);
        }
    }

    /**
     * 通过展示位置获取广告内容
     */
    public AdInfoEntity getAdInfoByIdDesc(String show_front) {
        AdInfoEntity adInfoEntity=null;
        try {
            adInfoEntity = adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Show_front.eq(show_front)).orderDesc(AdInfoEntityDao.Properties.Id).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AdInfoEntity> adInfoEntityList = adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Show_front.eq(show_front)).orderAsc(AdInfoEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AdInfoEntity getAdInfoByIdDesc" + adInfoEntityList.size() + "条->{" + show_front + "},error:" + e.getLocalizedMessage());
                    adInfoEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    adInfoEntity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }
            }

        }

        return adInfoEntity;
    }

    /**
     * Uses list() instead of unique(), so duplicate Ids never throw here and nothing is deleted.
     * Returns the first row, or null when none match.
     */
    public AdInfoEntity getAdInfoById(String id) {
        List<AdInfoEntity> list = adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Id.eq(id)).orderDesc(AdInfoEntityDao.Properties.Id).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void delFailed3TimeAdinfo() {
        // Matches Failtime equal to 3 only, so a row with 4 stays. Deleting without detaching
        // leaves already-loaded entity instances in greenDAO's identity scope.
        adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Failtime.eq(3)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void delAdinfoById(String id) {
        adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void delAll() {
        adInfoEntityDao.deleteAll();
    }

    public void modifyAdinfoById(AdInfoEntity adInfo) {

        AdInfoEntity entity = findOneById(adInfo.getId());
        if (entity != null) {
            // Copies the stored primary key onto the incoming object so that update targets the
            // existing row. Nothing happens when no row has that Id.
            adInfo.set_id(entity.get_id());
            update(adInfo);
        }
    }

    public synchronized List<AdInfoEntity> getAdInfos(String show_front) {
        List<AdInfoEntity> adInfoEntities = null;
        try {
            // Returns null when the query throws, and an empty list when no ad has this
            // Show_front.
            adInfoEntities = adInfoEntityDao.queryBuilder().where(AdInfoEntityDao.Properties.Show_front.eq(show_front)).build().list();
        } catch (Exception e) {

        }
        return adInfoEntities;
    }
}
