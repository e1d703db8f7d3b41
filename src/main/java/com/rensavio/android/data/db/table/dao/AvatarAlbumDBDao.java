/*
 * Stores one avatar album string per user id in a greenDAO table and reads it back, using a lazily
 * created shared instance bound to the logged-in user's database. Both the write path and the read
 * path first look up the user's row with a unique query. If that query fails with a DaoException
 * because the id matches more than one row, the code lists the matches, reports them, deletes the
 * first one and carries on with the last one. Writes and reads are synchronized on the instance,
 * so they do not interleave.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AvatarAlbumDBDao extends RensaVioDBDao<AvatarAlbumEntity> {

    public static final String TABLE_NAME = "tab_avatar_album";

    /**
     * Obtained from the factory's session in the constructor; every query and write in this class
     * goes through it.
     */
    protected AvatarAlbumEntityDao avatarAlbumEntityDao;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed object;
     * cleared by relese and release so the next getInstance opens the current login user's
     * database.
     */
    private static volatile AvatarAlbumDBDao avatarAlbumDBDao;

    public AvatarAlbumDBDao(String dbName) {
        super(dbName);
        avatarAlbumEntityDao = greenDaoFactory.getDaoSession().getAvatarAlbumEntityDao();
    }

    public static AvatarAlbumDBDao getInstance() {
        if (avatarAlbumDBDao == null) {
            synchronized (AvatarAlbumDBDao.class) {
                if (avatarAlbumDBDao == null) {
                    String dbName = MSConfig.getInstance().getLoginUserDbName();
                    avatarAlbumDBDao = new AvatarAlbumDBDao(dbName);
                }
            }
        }
        return avatarAlbumDBDao;
    }

    public static void relese() {
        avatarAlbumDBDao = null;
    }

    /**
     * Reusing a found entity keeps its key, so insertOrReplace overwrites that row instead of
     * adding a second one for the same user. For example, with two rows for "u1" with keys 3 and 8
     * in list order, the row with key 3 is deleted and the one with key 8 gets the new album. Any
     * exception from the final write is swallowed, so callers cannot tell whether it was saved.
     */
    public synchronized void addOrUpdate(String user, String avatar_ablum) {
        AvatarAlbumEntity entity = null;
        try {
            entity = avatarAlbumEntityDao.queryBuilder()
                    .where(AvatarAlbumEntityDao.Properties.Userid.eq(user)).build().forCurrentThread().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AvatarAlbumEntity> entityList = avatarAlbumEntityDao.queryBuilder()
                        .where(AvatarAlbumEntityDao.Properties.Userid.eq(user)).build().list();
                // Only more than one match counts as duplicates; an empty list or a single row
                // leaves entity null, and a new entity is created below.
                if (CheckUtils.isNotEmpty(entityList) && entityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AvatarAlbumDBDao findOneByUserId"
                            + entityList.size() + "条->{" + user + "," + "0:" + entityList.get(0).get_id() + "," + "1:" + entityList.get(1).get_id()
                            + "},error:" + e.getLocalizedMessage());
                    avatarAlbumEntityDao.deleteByKey(entityList.get(0).get_id());
                    entity = entityList.get(entityList.size() - 1);
                }
            }
        }
        if (entity == null) {
            entity = new AvatarAlbumEntity();
        }
        entity.setAvatar_album(avatar_ablum);
        entity.setUserid(user);
        try {
            insertOrReplace(entity);
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized long insertOrReplace(AvatarAlbumEntity item) {
        if (item == null) {
            return 0;
        }
        return avatarAlbumEntityDao.insertOrReplace(item);
    }

    @Override
    public void release() {
        avatarAlbumDBDao = null;
    }

    /**
     * Returns the empty string when no row exists for the id, so callers never get null for a
     * missing user. A stored null album is still returned as null.
     */
    public synchronized String getAvatarAlbumByUserid(String userId){
        AvatarAlbumEntity entity = null;
        try {
            entity = avatarAlbumEntityDao.queryBuilder()
                    .where(AvatarAlbumEntityDao.Properties.Userid.eq(userId)).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AvatarAlbumEntity> entityList = avatarAlbumEntityDao.queryBuilder()
                        .where(AvatarAlbumEntityDao.Properties.Userid.eq(userId)).build().list();
                if (CheckUtils.isNotEmpty(entityList) && entityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("GreenDao 查询异常数据: AppCacheDBDao getAvatarAlbumByUserid"
                            + entityList.size() + "条->{" + userId
                            + "},error:" + e.getLocalizedMessage());
                    avatarAlbumEntityDao.deleteByKey(entityList.get(0).get_id());
                    entity = entityList.get(entityList.size() - 1);
                }
            }
        }
        if (entity == null) {
            return "";
        }
        return entity.getAvatar_album();
    }
}
