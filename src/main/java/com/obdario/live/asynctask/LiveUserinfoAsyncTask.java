/*
 * Loads a user's information within a room and passes the response to the callback, reducing both
 * transport failures and server-reported errors to an empty string.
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

public class LiveUserinfoAsyncTask extends AsyncTask<String, Integer, String>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	 
	public LiveUserinfoAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid){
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
		// Both params[0] (the user id) and params[1] (the room id) are required; fewer than two
		// arguments throws ArrayIndexOutOfBoundsException.
		String userid = params[0];
		String roomid = params[1];
		
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveUserInfo(userid,roomid);
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		if(StringUtil.stringEmpty(result)){
			return "";
		} 
		// errno decides the outcome: "0" or absent keeps the body, any other value such as "5"
		// returns "", and a body that parses to null is returned unchanged.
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
		// An empty string here means either no usable response or an errno other than "0".
		if(this.iAscTaskCallBack!=null){
			iAscTaskCallBack.doAfterAscTask(this.raskid, mapobj);
		} 
	};
	
}
