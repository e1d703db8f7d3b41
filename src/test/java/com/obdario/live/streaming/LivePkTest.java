package com.obdario.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.Manifest;
import android.widget.TextView;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.LiveStreamArea;
import stubserver.PkArea;
import stubserver.State;

/**
 * A PK in the anchor's live room: from the room's more menu the anchor opens the PK panel, picks
 * one of the viewers who asked to join the mic, and starts the PK with the server's first choices
 * of time, title and punishment; the PK screen shows the PK panel counting down. A gift given to
 * the opponent through his side of the panel counts for him; the menu's PK ends the PK and the
 * anchor is back in the room, still on air.
 */
public class LivePkTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void anchorStartsAPk() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User hong = newUser("13800000002", "小红", "2");
        hong.avatar = "http://p.jy.test/hong.png";
        signIn();
        // verified as a real person earlier (GoLiveTest goes through it), with some coins
        me.props.put("verify_avatar", "2");
        me.props.put("goldcoin", 100L);
        RensaVioIMManager.getInstance().loginIM();
        LiveArea.Room room = goLive("PK之夜");
        assertNotNull(room);
        // 小红 watches and has asked to join the mic (LiveMicTest asks as a viewer does)
        room.viewers.add(hong.id);
        room.micRequests.add(hong.id);

        // the room's more button → PK: the PK panel with pk_init's first choices; its opponent
        // is picked among the viewers who asked to join the mic
        tap("fl_live_more");
        tapText("PK");
        waitSeconds(1);
        assertEquals("5分钟", ((TextView) view("tv_pk_time")).getText().toString());
        assertEquals("脸上贴纸条", ((TextView) view("tv_pk_punish")).getText().toString());
        tap("iv_pk_vice_anchor");
        tapText("小红");
        waitSeconds(0.5);
        assertEquals("小红", ((TextView) view("tv_vice_anchor_nickname")).getText().toString());
        tap("btn_pk");
        waitFor(CapStreamingPKActivity.class);
        waitSeconds(1);
        PkArea.Pk pk = PkArea.running(state(), room);
        assertNotNull(pk);
        assertEquals(hong, pk.vice);
        assertEquals(5, pk.minutes);
        assertEquals("比谁身材好", pk.title);
        assertEquals("脸上贴纸条", pk.punish);

        // the PK panel on the anchor's room: both sides and the time left
        assertTrue(view("pkView").isShown());
        assertTrue(((TextView) view("tv_pk_time")).getText().toString().startsWith("剩余:"));
        assertEquals("主题：比谁身材好", ((TextView) view("tv_pk_theme")).getText().toString());

        // a PK gift: the opponent's side of the panel opens the gift panel for him
        tap("view_vice_anchor_click_gift");
        waitSeconds(1);
        tap("btn_live_send_gift");
        waitSeconds(2);
        assertEquals(99L, me.props.get("goldcoin"));
        assertEquals(1L, PkArea.score(state(), pk, hong));
        assertEquals("1", ((TextView) view("tv_vice_anchro_gift_num")).getText().toString());
        assertEquals("0", ((TextView) view("tv_anchro_gift_num")).getText().toString());

        // the anchor ends the PK from the menu: back to the live room, still on air
        tap("rel_gift_root"); // beside the gift panel, on its shade
        tap("fl_live_more");
        tapText("PK");
        waitSeconds(2);
        waitFor(CapStreamingActivity.class);
        assertEquals(CapStreamingActivity.class, current().getClass());
        assertNull(PkArea.running(state(), room));
        assertEquals("connected", room.status);
        assertEquals(room, LiveStreamArea.onAir(state(), me));
    }

    @Test
    public void aGiftOfTenCountsTenTimesItsPrice() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User hong = newUser("13800000002", "小红", "2");
        signIn();
        me.props.put("verify_avatar", "2");
        me.props.put("goldcoin", 100L);
        RensaVioIMManager.getInstance().loginIM();
        LiveArea.Room room = goLive("PK之夜");
        room.viewers.add(hong.id);
        room.micRequests.add(hong.id);
        tap("fl_live_more");
        tapText("PK");
        waitSeconds(1);
        tap("iv_pk_vice_anchor");
        tapText("小红");
        waitSeconds(0.5);
        tap("btn_pk");
        waitFor(CapStreamingPKActivity.class);
        waitSeconds(1);

        // ten of the 1-coin gift at once: the opponent's side of the panel counts 10
        tap("view_vice_anchor_click_gift");
        waitSeconds(1);
        tap("ll_gift_number");
        tapText("十全十美");
        waitSeconds(0.5);
        tap("btn_live_send_gift");
        waitSeconds(2);
        assertEquals(90L, me.props.get("goldcoin"));
        assertEquals("10", ((TextView) view("tv_vice_anchro_gift_num")).getText().toString());
    }
}
