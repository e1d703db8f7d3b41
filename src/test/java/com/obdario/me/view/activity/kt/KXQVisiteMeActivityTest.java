package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.NearbyArea;
import stubserver.State;

/** My visitors (我的 → the visitors count at the top): the users who opened my profile. */
public class KXQVisiteMeActivityTest extends NearbyTestBase {

    @Test
    public void seeWhoVisitedMe() {
        State.User me = signedIn("阿明", "1");
        State.User lan = user("小兰", "2");
        State.User hong = user("小红", "2");
        NearbyArea.visit(state(), lan, me);
        // a visit the other way is not mine
        NearbyArea.visit(state(), me, hong);

        // 我的: the visitors count at the top of my page
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("visitors_layout");
        waitSeconds(1);
        assertEquals(KXQVisiteMeActivity.class, current().getClass());
        assertTrue(server.requests().contains("f/visitorlist.php"));
        assertNotNull(device.findByText("小兰"));
        assertNull(device.findByText("小红"));
    }

    @Test
    public void aVisitorShowsAfterAnEarlierLookFoundNone() {
        State.User me = signedIn("阿明", "1");
        State.User lan = user("小兰", "2");
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("visitors_layout");
        waitSeconds(1);
        assertEquals(KXQVisiteMeActivity.class, current().getClass());
        assertNull(device.findByText("小兰"));
        back();

        // 小兰 visits after that: the page first shows the empty list kept from that look, then the server's
        NearbyArea.visit(state(), lan, me);
        tap("visitors_layout");
        waitSeconds(1);
        assertEquals(KXQVisiteMeActivity.class, current().getClass());
        assertNotNull(device.findByText("小兰"));
    }
}
