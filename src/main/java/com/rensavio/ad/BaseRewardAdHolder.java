/*
 * Shared state and accessors for reward-ad holders; subclasses implement the IRewardAdHolder load
 * and show methods against one ad SDK and report through the stored callback. The constructor
 * fixes the activity used to show ads, and whether a loaded ad is kept for a later show instead of
 * being shown once cached.
 */
package com.rensavio.ad;

import android.app.Activity;

/**
 * 接口实现
 */
public abstract class BaseRewardAdHolder implements IRewardAdHolder {

    // 是否是模板渲染广告
    protected boolean mIsExpress;
    // 是否还在加载广告
    protected boolean isLoadingAd;

    protected String uid;
    protected String adUnitId;
    protected Activity context;
    /**
     * Set by subclasses once the loaded ad's video is cached; showing requires it.
     */
    protected boolean loadSuccess;
    // 是否使用预加载的广告数据
    protected boolean preloadingAd;

    protected RensaVioRewardedAdLoadCallback rensaVioRewardedAdLoadCallback;

    public BaseRewardAdHolder(Activity context, boolean preloadingAd) {
        this.context = context;
        this.preloadingAd = preloadingAd;
    }

    protected abstract String getVersion();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean ismIsExpress() {
        return mIsExpress;
    }

    public void setmIsExpress(boolean mIsExpress) {
        this.mIsExpress = mIsExpress;
    }
}
