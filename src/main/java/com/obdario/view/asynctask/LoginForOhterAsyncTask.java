/*
 * Runs a third-party login in the background by passing type, token, openid and unionid to
 * UserLoginBiz.loginForOhter and returning its UserLoginInfo, or null.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;

/**
 * 利用第三方登录功能
 */
public class LoginForOhterAsyncTask extends BaseAsyncTask<String, Integer, UserLoginInfo> {

	public LoginForOhterAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
		super(iAscTaskCallBack);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected UserLoginInfo doInBackground(String... params) {
		// Requires four arguments in the order type, token, openid, unionid; fewer throws
		// ArrayIndexOutOfBoundsException.
		String type = params[0];
		String token = params[1];
		String openid = params[2];
		String unionid = params[3];
		// A new UserLoginBiz is made for each run.
		UserLoginBiz mUserLoginBiz = new UserLoginBiz();
		UserLoginInfo userLoginInfo = mUserLoginBiz.loginForOhter(type, token, openid, unionid, true);
		if (userLoginInfo != null) {
			return userLoginInfo;
		} else {
			return null;
		}
	}
}
