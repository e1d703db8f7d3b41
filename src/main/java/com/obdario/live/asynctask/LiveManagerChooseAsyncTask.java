/*
 * Sends a room's stream-disable settings through HttpInterfaceUri.liveStreamdisabled and hands the
 * raw reply to an IAscTaskCallBack under raskid. params must hold, in order, the room id, remark,
 * hour and tp. Fewer than four entries throws ArrayIndexOutOfBoundsException in doInBackground.
 * The body is kept only for a successful HTTP 200 request, otherwise "" is delivered.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播禁播 异步任务处理
 */
public class LiveManagerChooseAsyncTask extends AsyncTask<String, Integer, String> {
	public static final String TAG = "LiveManagerChooseAsyncTask";
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;

	public LiveManagerChooseAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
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
		String remark = params[1];
		String hour = params[2];
		String tp = params[3];
		// Logs every argument except the room id before the network call.
		AppLogs.PrintLog(TAG,"remark:"+remark+",hour:"+hour+",tp:"+tp);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveStreamdisabled(roomid, remark,
				hour, tp);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}
		// errno is not checked here, so a server-side refusal still reaches the listener as a
		// non-empty body it must parse.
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
