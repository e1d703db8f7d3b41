/*
 * Fetches initial settings for a PK session and caches the "data" field in AppData under "pkInit"
 * when errno is 0. It hands the raw body to the callback with the fixed id 105.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkInitAsyncTask extends AsyncTask<String, Integer, String>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;

	public PkInitAsyncTask(IAscTaskCallBack iAscTaskCallBack){
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.pkInit();
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		if(StringUtil.stringEmpty(result)){
			return "";
		}
		// The cache is written in the background step, before onPostExecute hands the result on. A
		// JSONException here leaves the cache as it was, and the body is still returned.
		try {
			JSONObject object = new JSONObject(result);
			if(object.has("errno")){
				int errno = object.getInt("errno");
				if(errno == 0){
					if(object.has("data")){
						String data = object.getString("data");
						AppData.setStringData("pkInit",data);
					}
				}
			}
		} catch (JSONException e) {

		}
		// Returned whatever errno says, so the callback has to check errno itself.
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {
		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("resultStr", resultStr);
		if(this.iAscTaskCallBack!=null){
			iAscTaskCallBack.doAfterAscTask(105, mapobj);
		} 
	};
	
}
