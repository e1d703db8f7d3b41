package com.zj.zjsdkplug.ad.adapter.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The local video ad a DSP adapter falls back on when the DSP has none: the video cached at the
 * given path is played by the DSP reward render, and a click opens the position's page (lv_url).
 * Type 0 is a reward video (the reward after REWARD_MS of play), 1 a full-screen video. Its events
 * go to the adapter as a DSP video's would.
 */
public class DspVideoDownloader {
    static final int REWARD_MS = 15000;
    static final int SKIP_MS = 5000;

    private final int type;
    private final String cachePath;
    private final String pageUrl;
    private final String mediaUid;
    private ZjDspRewardVideoAdListener callback;
    private ZjDspRewardVideoAdRender render;

    /** allowDownload: whether the ad may download an app; the local video downloads none. */
    public DspVideoDownloader(int type, boolean allowDownload, String cachePath, String pageUrl) {
        this(type, allowDownload, cachePath, pageUrl, null);
    }

    public DspVideoDownloader(int type, boolean allowDownload, String cachePath, String pageUrl, String mediaUid) {
        this.type = type;
        this.cachePath = cachePath;
        this.pageUrl = pageUrl;
        this.mediaUid = mediaUid;
    }

    public DspVideoDownloader setCallback(ZjDspRewardVideoAdListener callback) {
        this.callback = callback;
        return this;
    }

    /** Makes the local ad ready: cached when its video file is there, an error otherwise. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File video = new File(cachePath);
                if (!video.isFile()) {
                    if (callback != null) callback.onRewardVideoAdError(new ZjDspAdError(1011, "no local video"));
                    return;
                }
                ZjDspAdItemData item = new ZjDspAdItemData();
                item.tradeId = mediaUid;
                item.adAction.page = pageUrl;
                item.video = new ZjDspAdItemData.Video();
                item.video.url = video.toURI().toString();
                item.video.valid_duration = type == 0 ? REWARD_MS : 0;
                item.video.skip_duration = type == 0 ? REWARD_MS : SKIP_MS;
                render = new ZjDspRewardVideoAdRender(item, new WeakReference<Activity>(null), callback);
                render.render(null);
                if (callback != null) callback.onRewardVideoAdVideoCached();
            }
        });
    }

    public void show(Activity activity) {
        if (render == null) {
            if (callback != null) callback.onRewardVideoAdShowError(new ZjDspAdError(1012, "local video not ready"));
            return;
        }
        render.showAd(activity);
    }
}
