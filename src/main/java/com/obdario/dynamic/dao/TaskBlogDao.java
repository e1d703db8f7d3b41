/*
 * Stores blog posts that are waiting to be uploaded, translating between the in-app BlogEntity and
 * the table row TaskBlogEntity. getInstance keeps one shared instance bound to the given user's
 * database and, on every call, rebuilds a static TaskBlogDBDao that the insert, update, delete and
 * most read methods delegate to, so getInstance must run before any of them. Writes go through
 * converBlogEntity, reads come back through converTaskBlogEntity, and some reads fill in the
 * current user's profile for local display. Instance methods lock on the instance, while the
 * static fields are shared by every caller.
 */
package com.obdario.dynamic.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.TaskBlogDBDao;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.Pic_Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/***
 * 任务上传动态DAO
 *
 */
public class TaskBlogDao extends BaseDao {

	/**
	 * Shared instance, replaced whenever getInstance is called with a uid whose database is a
	 * different object than the one this instance holds.
	 */
	public static TaskBlogDao taskDao = null;

	/**
	 * Rebuilt on each getInstance call, so the last uid passed decides which database file every
	 * holder of this class writes through.
	 */
	public static TaskBlogDBDao taskBlogDBDao = null;

	/**
	 * Static lock serializing getInstance across threads, separate from the per-instance
	 * synchronized methods.
	 */
	public static Lock lock = new ReentrantLock();

	public TaskBlogDao(SQLiteDatabase db, Context ctx){
		super(db,ctx);
	}

	/**
	 * Guarded by lock so two threads cannot build competing instances. Any exception in the body
	 * is rethrown as an unchecked exception.
	 */
	public static TaskBlogDao getInstance(String uid) {
		// The instance is reused only when DBManager returns the identical SQLiteDatabase object,
		// compared by reference; after a call for uid A, a call for uid B sees a different db and
		// builds a new instance.
		lock.lock();
		try {
			if(taskDao == null){
				taskDao = new TaskBlogDao(DBManager.getInstant().getUserDb(uid),ApplicationBase.ctx);
			}else if(taskDao.db!=DBManager.getInstant().getUserDb(uid)){
				taskDao = new TaskBlogDao(DBManager.getInstant().getUserDb(uid),ApplicationBase.ctx);
			}
			// The DB dao is named from the uid (uid "42" gives "42_users.db") and is recreated
			// even when the instance above is reused.
			taskBlogDBDao = new TaskBlogDBDao(uid + "_users.db");
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			lock.unlock();
		}
		return taskDao;
	}
	public static final String TABLE_NAME =							"tab_task_blog";//动态任务表
	/**
	 * One row per pending blog; _id comes from AUTOINCREMENT, and publictime is kept as text that
	 * reads parse back into a long.
	 */
	public static final String CREATE_TAB_TASK_BLOG_SQL =			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"publictime text," +
			"description text," +
			"soundTime text," +
			"soundPath text," +
			"upstate INTEGER," +
			"retrytime INTEGER," +
			"picnums INTEGER," +
			"netBlogId text," +
			"width text," +
			"height text," +
			"share text," +
			"video_url text," +
			"video_time text," +
			"taskBlogId text);";


    /**
     * @function <@link BlogEntity> 转化成 <@link TaskBlogEntity>  借口 isAdd 参数控制 _id 是否转化。
     * @param blogEntity
     */
    public TaskBlogEntity converBlogEntity(BlogEntity blogEntity,boolean isAdd){
        if(blogEntity == null){
            return null;
        }
        TaskBlogEntity taskBlogEntity = new TaskBlogEntity();
        // With isAdd true the _id stays unset so the database assigns it, which is how insertTask
        // calls this; false copies taskId so the row matches an existing one.
        if(!isAdd){
            taskBlogEntity.set_id((long) blogEntity.getTaskId());
        }
        taskBlogEntity.setTaskBlogId(blogEntity.getLocalid());
        // Stored as decimal text, e.g. 1500 becomes "1500", which converTaskBlogEntity turns back
        // into 1500.
        taskBlogEntity.setPublictime(String.valueOf(blogEntity.getPublictime()));
        taskBlogEntity.setVideo_url(blogEntity.getVideo_url());
        taskBlogEntity.setVideo_time(blogEntity.getVideo_time());
        taskBlogEntity.setDescription(blogEntity.getDescription());
        taskBlogEntity.setSoundTime(blogEntity.getSoundtime());
        taskBlogEntity.setSoundPath(blogEntity.getSoundPath());
        taskBlogEntity.setUpstate(blogEntity.getIsUploadSuccess());
        taskBlogEntity.setPicnums(blogEntity.getPic_nums());
        taskBlogEntity.setRetrytime(blogEntity.getRetrytime());
        taskBlogEntity.setNetBlogId(blogEntity.getId());
        taskBlogEntity.setNetBlogId(blogEntity.getId());
        taskBlogEntity.setTopicType(blogEntity.getTopicType());
        // Width and height are copied only when a picture size exists; otherwise they stay unset
        // on the row.
        if(blogEntity.getPicture_size() != null){
            taskBlogEntity.setWidth(blogEntity.getPicture_size().getWidth());
            taskBlogEntity.setHeight(blogEntity.getPicture_size().getHeight());
        }
        taskBlogEntity.setShare(blogEntity.getSharetotal());
        return taskBlogEntity;
    }

