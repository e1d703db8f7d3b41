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

/**
 * The reward video when the ZJ SDK can't start: the welfare centre's task 看视频 (obdario://video_ad)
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

    @Test
    public void rewardVideoTaskAsksTheServerThenFreesTheGuardOnAFailedLoad() {
        signIn();
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1.5);
        // the task is the last row of the list the server sends: the user scrolls down to it
        RecyclerView tasks = (RecyclerView) view("recyclerView");
        tasks.scrollToPosition(tasks.getAdapter().getItemCount() - 1);
        idle();
        tapText("看视频");
        waitSeconds(2);

        assertTrue(server.requests().contains("wb/ad_video.php"));
        assertEquals(3, RensaVioAdManager.getInstance().getAdSdkModel());
        assertFalse(TTAdManager.isCheckLoadingAd);
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof KXQFuliActivity);
    }
}
