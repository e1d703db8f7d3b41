package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.State;

/**
 * Moving between live rooms: a swipe up in a room opens the next room of the list, a swipe down
 * the one before; a room whose anchor has ended the show opens the end page, which names the
 * anchor and recommends the rooms still on air; leaving a room after giving a gift there. A room
 * left (by a swipe or its close button) no longer counts the viewer.
 */
public class LiveSwitchTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** A quick vertical stroke over the room, as the finger gives it. */
    private void swipe(float fromY, float toY) {
        Activity a = current();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, toY, 0);
        a.dispatchTouchEvent(down);
        a.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        waitSeconds(2);
    }

    private String roomId() {
        return ((PlaybackActivity) current()).getIntent().getStringExtra("liveRoomId");
    }

    @Test
    public void swipeEndPageAndLeave() {
        State.User hong = newUser("13800000002", "小红", "2");
        State.User lan = newUser("13800000003", "小兰", "2");
        LiveArea.Room r1 = LiveArea.open(state(), hong, "小红的直播间");
        LiveArea.Room r2 = LiveArea.open(state(), lan, "小兰的直播间");
        signIn();
        me.props.put("goldcoin", 100L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(r1.id, roomId());
        assertTrue(r1.viewers.contains(me.id));

        // up: the next room of the list
        swipe(1100, 200);
        assertEquals(PlaybackActivity.class, current().getClass());
        assertEquals(r2.id, roomId());
        assertTrue(r2.viewers.contains(me.id));
        // the room left behind no longer counts the viewer
        assertFalse(r1.viewers.contains(me.id));

        // 小红 ends her show; down: her room, now the end page
        LiveArea.close(state(), r1);
        swipe(200, 1100);
        assertEquals(LiveEndedActivity.class, current().getClass());
        assertNotNull(device.findByText("小红"));
        // 小兰's room, still on air (its count depends on whether the viewer's leaving it came first)
        assertNotNull(device.findByText("小兰"));

        // the end page's recommendation: 小兰's room again
        tap("layout_1");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());
        assertEquals(r2.id, roomId());

        // a gift; a tap on the room closes the gift panel, then the room's close button
        tap("rel_live_content_root");
        tap("iv_gift");
        waitSeconds(1.5);
        tap("btn_live_send_gift");
        waitSeconds(1.5);
        assertEquals(99L, me.props.get("goldcoin"));
        Activity room = current();
        tap("rel_gift_root"); // beside the gift panel, on its shade
        tap("iv_live_close");
        tapIfShown("tv_cancel");
        waitSeconds(1);
        assertTrue(room.isFinishing() || room.isDestroyed());
        assertEquals(FindActivityNew.class, current().getClass());
        assertFalse(r2.viewers.contains(me.id));
    }
}
