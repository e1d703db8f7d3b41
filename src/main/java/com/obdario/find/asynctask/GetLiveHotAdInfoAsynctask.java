/*
 * Requests hot ad info for a numeric flag, stores the raw response in AppData under
 * "liveHotAdInfo", and passes the body to the callback. doInBackground does the request and the
 * caching off the UI thread. onPostExecute then wraps the string in a map under "resultStr" and
 * reports it with task id 102.
 */
package com.obdario.find.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class GetLiveHotAdInfoAsynctask extends AsyncTask<String, Void, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private static final String TAG = "GetLiveHotAdInfoAsynctask";
	public GetLiveHotAdInfoAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// A non-numeric or missing params[0] throws here, before any request is made.
		Integer flag = Integer.parseInt(params[0]);
		AppLogs.PrintLog(TAG, "hot_ad_prepare.....");
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestNearByAd(flag);
		if (requestCallBackInfo.RequestStatus
				&& requestCallBackInfo.ServerStatusCode == 200) {
			result = requestCallBackInfo.ServerCallBackInfo;
			
		}
		if (StringUtil.stringEmpty(result)) {
			// The key is written on failure too, with the null or empty body, while the caller
			// receives "".
			AppData.setStringData("liveHotAdInfo",result);
			return "";
		}
			AppData.setStringData("liveHotAdInfo",result);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		String resultStr = result;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("resultStr", resultStr);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(102, map);
		}
	}
	
}
