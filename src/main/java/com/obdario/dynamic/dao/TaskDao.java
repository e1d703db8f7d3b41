/*
 * Keeps the per-file upload items that belong to blog posts, converting between the caller-facing
 * TaskEntity and the TaskUpEntity row. getInstance binds one shared instance to the uid's database
 * and rebuilds the static TaskUpDBDao on every call; the synchronized instance methods pass
 * straight through to that DB dao, so getInstance must run first. Rows are grouped by taskType,
 * the key for deleting and listing, while single rows are updated by their numeric id.
 */
package com.obdario.dynamic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.TaskUpDBDao;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/***
 * 任务上传DAO
 *
 */
public class TaskDao extends BaseDao {

	/**
	 * Shared instance, replaced when the uid's database is a different object than the one it
	 * holds.
	 */
	public static TaskDao taskDao = null;

	/**
	 * Rebuilt on every getInstance call, so the last uid passed decides which database file all
	 * instance methods use.
	 */
	public static TaskUpDBDao taskUpDBDao = null;

	public static Lock lock = new ReentrantLock();

	public TaskDao(SQLiteDatabase db, Context ctx){
		super(db,ctx);
	}

	public static TaskDao getInstance(String uid) {
		// Same reference comparison as TaskBlogDao.getInstance decides whether the existing
		// instance is kept.
		lock.lock();
		try {
			if(taskDao == null){
				taskDao = new TaskDao(DBManager.getInstant().getUserDb(uid),ApplicationBase.ctx);
			}else if(taskDao.db!=DBManager.getInstant().getUserDb(uid)){
				taskDao = new TaskDao(DBManager.getInstant().getUserDb(uid),ApplicationBase.ctx);
			}
			// Named from the uid, e.g. "42_users.db", and recreated even when the instance is
			// reused.
			taskUpDBDao = new TaskUpDBDao(uid + "_users.db");
		} catch (Exception e) {
		}
		lock.unlock();
		return taskDao;
	}

	/**
	 * One row per file to upload; taskType groups the rows of one post, and localPath and netPath
	 * hold the file before and after upload.
	 */
	public static final String TABLE_NAME =					"tab_task_blog_up";//动态中间表
	public static final String CREATE_TAB_TASK_SQL

			 =			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ " (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"taskType text," +
			"localPath text," +
			"netPath text," +
			"upstate INTEGER," +
			"isFirstBlog INTEGER," +
			"width text," +
			"height text," +
			"filetype INTEGER," +
			"filelengh text," +
			"taskUploadCount INTEGER);";

	/**
	 * @function <@link TaskEntity> 转化成 <@link TaskUpEntity>  借口 isAdd 参数控制 _id 是否转化。
	 * @param taskEntity
	 */
	public TaskUpEntity converTaskEntity(TaskEntity taskEntity,boolean isAdd){
		if(taskEntity == null){
			return null;
		}
		TaskUpEntity taskUpEntity = new TaskUpEntity();
		// isAdd true leaves _id unset for AUTOINCREMENT, as insertTask does; false carries taskId
		// over.
		if(!isAdd){
			taskUpEntity.set_id((long) taskEntity.getTaskId());
		}
		taskUpEntity.setTaskType(taskEntity.getTaskType());
		taskUpEntity.setLocalPath(taskEntity.getLocalPath());
		taskUpEntity.setNetPath(taskEntity.getNetPath());
		taskUpEntity.setUpstate(taskEntity.getUpState());
		taskUpEntity.setIsFirstBlog(taskEntity.getIsFirstBlog());
		// Precondition: the entity must carry a picture size, since it is dereferenced with no
		// null check.
		taskUpEntity.setWidth(taskEntity.getPicture_size().getWidth());
		taskUpEntity.setHeight(taskEntity.getPicture_size().getHeight());

		taskUpEntity.setFiletype(taskEntity.getFiletype());
		taskUpEntity.setFilelengh(taskEntity.getFilelengh());
		taskUpEntity.setTaskUploadCount(taskEntity.getTaskUploadCount());
		return taskUpEntity;
	}

	/**
	 * @function <@link TaskUpEntity> 转化成 <@link TaskEntity>
	 * @param taskEntity
	 */
	public TaskEntity converTaskUpEntity(TaskUpEntity taskEntity){
		if(taskEntity == null){
			return null;
		}
		TaskEntity taskUpEntity = new TaskEntity();
		// Converted through decimal text, so an id beyond int range throws NumberFormatException.
		taskUpEntity.setTaskId(Integer.parseInt(String.valueOf(taskEntity.get_id())));
		taskUpEntity.setTaskType(taskEntity.getTaskType());
		taskUpEntity.setLocalPath(taskEntity.getLocalPath());
		taskUpEntity.setNetPath(taskEntity.getNetPath());
		taskUpEntity.setUpState(taskEntity.getUpstate());
		taskUpEntity.setIsFirstBlog(taskEntity.getIsFirstBlog());
		// Always builds a Pic_Size, so converted entities never have a null picture size.
		taskUpEntity.setPicture_size(new Pic_Size(taskEntity.getWidth(),taskEntity.getHeight()));
		taskUpEntity.setFiletype(taskEntity.getFiletype());
		taskUpEntity.setFilelengh(taskEntity.getFilelengh());
		taskUpEntity.setTaskUploadCount(taskEntity.getTaskUploadCount());
		return taskUpEntity;
	}

	public List<TaskEntity> converTaskUpEntityList(List<TaskUpEntity> taskUpEntityList){
		List<TaskEntity> taskEntityList = new ArrayList<>();
		// A null or empty input yields an empty list, never null; a null element yields a null
		// entry.
		if(CheckNullUtils.isNotEmpty(taskUpEntityList)){
			for (TaskUpEntity taskUpEntity:taskUpEntityList) {
				taskEntityList.add(converTaskUpEntity(taskUpEntity));
			}
		}
		return taskEntityList;
	}

	/**
	 * @function 插入上传任务
	 * @param taskEntity
	 * @return 是否插入成功
	 */
	public synchronized boolean insertTask(TaskEntity taskEntity) {
		return taskUpDBDao.insertTask(converTaskEntity(taskEntity,true));
	}

	/**
	 * Passes the id straight through, with no id check like the blog DAO's updateSendTimeAndCount.
	 */
	public synchronized boolean updateTaskPath(int id,String netpath) {
		return taskUpDBDao.updateTaskPath(id,netpath);
	}

	public synchronized boolean updateTaskCount(int id,int taskCount) {
		return taskUpDBDao.updateTaskCount(id,taskCount);
	}

	public synchronized boolean deleteTaskBytype(String taskType) {
		return taskUpDBDao.deleteTaskBytype(taskType);
	}

	public synchronized ArrayList<TaskEntity> getAllTaskByType(String taskType) {
		// The cast holds because converTaskUpEntityList always builds an ArrayList.
		return (ArrayList)converTaskUpEntityList(taskUpDBDao.getAllTaskByType(taskType));
	}

	public synchronized ArrayList<TaskEntity> getAllPicTaskByType(String taskType) {
		// Which rows count as picture tasks is decided by TaskUpDBDao; this only converts them.
		return (ArrayList)converTaskUpEntityList(taskUpDBDao.getAllPicTaskByType(taskType));
	}

}
