/*
 * Sends a red packet into a room through HttpInterfaceUri.liveRedPacketSend. It takes the room id,
 * gold amount, packet count and remark from params[0..3] and comefrom from the constructor, then
 * reports the raw reply under raskid. A failed request, a non-200 status or an empty body is
 * delivered as "".
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包 异步任务处理
 */
public class LiveRedPacketSendAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	/**
	 * There is no default here, so a null given to the constructor reaches liveRedPacketSend
	 * unchanged.
	 */
	private String comefrom;

	public LiveRedPacketSendAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid, String comefrom) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;
		this.comefrom = comefrom;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		String roomid = params[0];
		String goldnum = params[1];
		String num = params[2];
		String remark = params[3];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveRedPacketSend(roomid,goldnum,num,remark,comefrom);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}
		// Any transport failure becomes ""; errno in the body is left for the listener to check.
		if (StringUtil.stringEmpty(result)) {
			return "";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("resultStr", result);
		if (iAscTaskCallBack != null) {
			iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
		}
	}

}
