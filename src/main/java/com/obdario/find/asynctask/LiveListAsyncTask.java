/*
 * Loads one page of the live list for a type, caches the raw body in AppData per type, and reports
 * it to the callback under "resultStr" with the caller-chosen taskId. The caller must run it with
 * three strings: type, offset and limit. For example, execute("hot", "0", "20") asks for 20 items
 * from offset 0 and caches them under "liveListInfo_hot".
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

public class LiveListAsyncTask extends AsyncTask<String, Integer, String> {

	private int taskId ;
	private IAscTaskCallBack iAscTaskCallBack = null;
	public static final String TAG = "LiveListAsyncTask";

	/**
	 * With this constructor taskId stays 0, so the callback receives id 0.
	 */
	public LiveListAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	public LiveListAsyncTask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.taskId = taskId;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		String livetype = params[0];
		// Non-numeric offset or limit strings throw NumberFormatException here, before the request
		// is made.
		int offset = Integer.parseInt(params[1]);
		int limit = Integer.parseInt(params[2]);
		AppLogs.PrintLog("Ryan_", "mLiveTypeName3==" + livetype);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requestLiveList(livetype, offset, limit);
		if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
			result = requestCallBackInfo.ServerCallBackInfo;

		}
		if (StringUtil.stringEmpty(result)) {
			// The per-type key is written on failure too, while the caller receives "".
			AppData.setStringData("liveListInfo_"+livetype,result);
			return "";
		}
		AppData.setStringData("liveListInfo_"+livetype,result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		String resultStr = result;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("resultStr", resultStr);
		// The callback is called unchecked, so constructing with null makes this throw
		// NullPointerException.
		iAscTaskCallBack.doAfterAscTask(taskId, map);
	}

}
