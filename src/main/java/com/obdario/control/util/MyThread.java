/*
 * A Thread subclass that only sets a name, "my_t" by default, and carries a Handler, an int result
 * and two payload objects that callers fill in.
 */
package com.obdario.control.util;

import android.os.Handler;

public class MyThread extends Thread {
	public Handler m_Handler=null;//处理消传递入句柄
	public int m_HanderResult=0;//结果说明
	
	
	public Object Tag1;//线程之间，使数传递实体
	public Object Tag2;//线程之间，使数传递实体
	
	public MyThread() {
		super.setName("my_t");//线程相关空间加上线程名称
	}	
	
	public MyThread(String ThreadName) {
		super.setName(ThreadName);//线程相关空间加上线程名称
	}
}
