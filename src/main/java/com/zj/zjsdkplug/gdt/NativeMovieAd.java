/*
 * Loads one native unified ad for a full-container slot. On bindView it inflates a fixed layout
 * into the host container and shows either a poster image or a video media view, depending on the
 * pattern type. It also runs a countdown that turns the skip view into a close control. loadAd
 * must succeed first: onADLoaded stores the first returned ad in nativeAd, which bindView and its
 * helpers use without null checks, and any exception there goes to the display listener. Load
 * results go to loader; show, click, complete, skip and error events go to listener; destroy
 * releases both the ad and the timer.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.base.ad.BaseNativeAd;
import com.zj.zjsdkplug.mediation.param.AdCallback2;
import com.zj.zjsdkplug.mediation.listener.AdViewSpec;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.CountdownTimer;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

import zj.xuitls.x;

public class NativeMovieAd extends BaseNativeAd implements NativeADUnifiedListener {
    /**
     * Set only by onADLoaded. loadAd, destroy and the skip click call destroy on it, and the view
     * code assumes it is non-null.
     */
    private NativeUnifiedADData nativeAd;
    private TextView skipView;
    /**
     * Each startCountDown replaces this timer; loadAd, destroy and the skip click cancel it.
     */
    private CountdownTimer countDown;

    /**
     * Its getContainer result is cast to the SDK's NativeAdContainer in bindAd, and its visibility
     * is turned off when the user skips.
     */
    private ZjNativeAdContainer adContainer;

    private ImageView posterImage;
    private ZjMediaView mediaView;

    public NativeMovieAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, ViewGroup container, AdViewSpec listener, AdCallback2 config) {
        super(adLoader, activity, adInfo, container, listener, config);
    }

    // 倒计时
    private void startCountDown(long time, final boolean realInteraction) {
        // The timer ticks every 1000 ms. With realInteraction false (poster ads), the skip text
        // replaces the seconds once fewer than countdownSeconds remain, and the finish also
        // reports video completion. With true (video ads), skip appears only at the finish, and
        // completion comes from the media listener instead.
        try {
            if (null != skipView) {
                skipView.setVisibility(View.VISIBLE);
            }
            countDown = new CountdownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer division truncates, so 4999 ms left shows as 4S.
                        long l = millisUntilFinished / 1000;
                        String txt = l + "S";
                        skipView.setText(txt);
                        if (!realInteraction) {
                            // setupSkipButton runs again on every qualifying tick and resets the
                            // text and click handler each time. The l > 0 bound leaves the last
                            // partial second to onFinish.
                            if (l < config.countdownSeconds && l > 0) {
                                setupSkipButton();
                            }
                        }
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "tick error", e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The skip control is made available at the end in both timer modes.
                        setupSkipButton();
                        if (!realInteraction && null != listener) {
                            listener.onVideoComplete(adInfo);
                        }
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("MovieAdA", "finish error", e);
                    }
                }
            };
            countDown.start();
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "start error", e);
        }
    }

    private void initViews() {
        // The view is inflated against container for its layout params but not attached, then
        // given MATCH_PARENT params so it fills the container.
        View nativeView = LayoutInflater.from(activity).inflate(R.layout.zj_native_movie_draw, container, false);
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 广告视图。所有广告相关视图均需放置在该视图下显示
        adContainer = nativeView.findViewById(R.id.zj_nativeAdContainer);
        // 广告图片
        posterImage = nativeView.findViewById(R.id.zj_img_poster);
        // 倒计时与跳过按钮
        skipView = nativeView.findViewById(R.id.zj_skip_view);
        // 广告视频
        mediaView = nativeView.findViewById(R.id.zj_ad_mediaView);
        // Removes anything left from an earlier bind before the new view is added.
        container.removeAllViews();
        container.addView(nativeView);
    }

    // 根据广告类型控制容器视图
    private void renderPattern() {
        // 根据广告类型确定广告容器显示
        int adPatternType = nativeAd.getAdPatternType();
        // Pattern types 1, 3 and 4 use the poster with a timer of twice countdownSeconds. With 5 it
        // runs 10000 ms, and the skip text shows once fewer than 5 whole seconds remain. Types
        // other than 1, 2, 3 and 4 start no timer, so no skip control ever appears.
        if (adPatternType == 1 || adPatternType == 3 || adPatternType == 4) {
            // 图文广告
            posterImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            startCountDown(config.countdownSeconds * 2 * 1000L, false);
            try {
                x.image().bind(posterImage, nativeAd.getImgUrl());
            } catch (Throwable ignored) {
            }
        } else if (adPatternType == 2) {
            // 视频广告
            posterImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            // Video ads run the timer for countdownSeconds, for example 5000 ms for 5, and show
            // skip only when it finishes.
            startCountDown(config.countdownSeconds * 1000L, true);
            try {
                // Image binding failures are ignored so the ad still binds; the poster is loaded
                // here too even though it is hidden for video ads.
                x.image().bind(posterImage, nativeAd.getImgUrl());
            } catch (Throwable ignored) {
            }
        }
    }

    private void bindAd() {
        // Only poster patterns 1 and 4 register the image as clickable; for patterns 2 and 3 an
        // empty list is passed.
        List<View> clickableViews = new ArrayList();
        // 可点击的视图控件
        if (nativeAd.getAdPatternType() == 1 || nativeAd.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
        }
        // The cast requires adContainer's inner view to be the SDK container type; a mismatch
        // throws into bindView's catch and is reported there as -68.
        nativeAd.bindAdToView(activity, (NativeAdContainer) adContainer.getContainer(), null, clickableViews);

        // Exposure and click map straight to onAdShow and onAdClick, with no deduplication here.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (null != listener) listener.onAdShow(adInfo);
            }

            @Override
            public void onADClicked() {
                if (null != listener) listener.onAdClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                // Errors are reported and recorded only when a listener is set. The record uses
                // event code 4, like the load failures.
                if (null != listener) {
                    listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // Only video ads bind the media view; poster ads leave it hidden and unbound.
        if (nativeAd.getAdPatternType() == 2) {
            // 配置视频相关的参数
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)                             // 自动播放策略
                    .setAutoPlayMuted(!config.soundOn)             // 按配置决定自动播放是否静音
                    .setDetailPageMuted(false)                        // 视频详情页播放时不静音
                    .setNeedCoverImage(true)                          // 需要封面图
                    .setNeedProgressBar(true)                         // 需要进度条
                    .setEnableDetailPage(true)                        // 点击视频区域可进入详情页
                    .setEnableUserControl(false)                      // 关闭用户操作
                    .build();

            // Completion and errors are the only media events forwarded; the other callbacks do
            // nothing.
            nativeAd.bindMediaView((MediaView) mediaView.getContainer(), videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoCompleted() {
                    if (null != listener) listener.onVideoComplete(adInfo);
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (null != listener) {
                        listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
                        com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
    }

    // 设置跳过按钮
    private void setupSkipButton() {
        try {
            // Only the text and click handler change here; the view was already made visible when
            // the countdown started.
            skipView.setText("跳过");
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Each step has its own catch, so a failure in cancel or destroy still
                        // lets onVideoSkip fire.
                        adContainer.setVisibility(View.GONE);
                        // The ad is hidden before resources are released, so it disappears for the
                        // user even if cancel or destroy then fails.
                        skipView.setVisibility(View.GONE);
                        skipView.setText("");
                        if (null != countDown) {
                            try {
                                countDown.cancel();
                            } catch (Throwable e) {
                                SdkLog.errorWithStack("MovieAdA", "cancel error", e);
                            }
                        }
                        if (null != nativeAd) {
                            try {
                                nativeAd.destroy();
                            } catch (Throwable e) {
                                SdkLog.errorWithStack("MovieAdA", "destroy error", e);
                            }
                        }
                        if (null != listener) listener.onVideoSkip(adInfo);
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
        // Clears readiness and releases the previous ad and timer before a new request. loaded
        // becomes true again only in onADLoaded.
        loaded = false;
        if (null != nativeAd) {
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("MovieAdA", "destroy error", e);
            }
        }
        if (null != countDown) {
            try {
                countDown.cancel();
            } catch (Throwable e) {
                SdkLog.errorWithStack("MovieAdA", "cancel error", e);
            }
        }
        try {
            // Each request creates a new SDK loader with this object as its listener; results
            // arrive later in onADLoaded or onNoAD.
            NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, adInfo.adId, this);
            // Restricts video creatives to durations between 10 and 30.
            mAdManager.setMinVideoDuration(10);
            mAdManager.setMaxVideoDuration(30);
            // Requests a single ad, which is the only one onADLoaded would use anyway.
            mAdManager.loadData(1);
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "loadData error", e);
            if (null != loader) {
                // Failures thrown synchronously go to loader with code 999000 and the formatted
                // exception behind a -67 prefix.
                loader.onError(adInfo, 999000, "-67_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void bindView() {
        try {
            initViews();
            // The download-confirm listener is attached only when the ad params ask for it, and
            // before any views are bound.
            if (adInfo.params.isDownloadConfirm()) nativeAd.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
            // initViews must run first because renderPattern and bindAd use the views it assigns.
            // A null nativeAd throws here and is reported as -68.
            renderPattern();
            bindAd();
        } catch (Throwable e) {
            SdkLog.errorWithStack("MovieAdA", "show error", e);
            if (null != listener) listener.onError(adInfo, 999000, "-68_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void resume() {
        if (null != nativeAd) {
            try {
                // Only the SDK ad is resumed; the countdown is neither paused nor restarted.
                nativeAd.resume();
            } catch (Throwable e) {
                SdkLog.errorWithStack("MovieAdA", "resume error", e);
            }
        }
    }

    @Override
    public void destroy() {
        if (null != nativeAd) {
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("MovieAdA", "destroy error", e);
            }
        }
        if (null != countDown) {
            try {
                countDown.cancel();
            } catch (Throwable e) {
                SdkLog.errorWithStack("MovieAdA", "cancel error", e);
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A load listener is also required. With ads but no listener, nativeAd stays unset, loaded
        // stays false, and the else branch reports nothing. Only the first ad in the list is used.
        if (null != list && list.size() > 0 && null != loader) {
            nativeAd = list.get(0);
            loaded = true;
            loader.onLoaded(adInfo, this);
        } else {
            // Reports 999986 for a null or empty list.
            if (null != loader) loader.onError(adInfo, 999986, "adList is empty");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != loader) {
            // Load failures are forwarded and recorded with event code 4 only when loader is set.
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
