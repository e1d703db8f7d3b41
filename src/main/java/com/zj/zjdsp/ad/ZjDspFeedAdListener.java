package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of one rendered DSP feed ad: render result, show, click, close and errors.
 */
public interface ZjDspFeedAdListener {
    void onFeedAdShow(ZjDspFeedAd feedAd);

    void onFeedAdClicked(ZjDspFeedAd feedAd);

    void onFeedAdDismissed(ZjDspFeedAd feedAd);

    void onFeedAdError(ZjDspFeedAd feedAd, ZjDspAdError error);

    void onFeedAdRenderFail(ZjDspFeedAd feedAd, ZjDspAdError error);

    /** view: the rendered ad view to add to the container. */
    void onFeedAdRenderSucceed(ZjDspFeedAd feedAd, View view);
}
