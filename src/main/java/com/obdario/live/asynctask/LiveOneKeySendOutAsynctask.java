/*
 * Requests the one-key medal action for a medal, a streamer user id and a room (params[0..2])
 * through HttpInterfaceUri.liveOneKeySendOut. It turns the "gifts" array of a successful reply
 * into a list of Gift objects with Gson. doInBackground records the server's errno in a field, and
 * onPostExecute passes that errno together with the list, which is null on any failure, in a map.
 * The callback code depends on the listener's type: OneKeyLightMedalDialog gets its
 * ASYNC_TYPE_LIVE_ONEKEY_SENDOUT constant, MedalDialogActivity gets 1, and any other listener is
 * not called.
 */
package com.obdario.live.asynctask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启直播间勋章点亮
 */
public class LiveOneKeySendOutAsynctask extends AsyncTask<String, Integer, List<Gift>> {

	private static final String TAG = "LiveOneKeySendOutAsynctask";
	private IAscTaskCallBack iAscTaskCallBack = null;
	/**
	 * Stays -1 when no errno was read, that is for a failed request, a non-200 status, an empty or
	 * non-JSON body, or a reply without an errno key. A -1 in the map therefore marks a reply that
	 * never reached errno parsing.
	 */
	private int errno = -1;
	public LiveOneKeySendOutAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		this.iAscTaskCallBack = iAscTaskCallBack;
	}

	@Override
	protected List<Gift> doInBackground(String... params) {
		String medalid = params[0];
		String live_userid = params[1];
		String roomid = params[2];

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveOneKeySendOut(medalid, live_userid, roomid);
		if (requestCallBackInfo.RequestStatus){
			if (requestCallBackInfo.ServerStatusCode == 200) {
				String result = requestCallBackInfo.ServerCallBackInfo;
				if (!StringUtil.stringEmpty(result)){
					JSONObject jsonObj = OperateJson.ReadJsonString(result, false);
					if (jsonObj != null) {
						if(jsonObj.has("errno")){
							try{
								errno = jsonObj.getInt("errno");
								if (errno == 0) {
									// errno is already stored at this point, so a reply with errno
									// 0 but no data or gifts prints the JSONException and ends
									// with errno 0 and a null list.
									JSONObject  dataJson = jsonObj.getJSONObject("data");
									JSONArray jsonArray = dataJson.getJSONArray("gifts");
									Gson gson = new Gson();
									// The anonymous TypeToken keeps the ArrayList<Gift> element
									// type, so Gson builds Gift objects rather than generic maps.
									List<Gift> list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Gift>>(){}.getType());
									return list;
								}
							}catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<Gift> gifts) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("errno", errno);
		map.put("gifts", gifts); 
		if (iAscTaskCallBack != null && iAscTaskCallBack instanceof OneKeyLightMedalDialog) {
			iAscTaskCallBack.doAfterAscTask(OneKeyLightMedalDialog.ASYNC_TYPE_LIVE_ONEKEY_SENDOUT, map);
		} else if (iAscTaskCallBack != null && iAscTaskCallBack instanceof MedalDialogActivity) {
			iAscTaskCallBack.doAfterAscTask(1, map);
		}

	}

}
