package com.zj.zjsdkplug.ad.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

public class DspFeedNativeAd implements ZjNativeAd {

    private final ZjDspFeedAd feedAd;
    private ViewGroup container;
    private FeedFullVideoAdInteractionListener interactionListener;

    public DspFeedNativeAd(ZjDspFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public View getExpressAdView() {
        return feedAd.getAdView();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onZjAdClicked() {
    }

    @Override
    public void onZjAdError(ZjAdError adError) {
    }

    @Override
    public void onZjAdLoaded() {
    }

    @Override
    public void onZjAdShow() {
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener feedVideoPlayListener) {
    }

    @Override
    public void render(ViewGroup container) {
        if (container != null) {
            this.container = container;
        }
        ViewGroup finalContainer = this.container;
        if (finalContainer == null) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999001, "容器不能为空"));
            }
            return;
        }
        try {
            finalContainer.setVisibility(View.VISIBLE);
            this.container.removeAllViews();

            feedAd.setAdListener(new ZjDspFeedAdListener() {
                @Override
                public void onFeedAdClicked(ZjDspFeedAd zjDspFeedAd) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(DspFeedNativeAd.this.container, 0);
                    }
                }

                @Override
                public void onFeedAdDismissed(ZjDspFeedAd zjDspFeedAd) {
                    if (interactionListener != null) {
                        interactionListener.onZjAdClose();
                    }
                }

                @Override
                public void onFeedAdError(ZjDspFeedAd zjDspFeedAd, ZjDspAdError zjDspAdError) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(null, new ZjAdError(zjDspAdError.getErrorCode(), ErrorUtil.sanitize(zjDspAdError.getErrorMsg())));
                    }
                }

                @Override
                public void onFeedAdRenderFail(ZjDspFeedAd zjDspFeedAd, ZjDspAdError zjDspAdError) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(null, new ZjAdError(zjDspAdError.getErrorCode(), ErrorUtil.sanitize(zjDspAdError.getErrorMsg())));
                    }
                }

                @Override
                public void onFeedAdRenderSucceed(ZjDspFeedAd zjDspFeedAd, View view) {
                    try {
                        if (view != null) {
                            view.setPadding(0, 50, 0, 0);
                        }
                        if (DspFeedNativeAd.this.container != null) {
                            DspFeedNativeAd.this.container.addView(view);
                        }
                    } catch (Throwable t) {
                        SdkLog.errorWithStack("NativeExpressAda", "addView error", t);
                    }
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(DspFeedNativeAd.this.container, 0f, 0f);
                    }
                }

                @Override
                public void onFeedAdShow(ZjDspFeedAd zjDspFeedAd) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(DspFeedNativeAd.this.container, 0);
                    }
                }
            });

            feedAd.render();

        } catch (Throwable t) {
            SdkLog.errorWithStack("NativeExpressAda", "render error", t);
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, new ZjAdError(999000, "-50_" + ErrorFormatter.format(t)));
            }
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener feedFullVideoAdInteractionListener) {
        this.interactionListener = feedFullVideoAdInteractionListener;
    }
}
