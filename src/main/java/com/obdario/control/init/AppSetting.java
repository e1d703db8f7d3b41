/*
 * Static holders for the application object and the debug and log flags, set by init.
 */
package com.obdario.control.init;

/** 功能描述:
 * 项目开始设置
 */
public class AppSetting {
	
	public static ApplicationBase ThisApplication = null;
    
    public static boolean ThisAppRunOnDebug = true;
    
    public static boolean ThisWriteLog = false;
    
    public static final int g_IntroduceVerion  =  1;

	public static void init(ApplicationBase ThisApp)
    {
    	ThisApplication = ThisApp;
    		// init always sets ThisAppRunOnDebug to true.
    		ThisAppRunOnDebug = true;
    }
  
}
