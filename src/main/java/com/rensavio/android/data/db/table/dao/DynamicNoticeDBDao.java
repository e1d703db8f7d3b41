/*
 * Keeps the logged-in user's dynamic notices in a greenDAO table, behind a lazily created
 * singleton whose database name is read from MSConfig on first use. Single writes go through
 * addNotice, which turns second-based times into milliseconds and defers to any row already stored
 * under the same notice_id. Reads page through rows newest first, by row id or by time.
 * findOneEntityById serves both the write path and lookups, and it collapses duplicate notice_id
 * rows when it finds them. Clearing the instance lets the next getInstance open the database of
 * whoever is logged in then.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

public class DynamicNoticeDBDao extends RensaVioDBDao<DynamicNoticeEntity> {

    public static final String TABLE_NAME = "tab_dynamic_notice";
    private DynamicNoticeEntityDao dynamicNoticeEntityDao;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile DynamicNoticeDBDao dynamicNoticeDBDao;

    public static DynamicNoticeDBDao getInstance() {
        if (dynamicNoticeDBDao == null) {
            synchronized (DynamicNoticeDBDao.class) {
                if (dynamicNoticeDBDao == null) {
                    // The database name is read only once, here, so an existing instance keeps
                    // using it until it is released.
                    String dBName = MSConfig.getInstance().getLoginUserDbName();
                    dynamicNoticeDBDao = new DynamicNoticeDBDao(dBName);
                }
            }
        }

        return dynamicNoticeDBDao;
    }

    /**
     * Static counterpart of release; it only drops the cached reference, and the next getInstance
     * builds a fresh one.
     */
    public static void relese() {
        dynamicNoticeDBDao = null;
    }

    private DynamicNoticeDBDao(String DBname) {
        super(DBname);
        dynamicNoticeEntityDao = greenDaoFactory.getDaoSession().getDynamicNoticeEntityDao();
    }

    @Override
    public void release() {
        dynamicNoticeDBDao = null;
    }

    public long addNotice(DynamicNoticeEntity entity) {
        try {
            // A 10-digit time is taken as seconds and made milliseconds by appending three zeros:
            // 1700000000 becomes 1700000000000. 13-digit values pass unchanged, and any exception
            // here is swallowed.
            if (String.valueOf(entity.getTime()).length() == 10) {
                entity.setTime(Long.parseLong(entity.getTime() + "000"));
            }
        } catch (Exception e) {
        }
        // If a row with this notice_id already exists, that stored row is written back and the
        // incoming entity is not saved. The lookup may also delete a duplicate row.
        DynamicNoticeEntity noticeEntity = findOneEntityById(entity.getNotice_id());
        if (noticeEntity == null) {
            noticeEntity = entity;
        }
        // insertOrReplace returns the row id of the written entity.
        return dynamicNoticeEntityDao.insertOrReplace(noticeEntity);
    }

    /**
     * The list is written as given, in one transaction, without the time conversion or notice_id
     * lookup of the single-entity overload.
     */
    public void addNotice(List<DynamicNoticeEntity> list) {
        if (CheckUtils.isNotEmpty(list)) {
            dynamicNoticeEntityDao.insertOrReplaceInTx(list);
        }
    }

    /**
     * 根据 notice_id 查找通知
     */
    public DynamicNoticeEntity findOneEntityById(String notice_id) {
        if (StringUtils.isEmpty(notice_id)) {
            return null;
        }
        DynamicNoticeEntity noticeEntity = null;
        try {
            // unique() returns null when nothing matches and throws DaoException when more than
            // one row does.
            noticeEntity = dynamicNoticeEntityDao.queryBuilder()
                    .where(DynamicNoticeEntityDao.Properties.Notice_id.eq(notice_id)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Rows are sorted by ascending _id, so index 0 is the oldest and the last is the
                // newest. Only the oldest is deleted, and the newest is returned.
                List<DynamicNoticeEntity> noticelist = dynamicNoticeEntityDao.queryBuilder()
                        .where(DynamicNoticeEntityDao.Properties.Notice_id.eq(notice_id))
                        .orderAsc(DynamicNoticeEntityDao.Properties._id)
                        .build().list();
                if (CheckUtils.isNotEmpty(noticelist)) {
                    if (noticelist.size() > 1) {
                        BuglyHelper.postBusinessLogException("数据库", "DynamicNoticeDBDao getMessageByMsgId 异常数据:" + noticelist.size() + "条->{" + notice_id + "},error:" + e.getLocalizedMessage());
                        // 删除之前推送的，保留最新一条数据
                        dynamicNoticeEntityDao.deleteByKey(noticelist.get(0).get_id());
                        noticeEntity = noticelist.get(noticelist.size() - 1);
                    }
                }
            }
        }
        return noticeEntity;
    }

    /**
     * index is a row offset, not a page number. For example, index 20 and count 10 return the 21st
     * to 30th rows by descending _id.
     */
    public List<DynamicNoticeEntity> getNoticeList(int index, int count) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeEntityDao.queryBuilder();
        return queryBuilder.offset(index).limit(count).orderDesc(DynamicNoticeEntityDao.Properties._id).build().list();
    }

    public List<DynamicNoticeEntity> getNoticeListOrderByTime(int index, int count) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeEntityDao.queryBuilder();
        return queryBuilder.offset(index).limit(count).orderDesc(DynamicNoticeEntityDao.Properties.Time)
                .build().list();
    }

    /**
     * 取早于 time 的记录，按时间倒序分页
     */
    public List<DynamicNoticeEntity> getNoticeListOrderByTime(int index, int count, long time) {
        // The bound is strict, so passing the time of a page's last item fetches the next page.
        // Other rows carrying that exact time are skipped.
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeEntityDao.queryBuilder();
        return queryBuilder.where(DynamicNoticeEntityDao.Properties.Time.lt(time)).offset(index).limit(count)
                .orderDesc(DynamicNoticeEntityDao.Properties.Time)
                .build().list();
    }

    public DynamicNoticeEntity getNoticeLastOne() {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeEntityDao.queryBuilder();
        // Takes the row with the highest _id, or returns null when the table is empty.
        List<DynamicNoticeEntity> list = queryBuilder.limit(1).orderDesc(DynamicNoticeEntityDao.Properties._id).list();
        if (CheckUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public DynamicNoticeEntity getNoticeFirstOneOrderTime() {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeEntityDao.queryBuilder();
        // Takes the row with the earliest time, or returns null when the table is empty.
        List<DynamicNoticeEntity> list = queryBuilder.limit(1).orderAsc(DynamicNoticeEntityDao.Properties.Time).list();
        if (CheckUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public void removeAll() {
        dynamicNoticeEntityDao.deleteAll();
    }

    public void removeAll(int index, int count) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dynamicNoticeEntityDao.queryBuilder();
        // Uses the same window and order as getNoticeList, so removeAll(0, n) deletes the n rows
        // that getNoticeList(0, n) would return.
        List<DynamicNoticeEntity> entities = queryBuilder.limit(count).offset(index).orderDesc(DynamicNoticeEntityDao.Properties._id).list();
        if (CheckUtils.isNotEmpty(entities)) {
            dynamicNoticeEntityDao.deleteInTx(entities);
        }
    }
}
