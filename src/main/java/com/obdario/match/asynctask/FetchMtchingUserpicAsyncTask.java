/*
 * Fetches a queue of user entries from the random matching picture endpoint, stores the
 * "fm_channel" value from the reply, and builds a UserInfo with userid and avatar for each queue
 * entry. The list, which may be empty, is passed under "users" with id 1 to the callback, but only
 * when that callback is a BoyStartMatchActivity.
 */
package com.obdario.match.asynctask;

import android.os.AsyncTask;

import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppLogs;
import com.obdario.match.activity.BoyStartMatchActivity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchMtchingUserpicAsyncTask extends AsyncTask<Void, Integer, List<UserInfo>> {
	private IAscTaskCallBack iAscTaskCallBack;

	public FetchMtchingUserpicAsyncTask(IAscTaskCallBack iAscTaskCallBack){
		this.iAscTaskCallBack = iAscTaskCallBack;
	}
	
	@Override
	protected List<UserInfo> doInBackground(Void... params) {
		// The list is created before the request, so a failure returns an empty list rather than
		// null.
		List<UserInfo> users = new ArrayList<UserInfo>();
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRandomMatchingPic();
		if(requestCallBackInfo.RequestStatus && (requestCallBackInfo.ServerStatusCode == 200)){
			try {
				JSONObject jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
				int result = (Integer) jsonObj.get("errno");
				// The reply is read further only when errno is 0; the channel from "params" is
				// saved to AppData before the queue is walked.
				if (result==0) {

					JSONObject jsonObject=jsonObj.getJSONObject("params");
					AppData.setStringData("fm_channel", jsonObject.getString("fm_channel"));
					JSONArray queue=jsonObj.getJSONArray("queue");
					for (int i = 0; i < queue.length(); i++) {
						JSONObject item = (JSONObject) queue.get(i);
						String userid=item.getString("userid");
						String avatar=item.getString("avatar");
						UserInfo user=new UserInfo();
						user.setAvatar(avatar);
						user.setUserid(userid);
						users.add(user);
					}
				}
			} catch (JSONException e) {
				// A malformed reply is logged, and any entries added before the error stay in the
				// returned list.
				AppLogs.PrintException(e);
			}
		}
		return users;
	}

	@Override
	protected void onPostExecute(List<UserInfo> users) {
		if (iAscTaskCallBack != null) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("users", users);
			// Callbacks of any other type get no call.
			if(iAscTaskCallBack instanceof BoyStartMatchActivity){
				iAscTaskCallBack.doAfterAscTask(1, data);
			}
		}
	}
	
}
