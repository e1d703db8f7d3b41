package com.obdario.me;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.user.model.UserInfo;

import org.junit.After;

import host.AppTestBase;
import stubserver.State;

/**
 * A test that starts as a user already signed in: the user is made on the server stand-in
 * (registration complete) and the app keeps its id and token as its login screens store them
 * (the "userid"/"token" preferences and the login row). Stands in for AppTestBase.signIn until
 * that lands. The user has started the app before: the splash's settings are stored.
 */
public abstract class SignedInTestBase extends AppTestBase {
    protected State.User me;

    /** Signs out again (the app's statics live on in the test JVM): the next test starts signed out. */
    @After
    public final void signOut() {
        if (me != null) {
            SharePreferenceHelp help = SharePreferenceHelp.getInstance(app);
            help.setStringValue("userid", "");
            help.setStringValue("token", "");
        }
        SharePreferenceHelp.INSTANCE = null;
        ApplicationBase.userLoginInfo = null;
        ApplicationBase.userInfo = null;
    }

    protected State.User signIn() {
        me = state().newUser();
        me.mobile = "13800000010";
        me.nickname = "测试用户";
        me.gender = "1";
        me.birthday = "1995-01-01";
        me.isblank = "0";
        SharePreferenceHelp help = SharePreferenceHelp.getInstance(app);
        help.setStringValue("userid", me.id);
        help.setStringValue("token", me.token);
        UserLoginInfo info = new UserLoginInfo();
        info.setUserid(me.id);
        info.setToken(me.token);
        info.setIsblank("0");
        info.setGender(me.gender);
        info.setLoginUserName(me.mobile);
        info.setUserCountry("86");
        new UserLoginBiz().addUserLoginInfo(info);
        ApplicationBase.userLoginInfo = info;
        AppStatusManager.getInstance().setAppStatus(1);
        // the splash's start settings (ds./abc.php: the menus of the me tab and the like), as the
        // app stored them when it last started
        UserLoginBiz.getFirstGKcount();
        // the own profile, as the login screens fetch and keep it
        Object info2 = UserLoginHelper.getUserInfo(me.id).getEventAges();
        if (info2 instanceof UserInfo) {
            ApplicationBase.userInfo = (UserInfo) info2;
        }
        return me;
    }
}
