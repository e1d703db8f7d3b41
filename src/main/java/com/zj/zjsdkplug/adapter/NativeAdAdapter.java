/*
 * Wraps an MBridge Campaign as a ZjNativeAdDataAdapter so the shared native-ad code can render it.
 * The text and image getters read from the campaign and fall back to empty strings or zero when it
 * is null. bindAdToView hands the container and campaign to the MBNativeHandler to register the
 * view. Several app-related getters return constants rather than campaign data. The event listener
 * is stored but never called in this class.
 */
package com.zj.zjsdkplug.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdDataAdapter;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter implements ZjNativeAdDataAdapter {

    private final static String TAG = "NativeAda";
    /**
     * May be null; every getter checks it, but bindAdToView passes it to the handler as is.
     */
    private final Campaign campaign;
    public ZjNativeAdEventListener eventListener;
    /**
     * Used only by bindAdToView to register the container for this campaign.
     */
    MBNativeHandler nativeHandler;

    public NativeAdAdapter(MBNativeHandler nativeHandler, Campaign campaign) {
        this.campaign = campaign;
        this.nativeHandler = nativeHandler;
    }

    @Override
    public boolean isAppAd() {
        return true;
    }

    @Override
    public String getIconUrl() {
        return campaign != null ? campaign.getIconUrl() : "";
    }

    @Override
    public String getTitle() {
        return campaign != null ? campaign.getAppName() : "";
    }

    @Override
    public String getDesc() {
        return campaign != null ? campaign.getAppDesc() : "";
    }

    @Override
    public String getCTAText() {
        return campaign != null ? campaign.getAdCall() : "";
    }

    @Override
    public int getAdPatternType() {
        // Returns 4 when there is no campaign; otherwise the campaign's type is passed through
        // unchanged.
        return campaign != null ? campaign.getType() : 4;
    }

    @Override
    public List<String> getImgList() {
        // Always a new empty list; the single image is exposed through getImgUrl instead.
        return new ArrayList<>();
    }

    @Override
    public String getImgUrl() {
        return campaign != null ? campaign.getImageUrl() : "";
    }

    @Override
    public int getVideoDuration() {
        return campaign != null ? campaign.getVideoLength() : 0;
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener nativeAdEventListener) {
        // Kept in a public field; no method here invokes it.
        this.eventListener = nativeAdEventListener;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams layoutParams, List<View> clickViewList) {
        try {
            // Only the container is registered; context, layoutParams and clickViewList are not
            // used. Errors are logged and swallowed, so the caller gets no failure signal.
            nativeHandler.registerView(container, campaign);
        }catch (Throwable e){
            SdkLog.errorWithStack(TAG, "registerView error", e);
        }
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener zjNativeAdMediaListener) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public int getProgress() {
        // Progress, price, score, download count and status all return fixed values that don't
        // come from the campaign.
        return 1;
    }

    @Override
    public double getAppPrice() {
        return 1.0;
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
    public int getAdLogoResId() {
        try {
            // If the resource lookup throws, the error is logged and -1 is returned as the
            // resource ID.
            return R.drawable.zj_sdk_logo_mtg;
        }catch (Throwable e){
            SdkLog.errorWithStack(TAG, "getAdLogoRes error", e);
            return -1;
        }
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public int getECPM() {
        // No price data is exposed: eCPM is 0 and the level is an empty string.
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public int getPictureWidth() {
        // Picture width and height come from the campaign's ad-choice size; they are 0 without a
        // campaign.
        return campaign != null ? campaign.getAdchoiceSizeWidth() : 0;
    }

    @Override
    public int getPictureHeight() {
        return campaign != null ? campaign.getAdchoiceSizeHeight() : 0;
    }
}
