package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.State;

/** The home tab's filter screen (the nearby list's right-hand title button): finding a user by number. */
public class NearbyFilterTest extends NearbyTestBase {

    @Test
    public void findAUserByNumberFromTheFilterScreen() {
        State.User hong = user("小红", "2");
        signedIn("阿明", "1");
        waitSeconds(1);

        tap("iv_right");
        waitSeconds(0.5);
        assertEquals(NearbyFilterActivity.class, current().getClass());
        // an unknown number: the screen stays
        type("et_filter_username", "99999");
        tap("tv_filter_search_user");
        waitSeconds(1);
        assertEquals(NearbyFilterActivity.class, current().getClass());

        type("et_filter_username", hong.id);
        tap("tv_filter_search_user");
        waitSeconds(1.5);
        assertEquals(UserInfoDetailActivity.class, current().getClass());
        assertEquals(hong.id, ((UserInfoDetailActivity) current()).userInfo.getUserid());
        assertTrue(server.requests().contains("u/userinfo.php"));
    }
}
