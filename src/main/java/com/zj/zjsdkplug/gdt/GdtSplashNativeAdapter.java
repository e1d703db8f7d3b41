package com.zj.zjsdkplug.gdt;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.Collections;
import java.util.List;

/**
 * GDT splash from a native ad (splash_type 2), without a container: the unified native ad is
 * bound into a full-screen dialog of its own and ends, like a splash, after a 5-second countdown
 * or when the user skips it.
 */
public class GdtSplashNativeAdapter extends BaseSplashAd implements NativeADUnifiedListener, NativeADEventListener {
    /** How long the native splash stays up before the countdown ends it. */
    static final long SHOW_MILLIS = 5000;

    private NativeUnifiedADData adData;
    private Dialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GdtSplashNativeAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            new NativeUnifiedAD(activity, adInfo.adId, this).loadData(1);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "native loadData error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-71-1_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup ignored) {
        try {
            if (adData == null || !loaded || activity == null || activity.isFinishing()) {
                if (listener != null) {
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                }
                return;
            }
            NativeAdContainer adContainer = new NativeAdContainer(activity);
            TextView title = new TextView(activity);
            title.setText(adData.getTitle());
            adContainer.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView skip = new TextView(activity);
            skip.setText("跳过");
            adContainer.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(false);
                }
            });
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(adContainer);
            dialog.setCancelable(false);
            adData.setNativeAdEventListener(this);
            List<View> clickable = Collections.<View>singletonList(title);
            adData.bindAdToView(activity, adContainer, null, clickable);
            dialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(true);
                }
            }, SHOW_MILLIS);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "native show error", e);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-72-1_" + ErrorFormatter.format(e), true);
            }
        }
    }

    /** Closes the splash once: the countdown's end (tickOver) or a skip, then dismiss. */
    private void finish(boolean tickOver) {
        if (dialog == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        dialog = null;
        if (adData != null) {
            adData.destroy();
        }
        if (listener != null) {
            if (tickOver) {
                listener.onTickOver(adInfo);
            }
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list == null || list.isEmpty()) {
            onNoAD(new AdError(99879, "没有拉取到广告"));
            return;
        }
        adData = list.get(0);
        loaded = true;
        if (loader != null) {
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loader != null) {
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADExposed() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onADError(AdError adError) {
        if (listener != null) {
            listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
        }
    }

    @Override
    public void onADStatusChanged() {
    }
}
