/*
 * Shows one native unified ad full screen and reports the outcome to a
 * FeedFullVideoAdInteractionListener. Either render method inflates the layout into the public
 * view fields, then renderAd fills in title and description and picks poster or media view by
 * pattern type. It then binds the ad to its container and calls bindAdListeners, which installs
 * the event listener and, for pattern type 2 only, binds the media view with playback options.
 * Finally renderAd starts the video and sets the button label. The ad data and activity are held
 * through weak references, so either can be gone by render time. Both listeners are only read when
 * callbacks fire, so set them before render to receive events; failures are reported as code
 * 999000 with a step-specific suffix.
 */
package com.zj.zjsdkplug.nativead.feed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedFullVideoAdView implements ZjExpressFeedFullVideoAd {

    private static final String TAG = "NativeFeedFullVideoAd";
    /**
     * Read only through getNativeAd and getActivity, which return null once the referent is
     * collected.
     */
    WeakReference<NativeUnifiedADData> nativeAdRef;
    WeakReference<Activity> activityRef;
    /**
     * Set by setExpressInteractionListener; every use null-checks it, so without it render
     * failures are only logged.
     */
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    /**
     * Receives playback events only from the media listener, which is bound for pattern type 2
     * alone.
     */
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;
    /**
     * Layout inflated by inflateViews; render checks it for null to tell whether inflation failed.
     */
    View rootView;
    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoView;
    public ImageView posterView;
    public TextView titleView;
    public TextView descView;
    public Button downloadButton;
    public NativeAdContainer adContainer;
    private final AdInfo2 adInfo;
    /**
     * Drives muting: autoplay mute and setVideoMute both use !soundOn, while the detail page is
     * always unmuted here.
     */
    private final boolean soundOn;

    public FeedFullVideoAdView(Activity activity, NativeUnifiedADData nativeADData, AdInfo2 adInfo, boolean soundOn) {
        this.nativeAdRef = new WeakReference<NativeUnifiedADData>(nativeADData);
        this.activityRef = new WeakReference<Activity>(activity);
        this.adInfo = adInfo;
        this.soundOn = soundOn;
    }

    /**
     * A non-app ad gets the same label as an unlisted app status; an app ad's label is chosen by
     * its status, e.g. status 4 with progress 42 gives "42%". A null ad leaves the button
     * unchanged, and a null button throws. Runs at the end of renderAd and again on each
     * onADStatusChanged, so the label follows status changes.
     */
    public static void updateButtonText(final Button downloadButton, NativeUnifiedADData ad) {
        if (ad == null) {
            return;
        }

        String text = "";
        if (!ad.isAppAd()) {
            text = "浏览";
        } else {
            int appStatus = ad.getAppStatus();
            switch (appStatus) {
                case 0:
                    text = "下载";
                    break;
                case 4:
                    text = ad.getProgress() + "%";
                    break;
                case 8:
                    text = "安装";
                    break;
                case 2:
                    text = "更新";
                    break;
                case 1:
                    text = "启动";
                    break;
                case 16:
                    text = "下载失败，重新下载";
                    break;
                default:
                    text = "浏览";
            }
        }
        downloadButton.setText(text);
    }

    /**
     * A null ad renders nothing and reports nothing, and render still goes on to report success. A
     * bind failure is reported as -58-2 but does not stop the method; any other throw ends it with
     * -58-3.
     */
    private void renderAd(NativeUnifiedADData nativeADData) {
        if (nativeADData != null) {
            try {
                titleView.setText(nativeADData.getTitle());
                descView.setText(nativeADData.getDesc());
                // Only the download button is registered as clickable with the SDK.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(downloadButton);
                SdkLog.debugLogLong(TAG, "ad.getAdPatternType() " + nativeADData.getAdPatternType());
                // For pattern type 2 the info container starts hidden and transparent;
                // onVideoStart shows it once playback begins. Other types show the poster with the
                // container visible on a grey background.
                if (nativeADData.getAdPatternType() == 2) {// 视频广告
                    posterView.setVisibility(View.INVISIBLE);
                    mediaView.setVisibility(View.VISIBLE);
                    adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    adInfoContainer.setVisibility(View.GONE);
                } else {
                    posterView.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.INVISIBLE);
                    adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
                    adInfoContainer.setVisibility(View.VISIBLE);
                }

                try {
                    // Layout params are passed as null, and the activity may already be null if
                    // its weak reference was cleared.
                    nativeADData.bindAdToView(getActivity(), adContainer, null, clickableViews);
                } catch (Throwable e) {
                    SdkLog.debugWarnWithStack(TAG, "bindAdToView error", e);
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-2" + "_" + ErrorFormatter.format(e)));
                    }
                }

                // 设置广告的事件监听
                bindAdListeners(nativeADData);
                // Runs after bindAdListeners so that, for video ads, the media view is already
                // bound when playback starts.
                nativeADData.startVideo();
                // Sets the initial label; later updates come from onADStatusChanged.
                updateButtonText(downloadButton, nativeADData);
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack(TAG, "prepare ad error", e);
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-3" + "_" + ErrorFormatter.format(e)));
                }
            }
        }
    }

    /**
     * Each call inflates a fresh layout with no parent and overwrites all view fields, so calling
     * render twice drops the first set of views.
     */
    private void inflateViews() {
        try {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
            mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
            adInfoContainer = rootView.findViewById(R.id.zj_ad_info_container);
            logoView = rootView.findViewById(R.id.zj_img_logo);
            posterView = rootView.findViewById(R.id.zj_img_poster);
            titleView = rootView.findViewById(R.id.zj_text_title);
            descView = rootView.findViewById(R.id.zj_text_desc);
            downloadButton = rootView.findViewById(R.id.zj_btn_download);
            adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack(TAG, "inflate layout error", e);
            rootView = null;
            if (interactionListener != null) {
                // The error is not rethrown; rootView is cleared so render() stops here.
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-1" + "_" + ErrorFormatter.format(e)));
            }
        }
    }

    // Reports a render failure if binding the listeners or media view throws.
    private void bindAdListeners(final NativeUnifiedADData nativeADData) {
        // Stays null unless the catch runs, so a non-video ad that binds without error reaches the
        // end silently, while the video path returns early.
        String errInfo = null;
        if (nativeADData != null) {
            try {
                nativeADData.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADExposed() {
                        SdkLog.info(TAG, "onADExposed:" + nativeADData.getTitle());
                    }

                    @Override
                    public void onADClicked() {
                        SdkLog.info(TAG, "onADClicked:" + nativeADData.getTitle());
                        if (interactionListener != null) {
                            // Click reports pass the media view, not the root view, together with
                            // the pattern type.
                            interactionListener.onAdClicked(mediaView, nativeADData.getAdPatternType());
                        }
                    }

                    @Override
                    public void onADError(AdError error) {
                        SdkLog.info(TAG, "onADError..." + "code:" + error.getErrorCode() + "&msg:" + error.getErrorMsg());
                        if (interactionListener != null) {
                            // The SDK message is sanitized for the listener but recorded raw; the
                            // event is recorded only when a listener exists.
                            interactionListener.onRenderFail(rootView, new ZjAdError(error.getErrorCode(), ErrorUtil.sanitize(error.getErrorMsg())));
                            AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        updateButtonText(downloadButton, nativeADData);
                    }
                });

                // Only video ads bind a media view. A thrown error ends in the "-58-3" report
                // below.
                if (nativeADData.getAdPatternType() == 2) {
                    // Always autoplay, muted unless soundOn, with cover image, progress bar,
                    // detail page and user control all enabled.
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                    builder.setAutoPlayMuted(!soundOn);
                    builder.setDetailPageMuted(false);
                    builder.setNeedCoverImage(true);
                    builder.setNeedProgressBar(true);
                    builder.setEnableDetailPage(true);
                    builder.setEnableUserControl(true);

                    VideoOption videoOption = builder.build();

                    nativeADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                        @Override
                        public void onVideoInit() {
                            SdkLog.info(TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            if (interactionListener != null) {
                                // This is the only place this class fires onAdShow, so it is
                                // reached only for pattern type 2 once loading begins.
                                interactionListener.onAdShow(rootView, nativeADData.getAdPatternType());
                            }
                            SdkLog.info(TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady() {
                            SdkLog.info(TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            SdkLog.info(TAG, "onVideoStart");
                            // Reveals the info container hidden by renderAd; if that field is
                            // null, the start is reported to the play listener as a video error
                            // instead.
                            if (adInfoContainer != null) {
                                adInfoContainer.setVisibility(View.VISIBLE);
                                if (videoPlayListener != null) {
                                    videoPlayListener.onVideoStart();
                                }
                            } else {
                                if (videoPlayListener != null) {
                                    videoPlayListener.onVideoError(new ZjAdError(999000, "adInfoContainer == null"));
                                    AdLoader.recordEventWithError(adInfo, 4, 999000, "adInfoContainer == null");
                                }
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            SdkLog.info(TAG, "onVideoPause");
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoPause();
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            SdkLog.info(TAG, "onVideoResume");
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoResume();
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            SdkLog.info(TAG, "onVideoCompleted");
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoCompleted();
                            }
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            SdkLog.info(TAG, "onVideoLoaded");
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            SdkLog.info(TAG, "onVideoError: " + error.getErrorCode() + " - " + error.getErrorMsg());
                            if (videoPlayListener != null) {
                                videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(), ErrorUtil.sanitize(error.getErrorMsg())));
                                AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onVideoStop() {
                            SdkLog.info(TAG, "onVideoStop");
                        }

                        @Override
                        public void onVideoClicked() {
                            SdkLog.info(TAG, "onVideoClicked");
                        }
                    });
                    // Applied after bindMediaView so it acts on the bound player; the return skips
                    // the failure report at the end.
                    nativeADData.setVideoMute(!soundOn);
                    return;
                }
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack(TAG, "bindMediaView error", e);
                errInfo = "_" + ErrorFormatter.format(e);
            }
        }

        if (errInfo != null && interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-3" + errInfo));
        }
    }

    /**
     * Null when no reference was set or the ad object has been collected.
     */
    protected NativeUnifiedADData getNativeAd() {
        if (nativeAdRef != null) {
            return nativeAdRef.get();
        }
        return null;
    }

    /**
     * Null when no reference was set or the activity has been collected; inflation and binding
     * then use that null.
     */
    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }


    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void onDestroy() {
        if (getNativeAd() != null) {
            try {
                getNativeAd().destroy();
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack(TAG, "destroy error", e);
            }
        }
    }

    @Override
    public void onResume() {
        if (getNativeAd() != null) {
            try {
                getNativeAd().resume();
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack(TAG, "resume error", e);
            }
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    @Override
    public void render() {
        try {
            inflateViews();
            if (rootView == null) {
                return;
            }
            renderAd(getNativeAd());
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(rootView, 1080f, 1920f);
            }
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack(TAG, "render error", e);
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58" + "_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void render(ViewGroup zjContainer) {
        try {
            inflateViews();
            if (rootView == null) {
                return;
            }
            renderAd(getNativeAd());
            if (zjContainer != null) {
                zjContainer.removeAllViews();
                zjContainer.addView(rootView);
            }
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(rootView, 1080f, 1920f);
            }
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack(TAG, "resume error", e);
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-58-4" + "_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener callback) {
        this.interactionListener = callback;
    }
}
