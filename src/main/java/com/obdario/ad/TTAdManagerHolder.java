/*
 * Static store for ad state shared across TTAdManager instances: SDK initialization, the global
 * canUse switch, the showing flag, the last fetched AdVideoBean, and ad unit ids kept in shared
 * preferences per SDK model and scene. getAdId and setAdIdByScene build the same key from the
 * model reported at call time, so an id stored under one model is not seen after the model
 * changes.
 */
package com.obdario.ad;

import android.content.Context;

import com.rensavio.ad.AdInitCallBack;
import com.rensavio.ad.RensaVioAdManager;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.view.model.bean.AdVideoBean;

/**
 * 穿山甲参数设置与初始化类
 *
 */
public class TTAdManagerHolder {
    /**
     * Set and cleared by TTAdManager's load, show, skip and close paths.
     */
    public static boolean isAdShowing = false;//是否正在显示广告
    private static AdVideoBean adVideoBean;//广告实体bean
    private static boolean canUse = true;//是否继续使用广告逻辑，true：可以，false：不能

    public static boolean hasPreloading = false;//是否正在预加载

    /**
     * 初始化穿山甲SDK
     */
    public static void init(Context context, AdInitCallBack adInitCallBack) {
        int adType;
        // The model comes from preferences, defaulting to "3" when nothing was stored, and is
        // converted with StringUtil.cInt before init.
        String adSDK = SharePreferenceHelper.getInstance().getStringValue("ad_KEY_AD_PANGOLIN_TYPE", "3");
        adType = StringUtil.cInt(adSDK);
        RensaVioAdManager.isDebug = RensaVioConfig.DEBUG;
        RensaVioAdManager.ZJ_APP_ID = "YOUR_ZJ_APP_ID";
        RensaVioAdManager.init(context, adType, adInitCallBack);
    }

    /**
     * 初始化穿山甲SDK(先释放当前广告，再按指定广告类型初始化)
     */
    public static void init(Context context, int adType, AdInitCallBack adInitCallBack) {
        // Releases whatever ad the manager holds before re-initializing with the given model.
        RensaVioAdManager.getInstance().onRelease();
        RensaVioAdManager.isDebug = RensaVioConfig.DEBUG;
        RensaVioAdManager.init(context, adType, adInitCallBack);
    }

    public static boolean isCanUse() {
        return canUse;
    }

    public static void setCanUse(boolean canUse) {
        TTAdManagerHolder.canUse = canUse;
    }

    /**
     * 广告场景
     */
    public interface AdScene {
        String AD_TASK_SCENES = "AD_TASK_SCENES_";
        String AD_TASK_WEB = "AD_TASK_WEB";
    }

    /**
     * 获取广告id (穿山甲id，msdk id,众简id)
     */
    public static String getAdId(String scene) {
        // Stays empty for any model other than 1, 2 or 3.
        String adId = "";
        int currentModel = RensaVioAdManager.getInstance().getAdSdkModel();
        if (2 == currentModel) {
            // The key is prefix + model + scene; e.g. model 3 with scene AD_TASK_SCENES_sign reads
            // "ad_KEY_AD_ID_SCENE_3AD_TASK_SCENES_sign", falling back to that model's default id.
            adId = SharePreferenceHelper.getInstance().getStringValue("ad_KEY_AD_ID_SCENE_" + currentModel + scene, CODE_ID_DEFAULT_MSDK);
        } else if (1 == currentModel) {
            adId = SharePreferenceHelper.getInstance().getStringValue("ad_KEY_AD_ID_SCENE_" + currentModel + scene, CODE_ID_DEFAULT_PANGLE);
        } else if (3 == currentModel) {
            adId = SharePreferenceHelper.getInstance().getStringValue("ad_KEY_AD_ID_SCENE_" + currentModel + scene, CODE_ID_DEFAULT_ZJSDK);
        }
        return adId;
    }

    /**
     * 默认广告id
     */
    private final static String CODE_ID_DEFAULT_PANGLE = "945546666";//穿山甲默认广告id
    private final static String CODE_ID_DEFAULT_MSDK = "946083323";//msdk默认广告id
    private final static String CODE_ID_DEFAULT_ZJSDK = "J3449553990";//众简默认广告id

    /**
     * 设置广告id
     *
     * @param scene 场景
     * @param adId  广告id
     */
    public static void setAdIdByScene(String scene, String adId) {
        // Uses the same key format as getAdId, so the value is read back only while the SDK
        // reports the same model.
        int currentModel = RensaVioAdManager.getInstance().getAdSdkModel();
        SharePreferenceHelper.getInstance().setValue("ad_KEY_AD_ID_SCENE_" + currentModel + scene, adId);
    }

    /**
     * 是否开启预加载
     *
     * @return true 开启，false 不开启
     */
    public static boolean isPreLoadOpen() {
        // Preloading counts as open when the stored value is "1", and also when no value was
        // stored.
        String isOpen = SharePreferenceHelper.getInstance().getStringValue("common_KEY_AD_VIDEO_PRELOAD_OPEN", "1");
        return "1".equals(isOpen);
    }

    /**
     * 获取广告实体
     *
     * @return 实体
     */
    public static AdVideoBean getAdVideoBean() {
        // Read by the delayed close handler to decide whether the follow-up dialog opens.
        return adVideoBean;
    }

    /**
     * 保存广告实体
     *
     * @param adVideoBean 广告实体
     */
    public static void setAdVideoBean(AdVideoBean adVideoBean) {
        TTAdManagerHolder.adVideoBean = adVideoBean;
    }
}
