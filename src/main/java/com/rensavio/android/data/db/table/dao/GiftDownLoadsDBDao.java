/*
 * Tracks gift download records, keyed by gift_id, in a greenDAO table. add inserts a record,
 * updata changes the time stamp and state of the record found by findOneByGiftId, and delete
 * removes every record for a gift_id. findOneByGiftId repairs duplicate gift_id rows when a unique
 * lookup throws DaoException, so reads can delete rows.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class GiftDownLoadsDBDao extends RensaVioDBDao<GiftDownloadEntity> {

    public static final String TABLE_NAME = "gift_downloads";
    private GiftDownloadEntityDao giftDownloadEntityDao;

    public GiftDownLoadsDBDao(String dbName) {
        super(dbName);
        giftDownloadEntityDao = greenDaoFactory.getDaoSession().getGiftDownloadEntityDao();
    }


    @Override
    public long insert(GiftDownloadEntity t) {
        return giftDownloadEntityDao.insert(t);
    }

    @Override
    public void release() {

    }

    /**
     * Any exception from the insert, for example a constraint failure, is turned into false.
     */
    public synchronized boolean add(GiftDownloadEntity bean) {
        try {
            return insert(bean) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean delete(String gift_id) {
        if (StringUtils.isEmpty(gift_id)) {
            return false;
        }
        QueryBuilder<GiftDownloadEntity> qb = giftDownloadEntityDao.queryBuilder().where(GiftDownloadEntityDao.Properties.Gift_id.eq(gift_id));
        DeleteQuery<GiftDownloadEntity> bd = qb.buildDelete();
        // Deletes all rows for the gift_id, duplicates included, and returns true even when none
        // matched.
        bd.executeDeleteWithoutDetachingEntities();
        return true;
    }

    public GiftDownloadEntity findOneByGiftId(String gift_id) {
        if (StringUtils.isEmpty(gift_id)){
            return null;
        }
        GiftDownloadEntity beans = null;
        try {
            // unique() throws DaoException when more than one row shares the gift_id; the catch
            // then lists the rows in ascending _id order.
            beans = giftDownloadEntityDao.queryBuilder().where(GiftDownloadEntityDao.Properties.Gift_id.eq(gift_id)).build().unique();
        }catch (Exception e){
            if (e instanceof DaoException){
                List<GiftDownloadEntity> list = giftDownloadEntityDao.queryBuilder()
                        .where(GiftDownloadEntityDao.Properties.Gift_id.eq(gift_id))
                        .orderAsc(GiftDownloadEntityDao.Properties._id)
                        .build()
                        .list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: GiftDownLoadsDBDao findOneByGiftId" + list.size() + "条->{"+gift_id+"},error:"+e.getLocalizedMessage());
                    // Removes only the lowest _id row and returns the highest one; with three
                    // duplicates two rows stay until a later lookup.
                    giftDownloadEntityDao.deleteByKey(list.get(0).get_id());
                    beans = list.get(list.size() - 1);
                }
            }
        }
        return beans;
    }

    /**
     * Synchronized wrapper, because findOneByGiftId itself is not synchronized and can delete
     * rows.
     */
    public synchronized GiftDownloadEntity getLiveAnimBeanByGiftId(String gift_id) {
        return findOneByGiftId(gift_id);
    }

    public synchronized List<GiftDownloadEntity> getLiveAnimBeans() {
        return giftDownloadEntityDao.loadAll();
    }

    public synchronized boolean updata(String gift_id, String time_stamp, int state) {
        GiftDownloadEntity bean = findOneByGiftId(gift_id);
        if (bean == null) return false;
        bean.setTime_stamp(time_stamp);
        bean.setState(state);
        // Returns true once the row is found, whatever the update call does.
        update(bean);
        return true;
    }
}
