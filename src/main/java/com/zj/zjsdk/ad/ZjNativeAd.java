package com.zj.zjsdk.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * 模板信息流广告（各平台适配器实现）：渲染到容器，回报展示、点击、关闭和视频状态。
 */
public interface ZjNativeAd {

    /** 渲染、展示、点击与关闭回调。 */
    interface FeedFullVideoAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onZjAdClose();
    }

    /** 视频播放回调。 */
    interface FeedVideoPlayListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(ZjAdError error);
    }

    View getExpressAdView();

    void render(ViewGroup container);

    void onResume();

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void onZjVideoPlayListener(FeedVideoPlayListener listener);

    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);
}
