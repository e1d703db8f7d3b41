package com.obdario.nearby;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.rensavio.obdario.commonlibrary.common.MSConfig;


import host.AppTestBase;
import stubserver.State;

/**
 * Tests of the nearby, profile, follow and match screens: a user signed in as the app's login
 * leaves it (UserLoginBiz.loginForWeb: the login info in memory and in the user's database, the
 * stored userid and MSConfig's id and token), and other users with profiles on the server.
 */
public abstract class NearbyTestBase extends AppTestBase {

    /** A registered user with a finished profile, signed in on the app. */
    protected State.User signedIn(String nickname, String gender) {
        State.User u = user(nickname, gender);
        // as the splash leaves it (AppStartPager): the app was started, not restored
        AppStatusManager.getInstance().setAppStatus(1);
        UserLoginInfo info = new UserLoginInfo();
        info.setUserid(u.id);
        info.setToken(u.token);
        info.setIsblank("0");
        info.setGender(u.gender);
        info.setLoginUserName(u.mobile);
        info.setUserCountry("86");
        ApplicationBase.userLoginInfo = info;
        SharePreferenceHelp.getInstance(app).setStringValue("userid", u.id);
        SharePreferenceHelp.getInstance(app).setStringValue("token", u.token);
        MSConfig.getInstance().saveLoginObdarioUserId(u.id);
        MSConfig.getInstance().saveLoginObdarioUserToken(u.token);
        UserLoginBiz biz = new UserLoginBiz();
        if (biz.selectUserLoginInfoById(u.id)) {
            biz.updateUserLoginInfo(info);
        } else {
            biz.addUserLoginInfo(info);
        }
        UserInfo me = new UserInfo();
        me.setUserid(u.id);
        me.setNickname(nickname);
        me.setGender(gender);
        ApplicationBase.userInfo = me;
        return u;
    }

    /** A registered user with a finished profile (not signed in on the app). */
    protected State.User user(String nickname, String gender) {
        State.User u = state().newUser();
        u.mobile = "138" + u.id.substring(u.id.length() - 8);
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = "1998-05-20";
        u.isblank = "0";
        return u;
    }
}
