package com.zj.zjsdk.ad.express;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * 信息流全屏视频广告（各平台适配器实现）：渲染到容器，回报展示、点击和视频状态。
 */
public interface ZjExpressFeedFullVideoAd {

    /** 渲染、展示与点击回调。 */
    interface FeedFullVideoAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);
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

    void render();

    void render(ViewGroup container);

    void onResume();

    void onDestroy();

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    void onZjVideoPlayListener(FeedVideoPlayListener listener);
}
