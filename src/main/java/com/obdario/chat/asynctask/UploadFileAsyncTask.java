/*
 * Uploads a chat media file in the background and hands the raw HTTP result to a FastCallBack.
 * Before the upload, the message named by the message id is set to state 4 in the current user's
 * ChatMessageDao. A non-empty room id in the fourth argument switches the upload to the room chat
 * endpoint.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 上传文件任务
 */
public class UploadFileAsyncTask extends AsyncTask<String, Integer, HttpNet.RequestCallBackInfo> {
	private FastCallBack callback;
	private ChatMessageDao mChatMessageDao;
	private String msgId="";
	private String roomid="";
	private String fromType = "";
	private String toUserId = "";

	/**
	 * Leaves fromType empty; the other constructor leaves toUserId empty instead.
	 */
	public UploadFileAsyncTask(FastCallBack callback,String toUserId) {
		this.callback = callback;
		// The DAO is chosen per logged-in user, using the userid stored in shared preferences.
		SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		mChatMessageDao = ChatMessageDao.getInstance(instance.getStringValue("userid"));
		this.toUserId = toUserId;
	}
	public UploadFileAsyncTask(String fromType, FastCallBack callback) {
		this.callback = callback;
		this.fromType = fromType;
		SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		mChatMessageDao = ChatMessageDao.getInstance(instance.getStringValue("userid"));
	}

	@Override
	protected HttpNet.RequestCallBackInfo doInBackground(String... args) {
		// execute needs at least three arguments: file path, media type and message id. The room
		// id is optional.
		String filepath = args[0];
		String mediatype = args[1];
		msgId = args[2];
		if(args.length >= 4){
			roomid =args[3];
		}
		// 标记消息为发送中
		mChatMessageDao.updataMessageState(msgId, 4);
		if(StringUtil.stringEmpty(roomid)){
			return HttpInterfaceUri.UpLoadChatImage(filepath, mediatype, fromType, toUserId);
		}else{
			return HttpInterfaceUri.UpLoadChatRoomChatImage(filepath, mediatype, roomid, fromType);
		}
	}
	
	@Override
	protected void onPostExecute(HttpNet.RequestCallBackInfo result) {
		if(this.callback != null){
			// The callback gets code 1 with the result whatever the upload outcome, so the
			// receiver must inspect the result itself.
			this.callback.callback(1, result);
		}
		super.onPostExecute(result);
	}
}
