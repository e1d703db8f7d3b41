/*
 * Keeps per-user upload task rows in a greenDAO table, each tagged with a task type and a file
 * type. Rows are inserted, then updated by primary key when an upload gets a network path or its
 * count changes, and are read or bulk-deleted by task type. All methods except insert, update and
 * release are synchronized on this instance.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.rensavio.android.sdk.utils.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TaskUpDBDao extends RensaVioDBDao<TaskUpEntity> {
    public static final String TABLE_NAME = "tab_task_blog_up";
    private static final String TAG = TaskUpDBDao.class.getSimpleName();
    private TaskUpEntityDao taskUpEntityDao;

    public TaskUpDBDao(String mUserId){
        super(mUserId);
        taskUpEntityDao =  greenDaoFactory.getDaoSession().getTaskUpEntityDao();
    }

    @Override
    public long insert(TaskUpEntity entity) {
        // Returns greenDAO's row id, which insertTask treats as success when positive.
        return taskUpEntityDao.insert(entity);
    }

    @Override
    public boolean update(TaskUpEntity entity) {
        taskUpEntityDao.update(entity);
        return true;
    }

    public synchronized boolean insertTask(TaskUpEntity taskEntity) {
        if (taskEntity == null)
            return false;
        return insert(taskEntity) > 0;
    }

    /**
     * Loads by primary key and returns false only when no row has that id. The net path and
     * upstate 2 are written together in one update.
     */
    public synchronized boolean updateTaskPath(long id, String netpath) {
        TaskUpEntity taskEntity = taskUpEntityDao.load(id);
        if (taskEntity == null) {
            return false;
        } else {
            taskEntity.setNetPath(netpath);
            taskEntity.setUpstate(2);
            update(taskEntity);
            return true;
        }
    }
    /**
     * Stores the new upload count and sets upstate back to 0 in the same update; returns false
     * when the id is unknown.
     */
    public synchronized boolean updateTaskCount(long id, int upcount) {
        TaskUpEntity taskEntity = taskUpEntityDao.load(id);
        if (taskEntity == null) {
            return false;
        } else {
            taskEntity.setTaskUploadCount(upcount);
            taskEntity.setUpstate(0);
            update(taskEntity);
            return true;
        }
    }

    /**
     * Removes every row of this task type in one delete statement, leaving cached entities
     * attached. It returns true even when nothing matched, and false only for an empty type.
     */
    public synchronized boolean deleteTaskBytype(String taskType){
        if (StringUtils.isEmpty(taskType)){
            return false;
        }
        taskUpEntityDao.queryBuilder().where(TaskUpEntityDao.Properties.TaskType.eq(taskType)).buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * An empty type gives null rather than an empty list, so callers must check for null.
     */
    public synchronized List<TaskUpEntity> getAllTaskByType(String taskType){
        if(StringUtils.isEmpty(taskType)){
            return null;
        }
        return taskUpEntityDao.queryBuilder().where(TaskUpEntityDao.Properties.TaskType.eq(taskType)).build().list();
    }
    public synchronized List<TaskUpEntity> getAllPicTaskByType(String taskType){
        if(StringUtils.isEmpty(taskType)){
            return null;
        }
        QueryBuilder<TaskUpEntity> builder = taskUpEntityDao.queryBuilder();
        // Both conditions must hold: the task type matches and Filetype equals "1".
        return builder.where(builder.and(TaskUpEntityDao.Properties.TaskType.eq(taskType),TaskUpEntityDao.Properties.Filetype.eq("1"))).build().list();
    }

    @Override
    public void release() {
    }
}
