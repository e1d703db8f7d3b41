/*
 * Adapts a native unified ad object to the ZjNativeAdDataAdapter interface by forwarding view
 * binding, media callbacks, ad events and field getters to the wrapped ad. Getters return 0, an
 * empty string, an empty list or false when the wrapped ad is null, instead of throwing. The event
 * listener stored by setNativeAdEventListener also receives the binding errors from bindAdToView
 * and bindMediaView, so it should be set before them for those failures to be heard. Failures use
 * code 999000 with a "-56" suffix, and SDK ad and video errors are also recorded through AdLoader
 * as event type 4.
 */
package com.zj.zjsdkplug.nativead.feed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdAdapter implements ZjNativeAdDataAdapter {
    private static final String TAG = "NativeAda";

    private final NativeUnifiedADData nativeAd;
    private final AdInfo2 adInfo;
    private final boolean soundOn;
    /**
     * Only set by setNativeAdEventListener; null until then, in which case binding errors are only
     * logged.
     */
    private ZjNativeAdEventListener eventListener;

    public NativeUnifiedAdAdapter(NativeUnifiedADData nativeAd, AdInfo2 adInfo, boolean soundOn) {
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        this.soundOn = soundOn;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer zjNativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {
        try {
            nativeAd.bindAdToView(context, (NativeAdContainer) zjNativeAdContainer.getContainer(), layoutParams, list);
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "bindAdToView error", e);
            if (eventListener != null) {
                eventListener.onZjAdError(new ZjAdError(999000, "-56" + "_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void bindMediaView(ZjMediaView zjMediaView, ZjNativeAdMediaListener nativeAdMediaListener) {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(!soundOn);
        builder.setDetailPageMuted(!soundOn);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);

        VideoOption videoOption = builder.build();
        try {
            nativeAd.bindMediaView((MediaView) zjMediaView.getContainer(), videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoInit();
                    }
                }

                @Override
                public void onVideoLoading() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoLoading();
                    }
                }

                @Override
                public void onVideoReady() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoReady();
                    }
                }

                @Override
                public void onVideoStart() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoCompleted();
                    }
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (nativeAdMediaListener != null) {
                        // The duration is forwarded unchanged in whatever unit the SDK reports.
                        nativeAdMediaListener.onZjVideoLoaded(videoDuration);
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (nativeAdMediaListener != null) {
                        // The listener gets a sanitized message while the raw one is recorded;
                        // with no media listener the error is neither forwarded nor recorded.
                        nativeAdMediaListener.onZjVideoError(new ZjAdError(error.getErrorCode(), ErrorUtil.sanitize(error.getErrorMsg())));
                        AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
                    }
                }

                @Override
                public void onVideoStop() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoStop();
                    }
                }


                @Override
                public void onVideoClicked() {
                    if (nativeAdMediaListener != null) {
                        nativeAdMediaListener.onZjVideoClicked();
                    }
                }
            });
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "bindAdToView error", e);
            if (eventListener != null) {
                eventListener.onZjAdError(new ZjAdError(999000, "-56-1" + "_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void destroy() {
        // Destroy and resume do nothing on a null ad and let SDK exceptions propagate, unlike the
        // binding methods.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public int getAdLogoResId() {
        try {
            return R.drawable.zj_sdk_logo_gdt;
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack(TAG, "getAdLogoRes error", e);
            return -1;
        }
    }

    @Override
    public int getAdPatternType() {
        // Each getter follows the same pattern: a fixed default on a null ad, otherwise the SDK
        // value unchanged.
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getAdPatternType();
    }

    @Override
    public double getAppPrice() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getAppPrice();
    }

    @Override
    public int getAppScore() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getAppScore();
    }

    @Override
    public int getAppStatus() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getAppStatus();
    }

    @Override
    public String getCTAText() {
        if (nativeAd == null) {
            return "";
        }
        String ctaText = nativeAd.getCTAText();
        if (StringUtils2.isNotEmpty(ctaText)) {
            return ctaText;
        } else {
            return nativeAd.getButtonText();
        }
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDesc();
    }

    @Override
    public long getDownloadCount() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getDownloadCount();
    }

    @Override
    public int getECPM() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getECPM();
    }

    @Override
    public String getECPMLevel() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getECPMLevel();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImgList() {
        // A new empty list is made on each call when the ad is null; otherwise the SDK's list is
        // returned as given.
        if (nativeAd == null) {
            return new ArrayList<>();
        }
        return nativeAd.getImgList();
    }

    @Override
    public String getImgUrl() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getImgUrl();
    }

    @Override
    public int getPictureHeight() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getPictureHeight();
    }

    @Override
    public int getPictureWidth() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getPictureWidth();
    }

    @Override
    public int getProgress() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getProgress();
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public int getVideoDuration() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isAppAd();
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener eventListener) {
        this.eventListener = eventListener;
        if (nativeAd != null) {
            // Captured for the anonymous listener; it holds the same object as the parameter,
            // which onADError reads directly.
            final ZjNativeAdEventListener finalEventListener = this.eventListener;
            try {
                nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADError(AdError adError) {
                        if (eventListener != null) {
                            eventListener.onZjAdError(new ZjAdError(adError.getErrorCode(), ErrorUtil.sanitize(adError.getErrorMsg())));
                            // Recorded with the raw message under event type 4, as with media
                            // errors, and only when a listener is present.
                            AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADExposed() {
                        if (finalEventListener != null) {
                            // Exposure is reported to the listener as the ad being shown.
                            finalEventListener.onZjAdShown();
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        if (finalEventListener != null) {
                            finalEventListener.onZjAdStatusChanged();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (finalEventListener != null) {
                            finalEventListener.onZjAdClicked();
                        }
                    }
                });
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "bindAdToView error", e);
                if (eventListener != null) {
                    eventListener.onZjAdError(new ZjAdError(999000, "-56-2" + "_" + ErrorFormatter.format(e)));
                }
            }
        } else {
            if (eventListener != null) {
                eventListener.onZjAdError(new ZjAdError(999000, "-56-3"));
            }
        }
    }
}
