/*
 * Loads one native ad from the KsAdSDK and shows it as a splash screen: either a poster image or
 * an embedded video, with a five-second skip countdown. loadAd requests a single ad once per
 * instance, and the SDK's onNativeAdLoad or onError stores the ad and reports to the loader. show
 * must follow a successful load; it stores the target container, inflates the layout, picks poster
 * or video by material type, then registers clicks and fills the media. The skip handler, the
 * countdown callbacks and the video listener all share the ad, view and timer fields, and skipping
 * nulls those fields so later callbacks do nothing.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.loader.Countdown;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.xuitls.x;

/**
 * 快手-自渲染开屏广告
 */
public class SplashNativeAd extends BaseSplashAd implements KsLoadManager.NativeAdListener {
    /**
     * These fields are nulled by the skip handler; the countdown callbacks check skipView for null
     * because they can run after that.
     */
    private KsNativeAd nativeAd;
    private Countdown countDownTimer;
    /**
     * Guards loadAd: once set, later calls return immediately without a new request.
     */
    private boolean loading;
    private ZjNativeAdContainer adContainer;
    private ImageView posterView;
    private TextView skipView;

    public SplashNativeAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdPlayListener adPlayListener, ViewGroup container, AdSplashListener config) {
        super(loader, activity, adInfo, adPlayListener, container, config);
    }

    /**
     * Makes the skip label visible and tappable at once, then counts 5000 ms down in 1000 ms
     * steps; for an image (isVideo false) reaching zero dismisses the splash, while for a video it
     * only relabels the button.
     */
    private void showSkipCountdown(final boolean isVideo) {
        try {
            skipView.setVisibility(View.VISIBLE);
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adContainer.setVisibility(View.GONE);
                        skipView.setVisibility(View.GONE);
                        skipView.setText("");
                        // The timer is stopped before the references are cleared so no tick or
                        // finish callback runs on the dismissed ad.
                        if (countDownTimer != null) {
                            try {
                                countDownTimer.stop();
                            } catch (Throwable e) {
                                SdkLog.errorWithStack("SplashAd", "cancel error", e);
                            }
                        }
                        if (nativeAd != null) nativeAd = null;
                        adContainer = null;
                        skipView = null;
                        countDownTimer = null;
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("SplashAd", "click error", e);
                    }
                    // Dismissal is reported even if the cleanup above threw, so the host always
                    // learns the splash was skipped.
                    if (listener != null) listener.onDismiss(adInfo);
                }
            });

            // The duration is fixed at 5000 ms for both images and video, independent of any
            // configuration.
            countDownTimer = new Countdown(5000, 1000, new Countdown.CountdownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onTick(final long millisUntilFinished) {
                    if (skipView != null) {
                        try {
                            // Updates are posted through View.post so they run on the view's UI
                            // thread queue, and skipView is checked again inside because a skip
                            // can clear it before the posted task runs.
                            skipView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (skipView != null) {
                                            // Integer division truncates, so 3700 ms left shows
                                            // "跳过 3s".
                                            String tt = "跳过 " + millisUntilFinished / 1000 + "s";
                                            skipView.setText(tt);
                                        }
                                    } catch (Throwable e) {
                                        SdkLog.errorWithStack("SplashAd", "setText", e);
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            SdkLog.errorWithStack("SplashAd", "post error", e);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (skipView != null) {
                        try {
                            skipView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (skipView != null) {
                                            skipView.setText("跳过");
                                            // For video the dismissal comes from
                                            // onVideoPlayComplete instead, so reaching zero here
                                            // only relabels the button.
                                            if (listener != null && !isVideo)
                                                listener.onDismiss(adInfo);
                                        }
                                    } catch (Throwable e) {
                                        SdkLog.errorWithStack("SplashAd", "click error", e);
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            SdkLog.errorWithStack("SplashAd", "post error", e);
                        }
                    }
                }
            }).start();
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "timeout error", e);
        }
    }

    private void inflateAdView() {
        View splashView = LayoutInflater.from(activity).inflate(R.layout.zj_ks_ad_splash_view, container, false);
        adContainer = splashView.findViewById(R.id.zj_ks_nativeAdContainer);
        posterView = splashView.findViewById(R.id.zj_ks_image_ad);
        skipView = splashView.findViewById(R.id.zj_ks_button_skip);

        container.removeAllViews();
        container.addView(splashView);
    }

    private void applyMaterialType() {
        int patternType = nativeAd.getMaterialType();
        // Type 2 shows the poster and starts the countdown now; type 1 hides the poster and waits
        // for playback; any other type, e.g. 3, reports "unknown patternType 3", but show still
        // goes on to bindAdContent, which takes the image branch.
        if (patternType == 2) {
            posterView.setVisibility(View.VISIBLE);
            showSkipCountdown(false);
        } else if (patternType == 1) {
            posterView.setVisibility(View.GONE);
        } else {
            if (listener != null)
                listener.onError(adInfo, 40006, "unknown patternType " + patternType, true);
        }
    }

     private void bindAdContent() {
        Map<View, Integer> clickViews = new HashMap<View, Integer>();
        // The whole ad container is the one clickable view.
        clickViews.put(adContainer, 0);
        try {
            nativeAd.registerViewForInteraction(activity, adContainer.getContainer(), clickViews, new KsNativeAd.AdInteractionListener() {
                public void onAdShow(KsNativeAd adView) {
                    if (listener != null) listener.onShow(adInfo);
                }

                public void onAdClicked(View view, KsNativeAd adView) {
                    if (listener != null) listener.onClick(adInfo);
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

            });
            // Type 1 takes the video path; the countdown starts only once playback begins.
            if (nativeAd.getMaterialType() == 1) {
                nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    public void onVideoPlayStart() {
                        try {
                            showSkipCountdown(true);
                        } catch (Throwable e) {
                            SdkLog.errorWithStack("SplashAd", "playStart error", e);
                        }
                    }

                    public void onVideoPlayPause() {
                    }

                    public void onVideoPlayResume() {
                    }

                    public void onVideoPlayReady() {
                    }

                    public void onVideoPlayComplete() {
                        // Finishing the video ends the splash.
                        if (listener != null) listener.onDismiss(adInfo);
                    }

                    public void onVideoPlayError(int errorCode, int extra) {
                        if (listener != null) {
                            // The message is "<code>:<extra>", so code 3 with extra 7 gives "3:7";
                            // the event is recorded only when a listener exists.
                            listener.onError(adInfo, errorCode, errorCode + ":" + extra, true);
                            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, errorCode, Integer.toString(extra));
                        }
                    }
                });
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(!SplashNativeAd.this.config.muted)
                        .dataFlowAutoStart(true)
                        .build();
                View videoView = nativeAd.getVideoView(activity, config);
                // With no video view there is nothing to show, so the error ends binding before
                // anything is added.
                if (videoView == null) {
                    if (listener != null)
                        listener.onError(adInfo, 40007, "getVideoView() == null", true);
                    return;
                }
                // Unlike the movie variant, adContainer is not cleared first; a view that already
                // has a parent is left where it is.
                if(videoView.getParent() == null) adContainer.addView(videoView);
            } else {
                // Only the first valid image is bound into the poster.
                List<KsImage> images = nativeAd.getImageList();
                if (images != null && !images.isEmpty()) {
                    KsImage image = images.get(0);
                    if (image != null && image.isValid()) {
                        try {
                            x.image().bind(posterView, image.getImageUrl());
                        } catch (Throwable e) {
                            SdkLog.errorWithStack("SplashAd", "image.bind error", e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "getFeedView error", e);
            // Binding failures are reported to the splash listener, marked with their own code
            // prefix so they are distinguishable from show's outer catch.
            if (listener != null) listener.onError(adInfo, 999000, "-90-1_" + ErrorFormatter.format(e), true);
        }
    }

    /**
     * 预加载广告
     */
    @Override
    public void loadAd() {
        // loading is set before any check, so even an early return below keeps later calls
        // blocked.
        if (loading) return;
        loading = true;
        try {
            if (countDownTimer != null) { countDownTimer.stop(); }
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "cancel error", e);
        }

        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loader != null) loader.onError(adInfo, 999988, "SDK初始化尚未完成");
            return;
        }
        long posId = 0;
        try {
            // adId must be a decimal long, e.g. "456" gives 456; anything else is reported to the
            // loader and no request is sent.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) loader.onError(adInfo, 999987, "posId解析异常");
            return;
        }
        try {
            KsScene scene = new KsScene.Builder(posId).build();
            // One ad is requested, matching onNativeAdLoad's use of the first item only.
            scene.setAdNum(1);
            loadManager.loadNativeAd(scene, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "loadNativeAd error", e);
            if (loader != null) loader.onError(adInfo, 999000, "-89_" + ErrorFormatter.format(e));
        }
    }

    /**
     * 显示广告
     */
    @Override
    public void show(ViewGroup container) {
        // Showing before a load finishes, or without a container, reports an error and changes
        // nothing.
        if (nativeAd == null) {
            if (listener != null) listener.onError(adInfo, 40004, "广告尚未加载成功", true);
            return;
        }
        if (container == null) {
            if (listener != null) listener.onError(adInfo, 40005, "container must not be null", true);
            return;
        }
        // The new container replaces the one from the constructor, and inflateAdView clears and
        // fills this one.
        this.container = container;

        try {
            //容器控件
            inflateAdView();
            //根据材料类型显示广告
            applyMaterialType();
            //处理广告内容
            bindAdContent();
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "showAd error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-90_" + ErrorFormatter.format(e), true);
        }
    }


    @Override//获取到错误后的回调
    public void onError(int code, String message) {
        if (loader != null) {
            loader.onError(adInfo, code, message);
            // Load failures are forwarded and recorded only when a loader is present.
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override//广告加载完成的回调
    public void onNativeAdLoad(List<KsNativeAd> datas) {
        if (loader == null) return;
        if (datas != null && datas.size() > 0) {
            // Only the first ad is kept; a null or empty list counts as a failed load.
            nativeAd = datas.get(0);
            loader.onLoaded(adInfo, this);
        } else {
            loader.onError(adInfo, 999005, "load success but ret is null");
        }
    }
}
