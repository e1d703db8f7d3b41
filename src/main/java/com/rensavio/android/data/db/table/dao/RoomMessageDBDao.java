/*
 * Stores room message entities in the logged-in user's greenDAO database behind a lazily created
 * shared instance. Writes use insertOrReplace, so an entity whose primary key already exists
 * overwrites that row, and bulk writes and deletes run in single transactions. findOneByMsgId
 * looks up by message ID. When several rows share that ID, it reports them, deletes the lowest _id
 * and returns the highest; removeByMsgId relies on it. release drops the cached instance, so the
 * next getInstance call uses the database name current at that moment.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class RoomMessageDBDao extends RensaVioDBDao<RoomMessageEntity> {
    public static final String TABLE_NAME="tab_dynamic_notice";
    private static volatile RoomMessageDBDao expressionDBDao;

    /**
     * Double-checked locking on the volatile field creates one instance, and the database name is
     * read from MSConfig only at creation.
     */
    public static RoomMessageDBDao getInstance() {
        if (expressionDBDao == null) {
            synchronized (RoomMessageDBDao.class) {
                if (expressionDBDao == null) {
                    String dbName = MSConfig.getInstance().getLoginUserDbName();
                    expressionDBDao = new RoomMessageDBDao(dbName);
                }
            }
        }
        return expressionDBDao;
    }

    private RoomMessageEntityDao roomMessageEntityDao;

    private RoomMessageDBDao(String dbName) {
        super(dbName);
        roomMessageEntityDao = greenDaoFactory.getDaoSession().getRoomMessageEntityDao();
    }

    @Override
    public long insert(RoomMessageEntity item) {
        if (item == null) {
            return 0l;
        }
        // insertOrReplace means re-inserting an entity with an existing key replaces that row
        // instead of failing.
        return roomMessageEntityDao.insertOrReplace(item);
    }

    @Override
    public void release() {
        expressionDBDao = null;
    }

    public void addAll(List<RoomMessageEntity> items){
        // Null or empty lists are skipped; otherwise all items are written in one transaction.
        if(CheckNullUtils.isEmpty(items)){
            return;
        }
        roomMessageEntityDao.insertOrReplaceInTx(items);
    }


    public List<RoomMessageEntity> queryAll(){
        return roomMessageEntityDao.loadAll();
    }

    public boolean removeAll(){
        roomMessageEntityDao.deleteAll();
        return true;
    }

    public boolean removeByMsgId(String expressId){
        // Only an empty ID gives false; true is returned whether or not a row was found or the
        // delete threw.
        if(CheckNullUtils.isEmpty(expressId)){
            return false;
        }
        try {
            RoomMessageEntity entity = findOneByMsgId(expressId);
            if(entity!=null){
                roomMessageEntityDao.delete(entity);
            }
        }catch (Exception e){
        }
        return true;
    }

    public boolean removeRange(int offset,int limit){
        // Deletes up to limit rows after skipping offset rows, with no explicit ordering. For
        // example, offset 10 and limit 5 remove the 11th to 15th rows returned. A limit of 0 or
        // below does nothing.
        if(limit>0){
            try {
                List<RoomMessageEntity> entities =roomMessageEntityDao.queryBuilder()
                        .offset(offset).limit(limit).list();
                if(CheckNullUtils.isNotEmpty(entities)){
                    roomMessageEntityDao.deleteInTx(entities);
                }
            }catch (Exception e){

            }
        }
        return true;
    }
    /**
     * 修改
     *
     * @param items
     */
    public void update(List<RoomMessageEntity> items) {
        roomMessageEntityDao.updateInTx(items);
    }


    /**
     * 根据MsgId查询
     *
     * @param msgid
     * @return
     */
    public RoomMessageEntity findOneByMsgId(String msgid) {
        if (StringUtils.isEmpty(msgid)) {
            return null;
        }
        RoomMessageEntity item = null;
        try {
            item = roomMessageEntityDao.queryBuilder().where(
                    RoomMessageEntityDao.Properties.MsgId.eq(msgid)).build().unique();
        } catch (Exception error) {
            if (error instanceof DaoException) {
                List<RoomMessageEntity> list = roomMessageEntityDao.queryBuilder().where(
                        RoomMessageEntityDao.Properties.MsgId.eq(msgid))
                        .orderAsc(RoomMessageEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    // The report carries the creation times of the two lowest-_id duplicates, read
                    // before the lowest one is deleted.
                    String errorInfo = "第二条创建时间:"+list.get(0).getCreateTime()+"第一条创建时间:"+list.get(1).getCreateTime();
                    BuglyHelper.postBusinessLogException("数据库",
                            "ExpressionDBDao findOnByExpressionId 异常数据:"
                                    + list.size() + "条->{" + msgid +"}," + errorInfo + "error:"
                                    + error.getLocalizedMessage());
                    // Only one duplicate is removed per call and the highest _id is returned, so
                    // three or more duplicates need repeated lookups.
                    roomMessageEntityDao.deleteByKey(
                            list.get(0).get_id());
                    item = list.get(list.size() - 1);
                }
            }
        }
        return item;
    }

}
