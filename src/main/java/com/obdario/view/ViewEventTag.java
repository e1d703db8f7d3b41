package com.obdario.view;

/**
 * 页面回调Tag,每个事件定义一个独一无二的标签
 * 
 */

public enum ViewEventTag {

	NONE,// 无回调事件
	LoginActivity, // 登录部分
	View_Chating_ImageLook,//  聊天教程中的 查看附图
	Activity_UpdateChild,//刷新子界面
	View_Pay_LiaoDou,//  充值聊豆
	View_Pay_YiDong_LiangTong,//  充值 电信 移动 联通

	View_pay_select,//  购买会员 支付
	View_Pay_Privilege,//  浏览购买认证
	View_Chating,

	Activity_Calling,
	View_Pay_Privilege_Commodity,// 购买商品完成

	View_UserPhoto,	// 单个用户相册
	;

	/**
	 * Names must match a constant exactly, including case. Null and unknown names both map to
	 * NONE, so callers never receive null.
	 */
	public static ViewEventTag valueOfDefault(String arg0) {
		if (arg0 != null) {
			ViewEventTag va;
			try {
				va = ViewEventTag.valueOf(arg0);
			} catch (IllegalArgumentException e) {
				// 未知的标签按无回调处理
				return ViewEventTag.NONE;
			}
			if (va != null) {
				return va;
			}
		}
		return ViewEventTag.NONE;
	}
}
