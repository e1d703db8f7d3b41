package com.obdario.model.net.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.junit.Test;

import host.AppTestBase;
import stubserver.Handler;
import stubserver.Reply;
import stubserver.State;

/**
 * The HTTP layer as the password login uses it: a signed request to u./login.php, the reply's errno
 * and content, the login kept in the user's database (a ban, 612: MainTabActivityBanTest).
 */
public class UserLoginHelperTest extends AppTestBase {

    private State.User user() {
        State.User u = state().newUser();
        u.mobile = "13800000000";
        u.password = "abc123";
        u.isblank = "0";
        u.gender = "1";
        return u;
    }

    @Test
    public void signedLoginIsAcceptedAndKeptInTheUserDatabase() {
        State.User u = user();
        UserLoginInfo info = new UserLoginBiz().loginForWeb("86", "13800000000", "abc123", true, "", "");

        assertEquals(0, info.getErrno());
        assertEquals(u.id, info.getUserid());
        assertEquals(u.token, info.getToken());
        assertEquals(u.id, MSConfig.getInstance().getObdarioUserId());
        UserLoginInfo stored = new UserLoginBiz().selectUserLoginInfo();
        assertNotNull(stored);
        assertEquals(u.id, stored.getUserid());
        assertEquals(u.token, stored.getToken());
    }

    @Test
    public void loginWithAnEmptyIsblankStillKeepsTheCredentials() {
        user().isblank = "";
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("setUserName", "");
        UserLoginInfo info = UserLoginHelper.userLogin("86", "13800000000", "abc123", false, "", "");

        assertEquals(0, info.getErrno());
        assertEquals("13800000000", com.dorrerel.tools.SharePreferenceHelp.getInstance(app).getStringValue("setUserName"));
    }

    @Test
    public void refusalsReachTheCaller() {
        user();
        // a request altered on the way no longer matches its pwd signature
        Handler login = server.handler("u/login.php");
        replace("u/login.php", req -> {
            req.fields.put("mobile", "13900000000");
            return login.handle(req);
        });
        UserLoginInfo info = UserLoginHelper.userLogin("86", "13800000000", "abc123", false, "", "");
        assertEquals(Reply.BAD_SIGN, info.getErrno());
        assertEquals("签名错误", info.getContent());

        // no such endpoint: the HTTP status comes back as the errno
        replace("u/login.php", req -> new Reply.Raw(404, "text/plain", new byte[0]));
        info = UserLoginHelper.userLogin("86", "13800000000", "abc123", false, "", "");
        assertEquals(404, info.getErrno());
    }

    /** The app keeps its stored login in singletons that outlive the test: signed out again for the next. */
    @org.junit.After
    public void signOut() {
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("token", "");
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("userid", "");
        com.rensavio.obdario.commonlibrary.common.MSConfig.getInstance().saveLoginObdarioUserId("");
        com.obdario.control.init.ApplicationBase.userLoginInfo = null;
    }

    private final java.util.Map<String, stubserver.Handler> replaced = new java.util.HashMap<>();

    /** Replaces an endpoint of the shared server for this test only (put back by {@link #restoreEndpoints}). */
    private void replace(String key, stubserver.Handler handler) {
        replaced.putIfAbsent(key, server.handler(key));
        server.register(key, handler);
    }

    @org.junit.After
    public void restoreEndpoints() {
        replaced.forEach(server::register);
    }
}
