// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager: loads a placeholder ad of each
// kind for a known slot (a positive pos id) and answers an error for any other.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class KsLoadManager {

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    /** Null when the scene can be served, else the reason. */
    private static String refuse(KsScene scene) {
        if (!KsAdSDK.isInitialized()) {
            return "sdk not initialized";
        }
        return scene != null && Placeholder.knownSlot(scene.getPosId()) ? null : Placeholder.MSG_UNKNOWN_SLOT;
    }

    private static int code(String reason) {
        return Placeholder.MSG_UNKNOWN_SLOT.equals(reason) ? Placeholder.ERROR_UNKNOWN_SLOT : 40001;
    }

    private static <T> List<T> make(KsScene scene, Supplier<T> f) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            list.add(f.get());
        }
        return list;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            List<KsRewardVideoAd> ads = make(scene, KsRewardVideoAd::new);
            l.onRequestResult(ads.size());
            l.onRewardVideoResult(ads);
            l.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            List<KsFullScreenVideoAd> ads = make(scene, KsFullScreenVideoAd::new);
            l.onRequestResult(ads.size());
            l.onFullScreenVideoResult(ads);
            l.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            List<KsInterstitialAd> ads = make(scene, KsInterstitialAd::new);
            l.onRequestResult(ads.size());
            l.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            l.onFeedAdLoad(make(scene, KsFeedAd::new));
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            l.onDrawAdLoad(make(scene, KsDrawAd::new));
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        String reason = refuse(scene);
        Placeholder.post(() -> {
            if (reason != null) {
                l.onError(code(reason), reason);
                return;
            }
            l.onNativeAdLoad(make(scene, KsNativeAd::new));
        });
    }
}
