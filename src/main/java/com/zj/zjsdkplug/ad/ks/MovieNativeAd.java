/*
 * Loads one native ad from the KsAdSDK for a numeric position id and draws it full size into the
 * host container, as a poster image or as an embedded video, with a countdown label that becomes a
 * skip button. loadAd asks the SDK's load manager for a single ad, and the SDK answers through
 * onNativeAdLoad or onError, which store the ad and report to the loader. bindView must run only
 * after a successful load because it reads nativeAd: it inflates the layout, sets up poster or
 * countdown by material type, then registers clicks and fills in the media. All countdowns share
 * one timer field, which is cancelled before each restart, on reload, on skip and on destroy.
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
import com.zj.zjsdkplug.base.ad.BaseNativeAd;
import com.zj.zjsdkplug.mediation.listener.AdViewSpec;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback2;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.CountdownTimer;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.xuitls.x;

/**
 * 快手自渲染电影级视频类
 */
public class MovieNativeAd extends BaseNativeAd implements KsLoadManager.NativeAdListener {
    /**
     * Only one countdown may be active at a time: startCountdown cancels the previous timer before
     * replacing it.
     */
    private CountdownTimer countDownTimer;
    /**
     * These views come from inflateAdView and stay null until bindView runs, so setupSkipButton
     * checks skipView for null.
     */
    private ZjNativeAdContainer adContainer;
    private ImageView posterView;
    private TextView skipView;
    /**
     * Set to the first ad of the latest successful load; bindView's helpers dereference it without
     * their own null check.
     */
    protected KsNativeAd nativeAd;

    public MovieNativeAd(AdLoader loader, Activity activity, AdInfo2 adInfo, ViewGroup container, AdViewSpec listener, AdCallback2 config) {
        super(loader, activity, adInfo, container, listener, config);
    }

