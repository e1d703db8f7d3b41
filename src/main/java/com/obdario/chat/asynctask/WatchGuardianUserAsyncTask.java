/*
 * Sends a request to watch the user whose id is passed to the constructor and returns the reply
 * parsed into a plain BaseBean. It returns null when the request fails, the status is not 200 or
 * the body is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 关注监护人.
 */
public class WatchGuardianUserAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {
	private String watchId;

	public WatchGuardianUserAsyncTask(IAsyncTaskCallBack<BaseBean> callBack, String toUserId) {
		super(callBack);
		watchId = toUserId;
	}

	@Override
	protected BaseBean doInBackground(String... strings) throws JSONException {
		String info = null;
		HttpNet.RequestCallBackInfo call = HttpInterfaceUri.watchUser(watchId);
		// Only a completed request with HTTP 200 supplies a body to parse.
		if (call.RequestStatus && call.ServerStatusCode == 200) {
			info = call.ServerCallBackInfo;
		}
		if (StringUtils.isEmpty(info)) {
			return null;
		}
		BaseBean baseBean = mGsonParse.fromJson(info, BaseBean.class);
		return baseBean;
	}



}
