/*
 * Stores family members keyed by userid, each with a room id and a seconds-based timestamp,
 * through greenDAO. Unlike the other stores here, it is built directly from a database name and
 * its release does nothing, so each caller owns its instance. Updates by userid first resolve the
 * stored row through findOneByUserId and copy its _id, because greenDAO update matches rows on the
 * primary key. The synchronized methods serialise these lookups and writes only within one
 * instance.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FamilyMemberDBDao extends RensaVioDBDao<FamilyMemberEntity> {
    public static final String TABLE_NAME = "tab_family_member";
    private FamilyMemberEntityDao familyMemberEntityDao;

    public FamilyMemberDBDao(String DBname) {
        super(DBname);
        familyMemberEntityDao = greenDaoFactory.getDaoSession().getFamilyMemberEntityDao();
    }

    @Override
    public long insert(FamilyMemberEntity familyMemberEntity) {
        // Plain insert, not insertOrReplace; returns the new row id.
        return familyMemberEntityDao.insert(familyMemberEntity);
    }

    public synchronized boolean add(FamilyMemberEntity familyMemberEntity) {
        // Reports success as a row id greater than zero.
        return insert(familyMemberEntity) > 0;
    }

    /**
     * 根据userid查找对象
     */
    public FamilyMemberEntity findOneByUserId(String userid) {
        if (StringUtils.isEmpty(userid)) {
            return null;
        }
        FamilyMemberEntity entity = null;
        try {
            // unique() returns null when nothing matches and throws DaoException when several rows
            // share the userid.
            entity = familyMemberEntityDao.queryBuilder().where(FamilyMemberEntityDao.Properties.Userid.eq(userid)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // Rows are sorted by ascending _id; the oldest is deleted and the newest returned.
                List<FamilyMemberEntity> familyMemberEntities = familyMemberEntityDao.queryBuilder()
                        .where(FamilyMemberEntityDao.Properties.Userid.eq(userid))
                        .orderAsc(FamilyMemberEntityDao.Properties._id)
                        .build().list();
                if (CheckUtils.isNotEmpty(familyMemberEntities)) {
                    if (familyMemberEntities.size() > 1) {
                        // 删除之前推送的，保留最新一条数据
                        BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: FamilyMemberDBDao findOneByFileUrl"
                                + familyMemberEntities.size() + "条->{" + userid + "},error:" + e.getLocalizedMessage());
                        familyMemberEntityDao.deleteByKey(familyMemberEntities.get(0).get_id());
                        entity = familyMemberEntities.get(familyMemberEntities.size() - 1);
                    }
                }
            }
        }
        return entity;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean update(FamilyMemberEntity familyMemberEntity) {
        // Always returns true; nothing checks whether a row was affected.
        familyMemberEntityDao.update(familyMemberEntity);
        return true;
    }

    public synchronized boolean updateByUserId(FamilyMemberEntity familyMemberEntity) {
        FamilyMemberEntity dbEntity = findOneByUserId(familyMemberEntity.getUserid());
        if (dbEntity != null) {
            // The stored _id is copied so the update hits the existing row; the method returns
            // false when no row has this userid.
            familyMemberEntity.set_id(dbEntity.get_id());
            return update(familyMemberEntity);
        }
        return false;
    }

    public synchronized boolean updateTimestamp(String userid, long timestamp, String roomid) {
        FamilyMemberEntity dbEntity = findOneByUserId(userid);
        if (dbEntity != null) {
            // The timestamp comes in milliseconds and is stored in seconds, as add stores it, so
            // it fits the entity's int.
            dbEntity.setTimestamp((int) (timestamp / 1000));
            // roomid goes through getNotNullString, as getAllmMembers does with its filter, so
            // stored and queried values match.
            dbEntity.setRoomid(StringUtil.getNotNullString(roomid));
            return update(dbEntity);
        }
        return false;
    }

    public synchronized List<FamilyMemberEntity> getAllmMembers(String roomid) {
        // Returns at most 10 members of the room, most recent timestamp first.
        return familyMemberEntityDao.queryBuilder().where(FamilyMemberEntityDao.Properties.Roomid.eq(StringUtil.getNotNullString(roomid)))
                .orderDesc(FamilyMemberEntityDao.Properties.Timestamp).limit(10).list();
    }

    public synchronized FamilyMemberEntity getFamilyMemberFromUserId(String userid) {
        // Same as findOneByUserId but holds this instance's lock; it may still delete a duplicate
        // row.
        return findOneByUserId(userid);
    }
}
