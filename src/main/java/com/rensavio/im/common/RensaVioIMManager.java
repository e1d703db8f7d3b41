/*
 * Coordinates the app's two message channels, a SIP channel driven through IObdarioModuleSeivice
 * and the NetEase Yunxin (NIM) SDK driven through IMModuleServiceImpl, behind one lazily created
 * singleton. The current IM type and the SIP send and receive switches live in SharedPreferences,
 * and switchIMModel rewrites them and starts whichever channels that type needs. The static flags
 * sipInit and yxInit stop a channel from being initialised twice. Yunxin login runs as a
 * self-reposting Runnable on the main looper, which backs off and retries on some error codes.
 * getInfoString and getInfoSample snapshot the whole state for crash and log reports.
 */
package com.rensavio.im.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.im.service.IMModuleServiceImpl;
import com.rensavio.im.service.ObserverMessage;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.data.ServiceData;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Every member is reached through getInstance(), except the static context and SDK option helpers,
 * which can run before the instance exists.
 */
public class RensaVioIMManager {
    public final static String TAG ="RensaVioIMManager";
    /**
     * Holds the singleton. It is volatile so that the double-checked lock in getInstance never
     * hands another thread a half-built instance.
     */
    private static volatile RensaVioIMManager rensaVioIMManager;

    /**
     * Static so that the static getContext can return it. It is filled lazily from
     * RensaVioConfig.mContext.
     */
    private static Context mContext;

    /**
     * Set to true by initAndLoginSip just after the first initSipMessage call, and never reset in
     * this class.
     */
    public static boolean sipInit = false; // sip初始化
    /**
     * Set to true by initYX and initAndLoginYX. loginIM's failure handler clears it on error 666
     * so that initYX runs again.
     */
    public static boolean yxInit = false; // 云信初始化

    /**
     * The login retry budget, shared across all login attempts because it is static.
     * getAndDecrement > 0 lets 8 retries through (values 8 down to 1). A successful login resets
     * it to 8.
     */
    private static final AtomicInteger MAX_TRY_COUNT = new AtomicInteger(8);

    /**
     * Upper bound in milliseconds for the retry delay held in nextInterval.
     */
    private static final int MAX_INTERVAL = 32 * 1000;

    /**
     * Only a cache of the last yxOpen() result, written by isOpen().
     */
    private boolean isOpen = true;

    /**
     * Mirrors the last value read by getCurrentIM(). The string codes are "0" through "4", as
     * handled in switchIMModel.
     */
    private String imCurrent = "0";

    public boolean isReadingTest = true;

    /**
     * Double-checked locking: the unsynchronized read keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static RensaVioIMManager getInstance() {
        if (rensaVioIMManager == null) {
            synchronized (RensaVioIMManager.class) {
                if (rensaVioIMManager == null) {
                    rensaVioIMManager = new RensaVioIMManager();
                }
            }
        }
        return rensaVioIMManager;
    }

    /**
     * Looked up through ARouter by path when the instance is built, so it can be null if that
     * route does not resolve. loginIM repeats the lookup, and only some methods below null-check
     * it.
     */
    private IMModuleServiceImpl imModuleService = (IMModuleServiceImpl) ARouter.getInstance().build("/im/IMModuleServiceImpl").navigation();
    /**
     * The app-side service that runs SIP setup, SIP open and close, Yunxin observers and the
     * privacy-agreement check.
     */
    private IObdarioModuleSeivice iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();

    public IMModuleServiceImpl getImModuleService() {
        return imModuleService;
    }

    public static Context getContext() {
        // RensaVioConfig's context is used only while no context has been set. After the first call
        // it is cached, and only setContext replaces it.
        if (mContext == null) {
            mContext = RensaVioConfig.mContext;
        }
        return mContext;
    }

    /**
     * Replaces the cached context for all later getContext calls.
     */
    public static void setContext(Context mContext) {
        RensaVioIMManager.mContext = mContext;
    }

    /**
     * 主进程且云信开启时初始化云信
     */
    public void init() {
        // Yunxin is only initialised in the main process, and yxOpen() may itself rewrite the IM
        // switches and start a login when the current type is "1".
        if (NIMUtil.isMainProcess(RensaVioConfig.mContext) && yxOpen()) {
            initYX();
        }
    }

