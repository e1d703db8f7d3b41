/*
 * Sends a report about a user or content to the server in the background from a ReportParams
 * object, then decides on the main thread who sees the reply. When the report came from a chat,
 * family or hall message screen, the reply is parsed, its content is shown as a toast, and the
 * callback is skipped. Otherwise the raw reply goes to the callback under task id 1, but only if
 * the callback is a NewChatActivity or a ReportPhotosDescAcivity.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.ReportPhotosDescAcivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReportAsynctask extends AsyncTask<String, Void, String> {
	
	private IAscTaskCallBack iascTaskCallBack;
	private ReportParams reportParams;
	
	public ReportAsynctask(IAscTaskCallBack iascTaskCallBack,ReportParams params) {
		this.iascTaskCallBack = iascTaskCallBack;
		this.reportParams = params;
	}

	/**
	 * Execute arguments are ignored; all request data comes from reportParams.
	 */
	@Override
	protected String doInBackground(String... params) {
		HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.RequestFriendreport(reportParams);
		String result = null;
		// The result stays null on a failed request, a non-200 status or a missing body.
		if (requesbackinfo.RequestStatus) {
			if (requesbackinfo.ServerStatusCode == 200) {
				if (requesbackinfo.ServerCallBackInfo == null) {
					return null;
				}
				result = requesbackinfo.ServerCallBackInfo;
			}
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String str) {
		Map<String, Object> map = new HashMap<>();
		map.put("result", str);
		// The comefrom values "msg_chat", "msg_family" and "msg_hall" take this branch. For
		// example, comefrom "msg_hall" with a reply whose content is non-empty shows that content
		// and returns without notifying the callback.
		if (reportParams != null && ("msg_chat".equals(reportParams.getComefrom()) || "msg_family".equals(reportParams.getComefrom())
				|| "msg_hall".equals(reportParams.getComefrom()))) {
			if (StringUtils.isNotEmpty(str)) {
				BaseBean baseBean = new GsonParse().fromJson(str, BaseBean.class);
				if (baseBean != null && StringUtils.isNotEmpty(baseBean.content)) {
					ToastHelper.showRensaVioToast(baseBean.content);
				}
			}
			return;
		}
		// A callback of any other type receives nothing, even though it was passed to the
		// constructor.
		if (iascTaskCallBack != null) {
			if(iascTaskCallBack instanceof NewChatActivity)
				iascTaskCallBack.doAfterAscTask(1, map);
			if(iascTaskCallBack instanceof ReportPhotosDescAcivity)
				iascTaskCallBack.doAfterAscTask(1, map);
		}
	}

	/**
	 * Serializable carrier for the report's fields, handed whole to the request builder; comefrom
	 * also steers the reply handling in onPostExecute.
	 */
	public static class ReportParams implements Serializable{
		private long photo_id;
		private long blog_id;
		private String userid;
		private String comment_id;
		private String content;
		private int type; //投诉内容
		private String img_url;
		private String pic;
		private String mid;
		private String room_id;
		private String family_id;
		/**
		 * Compared against the three message-screen values in onPostExecute; null or any other
		 * value leads to the callback path.
		 */
		private String comefrom;
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getComment_id() {
			return comment_id;
		}
		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}
		public long getBlog_id() {
			return blog_id;
		}
		public void setBlog_id(long blog_id) {
			this.blog_id = blog_id;
		}
		public long getPhoto_id() {
			return photo_id;
		}
		public void setPhoto_id(long photo_id) {
			this.photo_id = photo_id;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getImg_url() {
			return img_url;
		}
		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		public String getRoom_id() {
			return room_id;
		}
		public void setRoom_id(String room_id) {
			this.room_id = room_id;
		}
		public String getFamily_id() {
			return family_id;
		}
		public void setFamily_id(String family_id) {
			this.family_id = family_id;
		}
		public String getComefrom() {
			return comefrom;
		}
		public void setComefrom(String comefrom) {
			this.comefrom = comefrom;
		}
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		
	}

}
