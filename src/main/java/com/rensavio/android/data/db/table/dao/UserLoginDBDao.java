/*
 * Keeps login records in the named database, each stamped with the time it was last added.
 * addUserLogin stamps the current time and saves with insert-or-replace. selectUserInfo returns
 * the row with the newest stamp as the last login. Lookups by user id go through findOneByUserId,
 * which on duplicate ids deletes the lowest _id and returns the highest, and the update and delete
 * methods act on the row it returns.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.UserLoginEntityDao;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 用户登录表操作
 */

public class UserLoginDBDao extends RensaVioDBDao<UserLoginEntity> {

    public final static String TABLE_NAME = "tab_user_login";

    private UserLoginEntityDao userLoginEntityDao;

    public UserLoginDBDao(String dbName) {
        super(dbName);
        userLoginEntityDao = greenDaoFactory.getDaoSession().getUserLoginEntityDao();
    }

    @Override
    public synchronized long insertOrReplace(UserLoginEntity entity) {
       return userLoginEntityDao.insertOrReplace(entity);
    }

    @Override
    public synchronized long insert(UserLoginEntity entity) {
        // Defers to the base-class insert rather than the generated DAO.
        return super.insert(entity);
    }

    @Override
    public void release() {

    }

    /**
     * 插入用户登录信息
     * 有id的表就更新没有就insert
     *
     * @param info
     * @return
     */
    public synchronized boolean addUserLogin(UserLoginEntity info) {
        if (info == null) return false;
        // A new formatter is built per call. The yyyy-MM-dd HH:mm:ss pattern is zero-padded and
        // ordered from year to second, so text comparison matches time order, which selectUserInfo
        // relies on when sorting this column.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /*格式化后的时间以String类型返回*/
        info.setUserloginTime(sdf.format(new Date()));
        // Whether this replaces or adds depends on info's _id. An unset _id inserts a new row even
        // when the user id already exists.
        return insertOrReplace(info) > 0;
    }

    /**
     * 根据userId获取
     *
     * @param userid
     * @return
     */
    public synchronized UserLoginEntity findOneByUserId(String userid) {
        if (StringUtils.isEmpty(userid)) return null;
        UserLoginEntity userEntity = null;
        try {
            // Returns null for no match and throws DaoException for several matches, which the
            // catch resolves.
            userEntity = userLoginEntityDao.queryBuilder().where(UserLoginEntityDao.Properties.Userid.eq(userid)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // The oldest duplicate by _id is deleted and the newest returned. Only one
                // duplicate is removed per call.
                List<UserLoginEntity> userEntityList = userLoginEntityDao.queryBuilder().where(UserLoginEntityDao.Properties.Userid.eq(userid)).orderAsc(UserLoginEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(userEntityList) && userEntityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "UserLoginDBDao findOneByUserId 异常数据:" + userEntityList.size() + "条->{" + userid + "},error:" + e.getLocalizedMessage());
                    // 删除掉第一条数据
                    userLoginEntityDao.deleteByKey(userEntityList.get(0).get_id());
                    // 选择最后一条数据
                    userEntity = userEntityList.get(userEntityList.size() - 1);
                }
            }
        }
        return userEntity;
    }

    /**
     * 更新用户登录信息
     *
     * @param info
     * @return
     */
    public synchronized boolean updateUserInfo(UserLoginEntity info) {
        if (info == null) return false;
        // Copies the stored _id into info so update targets that row, with every column taken from
        // info.
        UserLoginEntity userEntity = findOneByUserId(info.getUserid());
        if (userEntity != null) {
            info.set_id(userEntity.get_id());
            userLoginEntityDao.update(info);
            return true;
        }
        return false;
    }

    /**
     * 更新密码
     *
     * @param pwd
     * @param userid
     * @return
     */
    public synchronized boolean updateUserPwd(String pwd, String userid) {

        // The password is written into the row found by user id. An unknown id returns false.
        UserLoginEntity userEntity = findOneByUserId(userid);
        if (userEntity != null) {
            userEntity.setUserPassword(pwd);
            userLoginEntityDao.update(userEntity);
            return true;
        }
        return false;
    }

    /**
     * 性别
     *
     * @param sex
     * @param userid
     * @return
     */
    public synchronized boolean updateUserSex(String sex, String userid) {
        UserLoginEntity userEntity = findOneByUserId(userid);
        if (userEntity == null) return false;
        // An empty sex value leaves the row untouched and returns false.
        if (StringUtils.isNotEmpty(sex)) {
            userEntity.setGender(sex);
            userLoginEntityDao.update(userEntity);
            return true;
        }
        return false;
    }

    /**
     * 删除登录用户信息
     *
     * @param userid
     * @return
     */
    public synchronized boolean deleteUserLogin(String userid) {
        UserLoginEntity userEntity = findOneByUserId(userid);
        if (userEntity == null) return false;
        // Deletes by the loaded entity's key, so only the row returned by the lookup is removed.
        userLoginEntityDao.delete(userEntity);
        return true;
    }

    /**
     * 取出最后一次登录的用户信息
     *
     * @return
     */
    public synchronized UserLoginEntity selectUserInfo() {
        // Loads all rows sorted newest stamp first and keeps the first. An empty table gives null.
        List<UserLoginEntity> entityList = userLoginEntityDao.queryBuilder()
                .orderDesc(UserLoginEntityDao.Properties.UserloginTime)
                .build().list();
        if (entityList != null && entityList.size() > 0) {
            return entityList.get(0);
        }
        return null;
    }

    /**
     * 判断userId是否已经添加
     *
     * @return
     */
    public synchronized boolean selectUserInfoById(String userid) {
        // True when a row exists for the id, after any duplicate cleanup done by the lookup.
        UserLoginEntity entity = findOneByUserId(userid);
        return entity != null;
    }
}
