/*
 * Uploads a log file through the chat media upload endpoint with empty fromType and toUserId. The
 * local file is deleted only after a completed request with HTTP 200. The request result is
 * returned either way.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.io.File;

public class UploadLogFileAsyncTask extends AsyncTask<String, Integer, HttpNet.RequestCallBackInfo> {

	@Override
	protected HttpNet.RequestCallBackInfo doInBackground(String... args) {
		HttpNet.RequestCallBackInfo requestCallBackInfo = null;

		String filepath = args[0];
		String mediatype = args[1];
		requestCallBackInfo = HttpInterfaceUri.UpLoadChatImage(filepath, mediatype,"","");
		if((requestCallBackInfo.RequestStatus)&&(requestCallBackInfo.ServerStatusCode==200)){
			if(!TextUtils.isEmpty(filepath)){
				File file = new File(filepath);
				if(file.exists()){
					file.delete();
				}
			}
		}
		return requestCallBackInfo;
	}
}
