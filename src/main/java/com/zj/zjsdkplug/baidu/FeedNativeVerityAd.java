/*
 * Loads one Baidu feed native ad and shows it as an interstitial dialog whose layout adds an icon
 * and an action button to the title, description and main image. The constructor inflates and
 * looks up the views once. loadAd asks the SDK for a feed ad, and this object receives the outcome
 * as a FeedAdListener and passes it to the loader. showAd binds the stored response, and the
 * dialog opens only when the main image download succeeds. The loaded and shown flags are reset by
 * each load and block showing a response twice. The whole container is registered with the SDK as
 * a single view for exposure and clicks.
 */
package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.ShowImageDialog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import zj.xuitls.common.Callback;
import zj.xuitls.x;

public class FeedNativeVerityAd extends BaseInterstitialAd implements BaiduNativeManager.FeedAdListener {

    /**
     * Taken from the ad params at construction; it decides whether the container is registered as
     * a click view or as a creative view.
     */
    private final boolean clickAllViews;
    /**
     * Holds the first response from onNativeLoad and remains null until one arrives; showAd also
     * requires loaded.
     */
    private XAdNativeResponse nativeResponse;
    /**
     * The dialog currently showing adView, cleared on close and before every new bind.
     */
    private ShowImageDialog dialog;

    private View adView;
    private ViewGroup container;
    private TextView titleView;
    private TextView descView;
    private ImageView iconView;
    private ImageView imageView;
    /**
     * Labelled in bindAd with the SDK's button text, or with a fallback label when that text is
     * empty.
     */
    private Button actionButton;

