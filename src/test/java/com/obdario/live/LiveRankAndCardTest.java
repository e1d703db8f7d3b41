package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GiftArea;
import stubserver.LiveArea;
import stubserver.State;

/**
 * In a live room: the anchor's contribution ranking (who gave her most) opens from the header's
 * starlight value; a viewer's card opens from the viewers' heads and the anchor's from her
 * avatar, with what each gave and got.
 */
public class LiveRankAndCardTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** The viewers' row starts with three empty guest seats; this taps the head of one viewer. */
    private void tapHeadOf(State.User u) {
        AdapterView<?> heads = (AdapterView<?>) view("hlv_live");
        for (int i = 0; i < heads.getChildCount(); i++) {
            LiveUsersEntity e = (LiveUsersEntity) heads.getItemAtPosition(heads.getFirstVisiblePosition() + i);
            if (u.id.equals(e.getUserid())) {
                device.tap(heads.getChildAt(i).findViewById(com.obdario.R.id.live_user_header));
                return;
            }
        }
        throw new AssertionError("no head of " + u.nickname);
    }

    @Test
    public void contributionRankingAndUserCards() {
        State.User hong = newUser("13800000002", "小红", "2");
        State.User lan = newUser("13800000003", "小兰", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        room.viewers.add(lan.id);
        GiftArea.give(state(), lan, hong, "2", 1, System.currentTimeMillis() / 1000);
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        // the anchor's contribution ranking: 小兰 first, with the 10 coins she gave
        tap("ll_live_xingguang");
        waitSeconds(2);
        assertTrue(server.requests().contains("lv/contributionlist.php"));
        assertEquals("小兰", ((TextView) view("tv_user_name")).getText().toString());
        assertEquals("贡献值: 10", ((TextView) view("tv_offer_value")).getText().toString());
        tap("user_order_close");
        waitSeconds(1);

        // a viewer's card from the viewers' heads
        tapHeadOf(lan);
        waitSeconds(2);
        assertEquals("小兰", ((TextView) view("tv_name")).getText().toString());
        assertEquals("10", ((TextView) view("tv_tuhao")).getText().toString());
        tap("rel_live_content_root");
        waitSeconds(1);

        // the anchor's card from her avatar: what she got
        tap("iv_live_avatar");
        waitSeconds(2);
        assertEquals("小红", ((TextView) view("tv_name")).getText().toString());
        assertEquals("10", ((TextView) view("tv_meili")).getText().toString());
    }
}
