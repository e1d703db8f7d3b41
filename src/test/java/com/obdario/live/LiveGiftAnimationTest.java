package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.State;

/**
 * A luxury gift in a live room plays the room's full-screen gift animation (the gift list marks it
 * anim_type 1, the common animation, which needs no downloaded animation pack).
 */
public class LiveGiftAnimationTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aLuxuryGiftPlaysFullScreen() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        me.props.put("goldcoin", 2000L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        tap("rel_live_content_root");
        tap("iv_gift");
        waitSeconds(1.5);
        tapText("跑车");
        tap("btn_live_send_gift");
        waitUntil(() -> view("live_common_gift") != null);
        assertEquals(686L, me.props.get("goldcoin"));
        assertTrue(view("live_common_gift").isShown());
    }
}
