/*
 * Performs a one-tap login in the background: it sends the flash token to the flash login
 * endpoint, parses the JSON reply into FlashLoginBean and copies it into a UserLoginInfo. When the
 * reply has errno 0 with a non-empty user id and token, it writes the session into preferences,
 * AppData, MSConfig and the crash reporter. It then logs into SIP, saves the user row through
 * UserLoginDao and broadcasts login success. The add, update and select helpers all find the DAO
 * through the "userid" preference, so that preference must be written before they run.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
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

import java.io.Serializable;

/**
 * 闪验登录
 */
public class ShanyanLoginAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, UserLoginInfo> {
    /**
     * Token handed in by the caller; it is the only input sent to the flash login request, and the
     * execute() params are ignored.
     */
    private String flash_token; // 闪验token

    public ShanyanLoginAsyncTaskNew(IAsyncTaskCallBack iAscTaskCallBack, String flash_token) {
        super(iAscTaskCallBack);
        this.flash_token = flash_token;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserLoginInfo doInBackground(String... params) {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.flash_login(flash_token);

        // The body is kept only when the request itself succeeded and the server answered HTTP
        // 200; otherwise result stays null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // A network failure or an empty body returns null, so the callback gets no UserLoginInfo
        // at all, unlike a server error, which still returns one.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        // mGsonParse comes from the base task; errno and content are read from BaseBean, which
        // FlashLoginBean extends.
        FlashLoginBean bean = mGsonParse.fromJson(result, FlashLoginBean.class);

        UserLoginInfo info = new UserLoginInfo();
        // errno and content are copied even on failure so the caller can show the server's
        // message; account fields are copied only for errno 0 with both user id and token present.
        if (bean != null) {
            info.setErrno(bean.getErrno());
            info.setContent(bean.getContent());
            if (bean.getErrno() == 0) {
                if (!TextUtils.isEmpty(bean.getUserid()) && !TextUtils.isEmpty(bean.getToken())) {
                    info.setUserid(bean.getUserid());
                    info.setToken(bean.getToken());
                    info.setGender(bean.getGender());
                    info.setAvatar(bean.getAvatar());
                    info.setIsblank(bean.getIsblank());
                    info.setIsinvite(bean.getIsinvite());
                    // The nearby-list default is stored only when the server sent one, so an empty
                    // value keeps the earlier stored default.
                    if (StringUtils.isNotEmpty(bean.getNearlist_default())) {
                        AppData.setStringData("login_KEY_NEARLIST_DEFAULT", bean.getNearlist_default());
                    }
                    // Unlike nearlist_default, open_attractlist is always written, with a null
                    // value turned into a non-null string first.
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("open_attractlist", StringUtils.getNotNullString(bean.getOpen_attractlist()));
                    // The password arrives encrypted and is decrypted with a fixed key; the plain
                    // value goes both into info and, below, into the setPassword preference.
                    String password = MyCrpty.serverCrptyDecryp(bean.getPassword(), "CRYPT_KEY_PLACEHOLDER");
                    info.setUserPassword(password);
                    // isGirl is stored as isblank != 1: isblank "1" gives false, "2" gives true.
                    // The raw value is committed synchronously, while isinvite below uses apply().
                    if (!TextUtils.isEmpty(bean.getIsblank())) {
                        AppData.setBooleanData("isGirl", Integer.parseInt(bean.getIsblank()) != 1);
                        ApplicationBase.settings.edit().putInt("isblank", Integer.parseInt(bean.getIsblank())).commit();
                    }
                    // An empty or null isinvite is stored as 0.
                    ApplicationBase.settings.edit().putInt("isinvite", TextUtils.isEmpty(bean.getIsinvite()) ? 0 : Integer.parseInt(bean.getIsinvite())).apply();

                    // Stores the password and blanks the area and user name entries in the same
                    // call.
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("setPassword", password, "setArea", "", "setUserName", "");
                    SharePreferenceHelper.getInstance().setValue("login_KEY_LOGIN_OUT_PWD", true);

                    AppData.setBooleanData("last_login_type", false);
                    CrashReport.setUserId(ApplicationBase.ctx, bean.getUserid());
                    // Scene tag 7 is set only when AppTool.isToastSpacil is true, and any
                    // exception from it is swallowed so login goes on.
                    if (AppTool.isToastSpacil(ApplicationBase.ctx)) {
                        try {
                            CrashReport.setUserSceneTag(ApplicationBase.ctx, 7);
                        } catch (Exception e) {
                        }
                    }

                    // login_set_password becomes true only for reset_pw exactly "0"; a null or any
                    // other value stores false. The field is read directly, not through its
                    // getter.
                    SharePreferenceHelper.getInstance().setValue("login_set_password", TextUtils.equals("0", bean.reset_pw));
                }
            }
        }

        // Repeats the success test on info rather than bean, so this branch runs exactly when the
        // block above filled in the user id and token.
        if (info.getErrno() == 0 && !TextUtils.isEmpty(info.getUserid()) && !TextUtils.isEmpty(info.getToken())) {
            // The global info is published first because the following lines read it back through
            // getUserLoginInfo().
            ApplicationBase.userLoginInfo = info;
            // This preference must be written before the DAO helpers below, since each of them
            // opens UserLoginDao with the value stored here.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
            MSConfig.getInstance().saveLoginObdarioUserId(ApplicationBase.getUserLoginInfo().getUserid());
            MSConfig.getInstance().saveLoginObdarioUserToken(ApplicationBase.getUserLoginInfo().getToken());
            DorrerelInterface.loginSip(info.getLoginUserName(), info.getToken(), info.getUserid());
            // Upsert: an existing row for this user id is updated, otherwise a new one is added; a
            // missing DAO makes select return false and add do nothing.
            if (selectUserLoginInfoById(info.getUserid())) {
                updateUserLoginInfo(info);
            } else {
                addUserLoginInfo(info);
            }
            // The broadcast goes out only after the session and the DAO row are saved.
            BoardCastManager.loginWebSuccess();
        }

        // Returned on both success and server error, so callers must check errno and the user id,
        // not just null.
        return info;

    }

    /**
     * 添加用户信息
     */
    public void addUserLoginInfo(UserLoginInfo loginInfo) {
        // Gets the DAO for the user stored in the "userid" preference; if none is returned the
        // insert is skipped silently.
        UserLoginDao userLoginDao = UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        if (userLoginDao != null) {
            userLoginDao.addUserLogin(loginInfo);
        }
    }

    /**
     * 修改用户信息
     */
    public void updateUserLoginInfo(UserLoginInfo loginInfo) {
        // Same DAO lookup as addUserLoginInfo; a null DAO means nothing is updated.
        UserLoginDao userLoginDao = UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        if (userLoginDao != null) {
            userLoginDao.updateUserInfo(loginInfo);
        }
    }

    /**
     * 根据 用户ID查找用户是否存在
     */
    public boolean selectUserLoginInfoById(String userid) {
        // With no DAO this reports false, which makes doInBackground choose the add path.
        UserLoginDao userLoginDao = UserLoginDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        if (userLoginDao != null) {
            return userLoginDao.selectUserInfoById(userid);
        }
        return false;
    }


    /**
     * Gson target for the flash login reply; field names must match the JSON keys, and every
     * value, numeric-looking ones too, is kept as a String.
     */
    public static class FlashLoginBean extends BaseBean implements Serializable {
        private String userid;
        private String token;
        private String password;
        private String gender;
        private String avatar;
        private String isblank;
        private String isinvite;
        private String open_attractlist;
        private String is_set; //是否设置过密码
        private String time;
        private String reset_pw; // 是否需要重置密码
        private String nearlist_default;
        private String appeal_url;

        public String getOpen_attractlist() {
            return open_attractlist;
        }

        public void setOpen_attractlist(String open_attractlist) {
            this.open_attractlist = open_attractlist;
        }

        public String getIsinvite() {
            return isinvite;
        }

        public void setIsinvite(String isinvite) {
            this.isinvite = isinvite;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIsblank() {
            return isblank;
        }

        public void setIsblank(String isblank) {
            this.isblank = isblank;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIs_set() {
            return is_set;
        }

        public void setIs_set(String is_set) {
            this.is_set = is_set;
        }

        public String getReset_pw() {
            return reset_pw;
        }

        public void setReset_pw(String reset_pw) {
            this.reset_pw = reset_pw;
        }

        public String getNearlist_default() {
            return nearlist_default;
        }

        public void setNearlist_default(String nearlist_default) {
            this.nearlist_default = nearlist_default;
        }

        public String getAppeal_url() {
            return appeal_url;
        }

        public void setAppeal_url(String appeal_url) {
            this.appeal_url = appeal_url;
        }
    }
}
