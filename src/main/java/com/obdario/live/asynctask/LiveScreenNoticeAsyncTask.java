/*
 * Sends the on-screen notice status in params[1] for the room in params[0] through
 * HttpInterfaceUri.screenNotice and reports the raw reply to an IAscTaskCallBack under raskid. A
 * failed request, a non-200 status or an empty body all become "". The server's errno is not read
 * here.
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
 * 直播间屏幕通知 异步任务处理
 */
public class LiveScreenNoticeAsyncTask extends AsyncTask<String, Integer, String> {

	private IAscTaskCallBack iAscTaskCallBack = null;
	/**
	 * Passed back unchanged to doAfterAscTask, so the listener can match this reply to the request
	 * it started.
	 */
	private int raskid = 0;

	public LiveScreenNoticeAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String roomId = params[0];
		String status = params[1];
		String result = null;

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.screenNotice(roomId, status);

		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}

		if (StringUtil.stringEmpty(result)) {
			return "";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The map carries only "resultStr"; the room id and status sent are not echoed back, so
		// the listener must keep them if it needs them.
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultStr", result);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
		}
	}

}
