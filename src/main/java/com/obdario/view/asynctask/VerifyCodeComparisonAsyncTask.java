/*
 * Checks an SMS verify code for a phone number with the server through
 * HttpInterfaceUri.verifycodeComparison. It returns the parsed VerifyCodeComparisonBean with the
 * submitted code copied in. Too few arguments, a failed request or an empty body gives null.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.io.Serializable;

/**
 * 校验电话号码的短信验证码
 */
public class VerifyCodeComparisonAsyncTask extends BaseAsyncTask<String, Void, VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean> {


	public VerifyCodeComparisonAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
		super(iAscTaskCallBack);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected VerifyCodeComparisonBean doInBackground(String... str) {
		// Needs area code, mobile, SMS type and code at indexes 0 to 3; with three or fewer no
		// request is made.
		if (str.length > 3) {
			String areacode = str[0];
			String mobile = str[1];
			String smstype = str[2];
			String verifycode = str[3];
			String result = null;
			HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.verifycodeComparison(
					areacode, mobile, smstype, verifycode);
			// The body is kept only when the request succeeded and the status is 200.
			if (requestCallBackInfo.RequestStatus
					&& requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
			if (StringUtil.stringEmpty(result)) {
				return null;
			} else {
				VerifyCodeComparisonBean verifyCodeComparisonBean = mGson.fromJson(result,
						VerifyCodeComparisonBean.class);
				if (verifyCodeComparisonBean != null) {
					// Copies the submitted code into the bean, overwriting any verifycode value
					// parsed from the reply.
					verifyCodeComparisonBean.verifycode = verifycode;
				}
				return verifyCodeComparisonBean;
			}
		} else {
			return null;
		}
	}

	/**
	 * 验证码校验结果
	 */
	public static class VerifyCodeComparisonBean extends BaseBean implements
			Serializable {
		/**
		 * Filled by Gson from the reply's is_new field; its value is not checked here.
		 */
		public String is_new;
		/**
		 * 验证码
		 */
		public String verifycode;
	}
}
