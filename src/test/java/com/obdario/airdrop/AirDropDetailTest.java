package com.obdario.airdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.airdrop.activity.kt.AirDropDetailActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GiftArea;

/**
 * An airdrop in a chat room and its details: the room's airdrop button offers the drops; calling
 * one (paid from the coins) says it in the room; a tap on it there grabs a gift, and once grabbed a
 * tap opens the drop's details, who got what.
 */
public class AirDropDetailTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void callGrabAndSeeTheDetails() {
        signIn();
        me.props.put("goldcoin", 150L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("果果大厅");
        waitSeconds(2);

        tap("imageAirDrop");
        waitSeconds(1.5);
        assertNotNull(device.findByText("小空投·10个棒棒糖"));
        tap("btn_submit");
        waitSeconds(1.5);
        assertEquals(50L, me.props.get("goldcoin"));
        GiftArea.Airdrop drop = GiftArea.airdrops(state()).values().iterator().next();

        tap("child_layout");
        waitUntil(() -> drop.taken.containsKey(me.id));
        assertTrue(drop.taken.containsKey(me.id));
        waitSeconds(1);
        tap("child_layout");
        waitSeconds(1.5);
        assertEquals(AirDropDetailActivity.class, current().getClass());
        assertNotNull(device.findByText("已领取1/10个，共10/100金币"));
        assertNotNull(device.findByText("棒棒糖"));
    }
}
