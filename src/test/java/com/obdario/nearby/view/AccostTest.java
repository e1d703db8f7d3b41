package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdario.chat.ChatPeer;
import com.obdario.nearby.NearbyTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import host.Host;

import stubserver.AccostArea;
import stubserver.State;

/** Greeting (accost) another user from the nearby list on the first tab and from the user's profile. */
public class AccostTest extends NearbyTestBase {

    /** IM over NetEase, as the chat tests have it (ChatPeer reads what was sent there). */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** Signs in, then the IM logs in as the app does on coming to the foreground. */
    private State.User me() {
        State.User me = signedIn("阿明", "1");
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        return me;
    }

    private List<AccostArea.Accost> greetings() {
        return AccostArea.accosts(state());
    }

    @Test
    public void greetFromTheNearbyList() throws Exception {
        State.User hong = user("小红", "2");
        State.User me = me();
        waitForView("iv_accost", 3);
        tap("iv_accost");
        waitSeconds(1);
        // the first greeting asks to confirm the gift it sends
        tap("btn_ensure");
        waitSeconds(1.5);
        assertEquals(1, greetings().size());
        AccostArea.Accost a = greetings().get(0);
        assertEquals(me.id, a.from);
        assertEquals(hong.id, a.to);
        List<JSONObject> got = new ChatPeer(state(), hong).received();
        assertFalse("the greeting's gift message reached her", got.isEmpty());
        assertEquals(me.id, got.get(0).getString("_from"));
    }

    @Test
    public void greetFromTheProfileOnceTheCoinsCoverTheGift() throws Exception {
        State.User hong = user("小红", "2");
        State.User me = me();
        me.props.put("goldcoin", 10L);
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        assertEquals(UserInfoDetailActivity.class, current().getClass());
        // the app's own greeting gift costs a coin, and the app has not read the balance yet
        tap("ll_accost");
        waitSeconds(0.5);
        tap("btn_ensure");
        waitSeconds(1);
        assertEquals(com.obdario.more.view.RechargeCoinsActivity.class, current().getClass());
        assertTrue(new ChatPeer(state(), hong).received().isEmpty());
        // the recharge page read the balance; back on the profile the greeting goes out
        back();
        waitSeconds(0.5);
        tap("ll_accost");
        waitSeconds(1.5);
        List<JSONObject> got = new ChatPeer(state(), hong).received();
        assertEquals(1, got.size());
        assertEquals(me.id, got.get(0).getString("_from"));
        assertEquals("你好", got.get(0).optString("accostText"));
    }
}
