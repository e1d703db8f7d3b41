/*
 * Adapts an MBridge banner view to the plugin's banner ad contract. The constructor builds and
 * configures the view. loadAd posts a task to the container that empties and hides it, starts
 * loading and attaches the banner, and show later makes the container visible. Load results come
 * back through the BannerAdListener callbacks: success sets the loaded flag that show checks and
 * notifies the loader. Impression, click and close events go to the listener. show succeeds once
 * per adapter because it sets exposed, and exposed also silences later load successes.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class BannerAd extends BaseBannerAd implements BannerAdListener {

    /**
     * Created in the constructor. It stays null if construction threw, and the posted load task
     * then fails and reports through loader.onError.
     */
    private MBBannerView bannerView;

    public BannerAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, AdCallback listener, ViewGroup container, AdListener config) {
        super(adLoader, activity, adInfo2, listener, container, config);
        // Failures while building or configuring the view are only logged, so the constructor
        // always completes.
        try {
            this.bannerView = new MBBannerView(activity);
            this.bannerView.init(new BannerSize(5, 1294,80),
                    adInfo2.adId, adInfo2.params.getString("unitID"));
            this.bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.bannerView.setAllowShowCloseBtn(true);
            this.bannerView.setBannerAdListener(this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("BannerAd", "new MBBannerView error", t);
        }
    }

    /**
     * Width is the container's width clamped between 60% of the screen width and the full screen
     * width, and height is width / 6.4 rounded. For example, on a 1080 px screen a 500 px
     * container gives max(500, 648) = 648 wide and round(101.25) = 101 high. If reading the
     * display fails, match-parent by wrap-content params are returned.
     */
    private ViewGroup.LayoutParams createLayoutParams() {
        try {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            float width = Math.min(Math.max(container.getWidth(), point.x * 0.6F), point.x);
            int height = Math.round(width / 6.4F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) width, height);
            return layoutParams;
        } catch (Throwable t) {
            SdkLog.errorWithStack("BannerAd", "LayoutParams error", t);
        }
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void loadAd() {
        // The work is posted to the container so it runs on the UI thread. A null container is
        // reported to the loader at once with -17-1.
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-zero interval is clamped to 10..180, so 5 becomes 10, 300 becomes
                        // 180 and -5 becomes 10. Zero is passed through unchanged.
                        int refreshTime = config.refreshInterval;
                        if (refreshTime != 0) {
                            refreshTime = Math.min(Math.max(refreshTime, 10), 180);
                        }
                        bannerView.setRefreshTime(refreshTime);
                        // The container is emptied and hidden before loading, so the banner stays
                        // invisible until show() sets it visible. The banner is attached after
                        // load() has been called.
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        bannerView.load();
                        container.addView(bannerView, createLayoutParams());
                    } catch (Throwable t) {
                        SdkLog.errorWithStack("BannerAd", "addView error", t);
                        //添加失败，无法展示广告
                        if (loader != null) {
                            loader.onError(adInfo, 999000, "-17_" + ErrorFormatter.format(t));
                        }
                    }
                }
            });
        } else {
            // 容器为空，无法展示广告
            if (loader != null) {
                loader.onError(adInfo, 999000, "-17-1");
            }
        }
    }

    @Override
    public void show() {
        try {
            // A banner can be shown only after onLoadSuccessed has set loaded, and a second call
            // is refused through exposed.
            if (bannerView == null || !loaded) {
                //广告未加载成功
                if (listener != null) {
                    listener.onError(adInfo, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
                return;
            }
            if (exposed) {
                //广告已经展示过了
                if (listener != null) {
                    listener.onError(adInfo, 999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a",
                            true);
                }
                return;
            }
            // Only the visibility changes here, because loadAd already added the banner view to
            // the container.
            container.setVisibility(View.VISIBLE);
            exposed = true;
        } catch (Throwable t) {
            SdkLog.errorWithStack("BannerAd", "setVisibility error", t);
            //广告展示失败
            if (listener != null) {
                listener.onError(adInfo, 999000, "-18_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids) {
        // Once the ad has been exposed, later load successes no longer report onLoaded.
        if (exposed) return;
        if (loader != null) {
            // loaded becomes true only when a loader is set.
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String message) {
        // Failures reach the loader and are recorded as error events with code 1001, but only when
        // a loader is set.
        if (loader != null) {
            loader.onError(adInfo, 1001, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, message);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds ids) {
        //广告展示
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onClick(MBridgeIds ids) {
        //广告点击
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    /**
     * Leave-app and full-screen events are not forwarded.
     */
    @Override
    public void onLeaveApp(MBridgeIds ids) {

    }

    @Override
    public void showFullScreen(MBridgeIds ids) {

    }

    @Override
    public void closeFullScreen(MBridgeIds ids) {

    }

    @Override
    public void onCloseBanner(MBridgeIds ids) {
        //广告关闭
        if (listener != null) {
            listener.onClose(adInfo);
        }
        try {
            // Release follows the close listener. Errors from release are only logged.
            bannerView.release();
        } catch (Throwable t) {
            SdkLog.errorWithStack("BannerAd", "release error", t);
        }
    }

}
