/*
 * Gets the system NotificationManager through AppSetting.ThisApplication and uses it to cancel one
 * notification or all of them, defines notification id constants, and gates edits by how long ago
 * m_nofinceLastTimer was set.
 */
package com.obdario.control.tools;

import android.app.NotificationManager;
import android.content.Context;

import com.obdario.control.init.AppSetting;

public class NotificationHelper {
	public static final int g_nofinceCallIng = 1;//普通通话
	
	public static final int	g_nofinceMessagePublic				= 5;		//普通消息通知
	
	static final int g_nofinceMessagePrivate = 6;//私聊消息通知
	
	static long m_nofinceLastTimer = 0;  //最后一次操作消息条目的时间戳
	
	public static NotificationManager getInstance() 
	{
		return (NotificationManager)AppSetting.ThisApplication.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	public static void cancelAll() 
	{
		getInstance().cancelAll();  
	}
	public static void cancel(int NofinceId) 
	{
		getInstance().cancel(NofinceId);
	}
	/** 距上次操作超过间隔（分组6秒，否则3秒）时返回true */
	static boolean checkCanEditItemSort(boolean isGoup)
	{
		// Example: with m_nofinceLastTimer at 10000 and isGoup false, this returns true only once
		// the current time passes 13000. This method does not update the timestamp.
		return System.currentTimeMillis() - (m_nofinceLastTimer + (isGoup ? 6000 : 3000)) > 0;   
	}
}
