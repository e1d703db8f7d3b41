package com.zj.zjsdkplug.ad.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

/**
 * A Kuaishou draw (full-screen feed video) ad as the app's ZjExpressFeedFullVideoAd: render builds
 * its view, and its show, click and video events go to the app's listeners.
 */
class DrawAdWrapper implements ZjExpressFeedFullVideoAd {
    private final Context context;
    private final KsDrawAd drawAd;
    private View adView;
    private FeedFullVideoAdInteractionListener interactionListener;
    private FeedVideoPlayListener videoListener;

    DrawAdWrapper(Context context, KsDrawAd drawAd) {
        this.context = context;
        this.drawAd = drawAd;
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) interactionListener.onAdClicked(adView, 0);
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) interactionListener.onAdShow(adView, 0);
            }

            @Override
            public void onVideoPlayStart() {
                if (videoListener != null) videoListener.onVideoStart();
            }

            @Override
            public void onVideoPlayPause() {
                if (videoListener != null) videoListener.onVideoPause();
            }

            @Override
            public void onVideoPlayResume() {
                if (videoListener != null) videoListener.onVideoResume();
            }

            @Override
            public void onVideoPlayEnd() {
                if (videoListener != null) videoListener.onVideoCompleted();
            }

            @Override
            public void onVideoPlayError() {
                if (videoListener != null) videoListener.onVideoError(new ZjAdError(999000, "video play error"));
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return adView;
    }

    @Override
    public void render() {
        if (adView == null) {
            adView = drawAd.getDrawView(context);
        }
        if (interactionListener == null) return;
        if (adView == null) {
            interactionListener.onRenderFail(null, new ZjAdError(999003, "render fail"));
        } else {
            interactionListener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
        }
    }

    @Override
    public void render(ViewGroup container) {
        render();
        if (adView != null && container != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView);
        }
    }

    /** The draw view plays by itself while attached; there is nothing to resume. */
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        adView = null;
    }

    /** Kuaishou's draw ads take no such setting. */
    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
        this.videoListener = listener;
    }
}
