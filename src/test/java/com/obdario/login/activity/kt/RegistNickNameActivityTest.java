package com.obdario.login.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.Map;

import org.junit.Test;

import host.AppTestBase;
import stubserver.Handler;
import stubserver.InviteArea;
import stubserver.Json;
import stubserver.State;

/**
 * Registration in steps (the start config's register_type "2"): after the gender, the nickname
 * screen offers a name from the server (u./get_nickname.php) and takes an invitation code; an
 * unknown code is refused, a user's own code is kept as the new user's inviter and the app goes on
 * to the photo step.
 */
@SuppressWarnings("unchecked")
public class RegistNickNameActivityTest extends AppTestBase {

    @Test
    public void recommendedNicknameAndInvitationCode() {
        State.User friend = state().newUser();
        friend.mobile = "13800000020";
        friend.nickname = "老朋友";
        friend.isblank = "0";
        String code = InviteArea.code(friend);
        Handler config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            r.put("register_type", "2");
            Map<String, Object> reg = (Map<String, Object>) ((Map<String, Object>) r.get("config")).get("regiser_conf");
            reg.put("default_nickname", Json.obj("is_show_rand", "1", "boy", "", "girl", ""));
            reg.put("invitation_code", Json.obj("show", "1", "input_desc", "请输入邀请码", "code", ""));
            return r;
        });
        try {
            launch();
            waitForView("tv_yes", 10);
            tapIfShown("tv_yes");
            tap("other_login_tv");
            tapIfShown("tv_yes");
            waitSeconds(0.5);
            type("et_mobile", "13800000021");
            tap("next_tv");
            waitSeconds(1);
            type("et_code", state().area("login").get("sms:13800000021").toString());
            waitSeconds(1.5);
            assertEquals(RegistSexSetActivity.class, current().getClass());
            tap("image_view_man");
            tap("commonButton");
            waitSeconds(1);
            assertEquals(RegistNickNameActivity.class, current().getClass());

            tap("textViewRecommend");
            waitSeconds(1);
            assertTrue(server.requests().contains("u/get_nickname.php"));
            String name = ((EditText) view("editText")).getText().toString();
            assertFalse(name.isEmpty());

            type("editTextCode", "NOSUCH");
            tap("commonButton");
            waitSeconds(1);
            assertEquals(RegistNickNameActivity.class, current().getClass());
            State.User me = state().userByMobile("86", "13800000021");
            assertNull(me.props.get("inviter"));

            waitSeconds(0.5);
            type("editTextCode", code);
            tap("commonButton");
            waitSeconds(1);
            assertEquals(RegistPhotoMainActivity.class, current().getClass());
            assertEquals(name, me.nickname);
            assertEquals(code, me.props.get("inviter"));
            assertEquals(1, InviteArea.invited(state(), friend).size());
        } finally {
            server.register("ds/abc.php", config);
        }
    }
}
