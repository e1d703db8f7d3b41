/*
 * Posts event code 1006 to the bus key named after MainTabActivity, carrying whether the count is
 * above zero; when CommonUtils.meBlogExit() holds, the application bean's new count, plus one if
 * its red-dot flag is set, is added first.
 */
package com.obdario.common.util;

import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.MainTabActivity;

public class RxBusUtils {

	public static void myShowRedPoint(int newPointCount) {
		if (CommonUtils.meBlogExit()) {
			newPointCount += ApplicationBase.concernedDPInfoBean.getNewCount()+ (ApplicationBase.concernedDPInfoBean.isShowRedDot() ? 1 : 0);
		}
		RxBus.getInstance().post(MainTabActivity.class.getName(),new EventMsg<>(1006,newPointCount > 0));
	}
}
