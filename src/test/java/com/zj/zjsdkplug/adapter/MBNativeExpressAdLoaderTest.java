package com.zj.zjsdkplug.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdParams;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.param.AdCallback3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Mintegral template feed ad through the ZJ SDK, rendered into the app's container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MBNativeExpressAdLoaderTest {

    @Test
    public void anAdForAContainerNotYetLaidOutIsAsWideAsTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MBridgeSDKFactory.getMBridgeSDK().init(
                MBridgeSDKFactory.getMBridgeSDK().getMBConfigurationMap("1001", "key"), activity);
        AdInfo2 info = new AdInfo2();
        info.adId = "1234";
        info.params = new AdParams("{\"unitID\":\"5678\"}");
        FrameLayout container = new FrameLayout(activity);
        AdLoader loader = new AdLoader() {
            @Override
            public synchronized void onLoaded(AdInfo2 i, AdAdapter adapter) {
            }
        };
        MBNativeExpressAdLoader ad = new MBNativeExpressAdLoader(loader, activity, info, null, container, new AdCallback3());
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ad.renderAd();
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                adView.getChildAt(0).getLayoutParams().width);
    }
}
