package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * 视频内容广告回调。
 */
public interface ZjNativeMovieAdListener {
    void onZjAdLoad();

    void onZjAdShown();

    void onZjAdClicked();

    void onZjVideoSkip();

    void onZjVideoCompleted();

    void onZjAdError(ZjAdError error);
}
