/*
 * Uploads a recorded screen video file, then either hands the result to a callback or publishes or
 * rolls back the upload, depending on which constructor was used. doInBackground sends the file,
 * keeps the HTTP status in serverStatusCode, and reduces any failure to an empty string.
 * onPostExecute then hands the raw result to the callback, or, when the DAOs were set, starts a
 * PublishDynamicAsynctask with the returned url or deletes the task records of dynamicType and
 * broadcasts. The static counter rises in doInBackground and falls at the end of onPostExecute, so
 * it counts uploads between those two points across all instances.
 */
package com.obdario.live.asynctask;

import android.content.Intent;
import android.widget.Toast;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.asynctask.PublishDynamicAsynctask;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveUpSrceenVdieoAsyncTask extends AsyncTask<String, Integer, String>{
	/**
	 * Shared by every instance and only changed inside a lock on the class, so concurrent uploads
	 * are counted correctly.
	 */
	public static int liveUpSrceenVdieoCount = 0;

	private IAscTaskCallBack iAscTaskCallBack = null;
	private int raskid = 0;
	private String videoTime;
	private String descrip;
	private String dynamicType;
	private int videoWidth,videoHeight;
	/**
	 * Written in the background step and read in onPostExecute, where the value 413 selects a
	 * different failure message.
	 */
	private int serverStatusCode;

	private TaskDao dbDao;
	private TaskBlogDao blogDao;

	/**
	 * Callback form: width and height default to the screen size, and the DAOs stay null, which
	 * routes onPostExecute to the callback.
	 */
	public LiveUpSrceenVdieoAsyncTask(IAscTaskCallBack iAscTaskCallBack, int raskid){
		this.iAscTaskCallBack = iAscTaskCallBack;
		this.raskid = raskid;

		videoWidth = AppTool.getScreenWidth();
		videoHeight = AppTool.getScreenHeight();
	}

	/**
	 * Publishing form with no callback: both DAOs are looked up for the user id stored in shared
	 * preferences, and width, height, videoTime, descrip and dynamicType are later passed to the
	 * publish task.
	 */
	public LiveUpSrceenVdieoAsyncTask(String videoTime, String descrip, String dynamicType,int width,int height){
		this.videoTime = videoTime;
		this.descrip = descrip;
		this.dynamicType = dynamicType;
		this.videoWidth = width;
		this.videoHeight = height;
		dbDao = TaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
		blogDao = TaskBlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		synchronized (LiveUpSrceenVdieoAsyncTask.class) {
			liveUpSrceenVdieoCount++;
		}
		String result = null;
		// params[0] is the local path of the video to upload.
		String filepath = params[0];
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.upScreenVideo(filepath);
		serverStatusCode = requestCallBackInfo.ServerStatusCode;
		if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
			result = requestCallBackInfo.ServerCallBackInfo;
		}
		if(StringUtil.stringEmpty(result)){
			return "";
		}
		// A body whose errno is present and not "0" becomes "", e.g. errno "2" gives "". A body
		// with errno "0", with no errno, or one that parses to null keeps its raw text.
		JSONObject jsonObject = OperateJson.ReadJsonString(result,false);
		if(jsonObject!=null) {
			String errno = jsonObject.optString("errno");
			if (StringUtil.stringNotEmpty(errno) && !"0".equals(errno)) {
				return "";
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String resultStr) {

		Map<String, Object> mapobj = new HashMap<String, Object>();
		mapobj.put("resultStr", resultStr);
		// The callback form (no task records) gives its callback, if any, the raw result. Only the
		// publishing form goes through publish or clean-up below.
		if(blogDao == null){
			if(this.iAscTaskCallBack!=null){
				iAscTaskCallBack.doAfterAscTask(this.raskid, mapobj);
			}
		}else {
			String result = (String)mapobj.get("resultStr");
			if (StringUtil.stringNotEmpty(result)) {
				JSONObject jsonObject = OperateJson.ReadJsonString(result, false);
				if (jsonObject != null) {
					String errno = jsonObject.optString("errno");
					String content = jsonObject.optString("content");
					if (StringUtil.stringEmpty(errno) || errno.equals("0")) {
						// Width and height are sent as strings, e.g. 720 becomes "720", along with
						// the server's url and the fixed kind "svideo".
						String video_url = jsonObject.optString("url");
						PublishDynamicAsynctask asynctask = new PublishDynamicAsynctask(null, 0,
								"" + videoWidth, "" + videoHeight, video_url, videoTime, descrip,
								0, "", "svideo", "",
								"" + dynamicType);
						asynctask.execute();
					} else {
						// Shows the server's content text, removes this dynamicType's records from
						// both DAOs, and sends the same broadcast as the empty-result branch.
						Toast.makeText(ApplicationBase.ctx, content, Toast.LENGTH_SHORT).show();
						blogDao.deleteTaskBytype(dynamicType);
						dbDao.deleteTaskBytype(dynamicType);
						ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST)
								.putExtra("dynamicType", dynamicType));
					}
				}
			}else{
				AppLogs.PrintLog("Morgan", "serverStatusCode=="+serverStatusCode);
				// 413 gets its own message; every other status gets the general one, including 200
				// with a non-zero errno or an empty body.
				if(serverStatusCode==413){
					Toast.makeText(ApplicationBase.ctx,
							"上传日常失败，视频过大，请重新选择视频上传", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ApplicationBase.ctx,
							"上传日常失败，请重新上传", Toast.LENGTH_SHORT).show();
				}
				blogDao.deleteTaskBytype(dynamicType);
				dbDao.deleteTaskBytype(dynamicType);
				ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST)
						.putExtra("dynamicType", dynamicType));
			}
		}

		// Reached on every path through onPostExecute, including a non-empty result that does not
		// parse, where nothing else happens.
		synchronized (LiveUpSrceenVdieoAsyncTask.class) {
			liveUpSrceenVdieoCount--;
		}
	};
}
