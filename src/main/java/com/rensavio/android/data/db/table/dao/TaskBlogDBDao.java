/*
 * Stores and reads blog task rows in a per-user greenDAO table, looked up by blog id. Callers
 * insert a task, later change its publish time, retry count or upload state, and delete it by blog
 * id. Every lookup by blog id goes through findOneByBlogId, which also trims duplicate rows when
 * the unique query fails. All methods except insert, update, findOneByBlogId and release are
 * synchronized on this instance, so those calls through one instance run one at a time.
 */
package com.rensavio.android.data.db.table.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class TaskBlogDBDao extends RensaVioDBDao<TaskBlogEntity> {
    public static final String TABLE_NAME = "tab_task_blog";
    private static final String TAG = TaskBlogDBDao.class.getSimpleName();
    /**
     * Fetched once from the inherited greenDaoFactory session in the constructor; every query and
     * write in this class goes through it.
     */
    private TaskBlogEntityDao taskBlogEntityDao;

    public TaskBlogDBDao(String mUserId) {
        super(mUserId);
        taskBlogEntityDao = greenDaoFactory.getDaoSession().getTaskBlogEntityDao();
    }

    @Override
    public long insert(TaskBlogEntity entity) {
        // Returns the row id greenDAO assigns, which insertTask checks for a positive value.
        return taskBlogEntityDao.insert(entity);
    }

    @Override
    public boolean update(TaskBlogEntity entity) {
        taskBlogEntityDao.update(entity);
        // No result is checked; true is returned whenever the update call returns.
        return true;
    }

    public synchronized boolean insertTask(TaskBlogEntity blogEntity) {
        if (blogEntity == null)
            return false;
        return insert(blogEntity) > 0;
    }

    /**
     * Loads by primary key and returns false when no row has that id. A null or empty time keeps
     * the stored publish time, while the retry count is always overwritten.
     */
    public synchronized boolean updateSendTimeAndCount(long id, String time, int triedTime) {
        TaskBlogEntity blogEntity = taskBlogEntityDao.load(id);
        if (blogEntity == null) {
            return false;
        } else {
            if (!TextUtils.isEmpty(time)) {
                blogEntity.setPublictime(time);
            }
            blogEntity.setRetrytime(triedTime);
            return update(blogEntity);
        }
    }

    /**
     * Returns null for an empty blog id and when no row matches. When several rows match, it
     * returns the newest one and deletes the oldest.
     */
    public TaskBlogEntity findOneByBlogId(String blogid){
        if (StringUtils.isEmpty(blogid)){
            return null;
        }
        TaskBlogEntity taskBlogEntity = null;
        try {
            // unique() throws DaoException when more than one row matches, which sends control to
            // the cleanup below.
            taskBlogEntity = taskBlogEntityDao.queryBuilder()
                    .where(TaskBlogEntityDao.Properties.TaskBlogId.eq(blogid)).build().unique();
        }catch (Exception e){
            if (e instanceof DaoException){
                // Sorting by _id ascending puts the oldest duplicate first and the newest last.
                List<TaskBlogEntity> taskBlogEntityList = taskBlogEntityDao.queryBuilder().where(TaskBlogEntityDao.Properties.TaskBlogId.eq(blogid))
                        .orderAsc(TaskBlogEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(taskBlogEntityList) && taskBlogEntityList.size()>1){
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: TaskBlogDBDao findOneByBlogId"+taskBlogEntityList.size()+"条->{" + blogid + "},error:" + e.getLocalizedMessage());
                    // Only the oldest row is deleted. With ids 5, 9 and 12, row 5 is removed and
                    // 12 is returned, but 9 stays, so a later lookup takes this path again. Any
                    // other exception, or a list of one row or fewer, leaves the result null.
                    taskBlogEntityDao.deleteByKey(taskBlogEntityList.get(0).get_id());
                    taskBlogEntity = taskBlogEntityList.get(taskBlogEntityList.size()-1);
                }
            }
        }
        return taskBlogEntity;
    }

    /**
     * Works like the id overload, but finds the row through findOneByBlogId; an empty blog id
     * returns false without a query.
     */
    public synchronized boolean updateSendTimeAndCount(String blogid, String time, int triedTime) {
        if (!TextUtils.isEmpty(blogid)) {
            TaskBlogEntity blogEntity = findOneByBlogId(blogid);
            if (blogEntity == null) {
                return false;
            } else {
                if (!TextUtils.isEmpty(time)) {
                    blogEntity.setPublictime(time);
                }
                blogEntity.setRetrytime(triedTime);
                return update(blogEntity);
            }
        }
        return false;
    }

    public synchronized boolean updateUpstate(String blogid, int upstate) {
        if (!TextUtils.isEmpty(blogid)) {
            TaskBlogEntity blogEntity = findOneByBlogId(blogid);
            if (blogEntity == null) {
                return false;
            } else {
                blogEntity.setUpstate(upstate);
                return update(blogEntity);
            }
        }
        return false;
    }

    /**
     * Deletes the single row that findOneByBlogId resolves, so duplicates are trimmed first;
     * returns false for an empty id or no match.
     */
    public synchronized boolean deleteTaskBytype(String blogid) {
        if (!TextUtils.isEmpty(blogid)) {
            TaskBlogEntity blogEntity = findOneByBlogId(blogid);
            if (blogEntity != null) {
                taskBlogEntityDao.delete(blogEntity);
                return true;
            }
        }
        return false;
    }


    public synchronized TaskBlogEntity getTaskByType(String blogid) {
        return findOneByBlogId(blogid);
    }

    /**
     * Collects the TaskBlogId of every row in load order; an empty table gives an empty list, not
     * null.
     */
    public synchronized List<String> getAllTaskByType() {
        List<TaskBlogEntity> taskEntities = taskBlogEntityDao.loadAll();
        final List<String> taskBlogList = new ArrayList<>();

        if (taskEntities != null && taskEntities.size() > 0) {
            for (TaskBlogEntity entity : taskEntities) {
                taskBlogList.add(entity.getTaskBlogId());
            }
        }
        return taskBlogList;
    }

    public synchronized List<TaskBlogEntity> getAllTaskByType(int pageindex, int pagesize) {
        // Returns every row, newest _id first.
        return taskBlogEntityDao.queryBuilder().orderDesc(TaskBlogEntityDao.Properties._id).list();
    }

    public synchronized TaskBlogEntity getFirstTaskByType() {
        // Sorts all rows by _id descending and returns the first, which is the highest _id;
        // returns null when the table is empty.
        List<TaskBlogEntity> taskEntities = taskBlogEntityDao.queryBuilder().orderDesc(TaskBlogEntityDao.Properties._id).list();
        if (taskEntities != null && taskEntities.size() > 0) {
            return taskEntities.get(0);
        }
        return null;
    }

    @Override
    public void release() {
    }
}
