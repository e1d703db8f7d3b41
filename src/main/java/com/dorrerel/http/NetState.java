package com.dorrerel.http;

/**
 * 网络状态：dorrerel 包使用的小写方法名，实现见 com.obdario.model.net.NetState。
 */
public class NetState {

	/**
	 * @return true表示网络连接处于激活状态，false表示处于断开连接状态
	 */
	public static boolean checkNetConnection() {
		return com.obdario.model.net.NetState.CheckNetConnection();
	}

	/**
	 * 0 无网络，1 Wi-Fi，2/3/4 移动网络，5 其他
	 */
	public static int checkPhoneCallNetType() {
		return com.obdario.model.net.NetState.CheckPhoneCallNetType();
	}

	public static int netWorkChange() {
		return com.obdario.model.net.NetState.netWorkChange();
	}
}
