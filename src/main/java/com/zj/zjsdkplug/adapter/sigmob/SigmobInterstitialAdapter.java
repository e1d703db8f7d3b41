/*
 * Wraps a Sigmob interstitial ad behind the BaseSplashAd contract and reaches every Sigmob type by
 * name through reflection. loadAd builds a request from adInfo.adId, creates the ad object,
 * registers a dynamic proxy as its listener and starts loading. The proxy turns SDK callbacks into
 * loader and listener calls, and it sets the inherited loaded flag on load success. show must come
 * after that success: it checks interstitialAd and loaded, then Sigmob's isReady, before showing
 * in the stored activity. Reflection failures are reported with code 999000 and a prefixed message
 * rather than thrown.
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
import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob 插屏广告适配器，通过反射调用 Sigmob SDK
 */
public class SigmobInterstitialAdapter extends BaseSplashAd {

    /**
     * Sigmob ad object from the latest loadAd. Each call replaces it, and the close callback
     * destroys it without clearing this reference.
     */
    private Object interstitialAd;

    public SigmobInterstitialAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo,
                                     AdPlayListener listener, ViewGroup container,
                                     AdSplashListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        // Reset so that a show() issued between a new load request and its success callback is
        // rejected.
        loaded = false;

        try {
            Class<?> r = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdRequest");
            Constructor<?> rC = r.getConstructor(String.class, String.class, Map.class);
            // The request carries the placement id, an empty second string and no options map. The
            // constructor is looked up by the exact types (String, String, Map), so a different
            // SDK signature ends in the catch below.
            Object ra = rC.newInstance(adInfo.adId, "", null);

            Class<?> a = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");
            Constructor<?> ac = a.getConstructor(Activity.class, r);

            interstitialAd = ac.newInstance(activity, ra);

            Class<?> l = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAdListener");

            // The proxy implements the listener interface at runtime, and every callback arrives
            // in invoke with its method name.
            Object windListener = Proxy.newProxyInstance(l.getClassLoader(), new Class[]{l}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method != null) {
                        // hashCode, equals and toString are answered by identity, so the SDK can
                        // hash or compare the listener without reaching the switch.
                        if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                        if ("equals".equals(method.getName())) return args != null && args.length == 1 && proxy == args[0];
                        if ("toString".equals(method.getName())) return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        switch (method.getName()) {
                            // Preload notices and play end are ignored; only the full load success
                            // marks the ad ready.
                            case "onInterstitialAdPreLoadSuccess":
                                break;

                            case "onInterstitialAdLoadSuccess":
                                // Set before notifying the loader, so a show() triggered from
                                // onLoaded passes the loaded check.
                                loaded = true;

                                if (loader != null) {
                                    loader.onLoaded(adInfo, SigmobInterstitialAdapter.this);
                                }
                                break;

                            case "onInterstitialAdPlayStart":
                                if (listener != null) {
                                    listener.onShow(adInfo);
                                }
                                break;

                            case "onInterstitialAdPlayEnd":
                                break;

                            case "onInterstitialAdClicked":
                                if (listener != null) {
                                    listener.onClick(adInfo);
                                }
                                break;

                            case "onInterstitialAdPlayError":
                                if (listener != null) {
                                    // parseError falls back to (20000, "unknown error") when the
                                    // error argument is missing or unreadable, so ret is never
                                    // null.
                                    Pair<Integer, String> ret = SigmobSdkInitializer.parseError(args);
                                    listener.onError(adInfo, ret.first, ret.second, true);

                                    // The failure is also recorded with event type 4, but only
                                    // when a listener is set, since the call sits inside that
                                    // check.
                                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, ret.first, ret.second);
                                }
                                break;

                            case "onInterstitialAdClosed":
                                if (listener != null) {
                                    // A close reports the countdown end first and then the
                                    // dismissal.
                                    listener.onTickOver(adInfo);
                                    listener.onDismiss(adInfo);
                                }

                                if (interstitialAd != null) {
                                    try {
                                        // destroy is looked up on the runtime class. A failure is
                                        // only logged, and the close notifications above have
                                        // already been delivered.
                                        interstitialAd.getClass().getMethod("destroy").invoke(interstitialAd);
                                    } catch (Throwable e) {
                                        SdkLog.errorWithStack("SplashAd", "destroy error", e);
                                    }
                                }
                                break;

                            case "onInterstitialAdPreLoadFail":
                                break;

                            case "onInterstitialAdLoadError":
                                if (loader != null) {
                                    Pair<Integer, String> ret = SigmobSdkInitializer.parseError(args);
                                    // Load failures go to the loader, not the play listener. With
                                    // no loader the failure is neither reported nor recorded.
                                    loader.onError(adInfo, ret.first, ret.second);

                                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, ret.first, ret.second);
                                }
                                break;
                        }
                    }

                    return proxy;
                }
            });

            a.getMethod("setWindInterstitialAdListener", l).invoke(interstitialAd, windListener);
            a.getMethod("loadAd").invoke(interstitialAd);

        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "loadAd error", e);
            if (loader != null) {
                // Any setup failure, such as a missing Sigmob class or method, becomes a load
                // error with code 999000 and a "-134_" prefix, so no exception leaves loadAd.
                loader.onError(adInfo, 999000, "-134_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // loaded is not cleared on close. After one ad has been shown, this check passes and
            // Sigmob's isReady() decides.
            if (interstitialAd == null || !loaded) {
                if (listener == null) {
                    return;
                }
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }

            Class<?> a = Class.forName("com.sigmob.windad.interstitial.WindInterstitialAd");

            // 先检查是否准备好
            Object isReady = a.getMethod("isReady").invoke(interstitialAd);
            if (isReady instanceof Boolean && (boolean) isReady) {
                // No options are passed; the argument types must match the show(Activity, HashMap)
                // lookup.
                HashMap<String, String> options = null;
                a.getMethod("show", Activity.class, HashMap.class).invoke(interstitialAd, activity, options);
            } else {
                if (listener == null) {
                    return;
                }
                // An isReady result of false or a non-Boolean value ends here with 999002 instead
                // of a show.
                listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
            }

        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "show error", e);
            if (listener != null) {
                // Reflection errors during show go to the listener with code 999000 and the
                // "-135_" prefix.
                listener.onError(adInfo, 999000, "-135_" + ErrorFormatter.format(e), true);
            }
        }
    }
}
