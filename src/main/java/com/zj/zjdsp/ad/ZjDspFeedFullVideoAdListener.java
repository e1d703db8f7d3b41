package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of one DSP full-screen video feed ad: render result, show and click (ctaClick 1 for a
 * click on the ad).
 */
public interface ZjDspFeedFullVideoAdListener {
    void onRenderSuccess(View adView, float width, float height);

    void onRenderFail(View adView, ZjDspAdError error);

    void onAdShow(View adView);

    void onAdClicked(View adView, int ctaClick);
}
