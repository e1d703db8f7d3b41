package com.obdario.nearby.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.ProfileTestBase;

import org.junit.Test;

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
}
