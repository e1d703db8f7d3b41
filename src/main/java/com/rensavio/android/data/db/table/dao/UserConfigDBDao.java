/*
 * Holds per-user message unlock settings, a lock flag and an unlock count both kept as strings,
 * keyed by user id in a greenDAO table. addUserMsgUnlockConfig adds a row, the two update methods
 * change it, and selectUserInfoById reads it as a map. The reads and updates find their row
 * through findOneByUserId. addUserMsgUnlockConfig inserts without looking for an existing row;
 * when two rows share a user id, the next lookup deletes the oldest. All methods except update and
 * release are synchronized on this instance.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class UserConfigDBDao extends RensaVioDBDao<UserMsgConfigEntity> {
    public static final String TABLE_NAME = "tab_user_msg_config";
    private UserMsgConfigEntityDao userMsgConfigEntityDao;

    public UserConfigDBDao(String mUserId){
        super(mUserId);
        userMsgConfigEntityDao = greenDaoFactory.getDaoSession().getUserMsgConfigEntityDao();
    }

    /**
     * Synchronized here, and called from other synchronized methods of this class, which re-enter
     * the same lock. Returns null for an empty id or no match.
     */
    public synchronized UserMsgConfigEntity findOneByUserId(String userid){
        if (StringUtils.isEmpty(userid)){
            return null;
        }
        UserMsgConfigEntity userMsgConfigEntity = null;
        try {
            // unique() throws DaoException when more than one row has this user id.
            userMsgConfigEntity = userMsgConfigEntityDao.queryBuilder().where(UserMsgConfigEntityDao.Properties.Userid.eq(userid)).build().unique();
        }catch (Exception e){
            if (e instanceof DaoException){
                List<UserMsgConfigEntity> adInfoEntityList = userMsgConfigEntityDao.queryBuilder().where(UserMsgConfigEntityDao.Properties.Userid.eq(userid))
                        .orderAsc(UserMsgConfigEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size()>1){
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: UserConfigDBDao findOneByUserId"+adInfoEntityList.size()+"条->{" + userid + "},error:" + e.getLocalizedMessage());
                    // With ids 3 and 7, row 3 is deleted and row 7 is returned. Any other
                    // exception leaves the result null.
                    userMsgConfigEntityDao.deleteByKey(adInfoEntityList.get(0).get_id());
                    userMsgConfigEntity = adInfoEntityList.get(adInfoEntityList.size()-1);
                }
            }
        }
        return userMsgConfigEntity;
    }

    //添加用户消息解锁配置
    public synchronized boolean addUserMsgUnlockConfig(String userid, String islock, String unlockNum) {
        UserMsgConfigEntity userMsgConfigEntity = new UserMsgConfigEntity();
        userMsgConfigEntity.setUserid(userid);
        userMsgConfigEntity.setIslock(islock);
        userMsgConfigEntity.setUnlockNum(unlockNum);
        // Success means greenDAO returned a positive row id.
        return userMsgConfigEntityDao.insert(userMsgConfigEntity)>0;
    }

    @Override
    public boolean update(UserMsgConfigEntity entity) {
        // A null entity returns false without a write.
        if (entity==null){
            return false;
        }
        userMsgConfigEntityDao.update(entity);
        return true;
    }

    @Override
    public void release() {

    }

    //修改用户消息解锁配置
    public synchronized boolean updateUserMsgConfig(String userid, String islock, String unlockNum) {
        // Returns false when no row exists for userid, since this method never inserts. Otherwise
        // all three fields are overwritten and true is returned whatever update reports.
        UserMsgConfigEntity userMsgConfigEntity = findOneByUserId(userid);
        if (userMsgConfigEntity == null) {
            return false;
        }
        userMsgConfigEntity.setUserid(userid);
        userMsgConfigEntity.setIslock(islock);
        userMsgConfigEntity.setUnlockNum(unlockNum);
        update(userMsgConfigEntity);
        return true;
    }

    /**
     * The lock flag comes first in the parameter list, before the user id. Only the lock flag
     * changes, and the unlock count is kept.
     */
    public synchronized boolean updateUserMsgUnlockConfig(String islock, String userid) {
        UserMsgConfigEntity userMsgConfigEntity = findOneByUserId(userid);
        if (userMsgConfigEntity == null) {
            return false;
        }
        userMsgConfigEntity.setIslock(islock);
        update(userMsgConfigEntity);
        return true;
    }

    //根据id来获取用户解锁基本信息
    public synchronized Map<String, String> selectUserInfoById(String userid) {
        // When no row matches, an empty map is returned, never null. Otherwise the map holds the
        // keys "userid", "islock" and "unlockNum".
        Map<String, String> unLockConfigList = new HashMap<>();
        UserMsgConfigEntity userMsgConfigEntity = findOneByUserId(userid);
        if (userMsgConfigEntity != null) {
            unLockConfigList.put("userid", userMsgConfigEntity.getUserid());
            unLockConfigList.put("islock", userMsgConfigEntity.getIslock());
            unLockConfigList.put("unlockNum", userMsgConfigEntity.getUnlockNum());
        }
        return unLockConfigList;
    }
}
