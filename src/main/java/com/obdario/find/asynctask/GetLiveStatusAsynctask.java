/*
 * Looks up the live status for the room id in params[0] and reports the raw response body to the
 * callback as "resultStr" with task id 106. The callback gets "" instead when the request fails,
 * when the server answers with a code other than 200, or when StringUtil.stringEmpty flags the
 * body. Nothing is cached, and no callback runs if none was given.
 */
package com.obdario.find.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class GetLiveStatusAsynctask extends AsyncTask<String, Void, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	public GetLiveStatusAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		String roomid = params[0];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getLiveStatus(roomid);
		if (requestCallBackInfo.RequestStatus
				&& requestCallBackInfo.ServerStatusCode == 200) {
			result = requestCallBackInfo.ServerCallBackInfo;
			
		}
		if (StringUtil.stringEmpty(result)) {
			return "";
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		String resultStr = result;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("resultStr", resultStr);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(106, map);
		}
	}
	
}
