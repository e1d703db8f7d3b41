package com.obdario.common.json;

import com.google.gson.Gson;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.NewPointUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonData {
	public static final String TAG = "ParseJsonData";
	
	public void parseUpgrageJson(String sipmessage) {
		try {
			if (!StringUtil.stringEmpty(sipmessage)) {
				JSONObject jsonObj = new JSONObject(sipmessage);
				// A missing "errno", a nonzero one or a missing "data" leaves all Upgrade fields
				// unchanged. A JSONException from a bad value stops parsing partway and is only
				// printed.
				if (jsonObj.has("errno")) {
					int errno = jsonObj.getInt("errno");
					if (errno == 0 && jsonObj.has("data")) {
						JSONObject jsonData = jsonObj.getJSONObject("data");
						if (jsonData.has("upgrade"))
							Upgrade.update = jsonData.getInt("upgrade");
						if (jsonData.has("description"))
							Upgrade.update_desc = jsonData.getString("description");
						if (jsonData.has("download"))
							Upgrade.downurl = jsonData.getString("download");
						if (jsonData.has("title"))
							Upgrade.title = jsonData.getString("title");
						if (jsonData.has("version"))
							Upgrade.version = jsonData.getString("version");
						// Upgrade.update is static, so when "upgrade" is absent this reuses the
						// value from an earlier response. Any value other than 0 or 1 leaves the
						// about point as it was.
						if(Upgrade.update == 1){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setAboutPoint(true);
						}else if(Upgrade.update == 0){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setAboutPoint(false);
						}
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public void parseFinishTask(String sipmessage) {
		String type = "";
		String taskid = "";
		String description = "";
		try {
			if (!StringUtil.stringEmpty(sipmessage)) {
				JSONObject jsonObj = new JSONObject(sipmessage);
				if (jsonObj.has("errno")) {
					int errno = jsonObj.getInt("errno");
					if (errno == 0 && jsonObj.has("data")) {
						JSONObject jsonData = jsonObj.getJSONObject("data");
						if (jsonData.has("type"))
							type = jsonData.getString("type");
						if (jsonData.has("taskid"))
							taskid = jsonData.getString("taskid");
						if (jsonData.has("description"))
							description = jsonData.getString("description");
						// A missing "type" stays "", so neither point is set and no broadcast
						// check runs.
						if("daily".equals(type)){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setDailyTaskPoint(true);
							BoardCastManager.checkMorePoint();
						}
						if("newbie".equals(type)){
							NewPointUtil pointUtil = new NewPointUtil();
							pointUtil.setNewbieTaskPoint(true);
							BoardCastManager.checkMorePoint();
						}
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ActivityEntity parserActivityInfo(String jsonActivity){
		ActivityEntity activityEntity = null;
		// Empty input returns null. Malformed JSON raises Gson's unchecked exception to the
		// caller.
		if (!StringUtil.stringEmpty(jsonActivity)) {
			Gson gson = new Gson();
			activityEntity = gson.fromJson(jsonActivity, ActivityEntity.class);
		}
		return activityEntity;
	}
	
	/**
	 * 解析挂断电话消息
	 * {"errno":0,"data":{"fromid":"xxx","increment":"1"}}
	 */
	public void parserEndCallMessage(String jsonString) {
		String fromid = "";
		String increment = "";
		try {
			if (!StringUtil.stringEmpty(jsonString)) {
				JSONObject jsonObj = new JSONObject(jsonString);
				if (jsonObj.has("errno")) {
					int errno = jsonObj.getInt("errno");
					if (errno == 0 && jsonObj.has("data")) {
						JSONObject jsonData = jsonObj.getJSONObject("data");
						if (jsonData.has("fromid"))
							fromid = jsonData.getString("fromid");
						if (jsonData.has("increment"))
							increment = jsonData.getString("increment");
						// This is sent whenever errno is 0, even if "fromid" or "increment" is
						// absent; missing fields are passed as empty strings.
						BoardCastManager.sendEndCallFriend(fromid, increment);
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
