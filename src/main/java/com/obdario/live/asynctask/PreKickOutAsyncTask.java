/*
 * Asks the server whether a user may be kicked out of a room. It reports the server's errno and
 * message, along with the chat message that started the action, to the callback with the fixed id
 * 113.
 */
package com.obdario.live.asynctask;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreKickOutAsyncTask extends AsyncTask<String, Integer, Integer>{
	
	private IAscTaskCallBack iAscTaskCallBack = null;

	/**
	 * Default message, kept when the server sends none; it is overwritten in the background step
	 * and read in onPostExecute.
	 */
	private String content = "踢除失败";
	private ChatMessage chatMessage;

	public PreKickOutAsyncTask(IAscTaskCallBack iAscTaskCallBack, ChatMessage chatMessage){
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.chatMessage = chatMessage;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {

		// Three required values: the room id, the user to remove and the user asking.
		String roomid = params[0];
		String to_userid = params[1];
		String from_userid = params[2];

		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.preKickOut(roomid,to_userid,from_userid);

		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			try {
				JSONObject respJO = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
				if(respJO.has("errno")){
					// If "content" is missing, the default message is kept and errno is still
					// returned.
					content = respJO.optString("content", content);
					return respJO.getInt("errno");
				}
			}catch (JSONException e){

			}
		}
		// -1 covers a transport failure, a non-200 status, unparseable JSON, a missing errno, and
		// an errno that is not an integer, since getInt then throws JSONException.
		return -1;
	}
	
	@Override
	protected void onPostExecute(Integer errno) {

		// The callback is used only when it is a ContentFragment; any other callback, or null,
		// gets nothing.
		if (this.iAscTaskCallBack != null && iAscTaskCallBack instanceof ContentFragment) {
			Map<String, Object> mapobj = new HashMap<>();
			mapobj.put("errno", errno);
			mapobj.put("content", content);
			mapobj.put("chatMessage", chatMessage);
			iAscTaskCallBack.doAfterAscTask(113, mapobj);
		}
	};
}
