/*
 * Deprecated variant of the remove-from-blacklist task that takes the user id as its first execute
 * parameter and reports only a Boolean. doInBackground calls the server, reads success with
 * ParseServerInfo, and on success resets the user's flag in the recent-message store.
 * onPostExecute broadcasts FRIEND_BLACK_RECOVER_ACTION on success. It then passes a map with key
 * "suc" to the callback, using a task id chosen by the callback's concrete class.
 */
package com.obdario.more.asynctask;

import android.content.Intent;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.BlackListActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView2;

import java.util.HashMap;
import java.util.Map;

/**
 * 移出黑名单Asynctask
 * 
 */
@Deprecated
public class RemoveBlackListAsynctask extends AsyncTask<String, Void, Boolean> {

	private IAscTaskCallBack iAscTaskCallBack = null;
	
	/**
	 * Written in doInBackground and read in onPostExecute; the framework runs these in that order,
	 * so the broadcast sees the id that was requested.
	 */
	private String userid = "";
	public RemoveBlackListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
		super();
		this.iAscTaskCallBack = iAscTaskCallBack;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean suc = false;
		// Execute must be given at least one parameter, otherwise reading params[0] throws.
		userid = params[0];
		HttpNet.RequestCallBackInfo responseInfo = HttpInterfaceUri.RemoveUserFromBlack(userid);
		if (responseInfo.RequestStatus && responseInfo.ServerStatusCode == 200) {
			ParseServerInfo parseServerInfo = new ParseServerInfo();
			// Success is decided by ParseServerInfo on the raw body; a non-200 or failed request
			// leaves suc false.
			suc = parseServerInfo.parseToBoolean(responseInfo.ServerCallBackInfo);
			AppLogs.PrintLog("testuser", "是否移出成功:" + responseInfo.ServerCallBackInfo);
			if (suc) {
				RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
				if (recentMessageDao != null && !StringUtils.stringEmpty(userid)) {
					recentMessageDao.updateFlag(userid, 0);
				}
			}
		}
		// Always a non-null Boolean, so the unboxing in onPostExecute's if is safe.
		return suc;
	}

	@Override
	protected void onPostExecute(Boolean suc) {
		if (suc) {
			Intent intent = new Intent(BoardCastContacts.FRIEND_BLACK_RECOVER_ACTION);
			intent.putExtra("userid", userid);
			ApplicationBase.ctx.sendBroadcast(intent);
		}
		// The map is built and delivered for both success and failure; only the broadcast depends
		// on suc.
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("suc", suc);
		if (iAscTaskCallBack != null) {
			// The checks are independent ifs. Both bottom views get task id 6 and
			// BlackListActivity gets 3. A callback of any other class receives nothing.
			if (iAscTaskCallBack instanceof UserinfoBottomView) {
				iAscTaskCallBack.doAfterAscTask(6, result);
			}
			if (iAscTaskCallBack instanceof UserinfoBottomView2) {
				iAscTaskCallBack.doAfterAscTask(6, result);
			}
			if (iAscTaskCallBack instanceof BlackListActivity) {
				iAscTaskCallBack.doAfterAscTask(3, result);
			}
		}
	}
}
