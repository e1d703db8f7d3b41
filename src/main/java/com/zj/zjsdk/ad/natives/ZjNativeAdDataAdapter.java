package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import java.util.List;

/**
 * 各平台自渲染广告数据的统一接口。
 */
public interface ZjNativeAdDataAdapter {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    boolean isAppAd();

    int getAppStatus();

    long getDownloadCount();

    int getAppScore();

    double getAppPrice();

    int getProgress();

    String getCTAText();

    int getPictureWidth();

    int getPictureHeight();

    int getVideoDuration();

    int getECPM();

    String getECPMLevel();

    int getAdLogoResId();

    void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews);

    void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener);

    void setNativeAdEventListener(ZjNativeAdEventListener listener);

    void resume();

    void destroy();
}
