/*
 * Adds the user named by the first execute argument to favorites in the background and hands the
 * raw reply to the callback under "result".
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserLikeAsynctask extends AsyncTask<String, String, String> {

	private IAscTaskCallBack iAscTaskCallBack = null;
	/**
	 * The constructor always sets this, and a negative value suppresses the callback entirely.
	 */
	private int taskid = -1;

	public UserLikeAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskid) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.taskid = taskid;
	}

	@Override
	protected String doInBackground(String... params) {
		// Starts as an empty string, so the callback gets "" rather than null after a failed
		// request or a non-200 status.
		String result = "";
		String fromUserName = params[0];
		HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.addfavoriteAsynctask(fromUserName);
		if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
			result = requesbackinfo.ServerCallBackInfo;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String str) {
		Map<String, Object> map = new HashMap<>();
		map.put("result", str);
		if (iAscTaskCallBack != null && taskid > -1) {
			iAscTaskCallBack.doAfterAscTask(taskid, map);
		}
	}
}
