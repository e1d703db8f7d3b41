package com.zj.zjsdk.api;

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

/**
 * 插件提供的全部能力（由 com.zj.zjsdkplug.Api 实现，ZjSdk 按类名加载）。
 */
public interface AdApi {
    void isDebug(boolean isDebug);

    void init(Context context, String appId, ZjSdk.ZjSdkInitListener l);

    void setUserId(Context ctx, String userId);

    boolean setPersonalizedState(int state);

    ISplash splash(Activity activity, String sid, int def, ZjSplashAdListener adListener);

    ISuspend suspend(Activity activity, String sid, ViewGroup container, ZjUser user, ZjAdListener adListener);

    IInterstitial interstitial(Activity activity, String sid, ZjInterstitialAdListener adListener);

    INews news(Activity activity, String sid, ZjNewsListener adListener);

    ITask task(Activity activity, String sid, ZjAdListener adListener);

    IYw yw(Activity activity, String sid, ZjYwTaskListener adListener);

    IRewardVideo rewardVideo(Activity activity, String sid, boolean sof, ZjRewardVideoAdListener adListener);

    IFullScreenVideo fullScreenVideo(Activity activity, String sid, ZjFullScreenVideoAdListener adListener);

    INative nativeAd(Activity activity, String sid, ZjNativeAdListener adListener);

    INativeExpress nativeExpress(Activity activity, String sid, ViewGroup container, ZjNativeExpressAdListener adListener);

    INativeMovie nativeMovie(Activity activity, String sid, ViewGroup container, ZjNativeMovieAdListener adListener);

    IExpressFeedFullVideo expressFeedFullVideo(Activity activity, String sid, ZjExpressFeedFullVideoListener adListener);

    IH5 h5(Activity activity, String sid, ZjUser user, ZjH5ContentListener listener);

    IMiniProgram miniProgram(Activity activity, String originId, String path, ZjMiniListener adListener);

    IBanner banner(Activity activity, String sid, ZjBannerAdListener listener);

    IContent content(Activity activity, String sid, ZjContentAdListener listener);

    IDy dy(Activity activity, String sid, ZjDouYinAdListener listener);

    IRed red(Activity activity, String sid, ZjRedAdListener listener);

    IJsAdSdk newJSAdSdk();

    IJSAppSdk newJSAppSdk();

    IJsSdk newJSSdk();
}
