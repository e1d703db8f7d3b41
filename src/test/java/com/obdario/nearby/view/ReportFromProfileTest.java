package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.obdario.nearby.NearbyTestBase;
import com.obdario.view.activity.ReportPhotosDescAcivity;

import org.junit.Test;

import java.util.Map;

import stubserver.ProfileArea;
import stubserver.State;

/** Reporting a user from the profile's "more" menu: a reason picked, a description, submitted. */
public class ReportFromProfileTest extends NearbyTestBase {

    @Test
    public void reportAUserFromTheProfile() {
        State.User hong = user("小红", "2");
        State.User me = signedIn("阿明", "1");
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        tap("iv_right");
        tapText("举报");
        tapText("举报");
        waitSeconds(1);
        assertEquals(ReportPhotosDescAcivity.class, current().getClass());

        // no reason picked yet: nothing is sent
        tap("tv_right");
        waitSeconds(0.5);
        assertEquals(0, ProfileArea.reports(state()).size());

        tap("view_reason");
        tapText("确定");
        type("et_input", "一直骚扰我");
        tap("tv_right");
        waitSeconds(1.5);
        assertEquals(1, ProfileArea.reports(state()).size());
        Map<String, String> r = ProfileArea.reports(state()).get(0);
        assertEquals(me.id, r.get("reporter"));
        assertEquals(hong.id, r.get("userid"));
        assertEquals("5", r.get("type"));
        assertEquals("一直骚扰我", r.get("content"));
        assertNotEquals(ReportPhotosDescAcivity.class, current().getClass());
    }
}
