/*
 * Shows a floating image ad inside a container supplied by the caller. The constructor looks up
 * the ad slot right away and keeps the first slot's source id and image URL, so loadAd depends on
 * those fields being set. If no config is found, the listener gets an error during construction.
 * loadAd inflates the layout, replaces the container's content and loads the image with Glide. It
 * also wires a click that reports the click and opens the ad page for the current user.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zj.bumptech.glide.Glide;
import com.zj.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zj.bumptech.glide.request.RequestListener;
import com.zj.bumptech.glide.request.target.Target;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.api.i.ISuspend;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.message.AdJumpHelper;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.ref.WeakReference;

/**
 * 悬浮广告, 图片
 */
public class SuspendAd extends com.zj.zjsdkplug.ad.format.AdLoader implements ISuspend {
    private static final String EMPTY_STRING = "";

    private final String adId;
    private final ViewGroup container;
    private final ZjAdListener listener;
    private ZjUser user;    //列表页面打开，当前登录账号信息
    private String sourceId;//列表页面打开，当前悬浮广告ID
    private String imageUrl;//广告图片地址

    public SuspendAd(Activity activity, String adId, ViewGroup container, ZjUser user, ZjAdListener listener) {
        this.trackInfo = new AdReport(adId, EMPTY_STRING);
        this.activityRef = new WeakReference<>(activity);
        this.container = container;
        this.adId = adId;
        this.user = user;
        this.listener = listener;
        markRequestTime();
        AdConfig config = this.fetchAdConfig(adId, EMPTY_STRING);
        if (config != null && config.priceGroups != null && config.priceGroups.size() > 0) {
            // Only the first slot of the first price group is used.
            AdInfo2 ai = config.priceGroups.get(0).slots.get(0);
            reportAdStart(adId, ai.platform);
            sourceId = ai.adId;
            // The image URL is read from the slot's params under the "image" key. It stays null
            // when no config was found, in which case the listener has already been given the
            // not-found error.
            imageUrl = ai.params.getString("image");
        } else {
            listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAd() {
        //创建悬浮布局
        View suspendView = LayoutInflater.from(activityRef.get()).inflate(R.layout.zj_suspend, container, false);
        ImageView imageView = suspendView.findViewById(R.id.zj_img_suspend);
        // Clearing first keeps at most one floating view in the container when loadAd is called
        // again.
        container.removeAllViews();
        //将布局添加到父布局上
        container.addView(suspendView);
        //加载图片, 成功失败回调
        try {
            // Glide ties the request to the activity's lifecycle. Load failures arrive through
            // onException, while exceptions thrown while building the request are swallowed by the
            // catch below.
            Glide.with(activityRef.get()).load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    ZjAdError error = new ZjAdError(99996, "素材下载错误");
                    reportAdError(adId, EMPTY_STRING, error);
                    listener.onZjAdError(error);
                    // Returning false lets Glide continue with its default handling of the failure
                    // on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Loaded and shown are reported together, and only once the image is ready.
                    listener.onZjAdLoaded();
                    listener.onZjAdShow();
                    return false;
                }
            }).dontTransform().into(imageView);
        } catch (Throwable ignored) {
        }

        // The click listener is installed whether or not the image loads.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAdClick(adId, EMPTY_STRING);
                listener.onZjAdClicked();
                // A missing user is replaced by a blank ZjUser and stored on the field, so the
                // page can still open and later clicks reuse the same object.
                if (user == null) {
                    user = new ZjUser();
                }
                try {
                    AdJumpHelper.openPage(activityRef.get(), user, sourceId, adId, EMPTY_STRING);
                } catch (Throwable e) {
                    SdkLog.errorWithStack("SuspendAd", "load page error", e);
                    // A failure to open the page goes to the listener as an error carrying the
                    // formatted exception text.
                    listener.onZjAdError(new ZjAdError(99995, EMPTY_STRING + ErrorFormatter.format(e)));
                }

            }
        });
    }
}
