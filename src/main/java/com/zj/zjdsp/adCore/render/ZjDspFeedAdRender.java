package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/**
 * Builds a DSP feed ad's view (image, title, description, close mark). A click opens the landing
 * page; the close mark removes the view and tells the listener the ad was dismissed.
 */
public class ZjDspFeedAdRender {
    private final ZjDspAdItemData adItemData;
    private final WeakReference<Activity> reference;
    private final WeakReference<ZjDspFeedAd> feedAd;
    private final ZjDspFeedAdListener listener;
    private View adView;

    public ZjDspFeedAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, WeakReference<ZjDspFeedAd> feedAd, ZjDspFeedAdListener listener) {
        this.adItemData = adItemData;
        this.reference = reference;
        this.feedAd = feedAd;
        this.listener = listener;
    }

    /** Builds the view; without an activity (or item) there is none. */
    public void render(Activity activity) {
        if (activity == null || adItemData == null) {
            return;
        }
        final View card = ZjDspAdViews.card(activity, adItemData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adView != null && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (listener != null) listener.onFeedAdDismissed(feedAd.get());
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity a = reference.get();
                ZjDspAdActions.onClick(a != null ? a : v.getContext(), adItemData);
                if (listener != null) listener.onFeedAdClicked(feedAd.get());
            }
        });
        ZjDspAdViews.onFirstAttach(card, new Runnable() {
            @Override
            public void run() {
                ZjDspAdActions.onShow(adItemData);
            }
        });
        adView = card;
    }

    public View getAdView() {
        return adView;
    }
}
