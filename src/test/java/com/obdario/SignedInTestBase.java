package com.obdario;

import com.obdario.user.biz.UserLoginBiz;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;

import host.AppTestBase;
import stubserver.State;

/**
 * The rooms' and gifts' tests start signed in: a registered user with a finished profile is put in
 * the server's state, and the app signs in with the app's own login (UserLoginBiz, as the login
 * screen does), then the app counts as started (AppStartPager's status), so screens open as they do
 * after the start.
 */
public abstract class SignedInTestBase extends AppTestBase {
    protected State.User me;

    protected State.User newUser(String mobile, String nickname, String gender) {
        State.User u = state().newUser();
        u.mobile = mobile;
        u.password = "pw" + mobile;
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = "1995-01-01";
        u.isblank = "0";
        u.props.put("set_pwd", "1");
        return u;
    }

    protected State.User signIn() {
        me = newUser("13800000001", "小明", "1");
        AppStatusManager.getInstance().setAppStatus(1);
        Object info = new UserLoginBiz().loginForWeb("86", me.mobile, me.password, false, "", "");
        if (info == null || ((com.obdario.user.model.UserLoginInfo) info).getErrno() != 0) {
            throw new AssertionError("sign-in failed");
        }
        idle();
        return me;
    }
}
