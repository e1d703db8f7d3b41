/*
 * Fetches, parses and uploads user settings. RequestGetConfigt sends the get-config request and,
 * on an HTTP 200 reply, first caches four settings in the local database through handleSetting. It
 * then parses the reply with ExplainRequestInfo and, when the result value is 0, builds a UserSet
 * from the message with GetConfig, adding the user id from shared preferences. GetConfig also
 * replaces the shared ApplicationBase.more_list when the text carries a non-empty more_list.
 * RequestSetConfigt sends nine UserSet fields and reports the outcome the same way, with the
 * parsed message as payload.
 */
package com.obdario.model.net.entry;

import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.data.db.table.entity.SettingNetworkEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;
import com.obdario.user.model.Privacy;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SetHelper {
	private static final String TAG = "SetHelper";

	/**
	 * Expects JSON text with an errno field and a data object, and always returns a UserSet; when
	 * errno is not 0 the fields keep their defaults.
	 */
	public static UserSet GetConfig(String responseString) {

		JSONObject jsonObj =  OperateJson.ReadJsonString(responseString,false);
		UserSet entry = new UserSet();

		// A missing errno reads as -1, so it counts as failure and nothing is parsed.
		if (OperateJson.getInt(jsonObj,"errno",-1) == 0) {
			//成功
			JSONObject userJson =  OperateJson.getJSONObject(jsonObj,"data");
			// Fields are read in order. A JSONException on a missing key skips all later fields
			// and leaves them at their defaults. A non-numeric value in an Integer.valueOf field
			// throws NumberFormatException, which is caught the same way.
			try {
				entry.m_receive_message = Integer.valueOf(userJson.getString("msgaccept"));

				// getString throws on a missing key, so only a present but empty value reaches the
				// default of 1 below.
				String msg = userJson.getString("voice_video_notice");

				if (StringUtils.isEmpty(msg)) {
					entry.voice_video_notice = 1;
				} else {
					entry.voice_video_notice = StringUtil.cInt(msg);
				}

				entry.m_receive_message_nomessage = Integer.valueOf(userJson.getString("msgdetail"));
				entry.Not_Disturb_Start_Boolean = Integer.valueOf(userJson.getString("dndenable"));
				entry.m_not_disturb_all = Integer.valueOf(userJson.getString("dndtype"));
				entry.m_not_disturb_start = userJson.getString("dndstarttime");
				entry.m_not_disturb_end = userJson.getString("dndendtime");
                entry.hidden_position = userJson.getString("hidden_position");
                entry.invisible = userJson.getString("invisible");
                entry.msg_style = userJson.getString("msg_style");
                entry.anonymous = userJson.getString("anonymous");
				entry.live_invisible = userJson.getString("live_invisible");
                entry.chatroom_invisible = userJson.getString("chatroom_invisible");

				entry.ranking_invisible = userJson.getString("ranking_invisible");

				entry.video_switch = Integer.valueOf(userJson.getString("video_switch"));
				entry.msg_price_enable = userJson.getString("msg_price_enable");

				entry.badge_invisible = userJson.getString("badge_invisible");
				entry.user_count_invisible = userJson.getString("user_count_invisible");
				entry.user_gift_invisible = userJson.getString("user_gift_invisible");
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				AppLogs.PrintException(e);
			}

			//保存更多隐私设置参数列表
			if (jsonObj.has("more_list")) {
				// A JSONException here is swallowed, leaving ApplicationBase.more_list as it was.
				try {
					String moreListStr = jsonObj.getString("more_list");

					// An empty more_list leaves the previous list in place rather than clearing
					// it.
					if (!TextUtils.isEmpty(moreListStr)) {
						Gson gson = new Gson();
						ArrayList<Privacy> list = gson.fromJson(moreListStr, new TypeToken<ArrayList<Privacy>>() {
						}.getType());

						// Static state shared across the app: every later reader of more_list sees
						// this list.
						ApplicationBase.more_list = list;
					}
				} catch (JSONException e) {
				}
			}
		}

		return entry;
	}

	public static EventArges RequestGetConfigt() {

		EventArges eventHandler = new EventArges(false);

		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.GetConfig();
		if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {

			// The cache update runs on the raw reply before result parsing, whatever the result
			// value turns out to be; handleSetting checks errno itself.
			if (StringUtils.isNotEmpty(callBackInfo.ServerCallBackInfo)) {
				handleSetting(callBackInfo);
			}

			HttpNet.ExplainRequestInfo explainInfo = HttpNet.ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo,0);
			eventHandler.setEventAges(explainInfo.m_msg);

			if (explainInfo.m_resultValue == 0) {

				// GetConfig receives the parsed message, not the raw reply, and reads errno and
				// data from it again.
				UserSet UserSetInfo = GetConfig(explainInfo.m_msg);
				AppLogs.PrintLog("Jordan", "==RequestGetConfigt=="+UserSetInfo.live_invisible);
				// The user id comes from shared preferences, not from the server reply.
				UserSetInfo.m_UserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

				// Only this branch puts a UserSet in the payload; every other branch puts a
				// string, so callers must check the sender flag before casting.
				eventHandler.setEventAges(UserSetInfo);
				eventHandler.setSender(true);
			} else {
				eventHandler.setEventAges(explainInfo.m_msg);
			}

		} else {
			eventHandler.setEventAges(callBackInfo.ServerCallBackInfo);
		}

		return eventHandler;
	}

	/**
	 * Copies four values from the reply onto the current SettingEntity from CommonUtils and stores
	 * it as JSON under KEY_SETTING, so that entity's other fields keep their earlier values.
	 */
	private static void handleSetting(HttpNet.RequestCallBackInfo callBackInfo) {
		if (callBackInfo == null) {
			return;
		}

		if (StringUtils.isEmpty(callBackInfo.ServerCallBackInfo)) {
			return;
		}

		GsonParse gsonParse = new GsonParse();
		BaseSettingNetworkEntity baseSettingNetworkEntity = gsonParse.fromJson(callBackInfo.ServerCallBackInfo, BaseSettingNetworkEntity.class);
		if (baseSettingNetworkEntity != null) {
			// Only errno 0 together with a data object updates the cache; any other reply leaves
			// it untouched.
			if (baseSettingNetworkEntity.errno == 0 && baseSettingNetworkEntity.getData() != null) {
				SettingNetworkEntity settingNetworkEntity = baseSettingNetworkEntity.getData();
				SettingEntity entity = CommonUtils.getSettingEntity();
				entity.setAccept_today_luck(settingNetworkEntity.getAccept_today_luck());
				entity.setAllow_auth_accost(settingNetworkEntity.getAllow_auth_accost());
				entity.setDndenable(settingNetworkEntity.getDndenable());
				entity.setVideo_switch(settingNetworkEntity.getVideo_switch());
				AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING", gsonParse.toJson(entity));
			}
		}
	}

	/**
	 * Only the nine fields passed below are sent; string settings read by GetConfig, such as
	 * invisible or anonymous, are not part of this request.
	 */
	public static EventArges RequestSetConfigt(UserSet userset) {

		EventArges eventHandler = new EventArges(false);

		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.SetConfig(
				userset.msg_price_enable,
				userset.video_switch,
				userset.m_receive_message, 
				userset.m_receive_message_nomessage, 
				userset.Not_Disturb_Start_Boolean,
				userset.m_not_disturb_all,
				userset.m_not_disturb_start, 
				userset.m_not_disturb_end,
				userset.voice_video_notice);

		// Same success rule as RequestGetConfigt: HTTP 200 plus a parsed result value of 0.
		if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
			HttpNet.ExplainRequestInfo explainInfo = HttpNet.ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo,0);
			eventHandler.setEventAges(explainInfo.m_msg);

			if (explainInfo.m_resultValue == 0) {
				eventHandler.setEventAges(explainInfo.m_msg);
				eventHandler.setSender(true);
			} else {
				eventHandler.setEventAges(explainInfo.m_msg);
			}

		} else {
			eventHandler.setEventAges(callBackInfo.ServerCallBackInfo);
		}

		return eventHandler;
	}
}
