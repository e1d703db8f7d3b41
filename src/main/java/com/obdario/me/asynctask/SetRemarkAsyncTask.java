/*
 * Sets a friend's remark on the server. When the server reports errno 0, it writes the same remark
 * into the local user table of the logged-in account, whose id is read from shared preferences.
 * The result bean is returned whatever its errno. Null is returned for an empty userid, a failed
 * or non-200 request, or an empty body.
 */
package com.obdario.me.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.UserDao;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 修改备注
 */
public class SetRemarkAsyncTask extends BaseAsyncTask<String, Integer, SetRemarkBean> {

	public SetRemarkAsyncTask(IAscNewTaskCallBack taskListener) {
		super(taskListener);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

    protected SetRemarkBean doInBackground(String... value) {
        String temp = null;
        // Arguments are userid then remark, by position. userid must parse as a long, or parseLong
        // throws NumberFormatException.
        String userid = value[0];
        String remark = value[1];

        if (TextUtils.isEmpty(userid)) {
            return null;
        }

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.RequestFriendremark(Long.parseLong(userid), remark);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(temp)) {
            return null;
        }

        SetRemarkBean bean = mGson.fromJson(temp, SetRemarkBean.class);
        if (bean.getErrno() == 0) {
            UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                    .getStringValue("userid"));
            if (userDao != null) {
                userDao.updateRemark(userid, remark);
            }
        }

        return bean;

    }
}
