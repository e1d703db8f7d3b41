/*
 * Logs in with area code, user name and password in the background through
 * UserLoginBiz.loginForWeb. An SMS verify code may be given at construction and an SMS type set
 * with the chained setSmstype; both are forwarded. The result is the UserLoginInfo, or null.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;

/**
 * 使用电话号码和密码登录
 */
public class LoginForWebAsyncTask extends BaseAsyncTask<String, Integer, UserLoginInfo> {

    // 验证码
    private String verifycode;
    /**
     * SMS type forwarded to loginForWeb; stays null unless setSmstype is called before execute.
     */
    private String smstype;

    /**
     * Leaves verifycode null, unlike the two-argument constructor, which passes the code through
     * StringUtil.getNotNullString.
     */
    public LoginForWebAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    /**
     * @param iAscTaskCallBack
     * @param verifycode       验证码
     */
    public LoginForWebAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, String verifycode) {
        super(iAscTaskCallBack);
        this.verifycode = StringUtil.getNotNullString(verifycode);
    }

    /**
     * @param smstype 短信类型
     * @return LoginForWebAsyncTask
     */
    public LoginForWebAsyncTask setSmstype(String smstype) {
        // Returns this so the setter can be chained between construction and execute.
        this.smstype = smstype;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserLoginInfo doInBackground(String... params) {
        // Expects area code, user name and password at indexes 0 to 2; fewer throws
        // ArrayIndexOutOfBoundsException.
        String areacode = params[0];
        String mUserName = params[1];
        String mPassWord = params[2];
        UserLoginBiz mUserLoginBiz = new UserLoginBiz();
        UserLoginInfo userLoginInfo = mUserLoginBiz.loginForWeb(areacode, mUserName, mPassWord, true, verifycode, smstype);
        if (userLoginInfo != null) {
            return userLoginInfo;
        } else {
            return null;
        }
    }
}
