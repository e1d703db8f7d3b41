package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * A live red packet: the room's red packet button opens the send panel; more coins than the
 * viewer has are refused (the coins stay), a packet the coins cover is put in the room and paid
 * from them; the panel's history lists the room's packets and one opens its details.
 */
public class LiveRedPacketTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    private void fill(String coins, String count, String remark) {
        type("live_red_coinnums", coins);
        type("live_red_sendnums", count);
        type("live_red_intro", remark);
        tap("layout_live_red_sendbtn");
        waitSeconds(1.5);
    }

    @Test
    public void sendARedPacketAndSeeItsRecord() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        me.props.put("goldcoin", 100L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        // 200 coins are more than the 100 the viewer has: refused, nothing paid, the recharge page offered
        tap("iv_redpacket");
        waitSeconds(1);
        fill("200", "2", "");
        assertEquals(RechargeCoinsActivity.class, current().getClass());
        assertEquals(100L, me.props.get("goldcoin"));
        assertTrue(RoomArea.packetsIn(state(), room.id).isEmpty());
        back();
        waitSeconds(1);

        fill("50", "5", "大家好");
        assertEquals(50L, me.props.get("goldcoin"));
        List<String[]> put = RoomArea.packetsIn(state(), room.id);
        assertEquals(1, put.size());
        assertEquals("50", put.get(0)[2]);

        // the history of the room's packets, then the packet's details
        tap("iv_redpacket");
        waitSeconds(1);
        tap("tv_live_red_history");
        waitSeconds(1.5);
        assertNotNull(device.findByText("剩5个"));
        tap("tv_red_record_status");
        waitSeconds(1.5);
        assertNotNull(device.findByText("大家好"));
    }
}
