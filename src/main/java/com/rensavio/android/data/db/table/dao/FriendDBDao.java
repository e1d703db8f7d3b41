/*
 * Stores one relationship row per userid in a greenDAO table: the follow state, from and to dates,
 * and cached blog and notice strings. Most writers first load the current row with
 * findOneByUserId, so changing one field keeps the others, and then save it through
 * insertOrReplace. findOneByUserId also repairs duplicate userid rows when a unique lookup fails,
 * so a read can delete a row. Most public methods are synchronized on the instance, so a lookup
 * and the write after it do not interleave with another synchronized call on the same object.
 */
package com.rensavio.android.data.db.table.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 好友列表数据库
 */
public class FriendDBDao extends RensaVioDBDao<FriendEntity> {

    public static final String TABLE_NAME = "tab_user_friend";
    /**
     * Typed greenDAO accessor taken from the shared session in the constructor; every query and
     * write in this class goes through it.
     */
    private FriendEntityDao friendEntityDao;

    public FriendDBDao(String dbName) {
        super(dbName);
        friendEntityDao = greenDaoFactory.getDaoSession().getFriendEntityDao();
    }

    /**
     * Builds a fresh entity instead of loading the current row, so the blog and notice fields are
     * not copied from any stored row. Returns true when the returned row id is positive.
     */
    public synchronized boolean insertUserFriend(String userid, String follow, String fromdate) {
        FriendEntity bean = new FriendEntity();
        bean.setUserid(userid);
        bean.setFollow(follow);
        bean.setFromdate(fromdate);
        return insertOrReplace(bean) > 0;
    }

    /**
     * 更新或添加一个好友的关注关系
     *
     * @param userid
     * @param follow 1：已关注 2：互相关注
     * @param fromdate
     * @return
     */
    public synchronized boolean insertOrUpdateFriend(String userid, String follow, String fromdate) {
        // An empty userid is rejected before any lookup, so no row can be stored without a user.
        if (StringUtils.isEmpty(userid)) return false;
        FriendEntity bean = findOneByUserId(userid);
        if (bean != null) {
            bean.setUserid(userid);
            bean.setFollow(follow);
            bean.setFromdate(fromdate);
        } else {
            // A follow state of "0" is stored on an existing row but never creates a new one; an
            // unknown user with follow "0" returns false and writes nothing.
            if ("0".equals(follow)) {
                return false;
            }
            bean = new FriendEntity();
            bean.setUserid(userid);
            bean.setFollow(follow);
            bean.setFromdate(fromdate);
        }
        // The existing entity keeps its row id, so insertOrReplace overwrites that row rather than
        // adding a second one for the same userid.
        return insertOrReplace(bean) > 0;
    }

    /**
     * 保存关注关系
     * @param userid 用户id
     * @param follow 是否关注 0 或1
     * @param fromdate 关注时间
     */
    public synchronized boolean insertUserFans(String userid,String follow,String fromdate){
        FriendEntity bean = new FriendEntity();
        bean.setUserid(userid);
        bean.setFollow(follow);
        bean.setFromdate(fromdate);
        return insertOrReplace(bean) > 0;
    }

    public synchronized boolean insertMiShu(String userid,String follow,String todate,String fromdate){
        FriendEntity bean = new FriendEntity();
        bean.setUserid(userid);
        bean.setFollow(follow);
        bean.setFromdate(fromdate);
        bean.setTodate(todate);
        return insertOrReplace(bean) > 0;
    }

    public synchronized boolean updateUserFriend(String userid, String isfollow, String to_date) {
        if (StringUtils.isEmpty(userid)) return false;
        // isfollow must be numeric: "0" removes the user, any other number updates the row, and a
        // non-numeric string throws NumberFormatException.
        if (Integer.parseInt(isfollow) == 0) {
            QueryBuilder<FriendEntity> qb = friendEntityDao.queryBuilder().where(FriendEntityDao.Properties.Userid.eq(userid));
            DeleteQuery<FriendEntity> bd = qb.buildDelete();
            // Deletes every row for the userid, including duplicates, and the method then returns
            // true even when nothing matched.
            bd.executeDeleteWithoutDetachingEntities();
        } else {
            FriendEntity bean = findOneByUserId(userid);
            if (bean != null) {
                bean.setFollow(isfollow);
                // The to_date argument is written into fromdate, not todate; updateUserfans is the
                // method that writes todate.
                bean.setFromdate(to_date);
                update(bean);
            } else {
                // Only an existing row can get a non-zero follow state here; insertOrUpdateFriend
                // is the path that creates one.
                return false;
            }
        }
        return true;
    }

    /**
     * 更新好友实体
     *
     * @param t 要更新的实体类
     * @return
     */
    @Override
    public synchronized boolean update(FriendEntity t) {
        // Returns true whatever the write did; callers such as updateUserfans pass this value on
        // as their own result.
        friendEntityDao.update(t);
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * 根据id查询用户的关注信息，存在多条数据时删除最早的一条。
     * @param userid
     * @return
     */
    public synchronized FriendEntity findOneByUserId(String userid) {
        // An empty id returns null, so every caller that checks for null treats an empty id as "no
        // such user".
        if (StringUtils.isEmpty(userid)){
            return null;
        }
        FriendEntity beans = null;
        try {
            // unique() throws DaoException when more than one row matches; that case is handled in
            // the catch below.
            beans = friendEntityDao.queryBuilder().where(FriendEntityDao.Properties.Userid.eq(userid)).unique();
        }catch (DaoException e){
            List<FriendEntity> list = friendEntityDao.queryBuilder()
                    .where(FriendEntityDao.Properties.Userid.eq(userid)).orderAsc(FriendEntityDao.Properties._id).build().list();
            if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                BuglyHelper.postBusinessLogException("DBDAO", "FriendDBDao findOneByUserId 异常数据:" + list.size() + "条->{"+userid+"，0:"+list.get(0).get_id()+",1:"+list.get(1).get_id()+"},error:"+e.getLocalizedMessage());
                // Only the row with the lowest _id is removed per call, so with three duplicates
                // two remain and the next lookup repairs again.
                friendEntityDao.deleteByKey(list.get(0).get_id());
                // Returns the row with the highest _id; if the catch finds one row or none, beans
                // stays null.
                beans = list.get(list.size() - 1);
            }
        }
        return beans;
    }

