/*
 * Converts between the UserBehavior model and UserBehaviorEntity, and passes reads, saves, updates
 * and deletes to a UserBehaviorDBDao. That DB DAO is built in the constructor for the database
 * name MSConfig reports for the logged-in user. The db argument given to the constructor goes only
 * to BaseDao. The two SQL constants define a table with a unique index on toUserId.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.UserBehaviorDBDao;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.user.model.UserBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为dao
 */
public class UserBehaviorDao extends BaseDao {

    private static final String TAG = "UserBehaviorDao";

    /**
     * There is no IF NOT EXISTS, so running this against a database that already has the table
     * raises an SQLite error.
     */
    public static final String CREATE_TAB_SQL =
            "CREATE TABLE UserBehavior (" +
                    "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                    "toUserId varchar(255) NOT NULL, " +
                    "inputWay integer DEFAULT 0, " +
                    "draft text)";

    /**
     * The unique index allows at most one behavior row per toUserId.
     */
    public static final String CREATE_TO_USERID_INDEX = "CREATE UNIQUE INDEX toUserId_index ON UserBehavior (toUserId);";

    private UserBehaviorDBDao dbDao;

    public UserBehaviorDao(SQLiteDatabase db, Context mContext) {
        super(db, mContext);
        // The database is chosen once, at construction. A later change of login user needs a new
        // instance.
        dbDao = new UserBehaviorDBDao(MSConfig.getInstance().getLoginUserDbName());
    }

    public UserBehavior converUserBehaviorEntity(UserBehaviorEntity userBehaviorEntity){
        // Null in gives null out. The seven fields are copied one to one, and converUserBehavior
        // copies the same set the other way.
        if (userBehaviorEntity==null) return null;
        UserBehavior userBehavior = new UserBehavior();
        userBehavior.setDraft(userBehaviorEntity.getDraft());
        userBehavior.setInputWay(userBehaviorEntity.getInputWay());
        userBehavior.setToUserId(userBehaviorEntity.getToUserId());
        userBehavior.setIsReply(userBehaviorEntity.getIsReply());
        userBehavior.setReplyType(userBehaviorEntity.getReplyType());
        userBehavior.setReplyName(userBehaviorEntity.getReplyName());
        userBehavior.setReplyContent(userBehaviorEntity.getReplyContent());
        return userBehavior;
    }

    public List<UserBehavior> converUserBehaviorEntityList(List<UserBehaviorEntity> userBehaviorEntities){
        List<UserBehavior> userBehaviors = new ArrayList<>();
        // A null or empty input gives an empty list. Otherwise elements keep their order, and a
        // null element becomes a null entry.
        if (CheckNullUtils.isNotEmpty(userBehaviorEntities)){
            for (UserBehaviorEntity userBehaviorEntity:userBehaviorEntities) {
                userBehaviors.add(converUserBehaviorEntity(userBehaviorEntity));
            }
        }
        return userBehaviors;
    }

    public UserBehaviorEntity converUserBehavior(UserBehavior userBehavior){
        if (userBehavior==null) return null;
        UserBehaviorEntity userBehaviorEntity = new UserBehaviorEntity();
        userBehaviorEntity.setDraft(userBehavior.getDraft());
        userBehaviorEntity.setInputWay(userBehavior.getInputWay());
        userBehaviorEntity.setToUserId(userBehavior.getToUserId());
        userBehaviorEntity.setIsReply(userBehavior.getIsReply());
        userBehaviorEntity.setReplyType(userBehavior.getReplyType());
        userBehaviorEntity.setReplyName(userBehavior.getReplyName());
        userBehaviorEntity.setReplyContent(userBehavior.getReplyContent());
        return userBehaviorEntity;
    }

    public UserBehavior getUserBehavior(String friendId) {
        // Yields null when the DB DAO returns no entity for friendId.
        return converUserBehaviorEntity(dbDao.getUserBehavior(friendId));
    }

    public List<UserBehavior> getUserBehaviors() {
        List<UserBehavior> userBehaviors = new ArrayList<>();
        // The result always comes from the conversion, so it is a list and never null.
        return converUserBehaviorEntityList(dbDao.getUserBehaviors());
    }

    public void save(UserBehavior userBehavior) {
        // A null model converts to a null entity, and that null is still passed to the DB DAO. The
        // same holds for update.
        dbDao.save(converUserBehavior(userBehavior));
    }

    public void update(UserBehavior userBehavior) {
        dbDao.updateBehavior(converUserBehavior(userBehavior));
    }

    public void delete(String toUserId) {
        dbDao.delete(toUserId);
    }

    public void deleteAll() {
        dbDao.deleteAll();
    }

}
