/*
 * Sends a warning text to one or more users, given as a single string, and reports the outcome to
 * the callback as the raw body or an empty string.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveWarnAsyncTask extends AsyncTask<String, Integer, String>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	 
	public LiveWarnAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid){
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
		// params[0] holds the user ids as one string and params[1] the warning text; both are
		// passed to the server untouched.
		String userids = params[0];
		String content = params[1];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.LiveWarn(userids,content);
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		if(StringUtil.stringEmpty(result)){
			return "";
		} 
		// errno "0" or a missing errno keeps the body, while any other value, e.g. "1", returns
		// "". A body that parses to null is returned as is.
		JSONObject jsonObject = OperateJson.ReadJsonString(result,false); 
		if(jsonObject!=null){
			String errno = jsonObject.optString("errno");
			if(StringUtil.stringNotEmpty(errno) && !"0".equals(errno)){
				return ""; 
			}
		} 
		
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {
		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("resultStr", resultStr);
		// The callback receives raskid and either the body or "", never null, because
		// doInBackground maps every failure to "".
		if(this.iAscTaskCallBack!=null){
			iAscTaskCallBack.doAfterAscTask(this.raskid, mapobj);
		} 
	};
	
}
