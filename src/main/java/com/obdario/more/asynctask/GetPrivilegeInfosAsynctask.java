/*
 * Fetches privilege info and, when errno is 0, stores the raw reply in preferences under
 * "PRIVILEGE_INFOS". It then reports whether that happened to the callback under "suc".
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

public class GetPrivilegeInfosAsynctask extends AsyncTask<Void,Void,Boolean> {

	private IAscTaskCallBack iAscTaskCallBack;
	
	public GetPrivilegeInfosAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestPrivilegeInfos();
		if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200
				&& requestCallBackInfo.ServerCallBackInfo != null) {
			if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
					// A reply without errno, with a nonzero errno or with unparsable JSON returns
					// false and leaves the stored value unchanged.
					if (jsonObj.has("errno")) {
						int errorno = jsonObj.getInt("errno");
						if (errorno == 0) {
							// The key is constant, so each successful fetch replaces the previous
							// copy.
							SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue(
									"PRIVILEGE_INFOS", requestCallBackInfo.ServerCallBackInfo);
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
		// Any non-null callback is notified, always with the privilege-info task id, whatever its
		// type.
		if (iAscTaskCallBack != null)
			iAscTaskCallBack.doAfterAscTask(PrivilegeActivity.ASYNCTASK_TYPE_GET_PRIVILEGE_INFO, map);
	}

}
