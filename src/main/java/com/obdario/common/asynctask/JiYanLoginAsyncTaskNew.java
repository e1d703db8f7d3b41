/*
 * Completes a quick login with the token, process id and auth code given to the constructor, then
 * stores the session in app-wide state. doInBackground sends these values to flashLoginByJiYan,
 * parses the reply with the FlashLoginBean of ShanyanLoginAsyncTaskNew and copies the fields into
 * a UserLoginInfo. Only when errno is 0 and both user id and token are present does it write
 * preferences, set ApplicationBase.userLoginInfo, log into SIP, save the local login record and
 * broadcast success. The three DAO helpers each look up UserLoginDao by the "userid" preference,
 * so they must run after that preference is written.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.user.dao.UserLoginDao;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 极验快捷登录登陆处理
 */
public class JiYanLoginAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, UserLoginInfo> {

    /**
     * Token, process id and auth code are fixed at construction and sent unchanged. doInBackground
     * never reads its varargs.
     */
    private String token;

    private String process_id;

    private String authcode;

    public JiYanLoginAsyncTaskNew(IAsyncTaskCallBack<UserLoginInfo> iAscTaskCallBack, String tk, String processId, String authcode) {
        super(iAscTaskCallBack);
        this.token = tk;
        this.process_id = processId;
        this.authcode = authcode;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserLoginInfo doInBackground(String... strings) {
        String msg = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.flashLoginByJiYan(token, process_id,authcode);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            msg = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed request, a non-200 status or an empty body returns null, so the caller gets
        // null rather than a UserLoginInfo carrying an error code.
        if (StringUtil.stringEmpty(msg)) {
            return null;
        }

        ShanyanLoginAsyncTaskNew.FlashLoginBean mBean = mGsonParse.fromJson(msg, ShanyanLoginAsyncTaskNew.FlashLoginBean.class);
        // loginInfo is returned even if parsing gives null. Its user id then stays unset, so the
        // success block below is skipped.
        UserLoginInfo loginInfo = new UserLoginInfo();
        if (mBean != null) {
            loginInfo.setErrno(mBean.getErrno());
            loginInfo.setContent(mBean.getContent());
            if (mBean.getErrno() == 0) {
                // Fields are copied only when both user id and token are non-empty. A reply with
                // errno 0 that lacks one of them returns only errno and content, and nothing is
                // saved.
                if (!TextUtils.isEmpty(mBean.getUserid()) && !TextUtils.isEmpty(mBean.getToken())) {
                    loginInfo.setUserid(mBean.getUserid());
                    loginInfo.setToken(mBean.getToken());
                    loginInfo.setGender(mBean.getGender());
                    loginInfo.setAvatar(mBean.getAvatar());
                    loginInfo.setIsblank(mBean.getIsblank());
                    // The password comes from the server encrypted. The decrypted text becomes the
                    // user password here and is also written under "setPassword" below.
                    String decryp = MyCrpty.serverCrptyDecryp(mBean.getPassword(), "YOUR_DECRYPT_KEY");
                    loginInfo.setUserPassword(decryp);
                    // For example, isblank "1" stores isGirl false and isblank 1, and "2" stores
                    // isGirl true. A non-numeric value makes Integer.parseInt throw.
                    if (!TextUtils.isEmpty(mBean.getIsblank())) {
                        // isblank 为 1 表示男，否则为女
                        AppData.setBooleanData("isGirl", Integer.parseInt(mBean.getIsblank()) != 1);
                        ApplicationBase.settings.edit().putInt("isblank", Integer.parseInt(mBean.getIsblank())).commit();
                    }
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue(
                            "open_attractlist", StringUtils.getNotNullString(mBean.getOpen_attractlist()));
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("setPassword", decryp, "setArea", "",
                            "setUserName", "");

                    SharePreferenceHelper.getInstance().setValue("login_KEY_LOGIN_OUT_PWD", true);
                    AppData.setBooleanData("last_login_type", false);
                    CrashReport.setUserId(ApplicationBase.ctx, mBean.getUserid());
                    // The scene tag is set only when AppTool.isToastSpacil is true. Any exception
                    // from it is swallowed so it cannot stop the login.
                    if (AppTool.isToastSpacil(ApplicationBase.ctx)) {
                        try {
                            CrashReport.setUserSceneTag(ApplicationBase.ctx, 7);
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (mBean.getErrno() == 612 && mBean.getAppeal_url() != null) {//获取封号链接地址
                AppData.setStringData("account_appeal_url", mBean.getAppeal_url());
            }
        }

        // This is the same success test as above: errno 0 plus a non-empty user id and token.
        // Every side effect below depends on it.
        if (loginInfo.getErrno() == 0 && !TextUtils.isEmpty(loginInfo.getUserid()) && !TextUtils.isEmpty(loginInfo.getToken())) {
            ApplicationBase.userLoginInfo = loginInfo;
            // The "userid" preference is written before the DAO calls, because each helper picks
            // its UserLoginDao by this stored value.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("userid",
                    ApplicationBase.getUserLoginInfo().getUserid());
            MSConfig.getInstance().saveLoginObdarioUserId(ApplicationBase.getUserLoginInfo().getUserid());
            MSConfig.getInstance().saveLoginObdarioUserToken(ApplicationBase.getUserLoginInfo().getToken());
            //登陆SIP
            DorrerelInterface.loginSip(loginInfo.getLoginUserName(), loginInfo.getToken(), loginInfo.getUserid());
            // An existing local record for this user id is updated; otherwise a new one is added.
            // With no DAO, select returns false and add does nothing.
            if (selectUserLoginInfoById(loginInfo.getUserid())) {
                updateUserLoginInfo(loginInfo);
            } else {
                addUserLoginInfo(loginInfo);
            }
            BoardCastManager.loginWebSuccess();
        }

        return loginInfo;
    }

    /**
     * 添加用户登录信息
     */
    public void addUserLoginInfo(UserLoginInfo loginInfo) {
        SharePreferenceHelp mSettings = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
        // The DAO is chosen by the stored "userid" value. If getInstance returns null, the record
        // is skipped without error.
        UserLoginDao userLoginDao = UserLoginDao.getInstance(mSettings.getStringValue("userid"));
        if (userLoginDao != null) {
            userLoginDao.addUserLogin(loginInfo);
        }
    }

    /**
     * 更新用户登录信息
     */
    public void updateUserLoginInfo(UserLoginInfo loginInfo) {

        SharePreferenceHelp mSettings = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
        // Uses the same DAO lookup as addUserLoginInfo. The update is skipped when no DAO is
        // returned.
        UserLoginDao userLoginDao = UserLoginDao.getInstance(mSettings.getStringValue("userid"));
        if (userLoginDao != null) {
            userLoginDao.updateUserInfo(loginInfo);
        }
    }

    /**
     * Reports whether the DAO for the stored user id holds a record for userid. Returns false when
     * no DAO is available.
     */
    public boolean selectUserLoginInfoById(String userid) {
        SharePreferenceHelp mSettings = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
        UserLoginDao userLoginDao = UserLoginDao.getInstance(mSettings.getStringValue("userid"));
        if (userLoginDao != null) {
            return userLoginDao.selectUserInfoById(userid);
        }
        return false;
    }
}