    public FeedNativeVerityAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo, listener, config);
        clickAllViews = adInfo.params.isClickAll();
        initViews();
    }

    /**
     * A failure here is logged and swallowed, so any view field may stay null; loadAd checks
     * container only.
     */
    private void initViews() {
        try {
            adView = LayoutInflater.from(this.activity).inflate(R.layout.zj_bd_feed_native_verity_ad, null, false);
            titleView = adView.findViewById(R.id.zj_native_title);
            descView = adView.findViewById(R.id.zj_native_text);
            iconView = adView.findViewById(R.id.zj_native_icon_image);
            imageView = adView.findViewById(R.id.zj_native_main_image);
            View closeView = adView.findViewById(R.id.zj_button_close);
            actionButton = adView.findViewById(R.id.zj_inter_btn);
            int zj_bd_feed_container;
            try {
                zj_bd_feed_container = R.id.zj_bd_feed_container;
            } catch (Throwable e) {
                // fall back to the older container id looked up by reflection
                zj_bd_feed_container = (Integer) Class.forName("com.zj.zjsdk.R$id").getDeclaredField("zj_bd_fl")
                        .get(null);
            }
            // Null here if the resolved id has no view in this layout, which makes loadAd fail
            // with the -29-1 message.
            container = adView.findViewById(zj_bd_feed_container);
            // The listener is told onAdClose even when cancelling the dialog throws, and after the
            // dialog reference has been dropped.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null)
                            dialog.cancel();
                        dialog = null;
                    } catch (Throwable ignored) {
                    }
                    if (listener != null)
                        listener.onAdClose(adInfo);
                }
            });
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "LayoutInflater.inflate error", e);
        }
    }

    @Override
    public void loadAd() {
        // Reset ahead of the request, so showAd rejects the response from the previous load until
        // new data arrives.
        loaded = false;
        shown = false;
        if (container == null) {
            if (loader != null)
                loader.onError(adInfo, 999000, "-29-1_LayoutInflater.inflate error");
            return;
        }
        try {
            BaiduNativeManager manager;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // The horizontal margin is 160 px in total; for example, a 1080 px wide screen
            // requests 920 px.
            int widthPixels = dm.widthPixels - 80 * 2;
            // The height is three fifths of the screen height, truncated to an int; a 2400 px tall
            // screen requests 1440.
            int heightPixels = (int) (3 * dm.heightPixels / 5f);
            RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(4)
                .setWidth(widthPixels)
                .setHeight(heightPixels)
                .build();
            manager = new BaiduNativeManager(activity, adInfo.adId);
            // setAppSid is called only when init_switch is 1 and the resolved id is not empty.
            if (adInfo.params.getInt("init_switch") == 1) {
                String appSid = com.zj.zjsdkplug.ad.format.AdLoader.resolveBdAppId(activity, adInfo);
                if (StringUtils2.isNotEmpty(appSid))
                    manager.setAppSid(appSid);
            }
            // The answer comes back asynchronously through onNativeLoad, onNoAd or onNativeFail; a
            // throw before that goes to the loader with the -29 prefix.
            manager.loadFeedAd(requestParameters, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "loadFeedAd error", e);
            if (loader != null)
                loader.onError(adInfo, 999000, "-29_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void showAd(boolean message) {
        try {
            // Missing data gives 999001, a second show gives 999002, and otherwise a leftover
            // dialog is cancelled before binding; a null listener silences both errors.
            if (nativeResponse != null && loaded) {
                if (!shown) {
                    if (dialog != null) try {
                        dialog.cancel();
                    } catch (Throwable ignored) {
                    }
                    dialog = null;
                    // Showing completes only when the image callback runs, so shown remains false
                    // until then.
                    bindAd();
                } else {
                    if (listener == null)
                        return;
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            } else {
                if (listener == null)
                    return;
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "registerViewForInteraction error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-30_" + ErrorFormatter.format(e), true);
        }
    }

    /**
     * Sets the texts and button label, binds the icon, starts the main image download that opens
     * the dialog, and then registers the container with the SDK right away.
     */
    private void bindAd() {
        titleView.setText(nativeResponse.getTitle());
        descView.setText(nativeResponse.getDesc());

        String actButtonString = nativeResponse.getActButtonString();
        // For an empty label, a response that needs an app download gets the first fallback text
        // and any other response gets the second.
        if (TextUtils.isEmpty(actButtonString)) {
            if (nativeResponse.isNeedDownloadApp()) {
                actButtonString = "立即下载";
            } else {
                actButtonString = "查看详情";
            }
        }

        actionButton.setText(actButtonString);

        // The icon is bound without a callback, so its failure neither blocks the dialog nor
        // reaches the listener.
        x.image().bind(iconView, nativeResponse.getIconUrl());

        // The dialog opens only on success; a failed download reports 10501 instead, and a
        // cancelled one reports nothing.
        x.image().bind(imageView, nativeResponse.getImageUrl(), new Callback.CommonCallback<Drawable>() {

            // The drawable is not used; the dialog wraps the whole adView.
            void showDialog(Drawable drawable) {
                try {
                    // The dialog is built before the activity check. When the activity is
                    // finishing or destroyed, an error is reported and shown stays false.
                    dialog = new ShowImageDialog(activity, adView);
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        if (listener != null)
                            listener.onError(adInfo, 999000, "activity is not running", true);
                        return;
                    }
                    dialog.show();
                    // shown is set only after dialog.show() returns, so a failed show leaves the
                    // ad showable.
                    shown = true;
                } catch (Throwable e) {
                    SdkLog.errorWithStack("InterstitialAd", "show error", e);
                    if (listener != null)
                        listener.onError(adInfo, 999000, "-30-1_" + ErrorFormatter.format(e), true);
                }
            }

            @Override
            public void onSuccess(Drawable result) {
                showDialog(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SdkLog.errorWithStack("InterstitialAd", "image.bind error", ex);
                if (listener != null)
                    listener.onError(adInfo, 10501, "素材加载失败", true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();

        // Only the container is registered, in exactly one of the two lists, so the other list is
        // empty.
        if (clickAllViews) {
            clickViews.add(container);
        } else {
            creativeViews.add(container);
        }

        // Exposure and clicks reach the listener; an exposure failure sends 10500 with the SDK
        // code appended and records an event, and both require a listener.
        nativeResponse.registerViewForInteraction(container, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposed() {
                if (listener != null)
                    listener.onAdShow(adInfo);
            }

            @Override
            public void onADExposureFailed(int i) {
                if (listener != null) {
                    listener.onError(adInfo, 10500, "渲染失败-" + i, true);
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10500, "渲染失败-" + i);
                }
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                if (listener != null)
                    listener.onAdClick(adInfo);
            }

            @Override
            public void onAdUnionClick() {
            }

        });
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
        // Reported to the loader as a load error, with a matching event record.
        if (loader != null) {
            loader.onError(adInfo, 10000, "视频下载失败");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10000, "视频下载失败");
        }
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onNativeFail(int code, String message) {
        // The SDK's failure code and message are forwarded as they are.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // A null list, an empty list, or a null first item is treated as empty data with code
        // 10500.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            if (loader != null) {
                loader.onError(adInfo, 10500, "广告数据为空");
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10500, "广告数据为空");
            }
            return;
        }
        try {
            // Any further responses are ignored. If the first one is not an XAdNativeResponse, the
            // cast throws and the catch reports empty data.
            nativeResponse = (XAdNativeResponse) list.get(0);
            // loaded is set only when loader is non-null.
            if (loader != null) {
                // loaded is set before the image URL check, so a response without an image URL
                // still counts as loaded for showAd.
                loaded = true;
                if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                    loader.onError(adInfo, 10500, "广告素材为空");
                    com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10500, "广告素材为空");
                    return;
                }
                // Reached only when the response carries a main image URL.
                loader.onLoaded(adInfo, this);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "cast error", e);
            if (loader != null) {
                loader.onError(adInfo, 10500, "广告数据为空");
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10500, "广告数据为空");
            }
        }
    }

    @Override
    public void onNoAd(int code, String message) {
        // A no-fill result goes to the loader and the event record with the SDK's own code and
        // message.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

}
