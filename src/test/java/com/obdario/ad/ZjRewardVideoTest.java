package com.obdario.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.SignedInTestBase;
import com.obdario.me.view.activity.kt.KXQFuliActivity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.PayArea;

/**
 * The reward video through the ZJ aggregation SDK: the welfare centre starts the SDK (its config from
 * the SDK's server: the platforms and the reward position's networks); its daily task 看视频
 * (obdario://video_ad) makes the app ask its own server for the scene's slot and play the video
 * from the first network that fills; after the video the SDK reports the reward, the server pays
 * it and the app shows what was earned.
 */
public class ZjRewardVideoTest extends SignedInTestBase {

    private Handler config;

    @After
    public void forgetSdkServer() {
        if (config != null) {
            server.register("adsdk/api/sdk/config", config);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> zj(String what) {
        List<Map<String, String>> l = (List<Map<String, String>>) state().area("zjsdk").get(what);
        if (l == null) {
            return new ArrayList<>();
        }
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    private List<String> events(String platform) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : zj("events")) {
            if (platform.equals(e.get("zj_pm"))) {
                out.add(e.get("event"));
            }
        }
        return out;
    }

    /** 我的 → 福利中心 → the daily task 看视频, as a user taps it (the row's link is obdario://video_ad). */
    private void watchRewardVideo() {
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1.5);
        // the task is the last row of the list the server sends: the user scrolls down to it
        RecyclerView tasks = (RecyclerView) view("recyclerView");
        tasks.scrollToPosition(tasks.getAdapter().getItemCount() - 1);
        idle();
        tapText("看视频");
        waitUntil(() -> !zj("rewards").isEmpty());
        waitSeconds(1);
    }

    @Test
    public void rewardVideoPlaysFromTheFirstNetworkAndShowsTheReward() {
        signIn();
        watchRewardVideo();

        List<String> requests = server.requests();
        assertTrue(requests.contains("adsdk/api/sdk/config"));
        assertTrue(requests.contains("wb/ad_video.php"));
        assertTrue(events("ks").contains("Event_Show"));
        assertTrue(events("TT").isEmpty());
        assertEquals(1, zj("rewards").size());
        assertEquals("com.obdario.common.activity.CommonDialogActivity", current().getClass().getName());
        // CommonDialogActivity shows the reward dialog in onCreate, before its own window is
        // added, so the dialog's window lies below the activity's: looked for in all windows.
        assertTrue(device.findByText("30") != null);
        assertTrue(!TTAdManager.isCheckLoadingAd);

        // the server paid the coins: the welfare centre shows them once the dialog is closed
        tapText("知道了");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1);
        assertEquals(30, PayArea.coinsOf(state(), me.id));
        assertTrue(device.findByText("我的金币：30") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNetworkWithoutAdFallsBackToTheNextOfThePosition() {
        // The SDK's server names a Kuaishou slot that Kuaishou doesn't have (no fill there).
        config = server.handler("adsdk/api/sdk/config");
        server.register("adsdk/api/sdk/config", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            Map<String, Object> position = (Map<String, Object>) ((List<Object>) r.get("ads")).get(0);
            Map<String, Object> first = (Map<String, Object>) ((List<Object>) position.get("items_pd")).get(0);
            ((Map<String, Object>) ((List<Object>) first.get("tiers")).get(0)).put("adId", "0");
            return r;
        });
        signIn();
        watchRewardVideo();

        assertTrue(events("ks").contains("Event_Error"));
        assertTrue(!events("ks").contains("Event_Show"));
        assertTrue(events("TT").contains("Event_Show"));
        assertEquals(1, zj("rewards").size());
        assertEquals("com.obdario.common.activity.CommonDialogActivity", current().getClass().getName());
    }

    /** Asked before any load has brought an ad, the reward video's eCPM is 0. */
    @Test
    public void anAdNotLoadedYetHasNoEcpm() {
        assertEquals(0, new com.zj.zjsdkplug.ad.impl.RewardVideoAd(launch(), "1", false, null).getECPM());
    }
}
