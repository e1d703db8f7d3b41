/*
 * Fetches the red packet record of the room in params[0] through
 * HttpInterfaceUri.livePackets_Record and reports the raw reply to an IAscTaskCallBack under the
 * raskid chosen by the caller. Only the body of a successful HTTP 200 response is kept. Anything
 * else reaches the listener as "".
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包记录 异步任务处理
 */
public class LiveRedPacketsRecordAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;

	public LiveRedPacketsRecordAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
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

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.livePackets_Record(roomid);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}
		// errno is not inspected, so parsing and error handling of the record list happen in the
		// listener.
		if (StringUtil.stringEmpty(result)) {
			return "";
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