    /**
     * Not synchronized and not ordered: it returns the last element in whatever order the query
     * yields, and duplicates do not throw.
     */
    public FriendEntity findLastOneByUserId(String userid){
        if (StringUtils.isEmpty(userid)){
            return null;
        }
        List<FriendEntity> beans = friendEntityDao.queryBuilder().where(FriendEntityDao.Properties.Userid.eq(userid)).build().list();
        if (beans!=null && beans.size()>0){
            return beans.get(beans.size()-1);
        }
        return null;
    }

    /**
     * No empty check is needed here, because findOneByUserId returns null for an empty id and the
     * method then returns false.
     */
    public synchronized boolean updateUserfans(String userid, String isfollow, String to_date) {
        FriendEntity bean = findOneByUserId(userid);
        if (bean == null) return false;
        bean.setFollow(isfollow);
        bean.setTodate(to_date);
        return update(bean);
    }

    @Override
    public synchronized long insertOrReplace(FriendEntity t) {
        // A null entity returns 0, which every boolean wrapper in this class reads as failure.
        if (t == null)
            return 0;
        return friendEntityDao.insertOrReplace(t);
    }

    /**
     * 添加或者更新 BlogGeneral
     *
     * @param userid
     * @param blog_general
     * @return
     */
    public synchronized boolean addOrUpdateBlogGeneral(String userid, String blog_general) {
        FriendEntity bean = findOneByUserId(userid);
        if (bean == null) {
            bean = new FriendEntity();
            bean.setUserid(userid);
        }
        // The blog text is passed through StringUtil.getNotNullString before it is stored.
        bean.setBlog_general(StringUtil.getNotNullString(blog_general));
        try {
            // Any exception from the write is turned into false instead of reaching the caller.
            return insertOrReplace(bean) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized String getBlogGeneral(String userid) {
        FriendEntity bean = findOneByUserId(userid);
        // Both a missing row and an empty value give "", so callers cannot tell them apart.
        return bean != null && !TextUtils.isEmpty(bean.getBlog_general()) ? bean.getBlog_general() : "";
    }

    /**
     * Returns every row for the userid, duplicates included, without the repair that
     * findOneByUserId does.
     */
    public List<FriendEntity> queryListByUserId(String userid){
        return friendEntityDao.queryBuilder().where(FriendEntityDao.Properties.Userid.eq(userid)).build().list();
    }

    /**
     * 添加或者更新 BlogList
     *
     * @param userid
     * @param blog_list
     * @return
     */
    public synchronized boolean addOrUpdateBlogList(String userid, String blog_list) {
        if (StringUtils.isEmpty(userid)) return false;
        FriendEntity bean = findOneByUserId(userid);
        if (bean == null) {
            bean = new FriendEntity();
            bean.setUserid(userid);
        }
        // Unlike addOrUpdateBlogGeneral, the value is stored as given, with no null conversion.
        bean.setBlog_list(blog_list);
        try {
            return insertOrReplace(bean ) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 添加或者更新 notice
     *
     * @param userid
     * @param notice
     * @return
     */
    public synchronized boolean addOrUpdateHandleNotice(String userid, String notice) {
        if (StringUtils.isEmpty(userid)) return false;
        FriendEntity bean = findOneByUserId(userid);
        if (bean == null) {
            bean = new FriendEntity();
            bean.setUserid(userid);
        }
        // Unlike the blog setters, a failed write is not caught here, so its exception reaches the
        // caller.
        bean.setHandle_notice(notice);
        return insertOrReplace(bean) > 0;
    }

    public synchronized String getBlogList(String userid) {
        FriendEntity bean = findOneByUserId(userid);
        return bean != null && !TextUtils.isEmpty(bean.getBlog_list()) ? bean.getBlog_list() : "";
    }


    /**
     * 判断和该用户的关系是什么关系，是否互相关注等
     *
     * @param userid
     * @return 1：已关注 2：互相关注0:没有关注
     */
    public synchronized int selectUserRelationShip(String userid) {
        int follow = 0;
        FriendEntity bean = findOneByUserId(userid);
        if (bean != null) {
            String strFollow = bean.getFollow();
            // An empty stored follow counts as 0; for example a stored "2" returns 2, while a
            // non-numeric value throws NumberFormatException.
            if (TextUtils.isEmpty(strFollow)) {
                strFollow = "0";
            }
            follow = Integer.parseInt(strFollow);
        }
        return follow;
    }

    /**
     * 判断user列表中是否存在该用户
     *
     * @param usered
     * @return
     */
    public synchronized boolean selectUser(String usered) {
        FriendEntity bean = findOneByUserId(usered);
        return bean != null;
    }

    /**
     * Returns the raw follow string, such as "1", or "" when the user is missing or has no follow
     * value.
     */
    public String checkUser(String userid) {
        FriendEntity bean = findOneByUserId(userid);
        if(bean != null && !TextUtils.isEmpty(bean.getFollow())){
            return bean.getFollow();
        }
        return "";
    }
}
