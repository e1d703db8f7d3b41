/*
 * Sends a personal voice update for the value given as the first execute argument and parses the
 * response into a RelateSignSoundBean with the inherited Gson instance.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 *
 * 个性语音更新
 */
public class RelateSignSoundAsynctaskNew extends BaseAsyncTask<String, Integer, RelateSignSoundBean> {

	public RelateSignSoundAsynctaskNew(IAscNewTaskCallBack taskListener) {
		super(taskListener);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 线程请求
	 */
	protected RelateSignSoundBean doInBackground(String... value) {
		String temp = null;

		// value[0] is required, and executing with no arguments throws
		// ArrayIndexOutOfBoundsException. A failed or non-200 request leaves temp null, which
		// returns null below.
		HttpNet.RequestCallBackInfo info = HttpInterfaceUri.signSoundPlay(value[0]);
		if (info.RequestStatus && info.ServerStatusCode == 200) {
			temp = info.ServerCallBackInfo;
		}
		if (StringUtil.stringEmpty(temp)) {
			return null;
		} else {
			RelateSignSoundBean bean = mGson.fromJson(temp, RelateSignSoundBean.class);
			return bean;
		}
	}

}
