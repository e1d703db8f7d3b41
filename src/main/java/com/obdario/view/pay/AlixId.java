package com.obdario.view.pay;

/**
 * 
 * 支付帮助类需要一些常量，放在该类中。
 *
 */
public final class AlixId {
	// 基础值，无用
	public static final int BASE_ID = 0;
	// 支付
	public static final int RQF_PAY = BASE_ID + 1;
	// 安装
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;

}
