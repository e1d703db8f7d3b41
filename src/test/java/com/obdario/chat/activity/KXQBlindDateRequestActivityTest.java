package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obdario.common.json.ParseJsonData;
import com.obdario.me.view.activity.KXQAccostActivity;
import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.AccostArea;
import stubserver.State;

/**
 * The blind-date request list, opened by its link (obdario://accost_request_list, as ParseJsonData
 * opens it; no screen of the app names it): a request another user sent me, agreed there, then
 * shown as accepted in 我的 → 我的相亲 (the list of requests I got).
 */
public class KXQBlindDateRequestActivityTest extends NearbyTestBase {

    @Test
    public void agreeToARequestThenSeeItAccepted() {
        State.User lan = user("小兰", "2");
        State.User me = signedIn("阿明", "1");
        AccostArea.Accost asked = AccostArea.request(state(), lan, me);

        ParseJsonData.parseWebViewTag("obdario://accost_request_list", current());
        waitSeconds(1);
        assertEquals(KXQBlindDateRequestActivity.class, current().getClass());
        assertNotNull(device.findByText("小兰"));
        tap("agree_tv");
        waitSeconds(1);
        assertEquals("1", asked.status);
        assertEquals("3", AccostArea.xqStatus(state(), me, lan));

        back();
        openMeMenu("我的相亲");
        waitSeconds(1);
        assertEquals(KXQAccostActivity.class, current().getClass());
        assertNotNull(device.findByText("已接受"));
    }
}
