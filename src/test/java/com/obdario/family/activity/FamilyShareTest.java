package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.obdario.SignedInTestBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.FamilyArea;
import stubserver.ShareArea;
import stubserver.State;

/**
 * Sharing a family: the member opens the family's page from the 我的 tab's 家族, taps 邀请; the share
 * page offers the targets the server lists (sr./shareapi.php, fetched after sign-in) and 果果好友.
 * The user picks 微信 and WeChat reports the share sent: the server gets the share as a WeChat one
 * from a family (mb./share_log type wx_friend, share_from family).
 */
public class FamilyShareTest extends SignedInTestBase {

    @Test
    public void shareMyFamilyToWeixin() {
        signIn();
        State.User head = newUser("13800000052", "老王", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("ll_invite");
        waitSeconds(1);
        assertEquals(FamilyShareActivity.class, current().getClass());
        assertNotNull(device.findByText("朋友圈"));
        assertNotNull(device.findByText("果果好友"));
        tapText("微信");
        waitSeconds(1);
        // the share page closes; WeChat: its user sends the family to a friend
        assertEquals(FamilyInfoDetailActivity.class, current().getClass());
        start(weixinReturns(BaseResp.ErrCode.ERR_OK));
        waitSeconds(1.5);
        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("wx_friend", shares.get(0).get("type"));
        assertEquals("family", shares.get(0).get("share_from"));
    }

    /** The intent WeChat sends back to the app's entry activity after a share (MMessageActV2 form). */
    private Intent weixinReturns(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return weixinAnswer(resp, "WXEntryActivity");
    }
}
