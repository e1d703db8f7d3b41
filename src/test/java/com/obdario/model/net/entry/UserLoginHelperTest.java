package com.obdario.model.net.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdario.control.init.AppData;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.junit.Test;

import java.util.List;

import host.AppTestBase;
import stubserver.Handler;
import stubserver.Json;
import stubserver.Reply;
import stubserver.State;

/**
 * The HTTP layer as the password login uses it: a signed request to u./login.php, the reply's errno
 * and content, the login kept in the user's database; a ban (612) sends the app back to login.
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
    public void refusalsReachTheCallerAndABanGoesBackToLogin() {
        user();
        // a request altered on the way no longer matches its pwd signature
        Handler login = server.handler("u/login.php");
        server.register("u/login.php", req -> {
            req.fields.put("mobile", "13900000000");
            return login.handle(req);
        });
        UserLoginInfo info = UserLoginHelper.userLogin("86", "13800000000", "abc123", false, "", "");
        assertEquals(Reply.BAD_SIGN, info.getErrno());
        assertEquals("签名错误", info.getContent());

        // 612: the account is banned; the app clears its data and closes the main tabs for login
        server.register("u/login.php", req -> {
            java.util.Map<String, Object> r = Reply.err(612, "账号已被封禁");
            r.put("appeal_url", "https://m.jy.test/appeal.php");
            return r;
        });
        info = UserLoginHelper.userLogin("86", "13800000000", "abc123", false, "", "");
        assertEquals(612, info.getErrno());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent close = null;
        boolean cleared = false;
        for (Intent i : sent) {
            if (BoardCastContacts.CLOSE_MAIN_TAB.equals(i.getAction())) {
                close = i;
            }
            cleared |= BoardCastContacts.SETTING_CLEAR_DATA_ACTION.equals(i.getAction());
        }
        assertTrue(cleared);
        assertNotNull(close);
        assertEquals(612, close.getIntExtra("KEY_ERROR_NO", 0));
        assertEquals(1, close.getIntExtra("erronIndex", 0));
        assertEquals("账号已被封禁", close.getStringExtra("erronContact"));
        assertEquals("https://m.jy.test/appeal.php", AppData.getStringData("account_appeal_url", ""));

        // no such endpoint: the HTTP status comes back as the errno
        server.register("u/login.php", req -> new Reply.Raw(404, "text/plain", new byte[0]));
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
}
