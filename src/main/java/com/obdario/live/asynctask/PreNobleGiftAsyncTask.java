/*
 * Requests the dialog details for sending a gift of the given type. It passes the parsed
 * DialogInfo, or null, to the callback with the fixed id 1, together with that type.
 */
package com.obdario.live.asynctask;

import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreNobleGiftAsyncTask extends AsyncTask<String, Integer, DialogInfo>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;
	private String type ="";

	public PreNobleGiftAsyncTask(IAscTaskCallBack iAscTaskCallBack){
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected DialogInfo doInBackground(String... params) {
		// Stored in a field so that onPostExecute can return the type alongside the result.
		type = params[0];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.preSendnobleGift(params[0]);
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			try {
				JSONObject respJO = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
				// Only the presence of errno is checked, not its value. "info" is then required:
				// if it is missing or not an object, getJSONObject throws and the result is null.
				if(respJO.has("errno")){
					DialogInfo dialogInfo = new Gson().fromJson(respJO.getJSONObject("info").toString(), DialogInfo.class);
					return dialogInfo;
				}
			}catch (JSONException e){

			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(DialogInfo dialogInfo) {
		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("dialogInfo", dialogInfo);
		mapobj.put("type", type);
		// dialogInfo is null whenever the request, the status check or JSON parsing failed.
		iAscTaskCallBack.doAfterAscTask(1 , mapobj);
	};
}
