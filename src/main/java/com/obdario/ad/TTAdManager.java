/*
 * Drives one rewarded-video ad request from the server lookup through display to cleanup. checkAd
 * fetches an AdVideoBean through GetAdVideoInfoAsyncTask. getData then picks the ad unit id for
 * the current SDK model and either reuses the manager's preloaded holder or loads through this
 * instance's holder. One shared callback reacts to failure, show, skip and close. The static
 * isCheckLoadingAd flag blocks a second request in any instance until one of those paths clears
 * it, and TTAdManagerHolder carries the shared showing flag, the ad bean and the stored ad ids.
 */
package com.obdario.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.rensavio.ad.AdInitCallBack;
import com.rensavio.ad.RensaVioAdManager;
import com.rensavio.ad.RensaVioRewardedAdLoadCallback;
import com.rensavio.ad.BaseRewardAdHolder;
import com.rensavio.ad.ZJRewardAdHolder;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.GetAdVideoInfoAsyncTask;
import com.obdario.view.model.bean.AdVideoBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 穿山甲广告管理
 *
 */
public class TTAdManager {

    public static final String TAG = "TTAdManager";

    private BaseRewardAdHolder rewardAdHolder;//广告加载工具

    private AdVideoBean adVideoBean;//广告实体

    private WeakReference<Activity> mWeakActivity;

    private Handler mHandler;

    /**
     * 场景
     */
    private String scenes = "";

    private int adSdkType;//广告SDK类型

    /**
     * 默认广告位id
     */
    public static final String CODE_ID_DEFAULT_PANGLE = "945546666";//穿山甲默认广告id
    public static final String CODE_ID_DEFAULT_MSDK = "946083323";//msdk默认广告id
    public static final String CODE_ID_DEFAULT_ZJSDK = "J3449553990";//众简默认广告id

    /**
     * 广告位id
     */
    private String codeId = "";

    /**
     * 穿山甲广告弹窗控制
     */
    public static boolean isCheckLoadingAd = false;

    /**
     * Set by getData when preloading is on: true only if checkAdManagerCache adopted the manager's
     * already loaded holder for codeId; onPreAdRelease acts only while it is true.
     */
    private boolean currentIsPreLoad = false;

