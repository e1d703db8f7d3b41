package com.obdario.promote.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import com.obdario.SignedInTestBase;
import stubserver.ShareArea;
import stubserver.State;

/**
 * Sharing the invite link: from the 我的 tab's 邀请好友 page, 链接分享 opens the app's share dialog; the
 * user picks 朋友圈 and WeChat reports the share sent (the response WeChat hands the app's
 * WXEntryActivity), then picks QQ and QQ reports it sent. Each share the platform confirms is
 * reported to the server (mb./share_log) under its type.
 */
public class KXQPromoteShareTest extends SignedInTestBase {

    @Test
    public void shareInviteLinkToMomentsAndQQ() {
        signIn("13800002470");
        State.User me = state().userByMobile("86", "13800002470");
        openMeMenu("邀请好友");
        waitSeconds(1.5);

        tap("linkShareTv");
        waitSeconds(1);
        tapText("朋友圈");
        waitSeconds(0.5);
        // WeChat: its user sends the link to Moments
        start(weixinReturns(BaseResp.ErrCode.ERR_OK));
        waitSeconds(1.5);
        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("wx_pyq", shares.get(0).get("type"));

        tap("linkShareTv");
        waitSeconds(1);
        Tencent.nextShare = "complete";
        tapText("QQ");
        waitSeconds(1.5);
        assertEquals(2, shares.size());
        assertEquals("qq_friend", shares.get(1).get("type"));
    }

    /** The intent WeChat sends back to the app's entry activity after a share (MMessageActV2 form). */
    private Intent weixinReturns(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return weixinAnswer(resp, "WXEntryActivity");
    }
}
