/*
 * Fetches the user detail of a red packet through HttpInterfaceUri.livePackets_detail and reports
 * the raw reply to an IAscTaskCallBack under raskid. params carries the packet id, offset and
 * limit as strings, passed on without parsing. Paging is therefore up to the caller, who must run
 * a new task with a new offset for each page.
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
 * 红包统计 具体用户详情
 */
public class LiveRedPacketsDetailAsyncTask extends AsyncTask<String, Integer, String> {
	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;

	public LiveRedPacketsDetailAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid) {
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		String packetsid = params[0];
		String offset = params[1];
		String limit = params[2];

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.livePackets_detail(packetsid,offset,limit);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = requestCallBackInfo.ServerCallBackInfo;
			}
		}
		// A failed request, a non-200 status or an empty body all become "", so the listener sees
		// an empty "resultStr" rather than null.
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
