/*
 * Fetches the live-ad payload for a flag in the background and turns it into an AdLiveBean through
 * the inherited mGson. The response body is kept only when the request succeeded with HTTP 200.
 * Otherwise, or when the body is empty, null is returned. No onPostExecute is overridden, so
 * BaseAsyncTask decides what happens with the bean.
 */
package com.obdario.find.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.find.entity.AdLiveBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class GetLiveAdAsyncTask extends BaseAsyncTask<String, Integer, AdLiveBean> {

	public GetLiveAdAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
		super(iAscTaskCallBack);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected AdLiveBean doInBackground(String... params) {
		String result = null;
		// params[0] is the flag, so executing with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getLiveAdByFlag(params[0] );
		if (requestCallBackInfo.RequestStatus
				&& requestCallBackInfo.ServerStatusCode == 200) {
			result = requestCallBackInfo.ServerCallBackInfo;

		}
	
		if (StringUtil.stringEmpty(result)) { 
			return null;
		}
		AdLiveBean bean = mGson.fromJson(result,AdLiveBean.class );
		return bean;
	}
}
