/*
 * Adapts the DSP full-screen video ad to BaseFullScreenAd, sending load results to the loader and
 * show, close, click and completion events to the listener. loadAd resets the loaded and shown
 * flags, builds the DSP ad and starts loading; the ad counts as loaded only once its video is
 * cached. A load error can switch to a fallback: when the lv_url parameter is set and a cache file
 * can be prepared, a DspVideoDownloader is started with this object as its callback. showAd then
 * shows through that downloader instead of the DSP ad. A DSP ad can be shown once per load;
 * further calls report 999002.
 */
package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspFullVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.ad.adapter.download.DspVideoDownloader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.AssetCopier;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.io.File;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAdAdapter extends BaseFullScreenAd implements ZjDspRewardVideoAdListener {
    private ZjDspFullVideoAd fullVideoAd;
    /**
     * Non-null only after the fallback has started; showAd prefers it over the DSP ad, and loadAd
     * clears it.
     */
    private DspVideoDownloader downloadTask;

    public FullScreenVideoAdAdapter(AdLoader adLoader, Activity activity,
                                    AdInfo2 adInfo,
                                    FullScreenAdCallback listener, FullScreenAdConfig config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    /**
     * Chooses between the fallback video and reporting the error to the loader; once the fallback
     * starts, the loader is not told of this error.
     */
    private void handleErrorWithCache(int err_code, String err_msg) {
        String lv_url = adInfo.params.getString("lv_url");
        // 配置了兜底视频地址时改为加载本地缓存视频
        if (lv_url.length() > 1) {
            SdkLog.debugLogLong("FullScreenVideoAd", "on error:" + err_code + "-" + err_msg);
            String path = activity.getCacheDir() + File.separator + "";
            // If no cache file can be prepared, control falls through and the original error is
            // reported.
            boolean ok = prepareCacheFile(path);
            if (ok) {
                downloadTask = new DspVideoDownloader(1, true,
                        path, lv_url).setCallback(this);
                downloadTask.start();
                return;
            }
        }
        if (loader != null) {
            loader.onError(adInfo, err_code, err_msg);
        }
    }


    /**
     * Copies a bundled asset to the path only when no file is there yet, then reports whether a
     * file exists afterwards, so a failed copy yields false.
     */
    private boolean prepareCacheFile(String path) {
        File cFile = new File(path);
        if (!cFile.exists()) {
            AssetCopier.copyAsset(activity, "", cFile);
        }
        return cFile.exists();
    }


    @Override
    public void loadAd() {
        // Flags and the fallback downloader are reset first, so a reload starts over and showAd
        // cannot reuse an earlier fallback.
        loaded = false;
        shown = false;
        downloadTask = null;
        try {
            try {
                // 探测 SDK 是否提供带额外参数的构造方法
                Class.forName("").getConstructor(Activity.class, ZjDspRewardVideoAdListener.class, String.class,
                        String.class, String.class);

                fullVideoAd = new ZjDspFullVideoAd(activity, this, loader.name, adInfo.adId,
                        null);
            } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                fullVideoAd = new ZjDspFullVideoAd(activity, this, loader.name, adInfo.adId);
            }
            fullVideoAd.loadAd();
        } catch (Throwable tr) {
            SdkLog.errorWithStack("FullScreenVideoAd", "loadAd error", tr);
            // A thrown load error takes the same fallback decision as a DSP error, with code
            // 999000 and a -51_ prefix.
            handleErrorWithCache(999000, "-51_" + ErrorFormatter.format(tr));
        }
    }

    @Override
    public void showAd() {
        // The fallback path neither checks nor updates the loaded and shown flags.
        if (downloadTask != null) {
            try {
                downloadTask.show(activity);
            } catch (Throwable tr) {
                SdkLog.errorWithStack("FullScreenVideoAd", "render error", tr);
                if (listener != null) {
                    listener.onError(adInfo, 999000,
                            "-52-1_" + ErrorFormatter.format(tr), true);
                }
            }
        } else {
            try {
                // The DSP ad must be cached and not yet shown. shown is set only after showAd
                // returns, so a show that throws can be tried again.
                if (fullVideoAd != null && loaded) {
                    if (!shown) {
                        fullVideoAd.showAd();
                        shown = true;
                    } else {
                        if (listener != null) {
                            listener.onError(adInfo, 999002,
                                    "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError(adInfo, 999001,
                                "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                    }
                }
            } catch (Throwable tr) {
                SdkLog.errorWithStack("FullScreenVideoAd", "showAd error", tr);
                if (listener != null) {
                    listener.onError(adInfo, 999000,
                            "-44_" + ErrorFormatter.format(tr), true);
                }
            }
        }
    }

    @Override
    public void onRewardVideoAdLoaded(String s) {

    }

    @Override
    public void onRewardVideoAdVideoCached() {
        // loaded is set only when a loader is present, so without one showAd keeps reporting
        // 999001.
        if (loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onRewardVideoAdShow() {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdExpose() {
    }

    @Override
    public void onRewardVideoAdVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdClose() {

        if (listener != null) {
            listener.onAdClose(adInfo);
        }
    }

    @Override
    public void onRewardVideoAdError(ZjDspAdError err) {
        // Load errors take the fallback decision first, and the event is recorded whichever branch
        // is taken, even with no loader.
        handleErrorWithCache(err.getErrorCode(), err.getErrorMsg());
        com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
    }

    @Override
    public void onRewardVideoAdShowError(ZjDspAdError err) {
        // Show errors skip the fallback and go straight to the listener; the event is recorded
        // only when a listener exists.
        if (listener != null) {
            listener.onError(adInfo, err.getErrorCode(),
                    err.getErrorMsg(), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
        }
    }

    @Override
    public void onRewardVideoAdReward(String s) {

    }

    @Override
    public void onRewardVideoAdClick() {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }
}
