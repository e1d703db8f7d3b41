package com.obdario.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.SignedInTestBase;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.rensavio.ad.RensaVioAdManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Handler;
import stubserver.Json;

/**
 * The reward video's SDK as the server's start config picks it (RensaVioAdManager's model), from
 * the welfare centre's task 看视频. When the ZJ SDK can't start: the task (obdario://video_ad)
 * asks the server for the scene's slot (ad_video.php) and hands it to the ZJ aggregation SDK (model
 * 3, as the start config sets). With the SDK's own server out of reach (zjsdk.server cleared), the
 * SDK answers "not initialised"; the app takes it as a failed load, says so and frees the ad guard
 * for the next try.
 */
public class TTAdManagerTest extends SignedInTestBase {

    @Override
    protected void beforeApp() {
        System.clearProperty(com.zj.zjsdkplug.core.net.HttpRequest.SERVER_PROPERTY);
    }

    /** 我的 → 福利中心, down to its last row, the daily task 看视频. */
    private void tapVideoTask() {
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1.5);
        // the task is the last row of the list the server sends: the user scrolls down to it
        RecyclerView tasks = (RecyclerView) view("recyclerView");
        tasks.scrollToPosition(tasks.getAdapter().getItemCount() - 1);
        idle();
        tapText("看视频");
        waitSeconds(2);
    }

    @Test
    public void rewardVideoTaskAsksTheServerThenFreesTheGuardOnAFailedLoad() {
        signIn();
        tapVideoTask();

        assertTrue(server.requests().contains("wb/ad_video.php"));
        assertEquals(3, RensaVioAdManager.getInstance().getAdSdkModel());
        assertFalse(TTAdManager.isCheckLoadingAd);
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof KXQFuliActivity);
    }

    /**
     * The server picks Pangle (pangolin_type 1) and names its slot for preloading (after.php's
     * video_ad_id): the welfare centre preloads Pangle's reward video, the task plays that one, and
     * the app shows the reward.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void pangleChosenByTheServerPlaysThePreloadedVideo() {
        Handler abc = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) abc.handle(req);
            r.put("pangolin_type", "1");
            return r;
        });
        Handler after = server.handler("ds/after.php");
        server.register("ds/after.php", req -> {
            Map<String, Object> r = (Map<String, Object>) after.handle(req);
            r.put("video_ad_id", Json.obj("task_list", TTAdManager.CODE_ID_DEFAULT_PANGLE));
            return r;
        });
        signIn();
        tapVideoTask();

        assertEquals(1, RensaVioAdManager.getInstance().getAdSdkModel());
        assertEquals("com.obdario.common.activity.CommonDialogActivity", current().getClass().getName());
        assertTrue(device.findByText("30") != null);
        assertFalse(TTAdManager.isCheckLoadingAd);
    }
}
