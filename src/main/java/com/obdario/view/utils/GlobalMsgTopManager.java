/*
 * Decides whether and how each incoming chat message appears in the foreground activity. On three
 * home-style screens it may show a rate-limited MessageDialog driven by remote gender-specific
 * config; otherwise it adds or reuses a RecentmsgTopView bubble at the top of the content frame.
 * The shared instance remembers the displayed message and its start time, so updateResumeActivity
 * can redraw that bubble with the elapsed time in each newly resumed activity, and
 * updatePauseActivity freezes its animation. checkMessageNotShow holds the app-wide and per-screen
 * suppression rules for the bubble path. After messageClear or cleaCurrentView, resumed activities
 * that had shown the bubble hide it.
 */
package com.obdario.view.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.luck.picture.lib.camera.CameraActivity;
import com.obdario.R;
import com.obdario.ad.TTAdManager;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RecentmsgTopView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.activity.GuardDialog2Activity;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.common.activity.InstallApkActivity;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.dialog.kt.MessageDialog;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.activity.DailySignLocalActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.game.activity.GameMatchLoadingActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.view.activity.AuthAliveDetectorActivity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.more.view.KXQModifyPhoneActivity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.BindMobileActivity;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;

import java.util.HashSet;
import java.util.List;

/**
 * 全局顶部消息
 */
public class GlobalMsgTopManager {
    
    
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile GlobalMsgTopManager instance = null;
    /**
     * Holds the toString keys of activities that received the bubble. updateResumeActivity removes
     * a key and hides that activity's view once no message is showing, so each addition leads to
     * at most one hide.
     */
    private HashSet<String> needReleaseOnResume = new HashSet<>();
    /**
     * The message currently on display, shared across activities. Null means nothing to show,
     * which switches updateResumeActivity from redrawing to hiding.
     */
    private ChatMessage showingMessage;
    /**
     * Wall-clock ms when showingMessage was first shown, used to compute how long it has been on
     * screen when another activity redraws it.
     */
    private long currentTime;
    /**
     * While true, checkMessageNotShow suppresses every bubble, so whoever calls
     * setRechargeDialogShow must set it back to false.
     */
    private boolean rechargeDialogShow = false;
    /**
     * The last MessageDialog shown, kept so that a new one can dismiss it first.
     */
    private MessageDialog dialog;
    /**
     * Number of MessageDialogs shown so far. It only grows in this class, so it caps dialogs for
     * the life of the single instance.
     */
    private int rec_count = 0;
    /**
     * Despite the name, holds the timestamp in ms of the last MessageDialog. Starting at 0 makes
     * the first elapsed-time check pass.
     */
    private long time_interval = 0;

    /**
     * Private so that instances come only from getInstance.
     */
    private GlobalMsgTopManager() {
    }

