package com.zj.zjdsp.ad;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

/**
 * One DSP native ad: its material (title, description, image, logo) for the app to render, and
 * bindView, which makes the app's container count its show (when attached) and clicks.
 */
public class ZjDspNativeAd {
    private final ZjDspAdItemData adItem;
    private ZjDspNativeAdListener adListener;
    private boolean shown;

    ZjDspNativeAd(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(ZjDspNativeAdListener adListener) {
        this.adListener = adListener;
    }

    public String getTitle() {
        return adItem.title;
    }

    public String getDesc() {
        return adItem.desc;
    }

    public String getImage() {
        return adItem.image;
    }

    public String getImage_thumb() {
        return adItem.image_thumb;
    }

    public String getLogo() {
        return adItem.logo;
    }

    public void bindView(final ViewGroup container) {
        if (container == null) {
            if (adListener != null) adListener.onAdFail(this, new ZjDspAdError(1004, "container is null"));
            return;
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjDspAdActions.onClick(v.getContext(), adItem);
                if (adListener != null) adListener.onAdClicked(ZjDspNativeAd.this);
            }
        });
        if (container.isAttachedToWindow()) {
            onShow();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** The show counts once. */
    private void onShow() {
        if (shown) return;
        shown = true;
        ZjDspAdActions.onShow(adItem);
        if (adListener != null) adListener.onAdShow(this);
    }
}
