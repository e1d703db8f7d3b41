/*
 * Fetches the friend list for a version, records the friend count on the current user, and
 * replaces the local friend table with the response. It then returns the bean with its list
 * swapped for the rows read back from that table. addDataToDB must run before that read-back so
 * the result reflects what was just stored.
 */
package com.obdario.me.asynctask;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取好友列表
 */
public class GetFriendlistAsyncTaskNew extends BaseAsyncTask<Integer, Integer, FriendBean> {

	private UserBiz biz = new UserBiz();

	public GetFriendlistAsyncTaskNew(IAscNewTaskCallBack taskListener) {
		super(taskListener);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 线程请求
	 */
	protected FriendBean doInBackground(Integer... value) {
		String temp = null;

		// The first execute argument is the list version; executing with no arguments throws
		// ArrayIndexOutOfBoundsException.
		int version = value[0];
		HttpNet.RequestCallBackInfo info = HttpInterfaceUri.friendlist(version);
		if (info.RequestStatus && info.ServerStatusCode == 200) {
			temp = info.ServerCallBackInfo;
		}
		if (StringUtil.stringEmpty(temp)) {
			return null;
		} else {
			FriendBean bean = new GsonParse().fromJson(temp, FriendBean.class);

			if (bean != null && bean.getData() != null) {

				// Counted from the server list before the read-back, e.g. 12 entries sets
				// friend_num to "12".
				int friendNum = bean.getData().size();
				ApplicationBase.getUserInfo().setFriend_num(String.valueOf(friendNum));
				// 存储好友信息
				addDataToDB(bean.getData());
				ArrayList<UserBaseInfo> userBaseInfos = FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserBaseInfollist();
				// Only a non-empty read-back replaces the list; otherwise the server list is
				// returned as parsed.
				if (userBaseInfos != null && userBaseInfos.size() > 0) {
					bean.setData(userBaseInfos);
				}
			}
			return bean;
		}
	}

	private void addDataToDB(List<UserBaseInfo> tempData) {

		// Cleared first so friends absent from this response do not linger from an earlier fetch.
		FriendNewDao.getInstance(ApplicationBase.getUserInfo().getUserid()).deleteAll();

		for (int i = 0; i < tempData.size(); i++) {
			UserBaseInfo userBaseInfo = tempData.get(i);

			biz.changeUserinfo(userBaseInfo);

			// Stores the remark when non-empty, else the nickname: remark "" and nickname "Ann"
			// stores "Ann".
			CommonUtils.insertOrUpdateFriendNewBean(userBaseInfo.getUserid(),
					TextUtils.isEmpty(userBaseInfo.getRemark()) ? userBaseInfo.getNickname() : userBaseInfo.getRemark());
		}
	}

}
