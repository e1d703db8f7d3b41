/*
 * Requests an SMS verify code for a phone number through HttpInterfaceUri.Requestverifycode and
 * parses the reply into a VerifycodeBean. Too few arguments, a failed request or an empty body
 * gives null.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.view.model.bean.VerifycodeBean;

/**
 * 获取电话号码的短信验证码
 */
public class VerifyCodeAsyncTask extends BaseAsyncTask<String, Void, VerifycodeBean> {


	public VerifyCodeAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
		super(iAscTaskCallBack);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected VerifycodeBean doInBackground(String... str) {
		// Needs area code, mobile, SMS type and code type at indexes 0 to 3; with fewer than four,
		// no request is sent.
		if (str.length > 3) {
			String areacode = str[0];
			String mobile = str[1];
			String smstype = str[2];
			String codetype = str[3];
			String result = null;
			HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.Requestverifycode(
					areacode, mobile, smstype, codetype);
			// The body is kept only when the request succeeded and the status is 200.
			if (requestCallBackInfo.RequestStatus
					&& requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
			if (StringUtil.stringEmpty(result)) {
				return null;
			} else {
				// The parsed bean is returned whatever its content.
				VerifycodeBean verifycodeBean = mGson.fromJson(result,
						VerifycodeBean.class);
				return verifycodeBean;
			}
		} else {
			return null;
		}
	}
}
