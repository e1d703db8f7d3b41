/*
 * Sends the quit-match request and reads the integer errno from the JSON reply, which defaults to
 * -1. The result goes back through a weakly held callback, and only a BoySearchingActivity
 * receives it, with id 2. When errno is 0, the static BoySearchingActivity.inMatch flag is cleared
 * and a NEARBY_MATCH_STATU_CHANGE broadcast is sent through the application context.
 */
package com.obdario.match.asynctask;

import android.content.Intent;
import android.os.AsyncTask;

import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitMatchingAsyncTask extends AsyncTask<Void, Integer, Integer> {
	/**
	 * The callback is held weakly so a pending task does not keep it reachable; onPostExecute
	 * skips the call once it has been collected.
	 */
	private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference = null;
	public QuitMatchingAsyncTask(IAscTaskCallBack iAscTaskCallBack){
		mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(iAscTaskCallBack);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		String result = "";
		// -1 remains when the request fails, the status is not 200 or the body cannot be parsed.
		int errno = -1;
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.quitMatch();
		if(requestCallBackInfo.RequestStatus && (requestCallBackInfo.ServerStatusCode == 200)){
			result = requestCallBackInfo.ServerCallBackInfo;
			try {
				JSONObject jsonObj = new JSONObject(result);
				errno = (Integer) jsonObj.get("errno");
			} catch (JSONException e) {
			}
		}
		return errno;
	}

	@Override
	protected void onPostExecute(Integer errno) {
		if(mIAscTaskCallBackWeakReference != null){
			IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
			if(iAscTaskCallBack != null){
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("result", errno);
				if(iAscTaskCallBack instanceof BoySearchingActivity){
					iAscTaskCallBack.doAfterAscTask(2, result);
					// errno is never null here because doInBackground always returns a boxed int,
					// so unboxing it is sound.
					int intErrno = errno;
					if(intErrno == 0){
						BoySearchingActivity.inMatch = false;
						Intent inte = new Intent(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
						ApplicationBase.ctx.sendBroadcast(inte);
					}
				}
			}
		}
	}

}
