package com.obdario.nearby.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.ProfileTestBase;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.Json;
import stubserver.MatchArea;
import stubserver.StartArea;
import stubserver.State;

/**
 * Liking a user from their profile: with after.php's light_switch "1" another user's profile shows
 * the like bar (UserinfoBottomView3) instead of the greet/chat bar; its 喜欢 sends f./addfavorite.php.
 */
public class LikeFromProfileTest extends ProfileTestBase {

    @Test
    public void likeFromProfile() {
        StartArea.lightSwitch(state(), "1");
        State.User hong = user("小红", "2");
        State.User me = signedIn("阿明", "1");
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        assertNull(view("userinfoBottomView2"));
        tap("btn_like");
        waitSeconds(1);
        assertTrue(MatchArea.likes(state(), me, hong));
        // liked: the bar turns to waiting for her answer, and the like button is gone
        assertNotNull(device.findByText("等待对方回应"));
        assertNull(view("btn_like"));
        // the like stays: her profile opened again shows no like button
        back();
        tapText("小红");
        waitSeconds(1.5);
        assertNotNull(device.findByText("等待对方回应"));
        assertNull(view("btn_like"));
    }

    /** A like answered with a dialog of three buttons: a list menu, which its appended 取消 row closes. */
    @Test
    @SuppressWarnings("unchecked")
    public void likeAnsweredWithAListMenuThenCancel() {
        StartArea.lightSwitch(state(), "1");
        State.User hong = user("小红", "2");
        State.User me = signedIn("阿明", "1");
        Handler like = server.handler("f/addfavorite.php");
        server.register("f/addfavorite.php", req -> {
            Map<String, Object> r = (Map<String, Object>) like.handle(req);
            r.put("dialog", Json.obj("status", "1", "content", "去看看", "tag", "", "button", List.of(
                    Json.obj("text", "看资料", "tag", ""), Json.obj("text", "发消息", "tag", ""),
                    Json.obj("text", "送礼物", "tag", ""))));
            return r;
        });
        try {
            waitForView("iv_accost", 3);
            tapText("小红");
            waitSeconds(1.5);
            tap("btn_like");
            waitSeconds(1);
            assertTrue(MatchArea.likes(state(), me, hong));
            assertNotNull(device.findByText("看资料"));
            tapText("取消");
            idle();
            assertNull(device.findByText("看资料"));
            assertNotNull(device.findByText("等待对方回应"));
        } finally {
            server.register("f/addfavorite.php", like);
        }
    }
}
