/*
 * Fetches one page of a gift list and reports it to the callback with the fixed id 101, not an id
 * given by the caller.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class PKGiftListAsyncTask extends AsyncTask<String, Integer, String>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;

	public PKGiftListAsyncTask(IAscTaskCallBack iAscTaskCallBack){
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// Both values must be decimal integers, e.g. "0" and "20"; any other text makes
		// Integer.parseInt throw NumberFormatException in the background step.
		int offset = Integer.parseInt(params[0]);
		int limit = Integer.parseInt(params[1]);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.pkGiftList(offset,limit);
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		// A failed request and an empty body both become "", with no errno check.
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
			iAscTaskCallBack.doAfterAscTask(101, mapobj);
		} 
	};
	
}
