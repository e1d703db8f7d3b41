package com.obdario.control.CallBack;

/**
 * Unlike CallBackListener, the result arrives as two plain values with no EventArges.
 */
public interface FastCallBack {
	/**
	 * 
	 * @param operateAction 用于区分返回的是那个类型
	 * @param resultObject 返回的对象
	 */
	public void callback(int operateAction,Object resultObject);
}
