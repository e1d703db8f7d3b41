/*
 * Presents one DSP native ad through the ZjNativeAdDataAdapter interface. Title, description, icon
 * and image getters read from the DSP ad and return empty strings when it is null. The other
 * getters return fixed values. setNativeAdEventListener stores the caller's listener and installs
 * a DSP listener that forwards show, click and failure events. bindAdToView reports its own errors
 * through that stored listener, so setting the listener first lets binding failures be delivered.
 */
package com.zj.zjsdkplug.ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdLoader;

import java.util.ArrayList;
import java.util.List;

class NativeAdDataWrapper implements ZjNativeAdDataAdapter {
    /**
     * May be null; the text getters check for it, while bindAdToView and setNativeAdEventListener
     * rely on their catch blocks.
     */
    private final ZjDspNativeAd nativeAd;
    private final AdInfo2 adInfo;
    /**
     * Read only by bindAdToView to report binding failures; the DSP callbacks use the listener
     * captured in setNativeAdEventListener.
     */
    private ZjNativeAdEventListener eventListener;

    public NativeAdDataWrapper(ZjDspNativeAd nativeAd, AdInfo2 adInfo) {
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams p, List<View> view_list) {
        try {
            nativeAd.bindView(container);
        } catch (Throwable tr) {
            SdkLog.errorWithStack("NativeAda", "bindView error", tr);
            if (this.eventListener != null) {
                // Code 999000 with a -48_ prefix; the error is dropped if no listener has been set
                // yet.
                this.eventListener.onZjAdError(new ZjAdError(999000, "-48_" + ErrorFormatter.format(tr)));
            }
        }
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) {

    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDesc();
    }


    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        // The icon URL comes from the DSP ad's logo field.
        return nativeAd.getLogo();
    }

    @Override
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    @Override
    public String getImgUrl() {
        if (nativeAd == null) {
            return "";
        }
        // Falls back to the thumbnail when the main image is null or empty; the thumbnail is
        // returned as it is, even if it is empty too.
        if (TextUtils.isEmpty(nativeAd.getImage())) {
            return nativeAd.getImage_thumb();
        }
        return nativeAd.getImage();
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }


    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        // Each call stores a new field value and installs a new DSP listener that captures this
        // listener parameter.
        this.eventListener = listener;
        try {
            nativeAd.setAdListener(new ZjDspNativeAdListener() {
                @Override
                public void onAdShow(ZjDspNativeAd nativeAd) {
                    if (listener != null) {
                        listener.onZjAdShown();
                    }
                }

                @Override
                public void onAdDismissed(ZjDspNativeAd nativeAd) {

                }

                @Override
                public void onAdFail(ZjDspNativeAd ad, ZjDspAdError err) {
                    if (listener != null) {
                        // The caller gets the sanitized message and the raw message is recorded,
                        // both only when a listener is present.
                        listener.onZjAdError(new ZjAdError(err.getErrorCode(), ErrorUtil.sanitize(err.getErrorMsg())));
                        AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
                    }
                }

                @Override
                public void onAdClicked(ZjDspNativeAd nativeAd) {
                    if (listener != null) {
                        listener.onZjAdClicked();
                    }
                }
            });
        } catch (Throwable tr) {
            // If installing the DSP listener fails, the field is already set, so bindAdToView
            // errors can still be reported.
            SdkLog.errorWithStack("NativeAda", "setAdListener error", tr);
        }
    }

    @Override
    public int getAppScore() {
        return 1;
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getAdLogoResId() {
        return -1;
    }
}