    /**
     * Runs for delayMs with 1000 ms ticks and shows the remaining whole seconds on the label; for
     * an image (isVideo false) it also enables skipping early and reports completion when it ends,
     * while for a video completion comes from the player instead.
     */
    private void startCountdown(long delayMs, final boolean isVideo) {
        try {
            if (countDownTimer != null) countDownTimer.cancel();
            skipView.setVisibility(View.VISIBLE);
            countDownTimer = new CountdownTimer(delayMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer division truncates, so 7400 ms left shows as "7S".
                        long seconds = millisUntilFinished / 1000;
                        String countDownMsg = seconds + "S";
                        skipView.setText(countDownMsg);
                        // For an image with countdownSeconds 5 the timer runs 10 s, and from the
                        // tick at 4 s onward each tick shows the count and then replaces it with
                        // the skip label and reattaches the click handler; a tick at 0 is excluded
                        // because onFinish handles it.
                        if (!isVideo && seconds < config.countdownSeconds && seconds > 0) {
                            setupSkipButton();
                        }
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "tick error", e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The skip button is always enabled at the end, but only the image path
                        // treats the timer's end as completion.
                        setupSkipButton();
                        if (!isVideo && listener != null) {
                            listener.onVideoComplete(adInfo);
                        }
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "finish error", e);
                    }
                }
            };
            countDownTimer.start();
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "start error", e);
        }
    }


    /**
     * 加载和填充广告View
     */
    private void inflateAdView() {
        // The layout is inflated unattached with the container only supplying layout params, then
        // forced to fill the parent and added by hand below.
        View splashView = LayoutInflater.from(activity).inflate(R.layout.zj_native_movie_draw, container, false);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer = splashView.findViewById(R.id.zj_nativeAdContainer);
        posterView = splashView.findViewById(R.id.zj_img_poster);
        skipView = splashView.findViewById(R.id.zj_skip_view);
        View mediaContainer = splashView.findViewById(R.id.zj_ad_mediaView);
        // The separate media view is hidden; video is placed directly into adContainer by
        // bindAdContent.
        mediaContainer.setVisibility(View.GONE);

        // Clearing first leaves this ad as the container's only child on repeated binds.
        container.removeAllViews();
        container.addView(splashView);
    }

    /**
     * 根据材料类型，显示对应的组件
     */
    private void applyMaterialType() {
        // Type 2 shows the poster and starts a countdown twice the configured length; type 1 hides
        // the poster and waits for video playback to start its countdown; any other type shows
        // neither.
        int patternType = nativeAd.getMaterialType();
        if (patternType == 2) {
            posterView.setVisibility(View.VISIBLE);
            // With countdownSeconds 5 this is 5 * 2 * 1000 = 10000 ms.
            startCountdown(config.countdownSeconds * 2 * 1000L, false);
        } else if (patternType == 1) {
            posterView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示内容
     */
    private void bindAdContent() {
        // The whole ad container is the one clickable view, so a tap anywhere on it reaches
        // onAdClicked.
        Map<View, Integer> clickViews = new HashMap<View, Integer>();
        clickViews.put(adContainer, 0);
        nativeAd.registerViewForInteraction(activity, adContainer.getContainer(), clickViews, new KsNativeAd.AdInteractionListener() {
            public void onAdShow(KsNativeAd adView) {
                if (listener != null) listener.onAdShow(adInfo);//告知广告已经显示
            }

            public void onAdClicked(View view, KsNativeAd adView) {
                if (listener != null) listener.onAdClick(adInfo);//告知广告被点击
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

        // Type 1 takes the video path; every other type falls to the image branch.
        if (nativeAd.getMaterialType() == 1) {
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                public void onVideoPlayStart() {
                    // The video countdown lasts exactly countdownSeconds and, with isVideo true,
                    // only enables skipping when it ends.
                    startCountdown(config.countdownSeconds * 1000L, true);
                }

                public void onVideoPlayPause() {
                }

                public void onVideoPlayResume() {
                }

                public void onVideoPlayReady() {
                }

                public void onVideoPlayComplete() {
                    if (listener != null) listener.onVideoComplete(adInfo);//告知广告被关闭
                }

                public void onVideoPlayError(int errorCode, int extra) {
                    if (listener != null) {
                        // The message is "error.<code>:<extra>", so code 3 with extra 7 gives
                        // "error.3:7". The event is recorded only when a listener exists.
                        listener.onError(adInfo, errorCode, "error." + errorCode  + ":" + extra, true);
                        com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, errorCode, Integer.toString(extra));
                    }
                }
            });
            // This local shadows the config field, which is why the sound flag is read through
            // MovieNativeAd.this.config.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(MovieNativeAd.this.config.soundOn)
                    .dataFlowAutoStart(true)
                    .build();
            View videoView = nativeAd.getVideoView(activity, config);
            // A null video view ends binding without any listener.
            if (videoView == null) return;
            // A video view that already has a parent is left where it is; otherwise adContainer is
            // emptied first so the video is its only child.
            if (videoView.getParent() == null) {
                try {
                    adContainer.removeAllViews();
                } catch (Throwable e) {
                    SdkLog.errorWithStack("MovieAdA", "removeAllViews error", e);
                }
                adContainer.addView(videoView);
            }
        } else {
            // Only the first image is shown, and only if the SDK marks it valid; otherwise the
            // poster stays blank.
            List<KsImage> images = nativeAd.getImageList();
            if (images != null && !images.isEmpty()) {
                KsImage image = images.get(0);
                if (image != null && image.isValid()) {
                    try {
                        x.image().bind(posterView, image.getImageUrl());
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "image.bind error", e);
                    }
                }
            }
        }
    }

    /**
     * 跳过按钮
     */
    private void setupSkipButton() {
        try {
            // Called from timer callbacks, which can fire before views exist or after they are
            // gone.
            if (skipView == null) return;
            skipView.setText("跳过");
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Skipping hides the ad and label, stops the countdown so onFinish cannot
                        // fire afterwards, then reports the skip.
                        adContainer.setVisibility(View.GONE);
                        skipView.setVisibility(View.GONE);
                        skipView.setText("");
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "setVisibility error", e);
                    }
                    try {
                        try {
                            if (countDownTimer != null) countDownTimer.cancel();
                        } catch (Throwable e) {
                            SdkLog.errorWithStack("MovieAdA", "cancel error", e);
                        }
                        if (listener != null) listener.onVideoSkip(adInfo);//告知广告被跳过
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "click error", e);
                    }
                }
            });
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "timeout error", e);
        }
    }

    @Override
    public void loadAd() {
        // Marks the instance as not loaded while a new request is pending.
        loaded = false;

        try {
            // A countdown left over from an earlier display is stopped so it cannot update the
            // views of the next ad.
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "cancel error", e);
        }

        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loader != null) loader.onError(adInfo, 999988, "SDK初始化尚未完成");
            return;
        }
        long posId = 0;
        try {
            // adId must be a decimal long, e.g. "123" gives 123; any non-numeric id is reported to
            // the loader and no request is sent.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) loader.onError(adInfo, 999987, "posId解析异常");
            return;
        }
        try {
            KsScene scene = new KsScene.Builder(posId).build();
            // Exactly one ad is requested, matching onNativeAdLoad's use of the first item only.
            scene.setAdNum(1);
            loadManager.loadNativeAd(scene, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "loadNativeAd error", e);
            if (loader != null) loader.onError(adInfo, 999000, "-87_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void bindView() {
        try {
            //容器控件
            inflateAdView();
            //根据材料类型显示广告
            applyMaterialType();
            //处理广告内容
            bindAdContent();
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "showAd error", e);
            // Any failure while inflating or binding is reported to the view listener rather than
            // the loader, since loading has already succeeded.
            if (listener != null) listener.onError(adInfo, 999000, "-88_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void destroy() {
        try {
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "cancel error", e);
        }
    }

    @Override//获取到错误后的回调
    public void onError(int code, String message) {
        if (loader != null) {
            loader.onError(adInfo, code, message);
            // Load failures are both forwarded and recorded, but only when a loader is present.
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override//广告加载完成的回调
    public void onNativeAdLoad(List<KsNativeAd> datas) {
        // Without a loader there is nobody to notify, so the result is dropped and nativeAd stays
        // unchanged.
        if (loader == null) return;
        if (datas != null && datas.size() > 0) {
            nativeAd = datas.get(0);
            loader.onLoaded(adInfo, this);
        } else {
            loader.onError(adInfo, 999005, "load success but ret is null");
        }
    }


}