    /**
     * Convenience form that enables the retry loop on 415 and 408 failures.
     */
    public void loginIM() {
        loginIM(true);
    }

    public void loginIM(boolean loop) {
        final String userId = MSConfig.getInstance().getObdarioUserId();
        final String token = MSConfig.getInstance().getObdarioUserToken();
        // This check runs on the caller's thread. It avoids creating a Handler when no user is
        // logged in.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
            return;
        }
        // The login Runnable is posted to the main looper, so imLogin and every retry start on the
        // main thread, whichever thread called loginIM.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Credentials are read again on each run because a retry may fire seconds later,
                // after the user has logged out. In that case the loop stops here.
                final String userId = MSConfig.getInstance().getObdarioUserId();
                final String token = MSConfig.getInstance().getObdarioUserToken();
                if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
                    log("loginIM->", "用户已经退出登录");
                    return;
                }
                // Repeats the ARouter lookup in case the field stayed null when the instance was
                // built.
                if (imModuleService == null) {
                    imModuleService = (IMModuleServiceImpl) ARouter.getInstance().build("/im/IMModuleServiceImpl").navigation();
                }
                // An already-online account ends the loop without another imLogin call, so a
                // pending retry does nothing once a login has succeeded.
                if (isOnline()) {
                    return;
                }
                //异常错误检查是否初始化
                if (!yxInit) {
                    initYX();
                }
                // Keeps a reference to this Runnable so the failure callback can repost the same
                // task. Each retry then goes through all of the checks above again.
                final Runnable loginRetry = this;
                imModuleService.imLogin(userId, token, new ServiceData() {
                    @Override
                    public void onSuccess(Object o) {
                        log("loginIM->", "IM 登录成功");
                        // Restores the full retry budget so that a later disconnection gets 8
                        // fresh retries. nextInterval is not reset here.
                        MAX_TRY_COUNT.set(8);
                    }

                    @Override
                    public void onFailed(ErrorItem errorItem) {
                        // Setting yxInit to false first is required: initYX returns at once while
                        // the flag is true.
                        if (errorItem != null && errorItem.getCode() == 666) {
                            //还原初始化状态，并重新初始化一次
                            yxInit = false;
                            initYX();
                        }
                        if (loop) {
                            if (errorItem != null) {
                                int code = errorItem.getCode();
                                //出现415或408时等待一段时间后重新登录（限制次数，防止死循环）
                                if ((code == 415 || code == 408) && MAX_TRY_COUNT.getAndDecrement() > 0) {
                                    log("loginIM->", "IM 登录失败,进入下一次循环登录,nextInterval=" + nextInterval);
                                    // Example trace: the first retry waits 2000 ms, and the delay
                                    // then doubles to 4000, 8000, 16000 and 32000 ms. From there
                                    // it stays at MAX_INTERVAL, because 32000 is not less than
                                    // 32000.
                                    handler.postDelayed(loginRetry, nextInterval);
                                    nextInterval = nextInterval < MAX_INTERVAL ? nextInterval << 1 : MAX_INTERVAL;
                                }
                            }
                        }
                        // Crash-platform reporting depends on the Yunxin service's logReport flag.
                        // Every non-null error posts a general "manual login failed" report after
                        // the code-specific one.
                        if (enablePushLog() && errorItem != null) {
                            if (errorItem.getCode() == 418) {
                                BuglyHelper.postBusinessLogException("云信登录", "当前im_type:" + getInfoString() + ",返回418,,异常日志:" + errorItem.getMessage());
                                RensaVioLog.d(3, TAG, "云信登录418", "登录415," + errorItem.getMessage());
                            } else if (errorItem.getCode() == 415) {
                                BuglyHelper.postBusinessLogException("云信登录415", "当前im_type:" + getInfoString() + ",并且返回415,,异常日志:" + errorItem.getMessage());
                                RensaVioLog.d(3, TAG, "云信登录", "登录418," + errorItem.getMessage());
                            } else if (errorItem.getCode() == -1) {
                                RensaVioLog.d(3, TAG, "云信登录", "登录异常," + errorItem.getMessage());
                                BuglyHelper.postBusinessLogException("云信登录", "当前im_type:" + getInfoString() + ",登录异常,,异常日志:" + errorItem.getMessage());
                            } else {
                                RensaVioLog.d(3, TAG, "云信登录", "登录其他状态码:" + errorItem.getCode() + ",===" + errorItem.getMessage());
                            }
                            BuglyHelper.postBusinessLogException("云信登录", "当前im_type:" + getInfoString() + ",手动登录失败:" + errorItem.getCode() + ",异常日志:" + errorItem.getMessage());
                        }
                        // Local error logging does not depend on enablePushLog.
                        if (errorItem != null) {
                            RensaVioLog.e(TAG, "IM 登录失败:" + errorItem.getCode() + ",msg:" + errorItem.getMessage());
                        }
                    }
                });
            }
        };
        // Starts the first attempt. The post also moves it to the main thread when the caller is
        // on another thread.
        handler.post(runnable);
    }

    /**
     * Instance state that grows with each posted retry. Because it is never reset in this class, a
     * later retry loop continues from the delay the earlier one reached.
     */
    private int nextInterval = 2 * 1000;  //前两次等待2s

    /**
     * Logs the notify type of only the first team in an update. Null or empty lists are ignored.
     */
    private Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            if (teams == null || teams.isEmpty()) {
                return;
            }

            RensaVioLog.d(TAG, "teams:" + teams.get(0).getMessageNotifyType());
        }
    };

    /**
     * Delegates to the Yunxin service. It also throws if imModuleService is null, because there is
     * no guard here.
     */
    public boolean enablePushLog() {
        return imModuleService.logReport();
    }

    /**
     * 退出IM
     */
    public void logOutIM() {
        log("logOutIM()->", "退出IM");
        // Message observers are unregistered before logging out, so no incoming message reaches
        // handlers during or after logout.
        imModuleService.registerMsgReceiverObservers(false);
        imModuleService.imLogOut();
    }

    /**
     * 当前IM在线状态
     */
    public boolean isOnline() {
        // Online status is asked for the currently stored user id. Calls made after logout
        // therefore check an empty or missing id.
        return imModuleService.isOnline(MSConfig.getInstance().getObdarioUserId());
    }

    /**
     * 接收下行消息
     */
    public void onMessageReceive(ObserverMessage<ObdaRioSipMessage> wrapper) {
        // The three forwarders below drop the event when the service lookup failed.
        // avChatMessageReceiver has no such guard.
        if (imModuleService != null) {
            imModuleService.onMessageReceive(wrapper);
        }
    }

    public void onMessageStatus(ObserverMessage<ObdaRioSipStatus> wrapper) {
        if (imModuleService != null) {
            imModuleService.onMessageStatus(wrapper);
        }
    }

    public void onUserStatus(ObserverMessage<ObdaRioUserStatus> wrapper) {
        if (imModuleService != null) {
            imModuleService.onUserStatus(wrapper);
        }
    }

    public void avChatMessageReceiver(ObserverMessage<ObdarioAVCData> wrapper) {
        imModuleService.onAVChatMessage(wrapper);
    }

    /**
     * 进入房间
     */
    public void enterRoomChat(String roomId) {
        // Chat rooms exist only on the Yunxin side, so room entry and exit are skipped when
        // yxOpen() reports Yunxin off. Note that yxOpen can itself trigger a mode switch.
        if (yxOpen()) {
            imModuleService.enterChatRoom(roomId);
        }
    }

    /**
     * 退出房间
     */
    public void exitChatRoom(String roomId) {
        if (yxOpen()) {
            imModuleService.exitChatRoom(roomId);
        }
    }

    /**
     * Refreshes the cached field on each call. It has the same side effects as yxOpen().
     */
    public boolean isOpen() {
        isOpen = yxOpen();
        return isOpen;
    }

    public boolean sipOpen() {
        if (enableReceiveMessageBySip() || enableSendMessageBySip()) {
            return true;
        } else {
            // When both SIP switches are off but the stored type is "0", the switches are
            // rewritten through switchIMModel("0"). SIP is reported on because that switch enables
            // SIP send and receive.
            if ("0".equals(getCurrentIM())) {
                log("", "避免异常情况，服务器下发sip,但是sip无法正常收发消息");
                switchIMModel("0");
                return true;
            }
        }
        return false;
    }

    public boolean yxOpen() {
        if (enableReceiveMessageByYX() || enableSendMessageByYX()) {
            return true;
        } else {
            // The Yunxin counterpart of sipOpen: type "1" with both Yunxin switches off triggers
            // switchIMModel("1"), which rewrites the switches and runs initAndLoginYX.
            if ("1".equals(getCurrentIM())) {
                log("", "避免异常情况服务器下发云信，云信无法正常收发消息");
                switchIMModel("1");
                return true;
            }
        }
        return false;
    }

    private void log(String tip, String msg) {
        // Output appears only in debug builds, so messages logged here are absent from release
        // logs.
        if (!RensaVioConfig.DEBUG) return;
        RensaVioLog.e(TAG, "RensaVio-" + tip + "\n" + msg);
    }

    public void sendCmdMessage(String serviceName, String content, String targetId) {
        iObdarioModuleSeivice.sendCmdMessage(serviceName, content, targetId);
    }

    public void sendMessage(String content, String toId, String toUserName, int chatType, RensaVioMessageExt rensaVioMessageExt) {
        imModuleService.sendMessage(content, toId, "果果", toUserName, chatType, rensaVioMessageExt);
    }

    public String getPushContentByType(int eventType) {
        return imModuleService.getPushContent(eventType);
    }

    /**
     * Both SIP switches default to true when the key has never been written, so a fresh install
     * counts SIP as on.
     */
    public boolean enableSendMessageBySip() {
        return SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_IM_SIP_SEND_ENABLE", true);
    }

    /**
     * The Yunxin switches are asked of the service, not read from the SIP-style preference keys in
     * this class. switchIMModel still writes the Yunxin keys.
     */
    public boolean enableSendMessageByYX() {
        return imModuleService.enableSendMessage();
    }

    public boolean enableReceiveMessageBySip() {
        return SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_IM_SIP_RECEIVE_ENABLE", true);
    }

    public boolean enableReceiveMessageByYX() {
        return imModuleService.enableReceiveMessage();
    }

    /**
     * 刷新群消息免打扰配置
     */
    public void refreshMuteTeamConfig() {
        // Muting is only pushed while online. It takes the app-level "mute family messages"
        // setting and applies it to teams through the Yunxin service.
        if (isOnline()) {
            boolean noTip = iObdarioModuleSeivice.isMuteFamilyMessage();
            imModuleService.muteTeam(noTip);
        }
    }

    public String getCurrentIM() {
        // Read fresh from preferences each time, with a default of "0". Callers therefore always
        // see the latest switchIMModel write.
        imCurrent = SharePreferenceHelper.getInstance().getStringValue("im_KEY_IM_TYPE_CURRENT", "0");
        return imCurrent;
    }

    /**
     * Builds vendor push settings, one certificate name per vendor. getSdkOptions assigns the
     * result to SDKOptions.mixPushConfig.
     */
    private static MixPushConfig getMixPushConfig() {
        // 第三方推送配置
        MixPushConfig config = new MixPushConfig();

        // 华为推送
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.hwCertificateName = "huawei";

        // vivo 推送
        config.vivoCertificateName = "vivo";

        // OPPO 推送
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "oppo";

        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "xiaomi";

        //魅族推送
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "meizu";

        //荣耀推送
        config.honorCertificateName = "honor";

        return config;
    }

    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        // Default status-bar notification settings: folded notifications with style ALL,
        // notifications allowed during downtime, a badge, and a green LED on for 1000 ms and off
        // for 1500 ms.
        StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
        notificationConfig.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        notificationConfig.notificationFolded = true;
        notificationConfig.notificationFoldStyle = NotificationFoldStyle.ALL;
        notificationConfig.downTimeEnableNotification = true;
        notificationConfig.ledARGB = Color.GREEN;
        notificationConfig.ledOnMs = 1000;
        notificationConfig.ledOffMs = 1500;
        notificationConfig.showBadge = true;
        return notificationConfig;
    }

    /**
     * 配置通知栏
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // The default config built above is what ends up in options.statusBarNotificationConfig.
        StatusBarNotificationConfig statusBarNotificationConfig = loadStatusBarNotificationConfig();

        StatusBarNotificationConfig userConfig = null;
        if (userConfig == null) {
            userConfig = statusBarNotificationConfig;
        } else {
            userConfig.notificationEntrance = statusBarNotificationConfig.notificationEntrance;
            userConfig.notificationFolded = statusBarNotificationConfig.notificationFolded;
            userConfig.notificationFoldStyle = statusBarNotificationConfig.notificationFoldStyle;
            userConfig.notificationColor = statusBarNotificationConfig.notificationColor;
        }
        options.statusBarNotificationConfig = userConfig;
    }

    /******************************************** IM配置 ******************************************/

    /**
     * 网易云信Option设置
     */
    public static SDKOptions getSdkOptions() {
        // Static so that the SDK options can be built before the manager singleton exists.
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        initStatusBarNotificationConfig(options);
        // This runs in a static context and reads RensaVioConfig.mContext directly, so that context
        // must be set before getSdkOptions is called.
        options.disableAwake = true;

        //配置第三方推送
        options.mixPushConfig = getMixPushConfig();

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小,
        options.thumbnailSize = DisplayUtils.getDisplayPixelWidth(RensaVioConfig.mContext) / 2;

        return options;
    }

    /**
     * Entry point for a requested IM type, which may come from a background thread. A matching
     * type is ignored before any thread hop.
     */
    public void setIMModel(final String models) {
        log("IM类型", models);
        if (getCurrentIM().equals(models)) {
            return;
        }
        log("IM类型", "有变化:" + models);
        // Switching always happens on the main thread. The privacy-agreement check and the
        // equality check run again inside the posted task, because the type may have changed
        // between the post and its run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            log("im切换", "子线程");
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!iObdarioModuleSeivice.isAgreementprivacy()) {//协议未同意，不许切换
                        return;
                    }
                    if (!getCurrentIM().equals(models)) {
                        switchIMModel(models);
                    }
                }
            });
        } else {
            if (!iObdarioModuleSeivice.isAgreementprivacy()) {//协议未同意，不许切换
                return;
            }
            if (!getCurrentIM().equals(models)) {
                switchIMModel(models);
            }
        }
    }

    /**
     * 根据IM类型设置sip与云信的收发开关并初始化登录
     */
    public synchronized void switchIMModel(final String models) {
        // Each case writes the type first, then the four switches, then starts channels. Unknown
        // codes change nothing. Summary (SIP send/receive, Yunxin send/receive): "0" 1/1 0/0, "1"
        // 0/0 1/1, "2" 1/1 1/0, "3" 0/1 1/1, "4" 1/1 0/1. Synchronized so that two switches never
        // interleave their preference writes.
        switch (models) {
            case "0":
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_TYPE_CURRENT", models);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_SEND_ENABLE", true);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_RECEIVE_ENABLE", true);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_SEND_ENABLE", false);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_RECEIVE_ENABLE", false);
                initAndLoginSip();
                break;
            case "1":
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_TYPE_CURRENT", models);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_SEND_ENABLE", true);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_RECEIVE_ENABLE", true);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_SEND_ENABLE", false);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_RECEIVE_ENABLE", false);
                // Only type "1" closes the SIP channel explicitly. The other types leave SIP as it
                // was, even type "3", which turns SIP sending off.
                iObdarioModuleSeivice.openSipMessage(false);
                initAndLoginYX();
                break;
            case "2":
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_TYPE_CURRENT", models);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_SEND_ENABLE", true);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_RECEIVE_ENABLE", true);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_SEND_ENABLE", true);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_RECEIVE_ENABLE", false);
                initAndLoginYX();
                break;
            case "3":
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_TYPE_CURRENT", models);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_SEND_ENABLE", false);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_RECEIVE_ENABLE", true);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_SEND_ENABLE", true);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_RECEIVE_ENABLE", true);
                initAndLoginYX();
                break;
            case "4":
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_TYPE_CURRENT", models);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_SEND_ENABLE", true);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_SIP_RECEIVE_ENABLE", true);

                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_SEND_ENABLE", false);
                SharePreferenceHelper.getInstance().setValue("im_KEY_IM_YX_RECEIVE_ENABLE", true);
                initAndLoginSip();
                // Type "4" starts both channels. SIP initialisation spawns its own login thread,
                // so the two logins are not ordered.
                initAndLoginYX();
                break;
            default:
                break;
        }
    }

    /**
     * 校验本地保存的收发开关是否与当前IM类型一致，不一致时按当前类型重新设置
     */
    public void checkIMModel() {
        // Compares the live switches against the table in switchIMModel for the stored type. Any
        // difference triggers one switchIMModel call for that same type. Unknown types are never
        // corrected.
        boolean needSwitch = false;
        String imType = RensaVioIMManager.getInstance().getCurrentIM();
        if ("0".equals(imType)) {
            if (!RensaVioIMManager.getInstance().enableReceiveMessageBySip() || !RensaVioIMManager.getInstance().enableSendMessageBySip()) {
                needSwitch = true;
            }
            if (RensaVioIMManager.getInstance().enableReceiveMessageByYX() || RensaVioIMManager.getInstance().enableSendMessageByYX()) {
                needSwitch = true;
            }
        } else if ("1".equals(imType)) {
            if (RensaVioIMManager.getInstance().enableReceiveMessageBySip() || RensaVioIMManager.getInstance().enableSendMessageBySip()) {
                needSwitch = true;
            }
            if (!RensaVioIMManager.getInstance().enableReceiveMessageByYX() || !RensaVioIMManager.getInstance().enableSendMessageByYX()) {
                needSwitch = true;
            }
        } else if ("2".equals(imType)) {
            if (!RensaVioIMManager.getInstance().enableReceiveMessageBySip() || !RensaVioIMManager.getInstance().enableSendMessageBySip()) {
                needSwitch = true;
            }
            // For type "2" the expected Yunxin state is send on and receive off. Receive on or
            // send off therefore marks a mismatch.
            if (RensaVioIMManager.getInstance().enableReceiveMessageByYX() || !RensaVioIMManager.getInstance().enableSendMessageByYX()) {
                needSwitch = true;
            }
        } else if ("3".equals(imType)) {
            if (!RensaVioIMManager.getInstance().enableReceiveMessageBySip() || RensaVioIMManager.getInstance().enableSendMessageBySip()) {
                needSwitch = true;
            }
            if (!RensaVioIMManager.getInstance().enableReceiveMessageByYX() || !RensaVioIMManager.getInstance().enableSendMessageByYX()) {
                needSwitch = true;
            }
        } else if ("4".equals(imType)) {
            if (!RensaVioIMManager.getInstance().enableReceiveMessageBySip() || !RensaVioIMManager.getInstance().enableSendMessageBySip()) {
                needSwitch = true;
            }
            if (!RensaVioIMManager.getInstance().enableReceiveMessageByYX() || RensaVioIMManager.getInstance().enableSendMessageByYX()) {
                needSwitch = true;
            }
        }
        if (needSwitch) {
            // The before snapshot is taken ahead of the switch so that the report carries both
            // states. If the mismatch comes from Yunxin switches the service reports and that
            // switchIMModel's writes do not change, the check finds it again on the next call.
            String info = getInfoString();
            switchIMModel(imType);
            BuglyHelper.postLogException("纠正一次,纠正前:" + info + ",纠正后:" + getInfoString());
        }

    }

    /**
     * SIP setup runs on the main thread. loginSip then runs on a new background thread, and every
     * call starts such a thread, even when SIP is already initialised.
     */
    public void initAndLoginSip() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            log("pj初始化", "子线程");
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    log("pj初始化", "主线程:" + ActivityUtils.isInMainThread());
                    // initSipMessage runs only once per process. The flag is set after it, so a
                    // later call skips setup but still opens SIP again.
                    if (!RensaVioIMManager.sipInit) {
                        iObdarioModuleSeivice.initSipMessage(true);
                    }
                    RensaVioIMManager.sipInit = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loginSip();
                        }
                    }).start();
                }
            });
        } else {
            log("pj初始化", "主线程");
            if (!RensaVioIMManager.sipInit) {
                iObdarioModuleSeivice.initSipMessage(true);
            }
            RensaVioIMManager.sipInit = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loginSip();
                }
            }).start();
        }
    }


    /**
     * Opens SIP message handling through the app service. initAndLoginSip calls it off the main
     * thread.
     */
    public void loginSip() {
        iObdarioModuleSeivice.openSipMessage(true);
    }

    /**
     * Initialises the Yunxin SDK and its observers without logging in. It returns at once once
     * yxInit is true.
     */
    private void initYX() {
        log("云信初始化", "准备初始化云信==============================>");
        if (RensaVioIMManager.yxInit) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            log("云信初始化", "子线程");
            Handler mainThread = new Handler(Looper.getMainLooper());
            // From a background thread the work is only posted. yxInit becomes true below before
            // the posted task has run, so a second call in between returns early.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    log("云信初始化", "主线程:" + ActivityUtils.isInMainThread());
                    imModuleService.initYX();
                    iObdarioModuleSeivice.initObserverYX();
                }
            });
        } else {
            log("云信初始化", "主线程");
            imModuleService.initYX();
            iObdarioModuleSeivice.initObserverYX();
        }
        log("云信初始化", "初始化云信完成==============================>");
        RensaVioIMManager.yxInit = true;
    }

    /**
     * Unlike initYX, this always goes on to loginIM(), even when Yunxin was already initialised.
     * The init guard only skips the SDK and observer setup.
     */
    private void initAndLoginYX() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            log("云信初始化", "子线程");
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    log("云信初始化", "主线程:" + ActivityUtils.isInMainThread());
                    if (!RensaVioIMManager.yxInit) {
                        imModuleService.initYX();
                        iObdarioModuleSeivice.initObserverYX();
                    }
                    RensaVioIMManager.yxInit = true;
                    // loginIM posts its own Runnable to the main looper, so the login attempt runs
                    // after this task returns.
                    loginIM();
                }
            });
        } else {
            if (!RensaVioIMManager.yxInit) {
                imModuleService.initYX();
                iObdarioModuleSeivice.initObserverYX();
            }
            RensaVioIMManager.yxInit = true;
            loginIM();
        }
    }


    /**
     * 当前IM配置的JSON描述
     */
    public String getInfoString() {
        String msg;
        try {
            // The keys match the fields logged in crash reports. Each value comes from a live
            // read, so im_type and the SIP switches reflect the latest preference writes.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("im_type", RensaVioIMManager.getInstance().getCurrentIM());
            jsonObject.put("sip_receive", RensaVioIMManager.getInstance().enableReceiveMessageBySip());
            jsonObject.put("sip_send", RensaVioIMManager.getInstance().enableSendMessageBySip());
            jsonObject.put("yx_receive", RensaVioIMManager.getInstance().enableReceiveMessageByYX());
            jsonObject.put("yx_send", RensaVioIMManager.getInstance().enableSendMessageByYX());
            jsonObject.put("sip", RensaVioIMManager.sipInit);
            jsonObject.put("yx", RensaVioIMManager.yxInit);
            msg = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            msg = "异常:" + e.getMessage();
            BuglyHelper.postLogException("getIMInfo()," + e.getMessage());
        }
        return msg;
    }

    /**
     * 当前IM配置的紧凑描述
     */
    public String getInfoSample() {
        String msg;
        try {
            // Seven characters: the type code, then SIP send, SIP receive, Yunxin send, Yunxin
            // receive, sipInit and yxInit as 1 or 0. For example, type "0" after
            // switchIMModel("0") with SIP initialised gives "0110010" if the service reports both
            // Yunxin switches off.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(RensaVioIMManager.getInstance().getCurrentIM());
            stringBuffer.append(RensaVioIMManager.getInstance().enableSendMessageBySip() ? 1 : 0);
            stringBuffer.append(RensaVioIMManager.getInstance().enableReceiveMessageBySip() ? 1 : 0);
            stringBuffer.append(RensaVioIMManager.getInstance().enableSendMessageByYX() ? 1 : 0);
            stringBuffer.append(RensaVioIMManager.getInstance().enableReceiveMessageByYX() ? 1 : 0);
            stringBuffer.append(RensaVioIMManager.sipInit ? 1 : 0);
            stringBuffer.append(RensaVioIMManager.yxInit ? 1 : 0);
            msg = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            msg = "异常:" + e.getMessage();
            BuglyHelper.postLogException("getInfoSample()," + e.getMessage());
        }
        return msg;
    }

}