    /**
     * @function <@link TaskBlogEntity> 转化成 <@link BlogEntity>
     * @param blogEntity
     */
    public BlogEntity converTaskBlogEntity(TaskBlogEntity blogEntity){
        if(blogEntity == null){
            return null;
        }
        BlogEntity taskBlogEntity = new BlogEntity();
        // The long id is converted through its decimal text, so an id beyond int range throws
        // NumberFormatException instead of wrapping.
        taskBlogEntity.setTaskId(Integer.parseInt(String.valueOf(blogEntity.get_id())));
        taskBlogEntity.setLocalid(blogEntity.getTaskBlogId());
        // Requires a numeric publictime; a null or non-numeric value throws NumberFormatException.
        taskBlogEntity.setPublictime(Long.parseLong(blogEntity.getPublictime()));
        taskBlogEntity.setVideo_url(blogEntity.getVideo_url());
        taskBlogEntity.setVideo_time(blogEntity.getVideo_time());
        taskBlogEntity.setDescription(blogEntity.getDescription());
        taskBlogEntity.setSoundtime(blogEntity.getSoundTime());
        taskBlogEntity.setSoundPath(blogEntity.getSoundPath());
        taskBlogEntity.setIsUploadSuccess(blogEntity.getUpstate());
        taskBlogEntity.setPic_nums(blogEntity.getPicnums());
        taskBlogEntity.setRetrytime(blogEntity.getRetrytime());
        taskBlogEntity.setId(blogEntity.getNetBlogId());
        // A Pic_Size is always built, even from unset width and height, so entities read back
        // never carry a null picture size.
        taskBlogEntity.setPicture_size(new Pic_Size(blogEntity.getWidth(),blogEntity.getHeight()));
        taskBlogEntity.setSharetotal(blogEntity.getShare());
        taskBlogEntity.setTopicType(blogEntity.getTopicType());
        return taskBlogEntity;
    }

    /**
     * @function 插入动态任务
     * @param blogEntity
     * @return 是否插入成功
     */
    public synchronized boolean insertTask(BlogEntity blogEntity) {
        // A null blog converts to null, and that null is what the DB dao receives.
        return taskBlogDBDao.insertTask(converBlogEntity(blogEntity,true));
    }

    public synchronized boolean updateSendTimeAndCount(int id,String time,int retry) {
        // An id of 0 or less cannot match an AUTOINCREMENT row, so the call returns false without
        // touching the database.
        if(id > 0){
            return taskBlogDBDao.updateSendTimeAndCount(id,time,retry);
        }else {
            return false;
        }
    }

    public synchronized boolean updateSendTimeAndCount(String localid,String time,int retry) {
        // A local id that StringUtil.stringNotEmpty rejects returns false without reaching the
        // database.
        if(StringUtil.stringNotEmpty(localid)){
            return taskBlogDBDao.updateSendTimeAndCount(localid,time,retry);
        }else {
            return false;
        }
    }

    public synchronized boolean updateUpstate(String localid,int upstate) {
        if(StringUtil.stringNotEmpty(localid)){
            return taskBlogDBDao.updateUpstate(localid,upstate);
        }else {
            return false;
        }
    }

    public synchronized boolean deleteTaskBytype(String taskBlogId) {
        return taskBlogDBDao.deleteTaskBytype(taskBlogId);
    }

    public synchronized BlogEntity getTaskByType(String taskBlogId, int index) {
        BlogEntity blog = converTaskBlogEntity(taskBlogDBDao.getTaskByType(taskBlogId));
        // With index 1 the result is decorated with the current user's profile plus zeroed gift,
        // comment and hot counts and the dateline "刚刚"; other index values return the row as
        // converted.
        if(index == 1){
            //本地拼接信息
            blog = blog == null ? new BlogEntity() : blog;
            blog.setUserid(ApplicationBase.getUserInfo().getUserid());
            blog.setAge(ApplicationBase.getUserInfo().getAge());
            blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            blog.setNickname(ApplicationBase.getUserInfo().getNickname());
            blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
            blog.setGender(ApplicationBase.getUserInfo().getGender());
            blog.setGifts("0");
            blog.setDateline("刚刚");
            blog.setComments("0");
            blog.setHot("0");
        }
        return blog;
    }

    public synchronized ArrayList<String> getAllTaskByType() {
        ArrayList<String> taskBlogList = new ArrayList<String>();
        // Reads taskBlogId from every row directly through BaseDao.query on this instance's db
        // rather than through taskBlogDBDao; when no cursor comes back the list is empty.
        Cursor cursor = query(TABLE_NAME, null, null,
                null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                taskBlogList.add(cursor.getString(cursor
                        .getColumnIndex("taskBlogId")));
            }
            cursor.close();
        }
        return taskBlogList;
    }

    public synchronized ArrayList<BlogEntity> getAllTaskByType(int logindex,int index) {
        List<TaskBlogEntity> list  = taskBlogDBDao.getAllTaskByType(logindex,index);
        List<BlogEntity> blogEntityList = new ArrayList<>();
        // Each row is converted and, for index 1, decorated with the same profile values as
        // getTaskByType.
        for(TaskBlogEntity entity : list){
            BlogEntity blog = converTaskBlogEntity(entity);
            if(index == 1){
                //本地拼接信息 除了id与netid
                blog = blog == null ? new BlogEntity() : blog;
                blog.setUserid(ApplicationBase.getUserInfo().getUserid());
                blog.setAge(ApplicationBase.getUserInfo().getAge());
                blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                blog.setNickname(ApplicationBase.getUserInfo().getNickname());
                blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                blog.setGender(ApplicationBase.getUserInfo().getGender());
                blog.setGifts("0");
                blog.setDateline("刚刚");
                blog.setComments("0");
                blog.setHot("0");
            }
            blogEntityList.add(blog);
        }
        // The cast holds because the list was created as an ArrayList.
        return (ArrayList)blogEntityList;
    }

    public synchronized BlogEntity getFirstTaskByType() {
        // Returns null when the DB dao finds no row, through the null check in
        // converTaskBlogEntity.
        return converTaskBlogEntity(taskBlogDBDao.getFirstTaskByType());
    }
}
