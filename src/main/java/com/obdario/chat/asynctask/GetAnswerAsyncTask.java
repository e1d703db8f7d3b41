/*
 * Fetches the answer for a question, taking qaid from params[0] and aid from params[1], and
 * returns the raw response body. On a failed request, a non-200 status or a null body it returns
 * the empty string instead of null. The result is put under "result" and passed with code 11 to
 * the callback, with no type check, whenever the weak reference still holds it.
 */
package com.obdario.chat.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GetAnswerAsyncTask extends AsyncTask<String, Integer, String> {

	private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

	public GetAnswerAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
		mIAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
	}

	@Override
	protected String doInBackground(String... params) {
		// With fewer than two params this throws ArrayIndexOutOfBoundsException before any request
		// is made.
		String qaid = params[0];
		String aid = params[1];
		HttpNet.RequestCallBackInfo requestCallBackInfo;
		String result = "";
		requestCallBackInfo = HttpInterfaceUri.getQuestionAnswer(qaid, aid);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				if (requestCallBackInfo.ServerCallBackInfo != null) {
					result = requestCallBackInfo.ServerCallBackInfo;
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Map<String, Object> map = new HashMap<>();
		map.put("result", result);
		IAscTaskCallBack iAscTaskCallBack;
		if (null != mIAscTaskCallBackWeakReference && null != (iAscTaskCallBack = mIAscTaskCallBackWeakReference.get())) {
			iAscTaskCallBack.doAfterAscTask(11, map);
		}
	}
}
