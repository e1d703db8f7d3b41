/*
 * Starts matching on the server with two string arguments and passes the raw reply text, or an
 * empty string on failure, to the callback. The callback is held weakly and is called with id 1
 * and the text under "result" only if it is still alive and is a BoySearchingActivity.
 */
package com.obdario.match.asynctask;

import android.os.AsyncTask;

import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class StartMatchingAsyncTask extends AsyncTask<String, String, String> {
	private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference = null;
	//上一次开始匹配的时间
	public static long lastStartMatchTime=0;
	public StartMatchingAsyncTask(IAscTaskCallBack iAscTaskCallBack){
		mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(iAscTaskCallBack);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		// execute must be given at least two strings; fewer throws ArrayIndexOutOfBoundsException.
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.startMatch(params[0],params[1]);
		if(requestCallBackInfo.RequestStatus && (requestCallBackInfo.ServerStatusCode == 200)){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The weak reference may have been cleared while the request ran, so the callback is
		// fetched and checked for null before use.
		if(mIAscTaskCallBackWeakReference != null){
			IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
			if(iAscTaskCallBack != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("result", result);
				if(iAscTaskCallBack instanceof BoySearchingActivity){
					iAscTaskCallBack.doAfterAscTask(1, map);
				}
			}
		}
	}

}
