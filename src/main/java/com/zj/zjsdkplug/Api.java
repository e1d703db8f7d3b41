/*
 * Exposes the SDK's public entry points by implementing AdApi: setup and global settings (debug,
 * HTTPS-only, init, user id, personalization) go straight to the static methods of SdkManager, and
 * every other method builds a new ad controller or JavaScript bridge object from its arguments and
 * returns it. Nothing is cached or shared between calls, so each returned object is independent
 * and owned by the caller. Initialization state lives in SdkManager, not here.
 */
package com.zj.zjsdkplug;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.i.IBanner;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdk.api.i.IDy;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdk.api.i.IFullScreenVideo;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdk.api.i.IInterstitial;
import com.zj.zjsdk.api.i.IJSAppSdk;
import com.zj.zjsdk.api.i.IJsAdSdk;
import com.zj.zjsdk.api.i.IJsSdk;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdk.api.i.IRewardVideo;
import com.zj.zjsdk.api.i.ISplash;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdk.api.i.ITask;
import com.zj.zjsdk.api.i.IYw;
import com.zj.zjsdkplug.ad.format.BannerAd;
import com.zj.zjsdkplug.ad2.ContentAdImpl;
import com.zj.zjsdkplug.ad2.DouYinAdImpl;
import com.zj.zjsdkplug.ad2.ExpressFeedFullVideoImpl;
import com.zj.zjsdkplug.ad2.FullScreenVideoImpl;
import com.zj.zjsdkplug.ad2.H5AdImpl;
import com.zj.zjsdkplug.ad2.InterstitialAdController;
import com.zj.zjsdkplug.ad2.MiniProgramAdController;
import com.zj.zjsdkplug.ad2.NativeAdController;
import com.zj.zjsdkplug.mediation.ads.NativeExpressAd;
import com.zj.zjsdkplug.mediation.ads.NativeMovieAd;
import com.zj.zjsdkplug.ad2.NewsAd;
import com.zj.zjsdkplug.ad2.RedAd;
import com.zj.zjsdkplug.ad.impl.RewardVideoAd;
import com.zj.zjsdkplug.ad.impl.SplashAd;
import com.zj.zjsdkplug.ad2.SuspendAd;
import com.zj.zjsdkplug.ad2.TaskAd;
import com.zj.zjsdkplug.ad2.YwTaskAd;
import com.zj.zjsdkplug.js.ZjJSAdSdk;
import com.zj.zjsdkplug.js.ZjJSAppSdk;
import com.zj.zjsdkplug.js.ZjJSSdk;

/**
 * SDK API
 *
 */
public class Api implements AdApi {

    @Override
    public void isDebug(boolean isDebug) {
        // SdkManager stores the flag and also pushes it into SdkLog; until this is called,
        // SdkManager keeps debug on by default.
        SdkManager.setDebug(isDebug);
    }

    public void isHttpsOnly(boolean httpsOnly) {
        SdkManager.setHttpsOnly(httpsOnly);
    }

    @Override
    public void init(Context context, String appId, ZjSdk.ZjSdkInitListener l) {
        // Goes through initWithListener, so no user id and no init params reach SdkManager.init;
        // that method returns early without platform setup when called outside the app's main
        // process.
        SdkManager.initWithListener(context, appId, l);
    }


    @Override
    public void setUserId(Context ctx, String userId) {
        // A non-empty id is saved in ConfigStore under zjuserid; a null or empty id is not stored,
        // but the rest of SdkManager.setUserId still runs.
        SdkManager.setUserId(ctx, userId);
    }

    @Override
    public boolean setPersonalizedState(int state) {
        // The result is always true. Platform calls that fail inside SdkManager are logged and do
        // not change it.
        return SdkManager.setPersonalizedState(state);
    }

    @Override
    public ISplash splash(Activity activity, String sid, int def, ZjSplashAdListener adListener) {
        // From here down, each method constructs a new object on every call, passes its arguments
        // through unchanged and keeps no reference to the result.
        return new SplashAd(activity, sid, def, adListener);
    }

