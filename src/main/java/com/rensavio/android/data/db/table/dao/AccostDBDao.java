/*
 * Keeps one accost record per blog id in the tab_accost greenDAO table, storing the user and the
 * first and latest call times. insertOrReplaceByBlogId reads through findEntityByBlogId and then
 * upserts. Both methods are synchronized on the instance, so other synchronized calls cannot run
 * between the read and the write. Lookups repair duplicate blog ids by deleting the row with the
 * lowest _id. Whole-table reads and bulk deletes go straight to the generated DAO without locking.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AccostDBDao extends RensaVioDBDao<AccostEntity> {
    public static final String TABLE_NAME = "tab_accost";
    private AccostEntityDao dynamicEntityDao;

    public AccostDBDao(String dbName) {
        super(dbName);
        // The generated DAO comes from the session of the inherited greenDaoFactory, so the
        // superclass constructor must run first.
        dynamicEntityDao=greenDaoFactory.getDaoSession().getAccostEntityDao();
    }
    @Override
    public synchronized long insertOrReplace(AccostEntity entity) {
        return dynamicEntityDao.insertOrReplace(entity);
    }
    @Override
    public void release() {

    }
    /**
     * Returns null for a blog id that StringUtils.isEmpty rejects, without querying. unique()
     * throws DaoException when more than one row matches. The catch then lists the matches by
     * ascending _id, deletes the first and returns the last. For example, rows with _id 4 and 9
     * for one blog id leave row 9 stored and returned. Any other exception, or a DaoException with
     * fewer than two rows, yields null.
     */
    public synchronized AccostEntity findEntityByBlogId(String blogId){
        if (StringUtils.isEmpty(blogId)){
            return null;
        }
        AccostEntity dynamicEntity=null;
        try {
            dynamicEntity = dynamicEntityDao.queryBuilder().where(AccostEntityDao.Properties.Blog_id.eq(blogId)).unique();

        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<AccostEntity> accostEntities = dynamicEntityDao.queryBuilder().where(AccostEntityDao.Properties.Blog_id.eq(blogId)).orderAsc(AccostEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(accostEntities) && accostEntities.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "AccostEntityDao findEntityByBlogId 异常数据:" + accostEntities.size() + "条->{" + blogId + "},error:" + e.getLocalizedMessage());
                    dynamicEntityDao.deleteByKey(accostEntities.get(0).get_id());
                    dynamicEntity = accostEntities.get(accostEntities.size() - 1);
                }
            }



        }

        return dynamicEntity;
    }

    /**
     * Synchronized, so the lookup and the write share one lock. call_time is always overwritten,
     * but call_time_first is set only once. For example, times=100 then times=250 gives
     * call_time=250 and call_time_first=100.
     */
    public synchronized boolean insertOrReplaceByBlogId(long times,String blogId,String userId){
        AccostEntity dynamicEntity=findEntityByBlogId(blogId);
        if (dynamicEntity!=null){
            dynamicEntity.setCall_time(times);
            dynamicEntity.setUser_id(userId);
            if (dynamicEntity.getCall_time_first()==0){
                dynamicEntity.setCall_time_first(times);
            }
        }else{
            dynamicEntity=new AccostEntity();
            dynamicEntity.setUser_id(userId);
            dynamicEntity.setBlog_id(blogId);
            dynamicEntity.setCall_time(times);
            dynamicEntity.setCall_time_first(times);
        }

        // Stays false if insertOrReplace throws, because the exception is dropped. A returned row
        // id above zero counts as success.
        boolean result=false;
        try {
            result=dynamicEntityDao.insertOrReplace(dynamicEntity)>0;
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Returns null, not an empty list, when loadAll throws, after posting the error through
     * BuglyHelper.
     */
    public List<AccostEntity> getDynamicList(){
        List<AccostEntity> lsit=null;
        try {
            lsit=dynamicEntityDao.loadAll();
        }catch (Exception e){
            BuglyHelper.postBusinessLogException("数据库","AccostDBDao getDynamicList:"+e.getLocalizedMessage());

        }

        return lsit;
    }

    /**
     * Deletes all given entities in one greenDAO transaction.
     */
    public void deleteList(List<AccostEntity> list){
        dynamicEntityDao.deleteInTx(list);
    }




}
