/*
 * Looks up a user by username in the background and reports a three-element string array to the
 * callback: userid, errno and content. On success the array is the userid, "0" and "". A failed
 * request, a non-200 status, a body without errno or invalid JSON all give "0", "0" and "". Only a
 * NearbyFilterActivity callback is notified, under task id 1, with the array stored under
 * "result".
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.NearbyFilterActivity;
import com.dorrerel.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserAsynctask extends AsyncTask<String, Void, String[]> {
	
private IAscTaskCallBack iAscTaskCallBack;
	
	public SearchUserAsynctask(IAscTaskCallBack iAscTaskCallBack){
		this.iAscTaskCallBack = iAscTaskCallBack;
	}

	@Override
	protected String[] doInBackground(String... params) {
		HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.getUserInfoByUsername(StringUtil.cInt(params[0]));
		if (requesbackinfo.RequestStatus) {
			if (requesbackinfo.ServerStatusCode == 200) {
				try {
					JSONObject jsonObj = new JSONObject(requesbackinfo.ServerCallBackInfo);
					if (jsonObj.has("errno")) {
						int errno = jsonObj.getInt("errno");
						if (errno == 0) {
							return new String[]{jsonObj.getString("userid"), "0", ""};
						} else {
							// For example, errno 3 with content "taken" yields "0", "3", "taken";
							// the userid slot is "0" in every case other than success.
							return new String[]{"0", "" + errno, jsonObj.getString("content")};
						}
					}
				} catch (JSONException e) {
				}
			}
		}
		return new String[]{"0", "0", ""};
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		if(null != iAscTaskCallBack && iAscTaskCallBack instanceof NearbyFilterActivity){
			Map<String, Object> map = new HashMap<>();
			map.put("result", result);
			iAscTaskCallBack.doAfterAscTask(1, map);
		}
	}

}
