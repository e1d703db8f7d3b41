package com.milenex.util;

/**
 * 可停止的线程：run() 中循环检查 ThreadKeepRunning，stopEx() 将其置为 false 让循环自行结束。
 */
public class Thread_Ext extends Thread {

	/**
	 * 线程是否继续运行；启动前由调用方置为 true
	 */
	public volatile boolean ThreadKeepRunning = false;

	/**
	 * 请求线程结束（不强行中断，循环在下次检查时退出）
	 */
	public void stopEx() {
		ThreadKeepRunning = false;
	}
}
