/*
 * Submits a password reset (area code, mobile, SMS verify code and new password) through
 * RegisterHelper.RequestFindPwd in the background. The reply is parsed into the nested
 * LostPwdBean. Fewer than four arguments or an empty reply gives null, and delivery is left to
 * BaseAsyncTask.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.EventArges;
import com.obdario.model.net.entry.RegisterHelper;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

/**
 * 找回密码
 * 
 * @description 找回密码提交结果回调的task
 */
public class LostPwdAsyncTask extends BaseAsyncTask<String, Void, LostPwdAsyncTask.LostPwdBean> {


	public LostPwdAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
		super(iAscTaskCallBack);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected LostPwdBean doInBackground(String... str) {
		// Needs at least four arguments; with three or fewer no request is made, while extra ones
		// are ignored.
		if (str.length > 3) {
			String areacode = str[0];
			String mobile = str[1];
			String verifycode = str[2];
			String new_pwd = str[3];
			EventArges arges = RegisterHelper.RequestFindPwd(areacode, mobile,
					verifycode, new_pwd);
			// The reply arrives as the event's payload and is cast to String.
			String result = (String) arges.getEventAges();
			if (StringUtil.stringEmpty(result)) {
				return null;
			} else {
				// The bean adds no fields, so only what BaseBean declares is filled.
				LostPwdBean bean = mGson.fromJson(result, LostPwdBean.class);
				return bean;
			}
		} else {
			return null;
		}
	}


	/**
	 * 找回密码提交结果bean
	 */
	public static class LostPwdBean extends BaseBean implements Serializable {

	}
}
