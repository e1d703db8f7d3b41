/*
 * Sends the open flag in params[0] and the room id in params[1] to HttpInterfaceUri.qmengOpenSpray
 * and reports the raw reply to an IAscTaskCallBack under the raskid chosen by the caller. A failed
 * request, a non-200 status or an empty body all become "". The listener can detect failure only
 * through an empty "resultStr", and errno is not inspected here.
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
 * 水印 开关设置
 */
public class LiveOpenSprayAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	/**
	 * Echoed unchanged to doAfterAscTask as the task code.
	 */
	private int raskid = 0;

	public LiveOpenSprayAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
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
		String is_open = params[0];
		String roomId = params[1];

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.qmengOpenSpray(is_open, roomId);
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
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultStr", result);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
		}
	}

}
