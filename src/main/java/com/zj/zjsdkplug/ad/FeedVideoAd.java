/*
 * Wraps one express draw-feed ad and adapts its SDK callbacks to the ZjExpressFeedFullVideoAd
 * listener interfaces. Video callbacks go to playListener; click, show and render callbacks go to
 * interactionListener. Each is dropped while its listener is null. setExpressInteractionListener
 * registers this wrapper with the native ad. render, optionally given a container, asks the ad to
 * render, and on success the rendered view replaces the container's contents before the listener
 * is told.
 */
package com.zj.zjsdkplug.ad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class FeedVideoAd
        implements
        TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener,
        ZjExpressFeedFullVideoAd {
    /**
     * The wrapped SDK ad, fixed at construction.
     */
    private final TTNativeExpressAd nativeAd;
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener playListener;
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    /**
     * The container passed to render(ViewGroup). When it is null, onRenderSuccess only notifies
     * the listener and the caller has to place the view itself.
     */
    ViewGroup container;
    private static final String TAG = "FeedVideoAda";

    public FeedVideoAd(TTNativeExpressAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
        if (this.nativeAd != null) {
            try {
                this.nativeAd.setCanInterruptVideoPlay(b);
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "setCanInterruptVideoPlay error", e);
            }
        }
    }

    // -------------- 视频监听 ---------
    @Override
    public void onVideoLoad() {
        if (playListener != null) {
            // The SDK's video-load event is reported as onVideoStart. onVideoAdStartPlay is left
            // empty, so start is signalled only here.
            this.playListener.onVideoStart();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (playListener != null) {
            // The extra code becomes the error message text, for example extraCode 5 gives the
            // message "5".
            this.playListener.onVideoError(new ZjAdError(errorCode, String.valueOf(extraCode)));
        }
    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdPaused() {
        if (playListener != null) {
            this.playListener.onVideoPause();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (playListener != null) {
            this.playListener.onVideoResume();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdComplete() {
        if (playListener != null) {
            this.playListener.onVideoCompleted();
        }
    }

    // ----------- 广告监听 --------------------
    @Override
    public void onAdClicked(View view, int type) {
        if (interactionListener != null) {
            this.interactionListener.onAdClicked(view, type);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow(view, type);
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(view, new ZjAdError(code, message));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // A failure to remove the old views is only logged. Any other failure here, such as
        // addView or the listener's own onRenderSuccess throwing, is reported as a render failure
        // with a null view and the -106-1_ prefix.
        try {
            if (this.container != null) {
                try {
                    this.container.removeAllViews();
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG, "removeAllViews error", e);
                }
                container.addView(view);
            }
            if (this.interactionListener != null) {
                this.interactionListener.onRenderSuccess(view, width, height);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "addView error", e);
            if (this.interactionListener != null) {
                this.interactionListener.onRenderFail(null, new ZjAdError(
                        999000,
                        "-106-1_" + ErrorFormatter.format(e)));
            }
        }

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public View getExpressAdView() {
        if (this.nativeAd != null) {
            try {
                return this.nativeAd.getExpressAdView();
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "getExpressAdView error", e);
            }
        }
        return null;
    }

    @Override
    public void render(ViewGroup viewGroup) {
        // The container must be stored before rendering, because onRenderSuccess reads it to place
        // the view.
        this.container = viewGroup;
        render();
    }

    @Override
    public void render() {
        try {
            // Render results reach this wrapper only after setExpressInteractionListener has
            // registered it with the native ad. Errors thrown here are reported with the -106_
            // prefix.
            this.nativeAd.render();
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "render error", e);
            if (this.interactionListener != null) {
                this.interactionListener.onRenderFail(null, new ZjAdError(
                        999000,
                        "-106_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener feedAdInteractionListener) {
        // The listener is stored before this wrapper registers with the native ad, so callbacks
        // that arrive after registration find it already set.
        this.interactionListener = feedAdInteractionListener;
        if (this.nativeAd != null) {
            this.nativeAd.setExpressInteractionListener(this);
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener feedVideoPlayListener) {
        this.playListener = feedVideoPlayListener;
    }
}
