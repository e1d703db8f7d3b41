/*
 * Wraps one loaded native response as a self-rendering feed ad. render() puts a feed view into the
 * caller's container and registers that container with the SDK. It then forwards click, exposure,
 * exposure-failure and dislike events to the listener set through setExpressInteractionListener.
 * Each callback reads that listener when the event fires, so events that arrive while it is null
 * are dropped. The feed view is created on the first render and reused after that, so
 * getExpressAdView returns null until render has run. The other ZjNativeAd hooks do nothing.
 */
package com.zj.zjsdkplug.baidu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板
 */
public class BaiduExpressAd implements ZjNativeAd {
    private static final String TAG = "ExpressExpressAdA";
    private final Context context;
    private final NativeResponse nativeResponse;
    private final AdInfo2 adConfig;
    /**
     * Read inside each SDK callback when the event fires, so it may be set before or after render.
     */
    private ZjNativeAd.FeedFullVideoAdInteractionListener interactionListener;
    /**
     * Holds the container from the most recent render call; the dislike callback clears and hides
     * this one.
     */
    private ViewGroup container;
    /**
     * Built once, on the first render with a null field; later render calls add this same instance
     * to the container they are given.
     */
    private FeedNativeView feedView;

    public BaiduExpressAd(Context context, NativeResponse nativeResponse, AdInfo2 adConfig) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.adConfig = adConfig;
    }

    @Override
    public View getExpressAdView() {
        return feedView;
    }

    @Override
    public void setExpressInteractionListener(ZjNativeAd.FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void render(ViewGroup viewGroup) {
        this.container = viewGroup;
        try {
            container.setVisibility(View.VISIBLE);
            // Clearing first means a second render into the same container does not stack views.
            container.removeAllViews();

            // One flag drives both the view's style and which SDK list the container is registered
            // in.
            boolean useDownloadFrame = adConfig.params.useDownloadFrame();
            if (feedView == null) {
                feedView = new FeedNativeView(context);
                if (feedView.getParent() != null) ((ViewGroup) feedView.getParent()).removeView(feedView);
                // The cast requires the response to be an XAdNativeResponse; a ClassCastException
                // lands in the outer catch and is reported as a render failure.
                feedView.setAdData((XAdNativeResponse) nativeResponse);
                StyleParams styleParams = new StyleParams.Builder()
                        .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC))
                        .setShowActionButton(false)
                        .setShowDialogFrame(useDownloadFrame)
                        .setRegionClick(useDownloadFrame)
                        .setShowDownloadInfo(useDownloadFrame)
                        .build();
                feedView.changeViewLayoutParams(styleParams);
            }
            container.addView(feedView);

            // The container goes into exactly one list: the dialog list when useDownloadFrame is
            // true, otherwise the normal list, and the other list stays empty.
            List<View> dialogList = new ArrayList<>();
            List<View> normalList = new ArrayList<>();
            if (useDownloadFrame) {
                dialogList.add(container);
            } else {
                normalList.add(container);
            }
            // Registration is redone on every render call, with the current container as the root
            // view.
            nativeResponse.registerViewForInteraction(container, dialogList, normalList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    if (interactionListener != null) interactionListener.onAdClicked(feedView, 0);
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    if (interactionListener != null) {
                        // Render success is reported only at exposure time, with a 0 by 0 size,
                        // and onAdShow follows it.
                        interactionListener.onRenderSuccess(feedView, 0.0F, 0.0F);
                        interactionListener.onAdShow(feedView, 0);
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(feedView, new ZjAdError(i, "onADExposureFailed"));
                        // The failure is logged as event type 4 with the SDK code, but only when a
                        // listener is set.
                        AdLoader.recordEventWithError(adConfig, 4, i, "onADExposureFailed");
                    }
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    // Dislike empties and hides the container from the last render, then reports
                    // close even if that step threw.
                    if (container != null) {
                        try {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            SdkLog.errorWithStack(TAG, "container error", e);
                        }
                    }
                    if (interactionListener != null) {
                        interactionListener.onZjAdClose();
                    }
                }
            });
        } catch (Throwable e) {
            // Any setup failure, including the cast, is reported as 999000 with a -34_ prefix;
            // feedView may still be null at this point.
            SdkLog.errorWithStack(TAG, "registerViewForInteraction error", e);
            if (interactionListener != null) {
                interactionListener.onRenderFail(feedView, new ZjAdError(999000, "-34_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void onResume() {

    }
}
