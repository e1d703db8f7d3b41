package com.obdario.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdario.common.json.ParseJsonData;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.AppTestBase;
import host.Device;
import stubserver.Handler;

/**
 * The reward video through the ZJ aggregation SDK: a task link (obdario://video_ad) makes the app
 * start the SDK (its config from the SDK's server: the platforms and the reward position's
 * networks), ask its own server for the scene's slot, and play the video from the first network
 * that fills; after the video the SDK reports the reward and the app shows what was earned.
 */
public class ZjRewardVideoTest extends AppTestBase {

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

    /**
     * Taps the task link as a web page hands it to the app. On a fresh install the first tap also
     * starts the SDK (TTAdManager does it then) and finds no ad holder while the SDK's config is on
     * its way; the app frees its guard and the user taps again.
     */
    private void watchRewardVideo(Activity main) {
        for (int tap = 0; tap < 2 && zj("rewards").isEmpty(); tap++) {
            ParseJsonData.parseWebViewTag("obdario://video_ad?comefrom=game", main);
            waitSeconds(4);
        }
    }

    @Test
    public void rewardVideoPlaysFromTheFirstNetworkAndShowsTheReward() {
        Activity main = signIn("13800000021");
        watchRewardVideo(main);

        List<String> requests = server.requests();
        assertTrue(requests.contains("adsdk/api/sdk/config"));
        assertTrue(requests.contains("wb/ad_video.php"));
        assertTrue(events("ks").contains("Event_Show"));
        assertTrue(events("TT").isEmpty());
        assertEquals(1, zj("rewards").size());
        assertEquals("com.obdario.common.activity.CommonDialogActivity", current().getClass().getName());
        // CommonDialogActivity shows the reward dialog in onCreate, before its own window is
        // added, so the dialog's window lies below the activity's: looked for in all windows.
        assertTrue(new Device(app, new PrintStream(OutputStream.nullOutputStream())).findByText("30") != null);
        assertTrue(!TTAdManager.isCheckLoadingAd);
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
        Activity main = signIn("13800000022");
        watchRewardVideo(main);

        assertTrue(events("ks").contains("Event_Error"));
        assertTrue(!events("ks").contains("Event_Show"));
        assertTrue(events("TT").contains("Event_Show"));
        assertEquals(1, zj("rewards").size());
        assertEquals("com.obdario.common.activity.CommonDialogActivity", current().getClass().getName());
    }
}
