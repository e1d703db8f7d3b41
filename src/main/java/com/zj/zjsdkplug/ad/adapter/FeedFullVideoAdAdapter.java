/*
 * Bridges a DSP feed full-screen video ad to the ZjExpressFeedFullVideoAd interface. It registers
 * itself as the DSP listener and forwards DSP callbacks to the caller's interaction listener.
 * Callers set the interaction listener before calling render, because render failures and DSP
 * callbacks are reported only while it is non-null. render(ViewGroup) keeps the container so that
 * onRenderSuccess can place the ad view in it, while the no-argument render leaves the container
 * as it was. Errors thrown while rendering or attaching are logged and turned into render-fail
 * callbacks with code 999000.
 */
package com.zj.zjsdkplug.ad.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdLoader;

/**
 * 信息流全屏视频广告
 */
class FeedFullVideoAdAdapter implements ZjDspFeedFullVideoAdListener, ZjExpressFeedFullVideoAd {
    private static final String TAG = "FeedVideoAda";
    private final ZjDspFeedFullVideoAd ad;
    private final AdInfo2 adInfo;
    /**
     * Set by setExpressInteractionListener; every render outcome, show and click is dropped while
     * it is null.
     */
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;
    /**
     * Assigned only by render(ViewGroup); when non-null, onRenderSuccess replaces its children
     * with the ad view.
     */
    ViewGroup container;

    public FeedFullVideoAdAdapter(ZjDspFeedFullVideoAd ad, AdInfo2 adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public View getExpressAdView() {
        if (ad != null) {
            View view = ad.getAdView();
            return view;
        }
        return null;
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }


    /**
     * Registers this object as the DSP listener before asking the DSP ad to render, so the outcome
     * arrives through onRenderSuccess or onRenderFail. A thrown error or a null ad is reported
     * right away as a render failure whose message is the formatted cause after a -42_ prefix.
     */
    @Override
    public void render() {
        String err = null;
        if (ad != null) {
            try {
                ad.setAdListener(this);
                ad.render();
                return;
            } catch (Throwable tr) {
                SdkLog.errorWithStack(TAG, "render error", tr);
                err = ErrorFormatter.format(tr);
            }
        } else {
            err = "ad == null";
        }
        if (interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-42_" + err));
        }
    }

    /**
     * Same flow as render(), but it stores the container first so that a later onRenderSuccess
     * attaches the view there.
     */
    @Override
    public void render(ViewGroup container) {
        this.container = container;
        String err = null;
        if (ad != null) {
            try {
                ad.setAdListener(this);
                ad.render();
                return;
            } catch (Throwable tr) {
                SdkLog.errorWithStack(TAG, "render error", tr);
                err = ErrorFormatter.format(tr);
            }
        } else {
            err = "ad == null";
        }
        if (interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-42_" + err));
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onAdShow(View adView) {
        if (interactionListener != null) {
            // The DSP callback supplies only the view, so -1 is passed in the second position.
            interactionListener.onAdShow(adView, -1);
        }
    }

    @Override
    public void onAdClicked(View adView, int ctaClick) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(adView, ctaClick);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * With a container, the ad view is attached and success is reported. Without one, success is
     * reported only when the DSP supplied a non-null view. Every other outcome falls through to a
     * render failure with the bare -42 message.
     */
    @Override
    public void onRenderSuccess(View adView, float width, float height) {
        // isOk starts true and is cleared only on the success paths. It is set back to true if
        // removing, adding or the success callback throws, so that case also ends in onRenderFail.
        boolean isOk = true;
        if (container != null) {
            try {
                container.removeAllViews();
                // Attaches the view from getExpressAdView rather than the adView argument.
                container.addView(getExpressAdView());
                isOk = false;
                if (this.interactionListener != null) {
                    this.interactionListener.onRenderSuccess(adView, width, height);
                }
            } catch (Throwable tr) {
                SdkLog.errorWithStack(TAG, "addView error", tr);
                isOk = true;
            }
        } else {
            if (adView != null) {
                isOk = false;
                if (this.interactionListener != null) {
                    this.interactionListener.onRenderSuccess(adView, width, height);
                }
            }
        }
        // 未能展示广告视图时回调渲染失败
        if (isOk) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-42"));
            }
        }
    }

    @Override
    public void onRenderFail(View adView, ZjDspAdError err) {
        if (interactionListener != null) {
            // The caller gets the message after ErrorUtil.sanitize, while the raw message is
            // recorded. Recording happens only when an interaction listener is set.
            interactionListener.onRenderFail(adView, new ZjAdError(err.getErrorCode(), ErrorUtil.sanitize(err.getErrorMsg())));
            AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
        }
    }
}
