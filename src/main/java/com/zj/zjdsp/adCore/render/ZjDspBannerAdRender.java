package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/**
 * Builds a DSP banner's view (the ad's card with a close mark) and shows it in the app's container.
 */
public class ZjDspBannerAdRender {
    private final ZjDspAdItemData adItemData;
    private final WeakReference<Activity> reference;
    private final ZjDspBannerAdListener listener;
    private View adView;

    public ZjDspBannerAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspBannerAdListener listener) {
        this.adItemData = adItemData;
        this.reference = reference;
        this.listener = listener;
    }

    public void render(Activity activity) {
        if (activity == null || adItemData == null) {
            return;
        }
        View card = ZjDspAdViews.card(activity, adItemData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adView != null && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (listener != null) listener.onBannerAdClosed();
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity a = reference.get();
                ZjDspAdActions.onClick(a != null ? a : v.getContext(), adItemData);
                if (listener != null) listener.onBannerAdClicked();
            }
        });
        ZjDspAdViews.onFirstAttach(card, new Runnable() {
            @Override
            public void run() {
                ZjDspAdActions.onShow(adItemData);
                if (listener != null) listener.onBannerAdShow();
            }
        });
        adView = card;
    }

    /** Puts the banner into the container, in place of what it held. */
    public void show(ViewGroup container) {
        if (container == null || adView == null) {
            if (listener != null) listener.onBannerAdError(new ZjDspAdError(1004, container == null ? "container is null" : "not rendered"));
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
