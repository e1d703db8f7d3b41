package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 自渲染广告数据：接入方看到的统一对象，内容和绑定都交给平台的适配器（ZjNativeAdDataAdapter）。
 */
public class ZjNativeAdData {
    private final ZjNativeAdDataAdapter adapter;

    public ZjNativeAdData(ZjNativeAdDataAdapter adapter) {
        this.adapter = adapter;
    }

    public String getTitle() {
        return adapter.getTitle();
    }

    public String getDesc() {
        return adapter.getDesc();
    }

    public String getIconUrl() {
        return adapter.getIconUrl();
    }

    public String getImgUrl() {
        return adapter.getImgUrl();
    }

    public List<String> getImgList() {
        return adapter.getImgList();
    }

    public int getAdPatternType() {
        return adapter.getAdPatternType();
    }

    public boolean isAppAd() {
        return adapter.isAppAd();
    }

    public int getAppStatus() {
        return adapter.getAppStatus();
    }

    public long getDownloadCount() {
        return adapter.getDownloadCount();
    }

    public int getAppScore() {
        return adapter.getAppScore();
    }

    public double getAppPrice() {
        return adapter.getAppPrice();
    }

    public int getProgress() {
        return adapter.getProgress();
    }

    public String getCTAText() {
        return adapter.getCTAText();
    }

    public int getPictureWidth() {
        return adapter.getPictureWidth();
    }

    public int getPictureHeight() {
        return adapter.getPictureHeight();
    }

    public int getVideoDuration() {
        return adapter.getVideoDuration();
    }

    public int getECPM() {
        return adapter.getECPM();
    }

    public String getECPMLevel() {
        return adapter.getECPMLevel();
    }

    public int getAdLogoResId() {
        return adapter.getAdLogoResId();
    }

    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        adapter.bindAdToView(context, container, params, clickableViews);
    }

    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) {
        adapter.bindMediaView(mediaView, mediaListener);
    }

    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        adapter.setNativeAdEventListener(listener);
    }

    public void resume() {
        adapter.resume();
    }

    public void destroy() {
        adapter.destroy();
    }
}
