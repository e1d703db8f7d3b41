/*
 * Claims a red packet through HttpInterfaceUri.liveRedGet. It takes the packet id, confirm flag
 * and scene type from params[0..2], plus the comefrom value given at construction. The raw reply
 * goes to an IAscTaskCallBack under raskid. Only the body of a successful HTTP 200 response is
 * kept, and anything else becomes "".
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
 * 抢红包 异步任务处理
 */
public class LiveRedPacketGetAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	/**
	 * Defaults to "" rather than null, so the two-argument constructor still sends a non-null
	 * comefrom to liveRedGet.
	 */
	private String comefrom = "";

	public LiveRedPacketGetAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;
	}
	public LiveRedPacketGetAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid, String comefrom) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;
		this.comefrom = comefrom;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		String packetsid = params[0];
		String confirm = params[1];
		String scene_type = params[2];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveRedGet(packetsid, confirm, scene_type, comefrom);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}
		// The body is returned without checking errno, so a refused claim reaches the listener as
		// a normal reply.
		if (StringUtil.stringEmpty(result)) {
			return "";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Logged before the listener check, so the reply appears in the log even when no listener
		// was given.
		AppLogs.PrintLog("Ryan", "result==="+result);
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultStr", result);
		if (iAscTaskCallBack != null) {
			AppLogs.PrintLog("Ryan", "iAscTaskCallBack===" + raskid + " result==" + result);
			iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
		}
	}

}