    /**
     * 处理是否显示广告等业务逻辑
     */
    public TTAdManager(Activity activity, boolean isVideoCall, String scenes) {
        mWeakActivity = new WeakReference<>(activity);
        mHandler = new Handler(Looper.getMainLooper());
        this.scenes = scenes;
        // An empty scene falls back to the web-task id; otherwise the scene is appended to the
        // scenes prefix, e.g. "sign" looks up AD_TASK_SCENES_sign.
        if (StringUtils.isEmpty(scenes)) {
            codeId = TTAdManagerHolder.getAdId(TTAdManagerHolder.AdScene.AD_TASK_WEB);
        } else {
            codeId = TTAdManagerHolder.getAdId(TTAdManagerHolder.AdScene.AD_TASK_SCENES + scenes);
        }
        adSdkType = RensaVioAdManager.getInstance().getAdSdkModel();
        try {
            // This compares the model as text, so it holds exactly when the model is 0; the SDK is
            // then initialized first and the holder is built only once onSuccess sees model 3.
            if ("0".equals(String.valueOf(adSdkType))) {
                TTAdManagerHolder.init(RensaVioConfig.mContext, new AdInitCallBack() {
                    @Override
                    public void onSuccess() {
                        adSdkType = RensaVioAdManager.getInstance().getAdSdkModel();
                        if (adSdkType == 3) {
                            rewardAdHolder = new ZJRewardAdHolder(mWeakActivity.get(), false);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
                // Reads the model again right after init returns; onSuccess reads it once more, so
                // the field follows whatever model the SDK reports at either point.
                adSdkType = RensaVioAdManager.getInstance().getAdSdkModel();
            } else if (adSdkType == 3) {
                rewardAdHolder = new ZJRewardAdHolder(mWeakActivity.get(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否已重试过
    private boolean isTried;

    /**
     * 广告加载失败重试，采用重新获取对象方式
     *
     * @param adSdkType 广告类型
     * @return true重试，false不重试
     */
    private boolean checkRetry(int code, int adSdkType) {
        // Retries only for model 3 after a bean was fetched, and only for code 999003; any other
        // code reports the failure to the caller.
        if (!"3".equals(String.valueOf(adSdkType))) return false;
        if (adVideoBean == null) return false;
        if (code == 999003) {
            // isTried is never reset in this class, so each instance retries at most once.
            if (isTried) {//已经重试过
                BuglyHelper.postBusinessLogException("众简广告重试", "重试失败");
                return false;
            }
            isTried = true;
            // Set again because the failure callback cleared it just before; a fresh holder is
            // then built and getData reloads with the same bean and scene.
            isCheckLoadingAd = true;
            //重新获取
            rewardAdHolder = new ZJRewardAdHolder(mWeakActivity.get(), false);
            getData(adVideoBean, scenes);
            BuglyHelper.postBusinessLogException("众简广告重试", "成功触发重试");
            return true;
        }
        return false;
    }

    /**
     * 切换广告类型
     */
    public void changeVideo(Activity activity, boolean isVideoCall, String scenes, int adSdkType) {
        // Re-targets an existing instance the same way the constructor does, but takes the model
        // from the caller and skips SDK initialization; a model other than 3 keeps the previous
        // holder.
        mWeakActivity = new WeakReference<>(activity);
        mHandler = new Handler(Looper.getMainLooper());
        this.scenes = scenes;
        if (StringUtils.isEmpty(scenes)) {
            codeId = TTAdManagerHolder.getAdId(TTAdManagerHolder.AdScene.AD_TASK_WEB);
        } else {
            codeId = TTAdManagerHolder.getAdId(TTAdManagerHolder.AdScene.AD_TASK_SCENES + scenes);
        }
        this.adSdkType = adSdkType;
        if (adSdkType == 3) {
            rewardAdHolder = new ZJRewardAdHolder(mWeakActivity.get(), false);
        }
    }

    /**
     * 查询SDK中是否有广告缓存。
     */
    private boolean checkAdManagerCache(String ad_id) {
        // Returns true only when the manager holds a holder for this exact unit id whose private
        // loadSuccess flag is true; on true, rewardAdHolder becomes that shared holder and
        // preAdIsUse is set.
        if (StringUtils.isEmpty(ad_id)) return false;
        BaseRewardAdHolder baseRewardAdHolder = RensaVioAdManager.getInstance().getBaseRewardAdHolder();
        if (baseRewardAdHolder != null) {
            // A preloaded ad was already used and no next preload id is set, so the shared holder
            // is released rather than reused.
            if (StringUtils.isEmpty(pre_ad_id) && preAdIsUse) {
                RensaVioAdManager.getInstance().onRelease();
                return false;
            }
            if (!ad_id.equals(baseRewardAdHolder.getAdUnitId())) return false;
            Boolean loadSuccess = null;
            try {
                // loadSuccess is read through reflection; if the field is missing or inaccessible
                // the exception is printed and the value stays null, which counts as not loaded.
                Field baseRewardAdLoadSuccess = BaseRewardAdHolder.class.getDeclaredField("loadSuccess");
                baseRewardAdLoadSuccess.setAccessible(true);
                loadSuccess = (Boolean) baseRewardAdLoadSuccess.get(baseRewardAdHolder);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loadSuccess != null && loadSuccess) {
                rewardAdHolder = baseRewardAdHolder;
                preAdIsUse = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 后台询问开启广告
     */
    public void checkAd(String scenes) {
        // Does nothing while ad logic is switched off through TTAdManagerHolder.setCanUse(false).
        if (!TTAdManagerHolder.isCanUse()) {
            return;
        }
        // Static flag shared by all instances; it stays set from here until an error, a load
        // failure, a close, a video error, a release, or a getData exit without an activity or
        // holder clears it.
        if (isCheckLoadingAd) {
            RensaVioLog.d(TAG, "=================isCheckLoadingAd");
            return;
        }
        isCheckLoadingAd = true;
        // codeId gets a provisional value here; getData overwrites it with the id from the fetched
        // bean.
        if (StringUtils.isEmpty(scenes)) {
            codeId = TTAdManagerHolder.getAdId(TTAdManagerHolder.AdScene.AD_TASK_WEB);
        } else {
            codeId = TTAdManagerHolder.getAdId(TTAdManagerHolder.AdScene.AD_TASK_SCENES + scenes);
        }
        new GetAdVideoInfoAsyncTask(scenes, adSdkType, new IAsyncTaskCallBack<AdVideoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AdVideoBean bean) {
                adVideoBean = bean;
                // Stored globally as well, because the close handler later reads the bean from
                // TTAdManagerHolder rather than from this instance.
                TTAdManagerHolder.setAdVideoBean(bean);
                getData(adVideoBean, scenes);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                // Clears the busy flag so a later checkAd can run, and sends EVENT_CODE_0122, the
                // same event sent on a load failure.
                isCheckLoadingAd = false;
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0122", null));
                ToastHelper.showToastWithBg(
                        RensaVioConfig.mContext,
                        errorItem.getMessage(),
                        R.drawable.ms_sdk_ms_success_2_icon);
            }
        }).execute();
    }

    /**
     * 设置数据（广告场景，广告id，任务类型Id）
     */
    private void getData(AdVideoBean adVideoBean, String scenes) {
        if (adVideoBean != null) {
            // Model 3 uses the zj_ fields of the bean and every other model the plain ones; the
            // chosen id is also persisted under the scene so later getAdId calls return it.
            if ("3".equals(String.valueOf(adSdkType))) {
                TTAdManagerHolder.setAdIdByScene(TTAdManagerHolder.AdScene.AD_TASK_SCENES + scenes, adVideoBean.zj_ad_id);
                codeId = adVideoBean.zj_ad_id;
                pre_ad_id = adVideoBean.zj_pre_ad_id;
            } else {
                TTAdManagerHolder.setAdIdByScene(TTAdManagerHolder.AdScene.AD_TASK_SCENES + scenes, adVideoBean.ad_id);
                codeId = adVideoBean.ad_id;
                pre_ad_id = adVideoBean.pre_ad_id;
            }
            TaskListManager.getInstance().setTaskType(adVideoBean.trigger);
        }
        // The activity is weakly held; once it is gone the request ends quietly with the busy flag
        // cleared.
        if (mWeakActivity == null || mWeakActivity.get() == null) {
            isCheckLoadingAd = false;
            return;
        }
        TTAdManagerHolder.isAdShowing = false;
        String rewardUserId = AppTool.serverCrptyEncrypt(MSConfig.getInstance().getObdarioUserId());
        // With preloading on, a matching loaded holder from the manager replaces rewardAdHolder
        // before loading, and currentIsPreLoad records that choice for the release path.
        if (TTAdManagerHolder.isPreLoadOpen()) {
            currentIsPreLoad = checkAdManagerCache(codeId);
        }
        if (rewardAdHolder != null) {
            // Loading always reports back through the callback field, so it must not be null here.
            rewardAdHolder.loadAdWithCallback(rewardUserId, codeId, rensaVioRewardedAdLoadCallback);
        } else {
            isCheckLoadingAd = false;
        }
    }

    /**
     * Static, so a preloaded ad consumed by one instance is visible to checkAdManagerCache in
     * every other.
     */
    public static boolean preAdIsUse = false;
    /**
     * Id of the ad to preload next, taken from the bean in getData and used in onRewardedAdShow.
     */
    private String pre_ad_id = "";
    /**
     * 广告加载的一些回调和事件处理
     */
    private RensaVioRewardedAdLoadCallback rensaVioRewardedAdLoadCallback = new RensaVioRewardedAdLoadCallback() {

        @Override
        public void onRewardVideoAdLoad() {

        }

        @Override
        public void onRewardVideoLoadFail(int code, String message) {
            try {
                isCheckLoadingAd = false;
                // onPreAdRelease may null the callback field, so the field is pointed back at this
                // callback; a retry through getData then loads with a live callback.
                onPreAdRelease();
                rensaVioRewardedAdLoadCallback = this;
                if ("3".equals(adSdkType + "")) {
                    BuglyHelper.postBusinessLogException("众简广告" + code, "result :" + message);
                } else {
                    BuglyHelper.postBusinessLogException("穿山甲广告" + code, "result :" + message);
                }
                //失败广告重试
                if (checkRetry(code, adSdkType)) {
                    // On a triggered retry no failure event or toast is shown; the retried load
                    // reports through this callback again.
                    return;
                }
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0122", null));
                ToastHelper.showRensaVioToast("加载失败，请稍后再试");
            } catch (Exception e) {
                e.printStackTrace();
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0122", null));
            }
        }

        @Override
        public void onRewardVideoCached(boolean preloading) {
            // Cached with preloading false means the ad is for immediate display, so it counts as
            // showing; a preload cache leaves the flag unchanged.
            if (!preloading) {
                TTAdManagerHolder.isAdShowing = true;
            }
        }


        /**
         * 广告关闭
         */
        @Override
        public void onRewardedAdClosed() {
            TTAdManagerHolder.isAdShowing = false;
            isCheckLoadingAd = false;
            // With a fetched bean, the follow-up dialog opens after a 500 ms delay on the main
            // thread, only if TTAdManagerHolder still holds a bean at that moment, and only that
            // path runs a full onRelease.
            if (adVideoBean != null && mHandler != null) {//广告展示任务
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TTAdManagerHolder.getAdVideoBean() != null) {
                            // Index 4 and the bean are passed to the dialog activity reached
                            // through ARouter.
                            ARouter.getInstance().build("/app/CommonDialogActivity")
                                    .withInt("KEY_COMMONDIALOG_INDEXFROM",
                                            4)
                                    .withSerializable("common_key_tt_ad_data", TTAdManagerHolder.getAdVideoBean())
                                    .navigation();
                            onRelease();
                        } else {
                            onPreAdRelease();
                        }
                    }
                }, 500);
            } else {
                onPreAdRelease();
            }
        }

        /**
         * 跳过视频
         */
        @Override
        public void onSkippedVideo() {
            TTAdManagerHolder.isAdShowing = false;
            onPreAdRelease();
        }

        @Override
        public void onRewardedAdShow() {
            TTAdManagerHolder.isAdShowing = true;
            // While this ad shows, the next one is preloaded into the shared manager under
            // pre_ad_id, using the current SDK model and the static main tab activity as context;
            // nothing is preloaded if either is missing.
            if (StringUtils.isNotEmpty(pre_ad_id) && MainTabActivity.mainTabActivity != null) {
                String rewardUserId = AppTool.serverCrptyEncrypt(MSConfig.getInstance().getObdarioUserId());
                int type = RensaVioAdManager.getInstance().getAdSdkModel();
                RensaVioAdManager.getInstance().preloadAd(rewardUserId, pre_ad_id, MainTabActivity.mainTabActivity, type);
            }
        }

        @Override
        public void onVideoError() {
            isCheckLoadingAd = false;
            onPreAdRelease();
        }
    };

    public void onRelease() {
        // Lets onPreAdRelease handle a preloaded holder first; only otherwise is this instance's
        // own holder released and the state reset, after which the callback field is null.
        if (onPreAdRelease()) return;
        if (rewardAdHolder != null) rewardAdHolder.onRelease();
        isCheckLoadingAd = false;
        TTAdManagerHolder.isAdShowing = false;
        rensaVioRewardedAdLoadCallback = null;
    }

    public boolean onPreAdRelease() {
        // Returns true only when preloading is on, a holder exists and it came from the preload
        // cache; then it releases either the manager's shared holder or this instance's holder and
        // resets the flags, otherwise it changes nothing.
        if (!TTAdManagerHolder.isPreLoadOpen()) {
            return false;
        }
        if (rewardAdHolder == null) return false;
        if (currentIsPreLoad) {
            // Identity comparison: if the holder is still the manager's own, it is released
            // through the manager so the manager drops its reference too.
            if (rewardAdHolder == RensaVioAdManager.getInstance().getBaseRewardAdHolder()) {
                RensaVioAdManager.getInstance().onRelease();
                isCheckLoadingAd = false;
                TTAdManagerHolder.isAdShowing = false;
                rensaVioRewardedAdLoadCallback = null;
                return true;
            } else {
                if (rewardAdHolder != null) {
                    rewardAdHolder.onRelease();
                }
                isCheckLoadingAd = false;
                TTAdManagerHolder.isAdShowing = false;
                rensaVioRewardedAdLoadCallback = null;
                return true;
            }
        }
        return false;
    }
}
