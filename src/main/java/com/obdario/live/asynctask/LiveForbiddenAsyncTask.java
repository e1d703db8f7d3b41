/*
 * Sends the room id in params[0] to HttpInterfaceUri.LiveForbidden and reports the outcome to an
 * IAscTaskCallBack under the raskid chosen by the caller. doInBackground keeps the body only for a
 * successful request with HTTP 200. onPostExecute puts the resulting string under "resultStr".
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主播禁播 异步任务处理
 */
public class LiveForbiddenAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	/**
	 * Echoed unchanged to doAfterAscTask, so one listener can tell which of its tasks finished.
	 */
	private int raskid = 0;

	public LiveForbiddenAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		String roomid = params[0];

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.LiveForbidden(roomid);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}
		if (StringUtil.stringEmpty(result)) {
			return "";
		}

		// A reply whose errno is present and not "0" becomes "", the same empty string as a failed
		// request. When ReadJsonString yields null, or errno is missing or empty, the body passes
		// through unchanged.
		JSONObject object = OperateJson.ReadJsonString(result, false);
		if (object != null) {
			String code = object.optString("errno");
			if (StringUtil.stringNotEmpty(code)) {
				if (!"0".equals(code)) {
					return "";
				}
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultStr", result);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
		}
	}

}
