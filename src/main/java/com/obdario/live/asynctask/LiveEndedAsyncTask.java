/*
 * Calls HttpInterfaceUri.liveEnded for the room id given as the first execute parameter. It passes
 * the raw response text to the callback under "resultStr", with the task id from the constructor.
 * Any error code inside the body is not checked here.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveEndedAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid =0;

	public LiveEndedAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id) {
		super();
		this.iAscTaskCallBack = iAscTaskCallBack;
		raskid = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// Calling without parameters throws before any request is made.
		String roomid = params[0];
		HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.liveEnded(roomid);
		if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
			result = rcbi.ServerCallBackInfo;
		}
		// A failed or non-200 request leaves result null, and StringUtil.stringEmpty decides
		// whether "" replaces it.
		if (StringUtil.stringEmpty(result)) {
			return "";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultStr", resultStr);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
		}
	}
}
