/*
 * Fetches noble info for the user id kept in preferences and caches the raw JSON in preferences
 * under "MY_NOBLE_INFO" plus the current user's id. It then reports to a MyNobleActivity callback,
 * under the key "suc", whether a reply with an errno field was received.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyNobleAsynctask extends AsyncTask<Void,Void,Boolean> {

	private IAscTaskCallBack iAscTaskCallBack;
	
	public GetMyNobleAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		// The request uses the preference user id, while the cache key below uses
		// ApplicationBase.userInfo's id.
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestMyNobleInfo(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200
				&& requestCallBackInfo.ServerCallBackInfo != null) {
			if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
					// Any errno counts as success. With errno 0 the reply is stored; any other
					// value stores "" in the cache. Both cases return true.
					if (jsonObj.has("errno")) {
						if(jsonObj.getInt("errno")==0) {
							SharePreferenceHelp.getInstance(ApplicationBase.ctx)
									.setStringValue("MY_NOBLE_INFO" +
											ApplicationBase.userInfo.getUserid(), requestCallBackInfo.ServerCallBackInfo);
							return true;
						}else {
							SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("MY_NOBLE_INFO" +
									ApplicationBase.userInfo.getUserid(), "");
							return  true;
						}
					}
				} catch (JSONException e) {	}
			} 
		} 
		// False covers a failed request, a non-200 status, an empty body, a missing errno and
		// unparsable JSON; the cache is left untouched then.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("suc", result);
		// Only a MyNobleActivity callback is notified.
		if (iAscTaskCallBack != null && iAscTaskCallBack  instanceof MyNobleActivity)
			iAscTaskCallBack.doAfterAscTask(MyNobleActivity.ASYNCTASK_TYPE_GET_NOBLE_INFO, map);
	}

}
