package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.obdario.SignedInTestBase;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import host.Host;
import stubserver.LiveArea;
import stubserver.ShareArea;
import stubserver.State;

/**
 * Sharing a live room: a viewer in 小红's room taps the room's share button; the share page offers
 * the targets the server lists (sr./shareapi.php); 微信, and WeChat reports the share sent: the
 * server gets it as a WeChat share of that room (mb./share_log type wx_friend, share_from live,
 * blog_id the room). The room's share text is the live settings' live_share_user (lv./init.php, LiveArea).
 */
public class LiveRoomShareTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void shareARoomToWeixin() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(3);
        assertEquals(PlaybackActivity.class, current().getClass());

        tap("rel_live_content_root");
        tap("iv_share_box");
        waitSeconds(1);
        assertEquals(LiveShareActivity.class, current().getClass());
        tapText("微信");
        waitSeconds(1);
        start(weixinReturns(BaseResp.ErrCode.ERR_OK));
        waitSeconds(1.5);
        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("wx_friend", shares.get(0).get("type"));
        assertEquals("live", shares.get(0).get("share_from"));
        assertEquals(room.id, shares.get(0).get("blog_id"));
    }

    /** The intent WeChat sends back to the app's entry activity after a share (MMessageActV2 form). */
    private Intent weixinReturns(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return weixinAnswer(resp, "WXEntryActivity");
    }
}
