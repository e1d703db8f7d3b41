/*
 * Calls HttpInterfaceUri.liveEnding for a room, with an optional call id, and returns the response
 * text to the callback under "resultStr". Unlike the other tasks, it also reads the body's "errno"
 * and turns a non-zero code into "". The callback therefore only has to test for empty text.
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

public class LiveEndingAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid =0;
	/**
	 * Null when the two-argument constructor is used, and it is passed to liveEnding as null.
	 */
	private String callId;

	public LiveEndingAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id) {
		super();
		this.iAscTaskCallBack = iAscTaskCallBack;
		raskid = id;
	}

	public LiveEndingAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id, String callId) {
		super();
		this.iAscTaskCallBack = iAscTaskCallBack;
		raskid = id;
		this.callId = callId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// The room id is the first execute parameter; calling without one throws.
		String roomid = params[0];

		HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.liveEnding(roomid, callId);
		if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
			result = rcbi.ServerCallBackInfo;
		}
		if (StringUtil.stringEmpty(result)) {
			return "";
		}
		JSONObject obj = OperateJson.ReadJsonString(result, false);
		// A body that does not parse (obj null) or has no errno is returned unchanged. Example:
		// errno 0 or absent keeps the body, while errno 3 reads as "3" and gives "".
		if (obj != null) {
			String code = obj.optString("errno");
			if (StringUtil.stringNotEmpty(code) && !"0".equals(code)) {
				return "";
			}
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
