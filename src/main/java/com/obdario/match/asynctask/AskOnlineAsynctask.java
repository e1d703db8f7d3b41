/*
 * Asks the server to switch the user on or offline for a given sex on a background thread, then
 * hands a true or false outcome to the callback on the UI thread. doInBackground turns both string
 * params into ints, and onPostExecute wraps the outcome in a map under "result" and passes it with
 * taskId.
 */
package com.obdario.match.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.HashMap;
import java.util.Map;

public class AskOnlineAsynctask extends AsyncTask<String, Void, Boolean> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int taskId = 14;
	/**
	 * The taskId given here replaces the default value and is passed back as the first argument of
	 * doAfterAscTask.
	 */
	public AskOnlineAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId){
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.taskId = taskId; 
	}
	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is the sex and params[1] the online flag; a non-numeric value throws
		// NumberFormatException.
		int sex = Integer.parseInt(params[0]);
		int isonline = Integer.parseInt(params[1]);
		ParseServerInfo parseServerInfo;
		boolean result;
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.AskOnOrOffline(sex, isonline);
		// Only a successful request with HTTP 200 is parsed; every other case yields false.
		if(requestCallBackInfo.RequestStatus && (requestCallBackInfo.ServerStatusCode == 200)){
			AppLogs.PrintLog("devuser", "结果为="+requestCallBackInfo.ServerCallBackInfo);
			parseServerInfo = new ParseServerInfo();
			result = parseServerInfo.parseToBoolean(requestCallBackInfo.ServerCallBackInfo);
			if(result){
				return true;
			}else{
				return false;
			}
		}else {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("result", result);
		if(null != iAscTaskCallBack){
			iAscTaskCallBack.doAfterAscTask(taskId, map);
		}
	}

}
