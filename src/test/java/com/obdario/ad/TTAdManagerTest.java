package com.obdario.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdario.common.json.ParseJsonData;
import com.rensavio.ad.RensaVioAdManager;

import org.junit.Test;

import host.AppTestBase;

/**
 * The reward video when the ZJ SDK can't start: a task link (obdario://video_ad) asks the server
 * for the scene's slot (ad_video.php) and hands it to the ZJ aggregation SDK (model 3, as the start
 * config sets). With the SDK's own server out of reach (zjsdk.server cleared), the SDK answers
 * "not initialised" and the app takes it as a failed load and frees the ad guard for the next try.
 */
public class TTAdManagerTest extends AppTestBase {

    @Override
    protected void beforeApp() {
        System.clearProperty(com.zj.zjsdkplug.core.net.HttpRequest.SERVER_PROPERTY);
    }

    @Test
    public void rewardVideoLinkAsksTheServerThenFreesTheGuardOnAFailedLoad() {
        Activity main = signIn("13800000011");
        ParseJsonData.parseWebViewTag("obdario://video_ad?comefrom=game", main);
        assertTrue(TTAdManager.isCheckLoadingAd);
        waitSeconds(2);

        assertTrue(server.requests().contains("wb/ad_video.php"));
        assertEquals(3, RensaVioAdManager.getInstance().getAdSdkModel());
        assertFalse(TTAdManager.isCheckLoadingAd);
    }
}
