/*
 * Requests a user's order list, with optional type and paging values, and passes the raw response
 * to the callback under "resultStr" with the task id given at construction.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveUserOrderListAsyncTask extends AsyncTask<String, Integer, String>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	 
	public LiveUserOrderListAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid){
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
		String userid = params[0];
		String Type = "";
		String offset = "";
		String limit = "";
		// Only userid is required, and missing values stay "". For example, execute("7", "1")
		// sends type "1" with empty offset and limit.
		if (params.length > 1) {
			Type = params[1];
		}
		if (params.length > 2) {
			offset = params[2];
		}
		if (params.length > 3) {
			limit = params[3];
		}
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveOrderList(userid,Type,offset,limit);
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		// A failed request, a non-200 status and an empty body all become "", so the callback
		// cannot tell them apart. The errno in the body is not checked.
		if(StringUtil.stringEmpty(result)){
			return "";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {
		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("resultStr", resultStr);
		if(this.iAscTaskCallBack!=null){
			iAscTaskCallBack.doAfterAscTask(this.raskid, mapobj);
		} 
	};
	
}
