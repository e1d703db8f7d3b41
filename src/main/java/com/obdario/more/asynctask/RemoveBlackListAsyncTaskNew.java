/*
 * Runs the remove-from-blacklist request on a worker thread and turns the JSON reply into a
 * RemoveBlackListBean. When the server reports success, it also resets this user's flag in the
 * recent-message store. Back on the UI thread it broadcasts FRIEND_BLACK_RECOVER_ACTION and then
 * hands the result to the base class. The target user id is fixed at construction, so the execute
 * parameters are ignored.
 */
package com.obdario.more.asynctask;

import android.content.Intent;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.RemoveBlackListBean;

import org.json.JSONException;

/**
 * 移出黑名单Asynctask
 * 
 */
public class RemoveBlackListAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, RemoveBlackListBean> {

    /**
     * Set once in the constructor and read in both phases: the request and local update in
     * doInBackground, and the broadcast extra in onPostExecute.
     */
    private String userid = "";

    public RemoveBlackListAsyncTaskNew(IAsyncTaskCallBack<RemoveBlackListBean> iAscTaskCallBack, String userid) {
        super(iAscTaskCallBack);
        this.userid = userid;
    }

	@Override
	protected RemoveBlackListBean doInBackground(String... params) throws JSONException {
        HttpNet.RequestCallBackInfo responseInfo = HttpInterfaceUri.RemoveUserFromBlack(userid);
        // A failed transport or any HTTP status other than 200 yields null, so onPostExecute
        // neither broadcasts nor sees a bean.
        if (!responseInfo.RequestStatus || responseInfo.ServerStatusCode != 200) {
            return null;
        }
        String result = responseInfo.ServerCallBackInfo;
        if (!StringUtils.stringEmpty(result)) {
            // mGsonParse comes from BaseCommonAsyncTask; an empty body skips parsing and falls
            // through to the final null.
            RemoveBlackListBean removeBlackListBean = mGsonParse.fromJson(result, RemoveBlackListBean.class);
            if (removeBlackListBean != null) {
                if (removeBlackListBean.errno == 0) {
                    // The store is looked up for the logged-in user, so the update only touches
                    // that account's recent-message data.
                    RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
                    if (recentMessageDao != null && !StringUtils.stringEmpty(userid)) {
                        recentMessageDao.updateFlag(userid, 0);
                    }
                }
                // The bean is returned even when errno is non-zero, so the callback can still read
                // the server's error; only errno 0 triggers the local update and the broadcast.
                return removeBlackListBean;
            }
        }
        return null;
	}

	@Override
	protected void onPostExecute(RemoveBlackListBean removeBlackListBean) {
		if (removeBlackListBean != null && removeBlackListBean.errno == 0) {
            Intent intent = new Intent(BoardCastContacts.FRIEND_BLACK_RECOVER_ACTION);
            intent.putExtra("userid", this.userid);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
        // Called last and for every outcome, including null, so the callback runs after any
        // broadcast has been sent.
        super.onPostExecute(removeBlackListBean);
	}
}
