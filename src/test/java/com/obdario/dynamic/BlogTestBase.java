package com.obdario.dynamic;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import com.rensavio.obdario.commonlibrary.app.AppStatusManager;

import host.AppTestBase;
import stubserver.State;

/**
 * Tests of issue 9's screens as a signed-in user. Until AppTestBase.signIn (the login helper's,
 * through the login screens) is on main, the user is made on the server and its login stored as
 * UserLoginBiz stores one after login.php (ApplicationBase.userLoginInfo, the userid/token
 * preferences that HttpNet sends as X-API-USERID / X-API-TOKEN, MSConfig).
 */
public abstract class BlogTestBase extends AppTestBase {

    protected State.User signedInUser(String nickname, String gender) {
        State.User u = state().newUser();
        u.mobile = "1380000" + u.id.substring(u.id.length() - 4);
        u.nickname = nickname;
        u.gender = gender;
        u.isblank = "0";
        UserLoginInfo info = new UserLoginInfo();
        info.setUserid(u.id);
        info.setToken(u.token);
        info.setGender(u.gender);
        info.setIsblank("0");
        info.setLoginUserName(u.mobile);
        ApplicationBase.userLoginInfo = info;
        AppStatusManager.getInstance().setAppStatus(1);
        SharePreferenceHelp help = SharePreferenceHelp.getInstance(app);
        help.setStringValue("userid", u.id);
        help.setStringValue("token", u.token);
        MSConfig.getInstance().saveLoginObdarioUserId(u.id);
        MSConfig.getInstance().saveLoginObdarioUserToken(u.token);
        return u;
    }
}
