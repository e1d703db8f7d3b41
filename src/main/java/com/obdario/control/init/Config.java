/*
 * Static settings shared across the app, read and changed directly through public fields. Only the
 * timeout helper holds logic.
 */
package com.obdario.control.init;

/**
 * 系统设置
 */
public class Config {
	public static int g_dialStyle = 0;

	/**
	 * 系统广播里携带的关键字
	 */
	public static final String BroadcastEvengTag = "event_tag";

	public static int g_version  = 3;
	public static int g_flipper  = 0;
	
	/**
	 * 第一次拨打增加阵地的标识
	 */
	public static boolean DialFirshCallZhenBu =false;
	/**
	 * 充值标记，由 MyContentHandler.UpdateRecharegText 更新
	 */
	public static String g_rerecharge = "1";
	public static String g_cityCode = "";

	/**
	 * 通话记录T9键盘操作提示对话框
	 */
	public static boolean g_showCallLogT9Tip = true;

    public static int  g_networkDefaultTimeout = 15000;
    
    public static int getNetWorkTimerout(boolean isGetNetWork)
    {
    	// Returns 20000 when isGetNetWork is true and 25000 otherwise, independent of
    	// g_networkDefaultTimeout's 15000.
    	if(isGetNetWork)
		{
			return 20000;
		}
		return 25000;
    }


	public static String SystemDataEncod = "UTF-8";
    
}