    @Override
    public ISuspend suspend(Activity activity, String sid, ViewGroup container, ZjUser user, ZjAdListener adListener) {
        // The caller's container and user are handed to SuspendAd as given.
        return new SuspendAd(activity, sid, container, user, adListener);
    }

    @Override
    public IInterstitial interstitial(Activity activity, String sid, ZjInterstitialAdListener adListener) {
        return new InterstitialAdController(activity, sid, adListener);
    }

    @Override
    public INews news(Activity activity, String sid, ZjNewsListener adListener) {
        return new NewsAd(activity, sid, adListener);
    }

    @Override
    public ITask task(Activity activity, String sid, ZjAdListener adListener) {
        return new TaskAd(activity, sid, adListener);
    }

    @Override
    public IYw yw(Activity activity, String sid, ZjYwTaskListener adListener) {
        return new YwTaskAd(activity, sid, adListener);
    }

    @Override
    public IRewardVideo rewardVideo(Activity activity, String sid, boolean sof, ZjRewardVideoAdListener adListener) {
        // The sof flag is forwarded to RewardVideoAd unchanged; this class does not interpret it.
        return new RewardVideoAd(activity, sid, sof, adListener);
    }

    @Override
    public IFullScreenVideo fullScreenVideo(Activity activity, String sid, ZjFullScreenVideoAdListener adListener) {
        return new FullScreenVideoImpl(activity, sid, adListener);
    }

    @Override
    public INative nativeAd(Activity activity, String sid, ZjNativeAdListener adListener) {
        return new NativeAdController(activity, sid, adListener);
    }

    @Override
    public INativeExpress nativeExpress(Activity activity, String sid, ViewGroup container, ZjNativeExpressAdListener adListener) {
        // Like nativeMovie below, this takes the ViewGroup the ad is placed into, while most other
        // formats take only the activity, id and listener.
        return new NativeExpressAd(activity, sid, container, adListener);
    }

    @Override
    public INativeMovie nativeMovie(Activity activity, String sid, ViewGroup container, ZjNativeMovieAdListener adListener) {
        return new NativeMovieAd(activity, sid, container, adListener);
    }

    @Override
    public IExpressFeedFullVideo expressFeedFullVideo(Activity activity, String sid, ZjExpressFeedFullVideoListener adListener) {
        return new ExpressFeedFullVideoImpl(activity, sid, adListener);
    }


    @Override
    public IH5 h5(Activity activity, String sid, ZjUser user, ZjH5ContentListener listener) {
        return new H5AdImpl(activity, sid, user, listener);
    }

    @Override
    public IMiniProgram miniProgram(Activity activity, String originId, String path, ZjMiniListener adListener) {
        // The only factory keyed by an originId and path instead of an sid.
        return new MiniProgramAdController(activity, originId, path, adListener);
    }

    @Override
    public IBanner banner(Activity activity, String sid, ZjBannerAdListener listener) {
        return new BannerAd(activity, sid, listener);
    }

    @Override
    public IContent content(Activity activity, String sid, ZjContentAdListener listener) {
        return new ContentAdImpl(activity, sid, listener);
    }

    @Override
    public IDy dy(Activity activity, String sid, ZjDouYinAdListener listener) {
        return new DouYinAdImpl(activity, sid, listener);
    }

    @Override
    public IRed red(Activity activity, String sid, ZjRedAdListener listener) {
        return new RedAd(activity, sid, listener);
    }

    @Override
    public IJsAdSdk newJSAdSdk() {
        // The three JS factories return unbound bridge objects. ZjGameActivity shows the expected
        // use: call setJSSDKCallBack with the activity, WebView and user, then register the
        // returned value with addJavascriptInterface.
        return new ZjJSAdSdk();
    }
    @Override
    public IJSAppSdk newJSAppSdk() {
        return new ZjJSAppSdk();
    }
    @Override
    public IJsSdk newJSSdk() {
        return new ZjJSSdk();
    }
}
