/*
 * Adapts one Kuaishou native ad to the ZJ native data interface. The getters read fields from the
 * wrapped ad; most of them return "" or 0 when there is no ad. bindAdToView registers the caller's
 * clickable views, and bindMediaView puts the SDK's video view into a media view. Both forward SDK
 * callbacks to listeners. eventListener is read when a callback fires, not when binding happens,
 * so setting it after binding still takes effect.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手SDK原生广告
 */
public class KsNativeAdData implements ZjNativeAdDataAdapter {

    private static final String TAG = "NativeAda";
    /**
     * May be null. Most getters check for that before touching it, but bindMediaView calls it
     * without a check.
     */
    private final KsNativeAd nativeAd;
    /**
     * Only used for the play config that bindMediaView builds.
     */
    private final boolean videoSoundEnabled;
    private ZjNativeAdEventListener eventListener;

    public KsNativeAdData(KsNativeAd nativeAd, boolean videoSoundEnabled) {
        this.nativeAd = nativeAd;
        this.videoSoundEnabled = videoSoundEnabled;
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isAppAd() {
        if (nativeAd == null) {
            return false;
        }
        // Only interaction type 1 (app download) is reported as an app ad.
        return nativeAd.getInteractionType() == 1;
    }

    @Override
    public int getAdLogoResId() {
        // If reading the resource id throws, the error is logged and -1 is returned.
        try {
            return R.drawable.zj_sdk_logo_ks;
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "getAdLogoRes error", e);
            return -1;
        }
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        // Download ads (interaction type 1) show the app name; every other type shows the product
        // name.
        if (nativeAd.getInteractionType() == 1) {
            return nativeAd.getAppName();
        }
        return nativeAd.getProductName();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getAppIconUrl();
    }

    @Override
    public String getImgUrl() {
        if (nativeAd == null) {
            return "";
        }
        // Uses the first image URL and falls back to the app icon URL when the ad has no images.
        // Each call to getImgList rebuilds the list.
        if (getImgList() != null && getImgList().size() > 0) {
            return getImgList().get(0);
        }
        return nativeAd.getAppIconUrl();
    }

    @Override
    public List<String> getImgList() {
        // Never returns null. The list is empty with no ad or no images, and if reading throws
        // partway through, the URLs already added are kept.
        List<String> imgList = new ArrayList<>();
        if (nativeAd != null) {
            try {
                List<KsImage> imageList = nativeAd.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    for (KsImage image : imageList) {
                        imgList.add(image.getImageUrl());
                    }
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "getImgList error", e);
            }
        }
        return imgList;
    }

    @Override
    public String getCTAText() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getActionDescription();
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppScore() {
        if (nativeAd == null) {
            return 0;
        }
        // Any fractional part is dropped, so a score of 4.7 is reported as 4.
        return (int) nativeAd.getAppScore();
    }

    @Override
    public long getDownloadCount() {
        try {
            // The SDK's download count text must parse as a whole number. Text such as "1.2k", or
            // a missing ad, ends in the catch and yields 1.
            return Long.parseLong(nativeAd.getAppDownloadCountDes());
        } catch (Throwable ignored) {
        }
        return 1;
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    /**
     * The video's dimensions are reported as the picture size, or 0 when there is no ad.
     */
    @Override
    public int getPictureWidth() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getVideoWidth();
    }

    @Override
    public int getPictureHeight() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getVideoHeight();
    }

    @Override
    public int getVideoDuration() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getVideoDuration();
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        // Each clickable view is mapped to 0 for the Map-based overload. A null list becomes an
        // empty map plus an empty list, so either overload gets non-null arguments.
        Map<View, Integer> viewMap = new HashMap<>();
        if (clickableViews != null) {
            for (View view : clickableViews) {
                viewMap.put(view, 0);
            }
        } else {
            clickableViews = new ArrayList<>();
        }
        try {
            // Probe for the Activity/Map overload; fall back to the view-list overload if it is missing
            Class.forName("com.kwad.sdk.api.KsNativeAd").getMethod("registerViewForInteraction", Activity.class, ViewGroup.class, Map.class, KsNativeAd.AdInteractionListener.class);
            // If context is not an Activity, the cast throws and control drops to the view-list
            // overload in the catch below.
            nativeAd.registerViewForInteraction((Activity) context, container.getContainer(), viewMap, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    if (eventListener != null) {
                        eventListener.onZjAdClicked();
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    if (eventListener != null) {
                        eventListener.onZjAdShown();
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }
            });
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "registerViewForInteraction error", e);
            try {
                // The fallback registers the same click and show forwarding but passes the view
                // list instead of the map.
                nativeAd.registerViewForInteraction(container.getContainer(), clickableViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        if (eventListener != null) {
                            eventListener.onZjAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        if (eventListener != null) {
                            eventListener.onZjAdShown();
                        }
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                });
            } catch (Throwable ex) {
                SdkLog.errorWithStack(TAG, "registerViewForInteraction error.", ex);
                // Both registration paths failed, so the caller's event listener receives 999004
                // with the formatted cause.
                if (eventListener != null) {
                    eventListener.onZjAdError(new ZjAdError(999004, "ks.registerViewForInteraction error:" + ErrorFormatter.format(ex)));
                }
            }
        }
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
        return "";
    }

    @Override
    public void resume() {
    }

    @Override
    public int getAdPatternType() {
        if (nativeAd == null) {
            return 0;
        }
        // Maps the Kuaishou material type to the ZJ pattern type
        int materialType = nativeAd.getMaterialType();
        // Material 1, which bindMediaView treats as video, maps to 2; material 2 maps to 4;
        // material 3 stays 3; any other value maps to 1. A missing ad returns 0 above instead.
        switch (materialType) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 1;
        }
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) {
        // Only material type 1 gets a video view; for any other type this method does nothing.
        if (nativeAd.getMaterialType() == 1) {
            // Only start, completion and error events reach mediaListener. Errors keep the SDK
            // code and carry the extra value in the message as "errormsg:<extra>".
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoStart();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayComplete() {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    if (mediaListener != null) {
                        mediaListener.onZjVideoError(new ZjAdError(errorCode, "errormsg:" + extra));
                    }
                }

                @Override
                public void onVideoPlayReady() {
                }
            });
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(videoSoundEnabled) //是否有声播放
                    .dataFlowAutoStart(true) //非WiFi环境下是否自动播放
                    .build();
            try {
                View videoView = nativeAd.getVideoView(mediaView.getContext(), config);
                if (videoView == null) {
                    return;
                }
                // A video view that already has a parent is left where it is. Otherwise the media
                // container is cleared first, so the video is its only child.
                if (videoView.getParent() == null) {
                    if (mediaView.getContainer() != null) {
                        mediaView.getContainer().removeAllViews();
                        mediaView.getContainer().addView(videoView);
                    }
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "video.add error", e);
                // Failures while building or attaching the video view go to eventListener rather
                // than mediaListener, as 999000 with a "-84_" prefix.
                if (eventListener != null) {
                    eventListener.onZjAdError(new ZjAdError(999000, "-84_" + ErrorFormatter.format(e)));
                }
            }
        }
    }
}
