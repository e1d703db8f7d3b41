package com.obdario.more.view;

import static org.junit.Assert.assertEquals;

import com.obdario.SignedInTestBase;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.PayArea;
import stubserver.ShareArea;

/**
 * Share the app: the welfare centre's daily task 分享果果 opens the app's share screen; the user shares
 * to WeChat (WeChat reports it sent) and the daily share task pays its coins once, then shares to QQ
 * (no second reward that day); back in the welfare centre the task shows done.
 */
public class ShareUsActivityTest extends SignedInTestBase {

    @After
    public void noQQAnswer() {
        Tencent.nextShare = null;
    }

    @Test
    public void shareTheAppFromTheDailyTask() {
        signIn();
        long coins = PayArea.coinsOf(state(), me.id);
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1.5);
        tapInList("recyclerView", "去分享");
        waitFor(ShareUsActivity.class);
        tapText("微信");
        waitSeconds(0.5);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(weixinAnswer(resp, "WXEntryActivity"));
        waitSeconds(1.5);
        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("wx_friend", shares.get(0).get("type"));
        assertEquals(coins + 10, PayArea.coinsOf(state(), me.id));

        Tencent.nextShare = "complete";
        tapText("QQ好友");
        waitSeconds(1.5);
        assertEquals(2, shares.size());
        assertEquals("qq_friend", shares.get(1).get("type"));
        assertEquals("one reward a day", coins + 10, PayArea.coinsOf(state(), me.id));

        tapText("返回");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1);
        assertEquals(null, device.findByText("去分享"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSixthTargetKeepsItsPrizeOffTheFirstRow() {
        Handler shareapi = server.handler("sr/shareapi.php");
        server.register("sr/shareapi.php", req -> {
            Map<String, Object> r = (Map<String, Object>) shareapi.handle(req);
            ((List<Object>) r.get("data")).add(Map.of("type", "sms", "title", "", "body", "", "url", "",
                    "imgurl", "", "appid", "", "prize", "短信邀请好友"));
            return r;
        });
        signIn();
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1.5);
        tapInList("recyclerView", "去分享");
        waitFor(ShareUsActivity.class);
        assertEquals("分享到微信好友", ((android.widget.TextView) view("txt00")).getText().toString());
    }
}
