/*
 * Requests a user's coin and score totals, passing params[0] as the first request argument and an
 * empty string as the second. The parsed JSON goes to a callback under "result". The result stays
 * null unless the request succeeds with a 200 and a non-null body.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetWalletDataAsynctask extends AsyncTask<String,Void,JSONObject>{

	private int taskId = 0;
	/**
	 * Despite its name, this holds the callback directly, so the task keeps its owner reachable
	 * until it finishes.
	 */
	private IAscTaskCallBack mIAscTaskCallBackWeakReference;

	
	public GetWalletDataAsynctask(IAscTaskCallBack iAscTaskCallBack,int taskId){
		this.mIAscTaskCallBackWeakReference = iAscTaskCallBack;
		this.taskId = taskId;

	}

	@Override
	protected JSONObject doInBackground(String... params) {
		JSONObject data = null;
		HttpNet.RequestCallBackInfo callBack = HttpInterfaceUri.RequestCoinAndScores(params[0], "");
		if (callBack.RequestStatus && callBack.ServerStatusCode == 200) {
			if (callBack.ServerCallBackInfo != null) {				
				ParseServerInfo mParseserverifo = new ParseServerInfo();
				data = mParseserverifo.ParseCoinAndScores(callBack.ServerCallBackInfo);
			}
        }
		return data;
	}

	@Override
    protected void onPostExecute(JSONObject result) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("result", result);
		if (mIAscTaskCallBackWeakReference != null){
            mIAscTaskCallBackWeakReference.doAfterAscTask(taskId, map);
					}
    }
}
