package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class DspFeedAdLoader extends BaseNativeExpressAdLoader implements ZjDspFeedAdListener, ZjDspFeedAdProvider.FeedAdProviderListener {

    private ZjDspFeedAdProvider provider;
    private List<ZjDspFeedAd> adList;
    private ZjDspFeedAd currentAd;

    public DspFeedAdLoader(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, AdPosition listener, ViewGroup container, AdCallback3 config) {
        super(adLoader, activity, adInfo2, listener, container, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            if (provider == null) {
                // 优先使用带额外参数的构造方法，不可用时退回旧版
                try {
                    Class.forName("").getConstructor(Activity.class, String.class, String.class, ZjDspFeedAdProvider.FeedAdProviderListener.class, String.class);
                    provider = new ZjDspFeedAdProvider(activity, loader.name, adInfo.adId, this, null);
                } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                    provider = new ZjDspFeedAdProvider(activity, loader.name, adInfo.adId, this);
                }
                ZjDspSize size;
                if (container != null) {
                    size = new ZjDspSize(container.getWidth(), container.getHeight());
                } else {
                    size = new ZjDspSize(0, 0);
                }
                provider.setAdSize(size);
            }
            int adCount = 1;
            if (config.count != 0) {
                adCount = Math.max(config.count, 3);
            }
            provider.loadAd(adCount);

        } catch (Throwable t) {
            SdkLog.errorWithStack("NativeExpressAd", "loadAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-49_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAdList() {
        List<ZjNativeAd> nativeAds = new ArrayList<>();
        if (adList != null) {
            for (ZjDspFeedAd ad : adList) {
                if (ad == null)
                    continue;
                nativeAds.add(new DspFeedNativeAd(ad));
            }
        }
        return nativeAds;
    }

    @Override
    public void renderAd() {
        if (currentAd != null) {
            currentAd = null;
        }
        try {
            currentAd = adList.get(0);
            if (currentAd != null && loaded) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();

                currentAd.setAdListener(this);

                currentAd.render();
            } else {
                if (listener != null) {
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                }
            }

        } catch (Throwable t) {
            SdkLog.errorWithStack("NativeExpressAd", "render error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-50_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void onFeedAdClicked(ZjDspFeedAd zjDspFeedAd) {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onFeedAdDismissed(ZjDspFeedAd zjDspFeedAd) {

    }

    @Override
    public void onFeedAdError(ZjDspFeedAd zjDspFeedAd, ZjDspAdError zjDspAdError) {

    }

    @Override
    public void onFeedAdLoadFailed(ZjDspAdError zjDspAdError) {
        if (loader != null) {
            loader.onError(adInfo, zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(
                    adInfo,
                    4,
                    zjDspAdError.getErrorCode(),
                    zjDspAdError.getErrorMsg()
            );
        }
    }

    @Override
    public void onFeedAdLoaded(List<ZjDspFeedAd> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (loader != null) {
            adList = list;
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onFeedAdRenderFail(ZjDspFeedAd zjDspFeedAd, ZjDspAdError zjDspAdError) {
        if (listener != null) {
            listener.onError(adInfo, zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg(), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(
                    adInfo,
                    4,
                    zjDspAdError.getErrorCode(),
                    zjDspAdError.getErrorMsg()
            );
        }
    }

    @Override
    public void onFeedAdRenderSucceed(ZjDspFeedAd zjDspFeedAd, View view) {
        try {
            if (view != null) {
                view.setPadding(0, 50, 0, 0);
            }
            if (container != null) {
                container.addView(view);
            }

        } catch (Throwable t) {
            SdkLog.errorWithStack("NativeExpressAd", "addView error", t);
        }
    }

    @Override
    public void onFeedAdShow(ZjDspFeedAd zjDspFeedAd) {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }
}
