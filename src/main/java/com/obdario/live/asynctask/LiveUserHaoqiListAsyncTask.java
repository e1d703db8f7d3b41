/*
 * Fetches a list for a chat room and passes the server's raw response to the caller's callback,
 * tagged with the task id given at construction.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveUserHaoqiListAsyncTask extends AsyncTask<String, Integer, String>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	 
	public LiveUserHaoqiListAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid){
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
		// params[0] is the room id.
		String roomid = params[0];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.chatroomHaoqiList(roomid);
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		// A failed request, a non-200 status and an empty body all become "". There is no errno
		// check, so a server error body reaches the callback unchanged.
		if(StringUtil.stringEmpty(result)){
			return "";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {
		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("resultStr", resultStr);
		// The callback is optional; raskid lets one callback tell apart several tasks it started.
		if(this.iAscTaskCallBack!=null){
			iAscTaskCallBack.doAfterAscTask(this.raskid, mapobj);
		} 
	};
	
}
