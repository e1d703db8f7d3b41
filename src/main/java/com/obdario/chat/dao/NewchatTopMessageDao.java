/*
 * Stores pinned top messages for new chats in a per-user table. Each message holds a title, a
 * body, a sender id and a single button text and tag. getInstance swaps in a new instance and a
 * new static NewchatTopMessageDBDao whenever the username changes, and the synchronized add,
 * delete and query methods all use that static DBDao. Messages are converted to entities on the
 * way in and back on the way out, and only one button survives that conversion.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.NewchatTopMessageDBDao;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessageButton;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NewchatTopMessageDao extends BaseDao {
	
	private static final String TAG = "NewchatTopMessageDao";
	
	public static final String TABLE_NAME = "tab_newchat_top_message";

	/**
	 * The fromUserid column is declared without a type, which SQLite accepts; values are stored as
	 * given.
	 */
	public static final String CREATE_TAB_MESSAGE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "title text,"
			+ "body text,"
			+ "text text,"
			+ "fromUserid,"
			+ "tag text" 
			+ ");";

    private static NewchatTopMessageDao newchatTopMessageDao = null;
    private static Lock lock = new ReentrantLock();
    /**
     * Holds the username the current instance was built for; a different name passed to
     * getInstance forces a rebuild.
     */
    private static String LOGIN_USERNAME = null;
    private static NewchatTopMessageDBDao newchatTopMessageDBDao = null;

	public NewchatTopMessageDao(SQLiteDatabase db, Context context) {
		super(db, context);
	}
	
	public static NewchatTopMessageDao getInstance(String username){
        try {
        	
        	// A rebuild happens when there is no instance, no recorded username, or a different
        	// username. For the same user the cached instance is returned without taking the lock.
        	if(newchatTopMessageDao == null || LOGIN_USERNAME == null || !LOGIN_USERNAME.equals(username)){
        		if(lock!=null) {
					lock.lock();
				}
				try {
					// Both objects are built before any static field is assigned. If either
					// constructor throws, the previous instance, DBDao and username stay in place
					// and are returned.
					NewchatTopMessageDao dao = new NewchatTopMessageDao(DBManager.getInstant().getUserDb(username),ApplicationBase.ctx);
					NewchatTopMessageDBDao dbDao = new NewchatTopMessageDBDao(username + "_users.db");
					newchatTopMessageDao = dao;
					newchatTopMessageDBDao = dbDao;
					LOGIN_USERNAME = username;
				} finally {
					if(lock!=null) {
						lock.unlock();
					}
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return newchatTopMessageDao;
    }

    /**
     * 获取一个Entity对象
     * @param newchatTopMessage
     * @return Entity
     */
    public NewchatTopMessageEntity converNewchatTopMessage(NewchatTopMessage newchatTopMessage, boolean isAdd) {
        if(newchatTopMessage == null) {
            return null;
        }
        NewchatTopMessageEntity newchatTopMessageEntity = new NewchatTopMessageEntity();
        // On add the _id is left unset so the table's autoincrement assigns it; for any other
        // conversion the caller's _id is carried over.
        if(!isAdd) {
            newchatTopMessageEntity.set_id(newchatTopMessage.get_id());
        }
        newchatTopMessageEntity.setTitle(newchatTopMessage.getTitle());
        newchatTopMessageEntity.setBody(newchatTopMessage.getBody());
        newchatTopMessageEntity.setFromUserid(newchatTopMessage.getFromUserid());
        // Only the first button is stored, and with no buttons the text and tag stay unset. For a
        // message with three buttons, the second and third are dropped.
        if (newchatTopMessage.button != null && newchatTopMessage.button.size() > 0) {
            newchatTopMessageEntity.setText(newchatTopMessage.getButton().get(0).getText());
            newchatTopMessageEntity.setTag(newchatTopMessage.getButton().get(0).getTag());
        }
        return newchatTopMessageEntity;
    }

    /**
     * 将Entity对象转换为NewchatTopMessage
     * @param newchatTopMessage
     * @return NewchatTopMessage
     */
    public NewchatTopMessage converNewchatTopMessageEntity(NewchatTopMessageEntity newchatTopMessage) {
        if(newchatTopMessage == null) {
            return null;
        }
        NewchatTopMessage newchatTopMessageEntity = new NewchatTopMessage();
        newchatTopMessageEntity.set_id(newchatTopMessage.get_id());
        newchatTopMessageEntity.setTitle(newchatTopMessage.getTitle());
        newchatTopMessageEntity.setBody(newchatTopMessage.getBody());
        newchatTopMessageEntity.setFromUserid(newchatTopMessage.getFromUserid());
        // Exactly one button is always built, even when text and tag are null, so a message saved
        // with no buttons comes back with one empty button.
        NewchatTopMessageButton button = new NewchatTopMessageButton();
        button.setText(newchatTopMessage.getText());
        button.setTag(newchatTopMessage.getTag());
        List<NewchatTopMessageButton> buttons = new ArrayList<>();
        buttons.add(button);
        newchatTopMessageEntity.setButton(buttons);
        return newchatTopMessageEntity;
    }


	/**
	 * 将新聊天项目置顶数据信息添加到数据库
	 * @param messageInfo 新聊天项目置顶数据信息
	 * @return boolean
	 */
	public synchronized boolean addNewchatTopMessageToDb(NewchatTopMessage messageInfo){
        return newchatTopMessageDBDao.addNewchatTopMessageToDb(converNewchatTopMessage(messageInfo, true));
	}

	public synchronized boolean deleteNewchatTopMessageFromDb(NewchatTopMessage msg){
        // Deletion uses _id alone, so the message must carry the id the table gave it, for example
        // one read back through the query methods below.
        return newchatTopMessageDBDao.deleteNewchatTopMessageFromDb(msg._id);
	}
	

	public synchronized NewchatTopMessage getEarlistNewchatTopMessage(String fromUserId) {
        return converNewchatTopMessageEntity(newchatTopMessageDBDao.getEarlistNewchatTopMessage(fromUserId));
	}

	public synchronized List<NewchatTopMessage> getAllNewchatTopMessage(String fromUserId) {
		List<NewchatTopMessage> newchatTopMessages = new ArrayList<NewchatTopMessage>();

        List<NewchatTopMessageEntity> list = newchatTopMessageDBDao.findAllByUserId(fromUserId);
        // Entities are converted one by one, in the order the DBDao returns them.
        for(NewchatTopMessageEntity entity : list){
            NewchatTopMessage newchatTopMessage = converNewchatTopMessageEntity(entity);
            newchatTopMessages.add(newchatTopMessage);
        }
        return newchatTopMessages;
	}

}
