/*
 * Drives the Sigmob interstitial SDK entirely through reflection, with no compile-time reference
 * to its types, and exposes it as a full-screen ad. loadAd looks up the request and ad classes by
 * name, creates them, and installs a dynamic proxy as the SDK listener. The proxy's handler
 * dispatches on callback names to the same loaded flag, loader and FullScreenAdCallback events as
 * the direct adapter. showAd needs loaded, a Boolean true from isReady and shown still false, then
 * invokes show with the activity. A missing class or method is caught and reported as an error
 * code rather than thrown.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;
import android.util.Pair;

import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SigmobReflectInterstitialAd extends BaseFullScreenAd {
    /**
     * Held as a plain Object because the SDK type is only resolved at run time, so every call on
     * it goes through reflection.
     */
    private Object interstitialAd;

    public SigmobReflectInterstitialAd(com.zj.zjsdkplug.loader.AdLoader adLoader, Activity activity, AdInfo2 adInfo, FullScreenAdCallback listener, FullScreenAdConfig config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        shown = false;
        try {
            Class<?> windRequestClass = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdRequest");
            // Looks up the (String, String, Map) constructor and passes the ad id, an empty string
            // and a null map. A missing constructor throws NoSuchMethodException, which the outer
            // catch reports.
            Object request = windRequestClass.getConstructor(String.class, String.class, Map.class).newInstance(adInfo.adId, "", null);
            Class<?> windAdClass = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
            // Here the ad is built from the activity and the request, where the direct adapters
            // pass the request alone.
            interstitialAd = windAdClass.getConstructor(Activity.class, windRequestClass).newInstance(activity, request);
            Class<?> windAdListenerClass = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdListener");
            // SDK listener callbacks are received through a dynamic proxy
            Object windListener = Proxy.newProxyInstance(windAdListenerClass.getClassLoader(), new Class<?>[]{windAdListenerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method == null) return proxy;
                    Pair<Integer, String> error;
                    // Dispatch is by method name only. A listener whose name is not listed falls
                    // through and does nothing.
                    switch (method.getName()) {
                        case "onInterstitialAdPreLoadSuccess":
                        case "onInterstitialAdPreLoadFail":
                            break;
                        case "onInterstitialAdLoadSuccess":
                            // The handler writes the outer adapter's loaded field, which showAd
                            // checks later.
                            loaded = true;
                            // The outer instance is passed, not the proxy, so the loader receives
                            // the adapter itself.
                            if (loader != null) loader.onLoaded(adInfo, SigmobReflectInterstitialAd.this);
                            break;
                        case "onInterstitialAdLoadError":
                            if (loader != null) {
                                // SigmobSdkInitializer.parseError turns the raw listener arguments
                                // into a (code, message) pair.
                                error = SigmobSdkInitializer.parseError(args);
                                loader.onError(adInfo, error.first, error.second);

                                AdLoader.recordEventWithError(adInfo, 4, error.first, error.second);
                            }
                            break;
                        case "onInterstitialAdPlayStart":
                            if (listener != null) listener.onAdShow(adInfo);
                            break;
                        case "onInterstitialAdPlayEnd":
                            if (listener != null) listener.onVideoComplete(adInfo);
                            break;
                        case "onInterstitialAdPlayError":
                            if (listener != null) {
                                // parseError also serves play errors; the pair's code and message
                                // go to the callback and to the recorded event.
                                error = SigmobSdkInitializer.parseError(args);
                                listener.onError(adInfo, error.first, error.second, true);

                                AdLoader.recordEventWithError(adInfo, 4, error.first, error.second);
                            }
                            break;
                        case "onInterstitialAdClicked":
                            if (listener != null) listener.onAdClick(adInfo);
                            break;
                        case "onInterstitialAdClosed":
                            if (listener != null) listener.onAdClose(adInfo);
                            if (interstitialAd != null) {
                                try {
                                    // destroy is looked up on the ad object's runtime class. If
                                    // the lookup or the call fails, the error is only logged.
                                    interstitialAd.getClass().getMethod("destroy").invoke(interstitialAd);
                                } catch (Throwable e) {
                                    SdkLog.errorWithStack("FullScreenVideoAd", "destroy error", e);
                                }
                            }
                            break;
                    }
                    // Proxy routes hashCode, equals and toString through this handler too. They
                    // get identity-based answers here because returning the proxy object for them
                    // would fail the cast to int, boolean or String.
                    if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                    if ("equals".equals(method.getName())) return args != null && args.length == 1 && proxy == args[0];
                    if ("toString".equals(method.getName())) return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    // Every other call, the listener callbacks included, returns the proxy itself.
                    return proxy;
                }
            });
            // The listener is set before loadAd is invoked, so the load callbacks reach the proxy.
            windAdClass.getMethod("setWindInterstitialAdListener", windAdListenerClass).invoke(interstitialAd, windListener);
            windAdClass.getMethod("loadAd").invoke(interstitialAd);
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "loadAd error", e);
            if (loader != null) {
                // Reflection failures end here as well, for example ClassNotFoundException when
                // the SDK classes are absent. They are reported with 999000 and -97_.
                loader.onError(adInfo, 999000, "-97_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void showAd() {
        try {
            if (interstitialAd == null || !loaded) {
                if (listener != null)
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            Class<?> windAdClass = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
            // isReady's result comes back boxed. Anything but a Boolean true, null included,
            // counts as not ready and is reported with 999002.
            Object canShowObj = windAdClass.getMethod("isReady").invoke(interstitialAd);
            if (shown || !(canShowObj instanceof Boolean) || !((Boolean) canShowObj)) {
                if (listener != null)
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            // show is looked up with (Activity, HashMap) parameters and called with the adapter's
            // activity and a null map. shown is set only if this returns without throwing.
            windAdClass.getMethod("show", Activity.class, HashMap.class).invoke(interstitialAd, activity, null);
            shown = true;
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "show error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-98_" + ErrorFormatter.format(e), true);
        }

    }
}
