/*
 * Wraps a Sigmob splash ad behind BaseSplashAd through reflection, split into a load step and a
 * show step. loadAd configures the request, including a fetch delay taken from
 * config.timeoutSeconds, builds the ad with a proxy listener and calls loadAdOnly. The proxy
 * forwards load results to the loader and sends display, click and close events to the listener.
 * show must follow loadAd: it stores the container and passes it to showAd.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Sigmob 开屏广告适配器，通过反射调用 Sigmob SDK
 */
public class SigmobSplashAdapter extends BaseSplashAd {

    /**
     * Created in loadAd. While it is null, the reflective call in show throws and is reported
     * through that method's catch.
     */
    private Object splashAd;

    public SigmobSplashAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo,
                              AdPlayListener listener, ViewGroup container,
                              AdSplashListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        try {
            Class<?> r = Class.forName("com.sigmob.windad.Splash.WindSplashAdRequest");
            Constructor<?> rC = r.getConstructor(String.class, String.class, Map.class);
            Object ra = rC.newInstance(adInfo.adId, "", null);

            Method m = r.getMethod("setDisableAutoHideAd", boolean.class);
            // Passing false to setDisableAutoHideAd leaves auto-hide enabled.
            m.invoke(ra, false);

            m = r.getMethod("setFetchDelay", int.class);
            // timeoutSeconds is passed unchanged as the int fetch delay.
            m.invoke(ra, config.timeoutSeconds);

            Class<?> l = Class.forName("com.sigmob.windad.Splash.WindSplashADListener");

            // Here the listener is built before the ad, because the ad's constructor takes it
            // instead of a setter call afterwards.
            Object windListener = Proxy.newProxyInstance(l.getClassLoader(), new Class[]{l}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method != null) {
                        if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                        if ("equals".equals(method.getName())) return args != null && args.length == 1 && proxy == args[0];
                        // hashCode, equals and toString are answered by identity, so these calls
                        // never reach the switch.
                        if ("toString".equals(method.getName())) return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        String methodName = method.getName();
                        switch (methodName) {
                            // This adapter keeps no loaded flag. Load success is only forwarded
                            // to the load listener.
                            case "onSplashAdSuccessLoad":
                                if (loader != null) {
                                    loader.onLoaded(adInfo, SigmobSplashAdapter.this);
                                }
                                break;

                            case "onSplashAdFailToLoad":
                                if (loader != null) {
                                    Pair<Integer, String> ret = SigmobSdkInitializer.parseError(args);
                                    loader.onError(adInfo, ret.first, ret.second);

                                    // Load failures are also recorded with event type 4, but only
                                    // when a loader exists.
                                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, ret.first, ret.second);
                                }
                                break;

                            case "onSplashAdSuccessPresent":
                                if (listener != null) {
                                    listener.onShow(adInfo);
                                }
                                break;

                            case "onSplashClosed":
                                if (listener != null) {
                                    // A close here reports only the dismissal; unlike the
                                    // interstitial, there is no countdown notice and no destroy
                                    // call.
                                    listener.onDismiss(adInfo);
                                }
                                break;

                            case "onSplashAdClicked":
                                if (listener != null) {
                                    listener.onClick(adInfo);
                                }
                                break;
                        }
                    }

                    return proxy;
                }
            });

            Class<?> a = Class.forName("com.sigmob.windad.Splash.WindSplashAD");
            Constructor<?> ac = a.getConstructor(Activity.class, r, l);

            splashAd = ac.newInstance(activity, ra, windListener);

            // loadAdOnly fetches without presenting, and presentation waits for show.
            a.getMethod("loadAdOnly").invoke(splashAd);

        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "loadAdOnly error", e);
            if (loader != null) {
                // Setup failures become a loader error with code 999000 and the "-101_" prefix.
                loader.onError(adInfo, 999000, "-101_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        // The container field is updated before showAd, even if that call then fails.
        this.container = container;

        try {
            // 调用 showAd 方法
            Class<?> a = Class.forName("com.sigmob.windad.Splash.WindSplashAD");
            Method m = a.getMethod("showAd", ViewGroup.class);
            m.invoke(splashAd, container);

        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "showAd error", e);
            if (listener != null) {
                // Show failures go to the listener with code 999000 and the "-102_" prefix.
                listener.onError(adInfo, 999000, "-102_" + ErrorFormatter.format(e), true);
            }
        }
    }
}
