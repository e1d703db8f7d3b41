package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspAdViews;

import java.util.List;

/**
 * One DSP full-screen video feed ad, filled by ZjDspFeedFullVideoAdProvider: render builds its
 * view (the ad's card, sized as asked), which reports its show when attached and opens the landing
 * page on a click.
 */
public class ZjDspFeedFullVideoAd extends ZjDspAd {
    private ZjDspAdItemData adItem;
    private ZjDspSize adSize;
    private ZjDspFeedFullVideoAdListener adListener;
    private View adView;

    protected ZjDspFeedFullVideoAd(Activity activity, String zjPlaceId, String placeId) {
        super(activity, zjPlaceId, placeId);
        this.adType = "ExpressFullVideoFeed";
    }

    void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(ZjDspFeedFullVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        Activity activity = getActivity();
        if (activity == null || adItem == null) {
            if (adListener != null) adListener.onRenderFail(null, new ZjDspAdError(1007, "activity or ad is gone"));
            return;
        }
        if (adView == null) {
            final FrameLayout card = ZjDspAdViews.card(activity, adItem, null);
            if (adSize != null && adSize.getWidth() > 0 && adSize.getHeight() > 0) {
                card.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
            }
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZjDspAdActions.onClick(getActivity(), adItem);
                    if (adListener != null) adListener.onAdClicked(card, 1);
                }
            });
            ZjDspAdViews.onFirstAttach(card, new Runnable() {
                @Override
                public void run() {
                    ZjDspAdActions.onShow(adItem);
                    if (adListener != null) adListener.onAdShow(card);
                }
            });
            adView = card;
        }
        if (adListener != null) {
            adListener.onRenderSuccess(adView, adSize == null ? 0 : adSize.getWidth(), adSize == null ? 0 : adSize.getHeight());
        }
    }

    /** Filled by the provider, not by its own load. */
    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
    }
}
