/*
 * Presents an MBridge native ad as an interstitial by filling a custom layout and showing it in a
 * BlockingDialog. The constructor sets up a native handler that requests one ad and uses this
 * adapter as its listener. loadAd starts loading on the UI thread, and onAdLoaded keeps the first
 * campaign and sets loaded. showAd then cancels any earlier dialog, inflates fresh views, binds
 * the campaign, registers the root layout with the handler and shows the dialog once. The close
 * button, clicks and impressions are reported to the listener.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.zj.zjsdk.R;
import com.zj.zjsdk.widget.ZjStarLevelLayoutView;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.BlockingDialog;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.List;
import java.util.Map;

import zj.xuitls.x;

public class InterstitialAd extends BaseInterstitialAd implements NativeListener.NativeAdListener {

    /**
     * First campaign of the last load that returned one. A later load that returns an empty list
     * leaves the previous value in place.
     */
    private Campaign campaign;
    private ImageView iconView;
    private ImageView imageView;
    private TextView appNameView;
    private TextView descView;
    private TextView ctaView;
    private ZjStarLevelLayoutView starView;
    private LinearLayout rootLayout;
    private MBNativeHandler nativeHandler;
    /**
     * Current dialog. It is replaced on each showAd and cleared by the close button.
     */
    private BlockingDialog dialog;
    /**
     * Root of the layout inflated by initViews, handed to the dialog.
     */
    View view;

    public InterstitialAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo2, listener, config);
        try {
            // Properties for one ad per load. If any step fails, it is only logged and
            // nativeHandler may stay null, which showAd reports as not loaded.
            Map<String, Object> props = MBNativeHandler.getNativeProperties(adInfo2.adId, adInfo2.params.getString("unitID"));
            props.put("ad_num", 1);
            this.nativeHandler = new MBNativeHandler(props, activity);
            NativeListener.Template template = new NativeListener.Template(2, 1);
            this.nativeHandler.addTemplate(template);
            this.nativeHandler.setAdListener(this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("InterstitialAd", "new MBNativeHandler error", t);
        }
    }

    /**
     * Inflates a new copy of the layout on every showAd, so each dialog gets its own views.
     */
    private void initViews() {
        view = LayoutInflater.from(activity).inflate(R.layout.zj_mbridge_native_interstitial, null, false);
        iconView = (ImageView) view.findViewById(R.id.mbridge_interstitial_iv_icon);
        imageView = (ImageView) view.findViewById(R.id.mbridge_interstitial_iv_image);
        appNameView = (TextView) view.findViewById(R.id.mbridge_interstitial_iv_app_name);
        descView = (TextView) view.findViewById(R.id.mbridge_interstitial_tv_app_desc);
        ctaView = (TextView) view.findViewById(R.id.mbridge_interstitial_tv_cta);
        RelativeLayout closeLayout = (RelativeLayout) view.findViewById(R.id.mbridge_interstitial_rl_close);
        starView = (ZjStarLevelLayoutView) view.findViewById(R.id.mbridge_interstitial_star);
        rootLayout = (LinearLayout) view.findViewById(R.id.mbridge_interstitial_ll_root);
        // Closing cancels and clears the dialog before reporting the close. Errors from cancel are
        // ignored, so the close listener still fires.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //关闭弹窗
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    dialog = null;
                } catch (Throwable t) {}
                //广告关闭回调
                if (listener != null) {
                    listener.onAdClose(adInfo);
                }
            }
        });
    }

    /**
     * Returns true after filling every view and registering rootLayout with the handler. With no
     * campaign it reports code 1001 to the listener and returns false, and showAd then stops
     * before creating a dialog.
     */
    private boolean bindCampaign() {
        if (campaign != null) {
            // Images are bound only for non-empty URLs, so a missing URL leaves the layout's own
            // image.
            if (StringUtils2.isNotEmpty(campaign.getIconUrl())) {
                x.image().bind(iconView, campaign.getIconUrl());
            }
            if (StringUtils2.isNotEmpty(campaign.getImageUrl())) {
                x.image().bind(imageView, campaign.getImageUrl());
            }
            appNameView.setText(StringUtils2.nullToEmpty(campaign.getAppName()));
            descView.setText(StringUtils2.nullToEmpty(campaign.getAppDesc()));
            ctaView.setText(campaign.getAdCall());
            // The rating is truncated to an int, so 4.7 becomes 4.
            starView.setRating((int) campaign.getRating());
            nativeHandler.registerView(rootLayout, campaign);
            return true;
        }
        if (listener != null) {
            listener.onError(adInfo, 1001, "campaign is null", true);
        }
        return false;
    }

    @Override
    public void loadAd() {
        loaded = false;
        shown = false;
        // A finishing activity that is not yet destroyed still passes this check.
        if (activity == null || activity.isDestroyed()) {
            //activity不可用，无法加载广告
            if (loader != null) {
                loader.onError(adInfo, 999000, "-13-1");
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the constructor failed, nativeHandler is null here, and the resulting
                    // exception is reported with a -13_ prefix.
                    nativeHandler.load();
                } catch (Throwable t) {
                    SdkLog.errorWithStack("InterstitialAd", "load error", t);
                    if (loader != null) {
                        loader.onError(adInfo, 999000, "-13_" + ErrorFormatter.format(t));
                    }
                }
            }
        });
    }

    @Override
    public void showAd(boolean needDialog) {
        try {
            if (nativeHandler == null || !loaded) {
                //广告未加载成功
                if (listener != null) {
                    listener.onError(adInfo, 999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
                return;
            }
            if (shown) {
                //广告已经展示过了
                if (listener != null) {
                    listener.onError(adInfo, 999002, "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                }
                return;
            }
            //关闭原弹窗
            if (dialog != null) {
                try {
                    dialog.cancel();
                } catch (Throwable t) {}
                dialog = null;
            }
            //初始化页面内容
            initViews();
            //绑定广告内容
            if (!bindCampaign()) return;
            //创建弹窗
            dialog = new BlockingDialog(activity, view);
            //弹出
            if (activity == null || activity.isDestroyed()) {
                //activity不可用
                if (listener != null) {
                    // The dialog was already assigned above, so on this path it stays unshown
                    // until the next showAd cancels it.
                    listener.onError(adInfo, 999003, "activity is not running", true);
                }
                return;
            }
            // activity 可用
            dialog.show();
            shown = true;
        } catch (Throwable t) {
            SdkLog.errorWithStack("InterstitialAd", "show error", t);
            //广告展示失败
            if (listener != null) {
                listener.onError(adInfo, 999000, "-14_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        // Only the first campaign is used, and a null first entry is treated as an empty list.
        // loaded becomes true only when a loader is set.
        if (list != null && list.size() > 0) {
            // The campaign field is updated even without a loader, but loaded then stays false, so
            // showAd still refuses.
            Campaign campaign = list.get(0);
            if (campaign != null) {
                this.campaign = campaign;
                if (loader != null) {
                    loaded = true;
                    loader.onLoaded(adInfo, this);
                }
                return;
            }
        }
        // A null list, an empty list or a null first entry all reach this error with code 1001.
        if (loader != null) {
            loader.onError(adInfo, 1001, "campaign list is empty");
        }
    }

    @Override
    public void onAdLoadError(String message) {
        if (loader != null) {
            loader.onError(adInfo, 1001, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, message);
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    /**
     * Frame results are ignored.
     */
    @Override
    public void onAdFramesLoaded(List<Frame> list) {
    }

    /**
     * Impressions reach the listener only through this callback; showAd itself never calls
     * onAdShow.
     */
    @Override
    public void onLoggingImpression(int i) {
        //广告展示
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

}
