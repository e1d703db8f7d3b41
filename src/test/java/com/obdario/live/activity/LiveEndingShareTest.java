package com.obdario.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.obdario.SignedInTestBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.LiveArea;
import stubserver.ShareArea;

/**
 * Sharing a show just ended: the anchor (verified as a real person) goes live from the live list,
 * ends the show, and on the end page taps 分享; the share page offers the server's targets, 微信,
 * and WeChat reports the share sent: the server gets a WeChat share from live of that room.
 */
public class LiveEndingShareTest extends SignedInTestBase {

    @Test
    public void shareTheEndedShowToWeixin() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        me.props.put("verify_avatar", "2");
        LiveArea.Room room = goLive("今晚聊聊天");
        assertNotNull(room);

        tap("iv_live_close");
        tapText("确定");
        waitFor(LiveEndingActivity.class);
        tap("btn_share");
        waitFor(LiveShareActivity.class);
        assertEquals(LiveShareActivity.class, current().getClass());
        tapText("微信");
        waitSeconds(1);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(weixinAnswer(resp, "WXEntryActivity"));
        waitSeconds(1.5);

        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("wx_friend", shares.get(0).get("type"));
        assertEquals("live", shares.get(0).get("share_from"));
        assertEquals(room.id, shares.get(0).get("blog_id"));
    }
}
