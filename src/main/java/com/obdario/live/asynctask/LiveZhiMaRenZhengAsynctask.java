/*
 * Submits an identity verification request built from five required values and an optional source.
 * It logs the raw reply and forwards it to the callback under the id given at construction.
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

public class LiveZhiMaRenZhengAsynctask extends AsyncTask<String, Integer, String> {
	public static final String TAG = "LiveZhiMaRenZhengAsynctask";
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int taskID = 0;

	public LiveZhiMaRenZhengAsynctask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.taskID = raskid;
	}

	@Override
	protected String doInBackground(String... params) {

		String result = null;

		// Indexes 0 to 4 must all be present, or ArrayIndexOutOfBoundsException is thrown; only
		// index 5, from, is optional and defaults to "".
		String action           = params[0];
		String truename         = params[1];
		String cirtificatorCode = params[2];
		String iphoneCode       = params[3];
		String bizno            = params[4];
		String from = "";
		if(params.length>5){
			from  = params[5];
		}
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requsetZhiMaRenZheng(action,truename,cirtificatorCode,iphoneCode,bizno,from);

		if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
			result = requestCallBackInfo.ServerCallBackInfo;
		}

		// No errno check is made, so any non-empty 200 body is passed on, including one reporting
		// an error. Only a transport failure, a non-200 status or an empty body gives "".
		if(StringUtil.stringEmpty(result)){
			return "";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {

		// Logs under TAG before the callback, so the raw reply is recorded even when it is "".
		AppLogs.PrintLog(TAG, "result:" + resultStr);

		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("resultStr", resultStr);

		if(this.iAscTaskCallBack != null){
			iAscTaskCallBack.doAfterAscTask(this.taskID, mapobj);
		}
	};

}