    /**
     * The outer unsynchronized check avoids taking the lock after creation. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static GlobalMsgTopManager getInstance() {
        if(instance == null){
            synchronized (GlobalMsgTopManager.class) {
                if(instance == null){
                    instance = new GlobalMsgTopManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns early on null, comm type 20 or no foreground activity, then tries the dialog path
     * and, if it did not fire, the bubble path. Any exception along the way is swallowed, so a
     * failure just means nothing is shown.
     */
    public void showMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        try {
            if (chatMessage.getCommType() == 20) {
                return;
            }
            // getCurrentActivity may return null, and the object it returns may no longer hold an
            // activity, so both cases are checked.
            if (ActivityLifecycleManager.getInstance().getCurrentActivity() == null) {
                return;
            }
            Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity().get();
            if (activity == null) {
                return;
            }

            // Only these three screens can use the dialog instead of the bubble. Every failed
            // condition below falls through to the bubble path.
            if (activity instanceof NearByActivityNew 
                    || activity instanceof MeActivity 
                    || activity instanceof DynamicListActivity) {
                
                AbcBean.Config config = ApplicationBase.getAbcBean().getConfig();
                if (config != null && config.getMsg_cfg() != null) {
                    AbcBean.Config.MsgCfgBean msg_cfg = config.getMsg_cfg();
                    AbcBean.Config.MsgCfgBean.MsgCfgDataBean boyOrGirl;

                    // Gender "1" picks the boy settings; any other value, including null, picks
                    // the girl settings.
                    if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                        boyOrGirl = msg_cfg.getBoy();
                    } else {
                        boyOrGirl = msg_cfg.getGirl();
                    }

                    if (boyOrGirl != null && "1".equals(boyOrGirl.getShow())) {
                        // 首页、我的、动态显示消息弹窗
                        long currentTime = System.currentTimeMillis();
                        // {"color":"0x000","time_interval":"120","rec_count":"2","show":"1"}
                        long interval = currentTime - time_interval;
                        // Both limits come from config strings: time_interval in seconds, scaled
                        // to ms, and rec_count as a maximum. With "120" and "2", a first dialog
                        // shows at once, a second only after more than 120000 ms, and none after
                        // that.
                        if(interval > StringUtil.cInt(boyOrGirl.getTime_interval()) * 1000 && rec_count < StringUtil.cInt(boyOrGirl.getRec_count())) {
                            // Only one dialog at a time: an earlier one that is still showing is
                            // dismissed before the new one opens.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog = new MessageDialog(activity);
                            dialog.setBoyOrGirlBean(boyOrGirl);
                            dialog.setChatMessage(chatMessage);
                            dialog.show();
                            rec_count++;
                            // Returning here means a shown dialog takes the place of the bubble
                            // for this message.
                            time_interval = currentTime;
                            return;
                        }
                    }
                }
            }
            // Suppression rules apply only on this bubble path; the dialog path above does not
            // consult them.
            if (checkMessageNotShow(activity)) {
                return;
            }
            showMessageInActivity(activity, chatMessage);

        } catch (Exception e) {

        }
    }

    /**
     * Returns true when no bubble should appear. App-wide states (teen mode, live room, video
     * call, gaming, matching, recharge dialog, ad loading, no login token) are checked first and
     * apply even with a null activity. The rest inspect the given activity's type and state, then
     * a remote list of class names.
     */
    private boolean checkMessageNotShow(Activity activity) {
        // 处于青少年模式
        if (SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false)) {
            return true;
        }
        // 处于直聊室中
        if (ApplicationBase.isLiving) {
            return true;
        }

        // 处于视频通话中
        if (CommonUtils.checkInVideoCalling(true)) {
            return true;
        }

        // 处于游戏返回中
        if (ApplicationBase.isGaming) {
            return true;
        }

        // 处于游戏匹配中
        if (ApplicationBase.isGameMatching) {
            return true;
        }

        // 处于充值弹窗界面时, 不显示任何消息气泡
        if (rechargeDialogShow) {
            return true;
        }

        // 处于广告加载窗口
        if (TTAdManager.isCheckLoadingAd) {
            return true;
        }

        // 未登录
        if (StringUtils.isEmpty(MSConfig.getInstance().getObdarioUserToken())) {
            return true;
        }
        // A null activity is allowed once the app-wide checks above have passed.
        if (activity == null) {
            return false;
        }
        // 下列界面不在此展示

        // 处于语音聊天界面中
        if (CommonUtils.checkInAudioCalling(true) && !FloatingAudioChatService.onStartCommand) {
            // An audio call blocks the bubble only while the floating audio service flag is off.
            return true;
        }

        // 处于聊天界面中
        if (activity instanceof NewChatActivity 
                || activity instanceof RecentChatActivityNew 
                || activity instanceof ChatRoomChatActivity) {
            return true;
        }

        // 处于语音聊天界面中
        if (activity instanceof RTCStreamingActivity 
                || activity instanceof AudioChatActivity
                || activity instanceof BoyVideoTalkSearchingActivity) {
            return true;
        }

        // 处于游戏匹配界面中
        if (activity instanceof GameMatchLoadingActivity 
                || activity instanceof BoySearchingActivity) {
            return true;
        }

        // 处于系统红包弹窗中
        if (activity instanceof SystemRedPacketShowActyivity) {
            return true;
        }

        // 处于版本升级中
        if (activity instanceof VersionUpgradeActivity) {
            return true;
        }

        // 处于签到中
        if (activity instanceof DailySignLocalActivity) {
            return true;
        }

        // 处于荣誉勋章中
        if (activity instanceof MedalDialogActivity) {
            return true;
        }

        // 处于守护弹窗中
        if (activity instanceof GuardDialogActivity
                || activity instanceof GuardDialog2Activity
                || activity instanceof GuardDialog3Activity) {
            return true;
        }

        // 处于弹窗中
        if (activity instanceof PictureDialogActivity 
                || activity instanceof AlertDialogActivity 
                || activity instanceof InstallApkActivity) {
            return true;
        }
        // 处于权限申请界面中
        if (activity instanceof PermissionsActivity) {
            return true;
        }

        // 处于领取徽章获取打赏弹窗中
        if (activity instanceof XGTHMLGiftDialogActivity || activity instanceof MedalGiftDialogActivity) {
            return true;
        }

        // 处于资料上传中
        if (activity instanceof UpLoadingActivity) {
            return true;
        }

        // 处于拍照中
        if (activity instanceof CameraActivity) {
            return true;
        }

        // 处于PK中
        if (activity instanceof CapStreamingPKActivity) {
            return true;
        }
        // 处于游戏列表中
        if (activity instanceof GameListActivity) {
            return true;
        }

        // 欢迎注册领取打赏弹窗中
        if (activity instanceof CommonDialogActivity) {
            return true;
        }

        // APP 启动时
        if (activity instanceof AppStartPager) {
            return true;
        }

        if (activity instanceof BindMobileActivity) {
            return true;
        }

        if (activity instanceof BindMobileActivityNew) {
            return true;
        }

        // 绑定手机修改手机号绑定
        if (activity instanceof KXQModifyPhoneActivity) {
            return true;
        }

        // Playback screens are blocked only while recording, joining the mic or in PK, not in
        // every case.
        if (activity instanceof PlaybackActivity) {
            PlaybackActivity playbackActivity = (PlaybackActivity) activity;
            // 正在录像时
            if (playbackActivity.isVideoRecord) {
                return true;
            }
            // 连麦中
            if (playbackActivity.isJumpToMic() || playbackActivity.toPK) {
                return true;
            }

        }
        // 首次认证
        if (activity instanceof KXQAuthAvatarActivity) {
            return true;
        }

        // 复认证
        if (activity instanceof AuthAliveDetectorActivity) {
            return true;
        }

        // The profile screen blocks bubbles only while its red packet is shown.
        if (activity instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) activity;
            if (userInfoDetailActivity.getRedpacketShow()) {
                return true;
            }
        }
        //云控 不适用于顶部气泡的界面
        String activityName = activity.getClass().getSimpleName();
        // Remote filter: any entry equal to the activity's simple class name blocks the bubble. A
        // missing config or an empty list blocks nothing.
        if(ApplicationBase.getAfterBean().getOff_site_conf() != null){
            List<String> global_filter = ApplicationBase.getAfterBean().getOff_site_conf().getGlobal_filter();
            if (CheckNullUtils.isNotEmpty(global_filter)) {
                for (String filterName :
                        global_filter) {
                    if(TextUtils.equals(filterName, activityName)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 在当前界面展示新消息
     * @param activity          需要展示的activity
     * @param chatMessage       展示的消息
     */
    private void showMessageInActivity(Activity activity, ChatMessage chatMessage) {
        // A destroyed or finishing activity cannot take new views.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Second filter that also drops messages that are null, of type 20 or retracted.
        if(getInstance().interceptMessage(chatMessage)) {
            return;
        }

        if (null != activity.getWindow()) {
            // The bubble lives directly in the android.R.id.content frame and is found again by
            // its fixed id on later calls, so an activity holds at most one.
            ViewGroup contentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            RecentmsgTopView globalView = contentView.findViewById(R.id.id_global_message);
            if (globalView != null) {
                // A bubble that is already visible is left alone: the new message is dropped, and
                // showingMessage and currentTime stay on the old one.
                if (globalView.getVisibility() == View.VISIBLE) {
                    return;
                }
            } else {
                // 添加顶部消息View
                globalView = new RecentmsgTopView(activity);
                globalView.setId(R.id.id_global_message);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int marginTop = DisplayUtils.dpToPx(ApplicationBase.ctx, 33);
                layoutParams.topMargin = marginTop;
                contentView.addView(globalView, layoutParams);
            }
            // This first display passes true as the first setDoAnim flag, while redraws in
            // updateResumeActivity pass false.
            globalView.setDoAnim(true, true);
            globalView.setGlobal(true);
            globalView.setChatMessage(chatMessage);
            // These lines record the shared state that updateResumeActivity uses to redraw the
            // same message in the next resumed activity and to hide it later.
            showingMessage = chatMessage;
            currentTime = System.currentTimeMillis();
            needReleaseOnResume.add(activity.toString());
        }
    }

    /** 更新当前显示的消息 **/
    public void updateResumeActivity(Activity activity) {
        // Meant for each activity resume. With no message showing it only hides a bubble that this
        // class added to the activity. Otherwise it applies the same filters as the bubble path of
        // showMessage, then resumes or redraws the bubble.
        if (activity == null) {
            return;
        }
        // 没有新消息，移除播放动画
        if (showingMessage == null) {
            // remove returns true only if this activity's key was present, so doHide runs once per
            // addition and activities never given the bubble are untouched.
            if (needReleaseOnResume.remove(activity.toString())) {
                if (null != activity.getWindow()) {
                    View decorView = activity.getWindow().getDecorView();
                    ViewGroup contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
                    RecentmsgTopView globalView = contentView.findViewById(R.id.id_global_message);
                    if (globalView != null) {
                        globalView.doHide();
                    }
                }
            }
            return;
        }

        // 有新消息，添加动画
        // 主界面不在此消息显示
        if (activity instanceof MainTabActivity) {
            // MainTabActivity is skipped here even though checkMessageNotShow does not list it.
            return;
        }

        if (checkMessageNotShow(activity)) {
            return;
        }
        if (getInstance().interceptMessage(showingMessage)) {
            return;
        }

        if (null != activity.getWindow()) {
            View decorView = activity.getWindow().getDecorView();
            ViewGroup contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
            // 查找是否存在该顶部消息界面
            RecentmsgTopView globalView = contentView.findViewById(R.id.id_global_message);
            if (globalView != null) {
                if (globalView.getVisibility() == View.VISIBLE) {
                    // A bubble that is already visible is only set to animate again; its content
                    // is unchanged.
                    globalView.setDoAnim(false, true);
                    return;
                }
            } else {
                // 添加顶部消息View
                globalView = new RecentmsgTopView(activity);
                globalView.setId(R.id.id_global_message);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int marginTop = DisplayUtils.dpToPx(ApplicationBase.ctx, 33);
                layoutParams.topMargin = marginTop;
                contentView.addView(globalView, layoutParams);
            }
            globalView.setDoAnim(false, true);
            // Passes the elapsed time since first display: a message shown at 10000 ms and redrawn
            // at 13500 ms gives 3500.
            globalView.setCurrentShowTime(System.currentTimeMillis() - currentTime);
            globalView.setGlobal(true);
            globalView.setChatMessage(showingMessage);
            // Adding a key that is already present changes nothing, because the set holds each key
            // once.
            needReleaseOnResume.add(activity.toString());
        }
    }

    /** 暂停当前显示消息的动画 **/
    public void updatePauseActivity(Activity activity) {
        // Pause counterpart: with a message showing, any bubble in the activity has both animation
        // flags set to false, and the view stays in place.
        if (activity == null) {
            return;
        }

        // 没有正在显示的消息
        if (showingMessage == null) {
            return;
        }
        if (null != activity.getWindow()) {
            View decorView = activity.getWindow().getDecorView();
            ViewGroup contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
            // 查找是否存在该顶部消息界面
            RecentmsgTopView globalView = contentView.findViewById(R.id.id_global_message);
            if (globalView != null) {
                globalView.setDoAnim(false, false);
            }
        }
    }

    /** 释放消息 **/
    public void messageClear() {
        // Only drops the shared message. Visible bubbles are hidden later by updateResumeActivity,
        // or right away by cleaCurrentView.
        showingMessage = null;
    }
    
    /*正在展示的界面移除当前气泡提示*/
    public void cleaCurrentView() {
        //获取当前展示的界面activity，将当前显示内容移除
        if (ActivityLifecycleManager.getInstance().getCurrentActivity() == null) {
           // Even without a foreground activity the message is cleared, so later resumes hide
           // their bubbles.
           messageClear();
            return;
        }
        Activity currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity().get();
        if (currentActivity == null) {
            messageClear();
            return;
        }
        if(currentActivity.getWindow() != null) {
            View decorView = currentActivity.getWindow().getDecorView();
            ViewGroup contentView = (FrameLayout) decorView.findViewById(android.R.id.content);
            // 查找是否存在该顶部消息界面
            RecentmsgTopView globalView = contentView.findViewById(R.id.id_global_message);
            if (globalView != null) {
                // Only a visible bubble is stopped and hidden; the message is cleared in every
                // case at the end.
                if(globalView.getVisibility() == View.VISIBLE) {
                    globalView.setDoAnim(false, false);
                    globalView.doHide();
                }
            }
        }
        messageClear();
    }

    /**
     * Sets the flag that makes checkMessageNotShow refuse every bubble; pass false to lift it.
     */
    public void setRechargeDialogShow(boolean show) {
        this.rechargeDialogShow = show;
    }

    /**
     * Shared drop rule for the bubble path: true for null, comm type 20, or a user extension whose
     * retract value is nonzero. showMessage also checks type 20 itself before reaching this.
     */
    public boolean interceptMessage(ChatMessage chatMessage) {

        if (chatMessage == null) {
            return true;
        }

        if (chatMessage.getCommType() == 20) {
            return true;
        }

        if(chatMessage.getUserExt() != null) {
            com.obdario.live.entity.UserExt userExt = chatMessage.getUserExt();
            if(userExt.retract != 0L) {
                return true;
            }
        }
        
        return false;
    }
}
