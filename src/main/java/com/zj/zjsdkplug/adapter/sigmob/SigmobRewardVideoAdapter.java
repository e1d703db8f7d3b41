/*
 * Wraps a Sigmob rewarded video ad behind BaseRewardAd and reaches all Sigmob types through
 * reflection. loadAd creates the request with the placement id and config.uid, attaches a proxy
 * listener and starts loading. The proxy maps SDK callbacks to loader and listener calls, and it
 * checks for a reward when the ad closes. show goes through the private isReady, which reports its
 * own error when the ad is not ready, and only then sends onShow and invokes Sigmob's show. The
 * loaded flag links the load callback to isReady.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;
import android.util.Pair;

import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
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
 * Sigmob 激励视频广告适配器，通过反射调用 Sigmob SDK
 */
public class SigmobRewardVideoAdapter extends BaseRewardAd {

    /**
     * Ad object from the latest loadAd. isReady treats null as not ready.
     */
    private Object sigmobAd;

    public SigmobRewardVideoAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Cleared on each load, so the previous ad's success cannot let isReady pass while the new
        // load is still pending.
        loaded = false;

        try {
            Class<?> r = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardAdRequest");
            Constructor<?> rC = r.getConstructor(String.class, String.class, Map.class);
            // Unlike the other adapters in this package, the second request argument is the
            // configured uid rather than an empty string.
            Object ra = rC.newInstance(adInfo.adId, this.config.uid, null);

            Class<?> a = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
            Constructor<?> ac = a.getConstructor(Activity.class, r);

            sigmobAd = ac.newInstance(activity, ra);

            Class<?> l = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener");

            Object windListener = Proxy.newProxyInstance(l.getClassLoader(), new Class[]{l}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method != null) {
                        if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                        if ("equals".equals(method.getName())) return args != null && args.length == 1 && proxy == args[0];
                        if ("toString".equals(method.getName())) return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        switch (method.getName()) {
                            case "onVideoAdPreLoadSuccess":
                                break;

                            case "onVideoAdLoadSuccess":
                                // Set before onLoaded, so a show() called from that callback sees
                                // the ad as loaded.
                                loaded = true;

                                if (loader != null) {
                                    loader.onLoaded(adInfo, SigmobRewardVideoAdapter.this);
                                }
                                break;

                            case "onVideoAdPlayStart":
                                if (listener != null) {
                                    // Play start maps to onDisplay. onShow is sent separately by
                                    // show() before the SDK call, so a listener receives both.
                                    listener.onDisplay(adInfo);
                                }
                                break;

                            case "onVideoAdClicked":
                                if (listener != null) {
                                    listener.onClick(adInfo);
                                }
                                break;

                            case "onVideoAdPlayEnd":
                                if (listener != null) {
                                    // Play end only reports completion. Whether a reward is
                                    // granted is decided on close.
                                    listener.onVideoComplete(adInfo);
                                }
                                break;

                            case "onVideoAdClosed":
                                if (listener != null) {

                                    try {
                                        // The first close argument is queried reflectively, and a
                                        // reward is given only when isComplete returns Boolean
                                        // true. Null or empty args or a missing method throw, and
                                        // the exception is logged; a non-Boolean result is
                                        // ignored. In every case onClose still follows.
                                        Object o = args[0].getClass().getMethod("isComplete").invoke(args[0]);
                                        if (o instanceof Boolean) {
                                            if ((boolean) o) {
                                                listener.onReward(adInfo);
                                            }
                                        }
                                    } catch (Throwable e) {
                                        SdkLog.errorWithStack("RewardVideo", "isComplete error", e);
                                    }

                                    listener.onClose(adInfo);
                                }
                                break;

                            case "onVideoAdPlayError":
                                if (listener != null) {
                                    Pair<Integer, String> ret = SigmobSdkInitializer.parseError(args);
                                    // Playback errors go to the listener and are recorded with
                                    // event type 4, but only when a listener exists.
                                    listener.onError(adInfo, ret.first, ret.second, true);

                                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, ret.first, ret.second);
                                }
                                break;

                            case "onVideoAdPreLoadFail":
                                break;

                            case "onVideoAdLoadError":
                                if (loader != null) {
                                    Pair<Integer, String> ret = SigmobSdkInitializer.parseError(args);
                                    // Load failures go to the loader and are recorded with event
                                    // type 4. With no loader, neither step happens.
                                    loader.onError(adInfo, ret.first, ret.second);

                                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, ret.first, ret.second);
                                }
                                break;
                        }
                    }

                    return proxy;

                }
            });

            a.getMethod("setWindRewardedVideoAdListener", l).invoke(sigmobAd, windListener);
            a.getMethod("loadAd").invoke(sigmobAd);

        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "loadAd error", e);
            if (loader != null) {
                // Setup failures become a loader error with code 999000 and the "-99_" prefix.
                loader.onError(adInfo, 999000, "-99_" + ErrorFormatter.format(e));
            }
        }
    }

    /**
     * Returns true only when an ad object exists, loaded is set and Sigmob's isReady returns
     * Boolean true. Otherwise it reports 999001 to the listener itself, so callers simply skip the
     * show. Reflection failures are logged and return false without a listener error.
     */
    private boolean isReady() {
        try {
            Class<?> a = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
            Method m = a.getMethod("isReady");
            // The instance method is invoked only when an ad exists, because invoke with a null
            // target would throw.
            Object o = sigmobAd != null ? m.invoke(sigmobAd) : null;

            if (!(sigmobAd != null && loaded && o instanceof Boolean && ((boolean) o))) {
                if (listener == null) {
                    return false;
                }
                listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);

                return false;
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "isReady error", e);
            return false;
        }

        return true;
    }

    @Override
    public void show(Activity activity) {
        // onShow is sent before the SDK call, so if that call throws, the listener gets onShow
        // followed by onError with the "-100_" prefix. The activity parameter, not the stored
        // field, is passed to Sigmob.
        if (isReady()) {
            if (listener != null) {
                listener.onShow(adInfo);
            }

            try {
                Class<?> a = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
                a.getMethod("show", Activity.class, HashMap.class).invoke(sigmobAd, activity, null);
            } catch (Throwable e) {
                SdkLog.errorWithStack("RewardVideo", "show error", e);
                if (listener != null) {
                    listener.onError(adInfo, 999000, "-100_" + ErrorFormatter.format(e), true);
                }
            }
        }
    }

    @Override
    public void show() {
        // show() shows in the activity given at construction.
        show(activity);
    }
}
