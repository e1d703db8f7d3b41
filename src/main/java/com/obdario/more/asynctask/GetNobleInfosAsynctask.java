/*
 * Fetches noble info for an optional type and, when errno is 0, stores the raw reply in
 * preferences under "NOBLE_INFOS". It then reports that outcome to a PrivilegeActivity callback
 * under "suc".
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNobleInfosAsynctask extends AsyncTask<Void,Void,Boolean> {

	private IAscTaskCallBack iAscTaskCallBack;
	/**
	 * Stays "" when the one-argument constructor is used; it is sent to the request as is.
	 */
	private String type = "";
	
	public GetNobleInfosAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}

	public GetNobleInfosAsynctask(IAscTaskCallBack iAscTaskCallBack,String type) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.type = type;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestNobleInfos(type);
		if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200
				&& requestCallBackInfo.ServerCallBackInfo != null) {
			if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
					// Only errno 0 counts as success. Any other value, a missing errno or
					// unparsable JSON returns false and keeps the earlier cached value.
					if (jsonObj.has("errno")) {
						int errorno = jsonObj.getInt("errno");
						if (errorno == 0) {
							// The key holds no type or user id, so every type overwrites the same
							// entry.
							SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue(
									"NOBLE_INFOS", requestCallBackInfo.ServerCallBackInfo);
							return true;
						}
					}
				} catch (JSONException e) {	}
			} 
		} 
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("suc", result);
		// The callback must be a PrivilegeActivity; other types receive nothing.
		if (iAscTaskCallBack != null  && iAscTaskCallBack  instanceof PrivilegeActivity)
			iAscTaskCallBack.doAfterAscTask(PrivilegeActivity.ASYNCTASK_TYPE_GET_NOBLE_INFO, map);
	}

}
