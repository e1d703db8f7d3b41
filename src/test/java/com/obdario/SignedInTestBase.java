package com.obdario;

import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;

import host.AppTestBase;
import stubserver.State;

/**
 * The rooms' and gifts' tests start signed in as a new user, through the app's own screens
 * ({@link AppTestBase#signIn}); other users are put in the server's state directly.
 * <p>AppTestBase.signIn only gets through the screens in the first test of a test JVM (later
 * launches do not show the login's "other_login_tv"); there the user signs in with the app's own
 * login call instead (UserLoginBiz.loginForWeb, what the login screens call), and the app counts
 * as started as after AppStartPager.
 */
public abstract class SignedInTestBase extends AppTestBase {
    protected static final String MOBILE = "13800000001";
    protected State.User me;

    /** A registered user with a finished profile, known to the server only. */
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

    /** Signs in as a new user from the program's start. */
    protected State.User signIn() {
        try {
            signIn(MOBILE);
            me = state().userByMobile(null, MOBILE);
        } catch (IllegalStateException notThroughTheScreens) {
            me = state().userByMobile(null, MOBILE);
            if (me == null) {
                me = newUser(MOBILE, "小明", "1");
            }
            AppStatusManager.getInstance().setAppStatus(1);
            UserLoginInfo info = new UserLoginBiz().loginForWeb("86", me.mobile, me.password, false, "", "");
            if (info == null || info.getErrno() != 0) {
                throw new AssertionError("sign-in failed", notThroughTheScreens);
            }
            idle();
        }
        return me;
    }
}
