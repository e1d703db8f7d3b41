/*
 * Wraps an MBridge native-advanced handler as a ZjNativeAd. render places the SDK's ad view into a
 * container supplied by the caller and reports success or failure to the registered express
 * interaction listener. The view fetched during render is kept for getExpressAdView, and the
 * lifecycle, video and event hooks do nothing.
 */
package com.zj.zjsdkplug.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class MBNativeExpressAdView implements ZjNativeAd {

    private static final String TAG = "NativeExpressAda";
    private final MBNativeAdvancedHandler handler;
    /**
     * Holds whatever the last render fetched from the handler, and stays null until render runs.
     */
    private ViewGroup adViewGroup;
    /**
     * Optional; when it is unset, render still attaches the view but reports nothing.
     */
    private FeedFullVideoAdInteractionListener feedListener;

    public MBNativeExpressAdView(MBNativeAdvancedHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void render(ViewGroup container) {
        try {
            adViewGroup = handler.getAdViewGroup();
            // A view that is null or already has a parent counts as a failure, so rendering into a
            // second container while the view is attached elsewhere reports 999001.
            if (adViewGroup != null && adViewGroup.getParent() == null) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adViewGroup);
                if (feedListener != null) {
                    // Success is reported with width and height of 0 instead of measured sizes.
                    feedListener.onRenderSuccess(container, 0, 0);
                }
            } else {
                if (feedListener != null)
                    feedListener.onRenderFail(container, new ZjAdError(999001, "getAdViewGroup == null"));
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "registerView error", e);
            if (feedListener != null) {
                // On an exception the failure names the ad view rather than the container, and
                // that view may be null if getAdViewGroup itself threw.
                feedListener.onRenderFail(adViewGroup, new ZjAdError(999000, "-10_" + ErrorFormatter.format(e)));
            }
        }
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public View getExpressAdView() {
        return adViewGroup;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

}
