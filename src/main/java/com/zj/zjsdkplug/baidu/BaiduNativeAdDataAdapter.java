/*
 * Adapts one XAdNativeResponse to the ZjNativeAdDataAdapter contract wrapped by ZjNativeAdData.
 * bindAdToView registers the caller's container and click views with the SDK. It forwards click,
 * exposure, failure and status events to the listener from setNativeAdEventListener. bindMediaView
 * adds a portrait video view for video material and forwards playback events to the media
 * listener. The getters read from the response, give empty or zero values when it is null, and map
 * the SDK download status to app-status and progress codes.
 */
package com.zj.zjsdkplug.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdDataAdapter implements ZjNativeAdDataAdapter {
    private static final String TAG = "NativeAda";
    /**
     * The getters fall back to empty or zero values when this is null; the bind methods use it
     * inside try blocks that log any exception.
     */
    private final XAdNativeResponse response;
    private final Context context;
    private final AdInfo2 adConfig;
    /**
     * bindMediaView mutes the video when this is false.
     */
    private final boolean soundOn;
    /**
     * Captured once from the config at construction. It decides which SDK list receives the click
     * views and is passed on to the video view.
     */
    private final boolean useDownloadFrame;
    /**
     * Read when each interaction event fires, so it may be set after bindAdToView.
     */
    private ZjNativeAdEventListener listener;

    public BaiduNativeAdDataAdapter(Context context, XAdNativeResponse response, AdInfo2 adConfig, boolean soundOn) {
        this.context = context;
        this.response = response;
        this.adConfig = adConfig;
        this.useDownloadFrame = adConfig.params.useDownloadFrame();
        this.soundOn = soundOn;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer adContainer, FrameLayout.LayoutParams mainLP, List<View> clickViewList) {
        // clickViewList fills exactly one slot: the dialog slot when useDownloadFrame is true,
        // otherwise the normal slot, and the other slot gets an empty list.
        List<View> dialogList = new ArrayList<>();
        List<View> normalList = new ArrayList<>();
        try {
            response.registerViewForInteraction(adContainer.getContainer(), useDownloadFrame ? clickViewList : dialogList, !useDownloadFrame ? clickViewList : normalList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    if (listener != null) listener.onZjAdClicked();
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    if (listener != null) listener.onZjAdShown();
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (listener != null) {
                        listener.onZjAdError(new ZjAdError(10500, "渲染失败-" + i));
                        // Exposure failures become code 10500, with the SDK code appended to the
                        // message. They are recorded as event type 4 only when a listener is set.
                        AdLoader.recordEventWithError(adConfig, 4, 10500, "渲染失败-" + i);
                    }
                }

                @Override
                public void onADStatusChanged() {
                    if (listener != null) listener.onZjAdStatusChanged();
                }
            });
        } catch (Throwable e) {
            // A registration failure is only logged; no listener is told.
            SdkLog.errorWithStack(TAG, "registerViewForInteraction error", e);
        }
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) {

        try {
            // Only VIDEO material gets a video view; other material types, or a null mediaView,
            // leave the media container untouched and fire no media callbacks.
            if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                if (mediaView != null) {
                    FeedPortraitVideoView videoView = new FeedPortraitVideoView(context);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    videoView.setLayoutParams(layoutParams);

                    // The media container is emptied so repeated binding leaves only the newest
                    // video view.
                    mediaView.getContainer().removeAllViews();
                    mediaView.getContainer().addView(videoView);
                    // 设置音频静音状态
                    videoView.setAdData(response);
                    // Mute is the inverse of soundOn, e.g. soundOn false plays muted.
                    videoView.setVideoMute(!soundOn);
                    videoView.setCanClickVideo(true);
                    videoView.showFeedVideoCover(response);
                    videoView.setUseDownloadFrame(useDownloadFrame);
                    videoView.setFeedPortraitListener(new IFeedPortraitListener() {
                        @Override
                        public void pauseBtnClick() {
                        }

                        @Override
                        public void playCompletion() {
                            if (mediaListener != null) mediaListener.onZjVideoCompleted();
                        }

                        @Override
                        public void playError() {
                            if (mediaListener != null) {
                                mediaListener.onZjVideoError(new ZjAdError(10500, "playError"));
                                AdLoader.recordEventWithError(adConfig, 4, 10500, "playError");
                            }
                        }

                        @Override
                        public void playPause() {
                            if (mediaListener != null) mediaListener.onZjVideoPause();
                        }

                        @Override
                        public void playRenderingStart() {
                            if (mediaListener != null) mediaListener.onZjVideoStart();
                        }

                        @Override
                        public void playResume() {
                            if (mediaListener != null) mediaListener.onZjVideoResume();
                        }
                    });
                    // Playback starts right after wiring, and onZjVideoReady is then called
                    // directly instead of from an SDK callback.
                    videoView.play();
                    mediaListener.onZjVideoReady();
                }
            }
        } catch (Throwable e) {
            // Any failure here, including one from a null response, is only logged.
            SdkLog.errorWithStack(TAG, "new FeedPortraitVideoView error", e);
        }
    }

    @Override
    public int getAdLogoResId() {
        try {
            // Returns -1 instead of a resource id if reading it throws.
            return R.drawable.zj_sdk_logo_bd;
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public int getECPM() {
        // ECPM is always 0 here; only the level string from the response is passed on.
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return response == null ? "" : response.getECPMLevel();
    }

    @Override
    public int getAppStatus() {
        // Status mapping: 0..100 gives 4, 101 gives 8, 102 gives 32, 103 gives 1 and 104 gives 16.
        // Any other value, or no response, gives 0; e.g. 57 gives 4.
        if (response == null) return 0;
        int downloadStatus = response.getDownloadStatus();
        return (downloadStatus >= 0 && downloadStatus <= 100) ? 4 : downloadStatus == 101 ? 8 :
                (downloadStatus == 102) ? 32 :
                        (downloadStatus == 103) ? 1 :
                                downloadStatus == 104 ? 16 : 0;
    }

    @Override
    public int getProgress() {
        if (response == null) return 0;
        // Progress uses the same status: 0..100 is returned unchanged, 101 and 103 count as 100,
        // and everything else is 0; e.g. 57 gives 57 and 102 gives 0.
        int downloadStatus = response.getDownloadStatus();
        if (downloadStatus >= 0 && downloadStatus <= 100) return downloadStatus;
        return (downloadStatus == 101 || downloadStatus == 103) ? 100 : 0;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public long getDownloadCount() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public String getTitle() {
        return response == null ? "" : response.getTitle();
    }

    @Override
    public String getDesc() {
        return response == null ? "" : response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response == null ? "" : response.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return response == null ? "" : response.getImageUrl();
    }

    @Override
    public List<String> getImgList() {
        ArrayList<String> imgList = new ArrayList<>();
        // The list holds at most one entry, the main image URL, and is empty when there is no
        // response.
        if (response != null) imgList.add(response.getImageUrl());
        return imgList;
    }

    @Override
    public int getAdPatternType() {
        // NORMAL and HTML material fall through to 4, as does a null response; any other material
        // type, such as VIDEO, gives 2.
        if (response != null) {
            switch (response.getMaterialType()) {
                case NORMAL:
                case HTML:
                    break;
                default:
                    return 2;
            }
        }
        return 4;
    }

    @Override
    public String getCTAText() {
        return response == null ? "" : response.getActButtonString();
    }

    @Override
    public boolean isAppAd() {
        // False when there is no response; otherwise the response decides.
        return response == null ? false : response.isNeedDownloadApp();
    }

    @Override
    public int getPictureWidth() {
        return response == null ? 0 : response.getMainPicWidth();
    }

    @Override
    public int getPictureHeight() {
        return response == null ? 0 : response.getMainPicHeight();
    }

    @Override
    public int getVideoDuration() {
        return response == null ? 0 : response.getDuration();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
