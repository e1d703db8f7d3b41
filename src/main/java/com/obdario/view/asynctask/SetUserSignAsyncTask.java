/*
 * Uploads the user's signature text through HttpInterfaceUri.uploadUserSign and returns the parsed
 * SetUserInfoBean. It also sends an optional second argument plus the comefrom and scene given at
 * construction. onPostExecute hands the result to the callback even when it is null.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 上传用户签名
 */
public class SetUserSignAsyncTask extends BaseAsyncTask<String, Void, SetUserInfoBean> {
	
	/**
	 * Both stay "" when the one-argument constructor is used.
	 */
	private String comefrom = "";
	private String scene = "";
	
	public SetUserSignAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
		super(iAscTaskCallBack);
	}
	
	public SetUserSignAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, String comefrom, String scene) {
		super(iAscTaskCallBack);
		this.comefrom = comefrom;
		this.scene = scene;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected SetUserInfoBean doInBackground(String... params) {
		// params[0] is the signature; params[1], when present, is sent as isAsync, otherwise "" is
		// sent, and no arguments returns null without a request.
		if (params.length > 0) {
			String sign = params[0];
			String isAsync = "";
			if (params.length > 1) {
				isAsync = params[1];
			}
			String result = null;
			HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadUserSign(sign, isAsync, comefrom, scene);
			// The body is kept only when the request succeeded and the status is 200.
			if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
			if (StringUtil.stringEmpty(result)) {
				return null;
			} else {
				SetUserInfoBean SetUserInfoBean = mGson.fromJson(result,
						SetUserInfoBean.class);
				return SetUserInfoBean;
			}
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(SetUserInfoBean result) {
		// Does not call super and delivers null too, so the callback receives failures as null.
		if (iAscNewTaskCallBack != null) {
			iAscNewTaskCallBack.doAfterAscTask(result);
		}
	}
}
