/*
 * Wraps one Kuaishou feed ad that KsFeedAdLoader.getAdList produced, so the caller can place and
 * track it. render asks the SDK for the feed view, attaches it to the caller's container and
 * reports the outcome to expressListener. setExpressInteractionListener stores that listener and
 * installs an SDK interaction listener. Clicks and shows go back through the owning loader; a
 * dislike detaches the view and reports a close. Render results only reach a listener that was set
 * before render is called.
 */
package com.zj.zjsdkplug.ad.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 快手SDK原生广告模板
 */
class KsNativeExpressAd implements ZjNativeAd {

    private static final String TAG = "NativeExpressAda";
    private final Context context;
    private final KsFeedAd feedAd;
    public FeedFullVideoAdInteractionListener expressListener;
    final KsFeedAdLoader owner;
    /**
     * The view from the last render. The dislike handler detaches it from whatever parent holds it
     * at that moment.
     */
    private View expressView;

    public KsNativeExpressAd(Context context, KsFeedAd feedAd, KsFeedAdLoader owner) {
        this.context = context;
        this.feedAd = feedAd;
        this.owner = owner;
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener playListener) {
    }

    @Override
    public void render(ViewGroup container) {
        try {
            expressView = getExpressAdView();
            // A missing view is reported as a render failure with code 999000, and the container
            // is left untouched.
            if (expressView == null) {
                if (expressListener != null) {
                    expressListener.onRenderFail(null, new ZjAdError(999000, "-86-1_feed view is null"));
                }
                return;
            }
            // A view that already has a parent, as after a second render, is neither moved nor
            // reported as a success.
            if (expressView.getParent() == null) {
                try {
                    container.removeAllViews();
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG, "removeAllViews error", e);
                }
                container.addView(expressView);
                if (expressListener != null) {
                    // Success is reported without a view or size: null and two zeros.
                    expressListener.onRenderSuccess(null, 0, 0);
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "addView error", e);
            if (expressListener != null) {
                expressListener.onRenderFail(null, new ZjAdError(999000, "-86-1_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        expressListener = listener;
        if (feedAd != null) {
            // Clicks and shows are sent to the owning loader's callbacks, so they reach the same
            // listener the loader reports to.
            feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (owner != null) {
                        owner.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    if (owner != null) {
                        owner.onAdShow();
                    }
                }

                @Override
                public void onDislikeClicked() {
                    // The view is removed from its current parent, which may not be the container
                    // that render was given.
                    if (expressView != null && expressView.getParent() != null) {
                        try {
                            ((ViewGroup) expressView.getParent()).removeView(expressView);
                        } catch (Throwable e) {
                            SdkLog.errorWithStack(TAG, "parent.removeView error", e);
                        }
                    }
                    if (expressListener != null) {
                        expressListener.onZjAdClose();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }
            });
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    @Override
    public View getExpressAdView() {
        // Each call asks the SDK for the feed view. The result is null when there is no ad or the
        // call throws.
        if (feedAd == null) {
            return null;
        }
        try {
            return feedAd.getFeedView(context);
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "getFeedView error", e);
        }
        return null;
    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {

    }

    @Override
    public void onZjAdClicked() {

    }
}
