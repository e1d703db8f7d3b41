/*
 * Shows a top-of-screen banner previewing the latest incoming chat message. setChatMessage drops
 * the message kinds it skips and looks up the sender's recent-message record. It fills the avatar,
 * name and text according to the popup config, slides the banner in and schedules a delayed hide.
 * The avatar comes from the stored record, then the local user table, and otherwise from a
 * presenter request answered in onUserinfoBaseSuccess; an event-bus event can also refresh it. An
 * upward swipe hides the banner and a tap opens a chat screen. The mode and timing setters must be
 * called before setChatMessage to affect that showing.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.MessageTransitTransparentActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.callback.FloatMessageViewListener;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.utils.RecentMsgHelper;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.custom.MessageTabManager;
import com.obdario.view.utils.GlobalMsgTopManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation is checked when registering with EventBus in the constructor and in
 * onAttachedToWindow, and when unregistering in onDetachedFromWindow, so removing it turns off
 * all of them together.
 */
@BindEventMsg
public class RecentmsgTopView extends FrameLayout implements ChatContract.ViewUserinfoBase {
    private static final String TAG = "RecentmsgTopView";
    private TextView tv_replay;
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private RensaVioEmojiTextView tv_msg;
    private RecentMessage recentMessage;

    private UserBiz userBiz = new UserBiz();

    /**
     * The down position is stored on ACTION_DOWN and the current position on ACTION_MOVE. On
     * ACTION_UP only the Y difference is compared, so with no MOVE in between the difference is 0
     * and the gesture counts as a tap.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    /**
     * Corner radius in pixels (8dp) used when drawing the rounded avatar.
     */
    private int round = AppTool.dip2px(ApplicationBase.ctx, 8);

    /** 渐现时Y轴移动的距离 */
    private int yDistance = AppTool.dip2px(ApplicationBase.ctx, 124);
    /** 滑动距离 */
    private int slipDiatance = AppTool.dip2px(ApplicationBase.ctx, 40);
    /**
     * Floating mode changes three things: the tap adds FLAG_ACTIVITY_NEW_TASK, one system type
     * skips the animations, and the hide delay comes from the off-site config instead of
     * stay_time.
     */
    private FloatMessageViewListener floatMessageViewListener;
    private boolean isFloatingMode;

    private ChatMessage chatMessage;
    private ChatContract.Presenter mPresenter;

    private boolean doStartAnim = true;
    private boolean doEndAnim = true;
    /**
     * Milliseconds the message has already been on screen elsewhere. setChatMessage subtracts this
     * from stay_time, and it is reset to 0 whenever the banner is released.
     */
    private long currentShowTime = 0;
    /**
     * In global mode, an upward swipe clears the global message manager at once, and a tap logs
     * the analytics event that carries the host Activity's class name.
     */
    private boolean isGlobal = false;

    public RecentmsgTopView(Context context) {
        this(context, null);
    }

    public RecentmsgTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers on the event bus, inflates the banner layout into this view and starts hidden. The
     * banner only becomes visible when setChatMessage finds a recent-message record.
     */
    public RecentmsgTopView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            // 注册订阅者
            EventBus.getDefault().register(this);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_recentmsg_top, this);
        setVisibility(GONE);
        initView();
    }

    private void initView() {
        // The presenter created here is not stored. mPresenter stays null until setPresenter is
        // called, and while it is null setChatMessage skips the remote avatar fetch.
        new ChatPresenter(this);
        tv_replay = (TextView) findViewById(R.id.tv_replay);
        iv_avatar = (ImageView) findViewById(com.talraro.jy.R.id.iv_avatar);
        tv_nickname = (TextView) findViewById(com.talraro.jy.R.id.tv_nickname);
        tv_msg = (RensaVioEmojiTextView) findViewById(R.id.tv_msg);
        setOnTouchListener();
    }

    public void setFloatMessageViewListener(FloatMessageViewListener floatMessageViewListener) {
        this.floatMessageViewListener = floatMessageViewListener;
    }

    /**
     * 为该View添加滑动手势
     */
    private void setOnTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Screen Y grows downward, so a negative difference is an upward swipe. For
                    // example, a press at y=200 released at y=120 gives -80, which hides the
                    // banner if 80px exceeds the 40dp threshold. A longer downward swipe does
                    // nothing, and any movement within the threshold counts as a tap.
                    if (mCurPosY - mPosY > 0
                            && (Math.abs(mCurPosY - mPosY) > slipDiatance)) {
                        //向下滑动
                    } else if (mCurPosY - mPosY < 0
                            && (Math.abs(mCurPosY - mPosY) > slipDiatance)) {
                        //向上滑动
                        hideAnim();
                        // Clears the shared state right away instead of waiting for the hide
                        // animation to finish and call releaseData.
                        if(isGlobal){
                            GlobalMsgTopManager.getInstance().messageClear();
                            currentShowTime = 0;
                        }
                    } else {
                        // 点击事件处理
                        if(recentMessage != null){
                            Intent intent = new Intent();
                            // User ids open NewChatActivity when the accost type is "2" or the
                            // stored user's xq_status is "3", and
                            // MessageTransitTransparentActivity otherwise. All other ids open
                            // ChatActivity.
                            if (CommonUtils.isUser(recentMessage.getUserid())) {
                                UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
                                        "userid"));
                                UserInfo userInfo = userDao.selectUserInfo(recentMessage.getUserid());
                                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                                    intent.setClass(getContext() , NewChatActivity.class);
                                } else if(userInfo != null && TextUtils.equals(userInfo.getXq_status(), "3")) {
                                    intent.setClass(getContext() , NewChatActivity.class);
                                } else {
                                    intent.setClass(getContext() , MessageTransitTransparentActivity.class);
                                }
                            } else {
                                intent.setClass(getContext() , ChatActivity.class);
                            }
                            intent.putExtra("userid", recentMessage.getUserid());
                            intent.putExtra("friendShowName" , recentMessage.getShowName());
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a non-Activity context. Any exception from startActivity is
                            // swallowed, so the banner still hides and the listener is still
                            // notified.
                            try {
                                if(isFloatingMode){
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                getContext().startActivity(intent);
                            }catch (Exception e){

                            }
                            // A tap hides the banner immediately without the slide-out animation.
                            releaseData();
                            if(floatMessageViewListener != null){
                                floatMessageViewListener.onHide();
                            }
                            if(isFloatingMode){
                                YouMengTools.onEvent(YouMengTools.FLOATING_MSG_CLICK);
                            }else {
                                // Only one analytics event fires per tap: one for floating mode,
                                // one for global mode (logged only when hosted by an Activity), or
                                // one for in-main mode.
                                if(isGlobal){
                                    if (getContext() instanceof Activity) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("common_key", getContext().getClass().getSimpleName());
                                        YouMengTools.onEventMap(YouMengTools.MSG_TOP_CLICK_NOT_MAIN, map);
                                    }
                                }else {
                                    YouMengTools.onEvent(YouMengTools.MSG_TOP_CLICK_IN_MAIN);
                                }
                            }
                        }

                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    break;
                default:
                    break;
                }
                // Returning true for every action consumes the gesture, so the later MOVE and UP
                // events keep arriving after DOWN.
                return true;
            }
        });
    }

    /**
     * A null message, commType 20, or a message whose user extension has a nonzero retract value
     * is ignored, and the banner's current content and timer are left as they are.
     */
    public void setChatMessage(ChatMessage chatMessage) {
        if(chatMessage == null){
            return;
        }
        if(chatMessage.getCommType() == 20){
            return;
        }
        if (chatMessage.getUserExt()!=null && chatMessage.getUserExt().retract != 0) {
            return;
        }
        this.chatMessage = chatMessage;
        RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        String recentMessageUserId = CommonUtils.getRecentMessageUserid(chatMessage);
        // The recentMessage field is overwritten even when the lookup returns null. In that case
        // nothing is drawn and no hide is scheduled.
        recentMessage = recentMessageDao.getRecentMessageByUserId(recentMessageUserId);
        if(recentMessage != null){
            // The stored avatar is used first. If it is missing, the local user table is tried,
            // and the record's user info is replaced only when that entry has an avatar.
            if(recentMessage.getUserInfo() == null || StringUtils.isEmpty(recentMessage.getUserInfo().getAvatar())) {
                UserInfo userInfo = userBiz.selectUserInfo(recentMessage.getUserid());//默认取用户详情数据库
                if (userInfo != null && StringUtils.isNotEmpty(userInfo.getAvatar())) {
                    recentMessage.setUserInfo(userInfo);
                }
            }
            if(recentMessage.getUserInfo() != null && StringUtils.isNotEmpty(recentMessage.getUserInfo().getAvatar())){
                handleAvatar(recentMessage.getUserInfo());
            }else {
                // When MessageTabManager.enterAndUse() is true, its user list acts as a
                // request-once set: the id is added before the request, so a second message from
                // the same user skips the fetch. Otherwise every message triggers a fetch.
                if(MessageTabManager.getInstance().enterAndUse()){
                    if(!MessageTabManager.getInstance().getUserList().contains(recentMessageUserId)){
                        if (mPresenter != null) {
                            MessageTabManager.getInstance().getUserList().add(recentMessageUserId);
                            mPresenter.userinfo_base_recent_msg(recentMessageUserId, "top_recent");
                        }
                    }
                }else {
                    if (mPresenter != null) {
                        mPresenter.userinfo_base_recent_msg(recentMessageUserId, "top_recent");
                    }
                }
            }
            tv_nickname.setText(StringUtil.getNotNullString(recentMessage.getShowName()));
            tv_msg.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_333333));

            // show_detail "1" renders the real message preview. Any other value shows
            // general_text, or the built-in default sentence when general_text is empty.
            MsgPopupConfig config = CommonUtils.getMsgPopupConfig();
            if("1".equals(config.getShow_detail())) {
                RecentMsgHelper.getInstance().handleCommTypeStr(tv_msg, new TextView(getContext()), recentMessage);
            } else {
                String msgText = "";
                if(StringUtils.stringEmpty(config.getGeneral_text())) {
                    msgText = "对方发来一条消息";
                } else {
                    msgText = config.getGeneral_text();
                }
                tv_msg.setText(StringUtils.getNotNullString(msgText));
            }

            // The reply label is shown only when show_reply is exactly "1".
            if("1".equals(config.getShow_reply())) {
                tv_replay.setVisibility(VISIBLE);
            } else {
                tv_replay.setVisibility(GONE);
            }

            showAnim();
            if(isFloatingMode){
                int off_site_show_time = 0;
                if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                    off_site_show_time = StringUtil.cInt(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_show_time());
                }

                // The off-site show time is used as-is as a millisecond delay, and a value of 0
                // (including a missing off-site config) falls back to 3000 ms. This differs from
                // stay_time, which is multiplied by 1000.
                postDelayed(runnable, off_site_show_time == 0? 3 * 1000 : off_site_show_time);//渐隐
            }else {
                if(currentShowTime == 0){
                    postDelayed(runnable, StringUtil.cLong(config.getStay_time()) * 1000);//渐隐
                }else {
                    // Remaining time is stay_time×1000 minus the time already shown, clamped to
                    // [0, total]. For example, with stay_time "5": 2000 shown gives a 3000 ms
                    // delay, 7000 shown gives 0 (hide at once), and a negative value clamps to
                    // 5000.
                    long all = StringUtil.cLong(config.getStay_time()) * 1000;
                    long v = all - currentShowTime;
                    if(v < 0){
                        v = 0;
                    }else if(v > all){
                        v = all;
                    }
                    postDelayed(runnable, v);//渐隐
                }
            }

        }
    }

    /**
     * A single shared instance, so removeCallbacks in setVisibility can cancel the pending hide.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideAnim();
        }
    };

    /**
     * 打开渐现动画
     * */
    private void showAnim() {
        // Slides down from yDistance above its resting place over 600 ms. Without the animation,
        // translationY is reset to 0, because a previous hide animation leaves it at -yDistance.
        setVisibility(VISIBLE);
        if(doStartAnim){
            String sysType = SystemTypeUtil.getSystem();
            if(isFloatingMode && "sys_emui".equals(sysType)){//悬浮模式且是EMUI时不做动画
            }else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -yDistance, 0);
                animator.setDuration(600);
                animator.start();
            }
        }else {
            setTranslationY(0);
        }
    }

    /**
     * 打开渐隐动画
     * */
    private void hideAnim() {
        // With the end animation, releaseData and the listener run only when the 600 ms slide-up
        // finishes. With doEndAnim false, releaseData runs at once and the listener is not called.
        if(doEndAnim) {
            String sysType = SystemTypeUtil.getSystem();
            if(isFloatingMode && "sys_emui".equals(sysType)){//悬浮模式且是EMUI时直接隐藏
                setVisibility(GONE);
                if(floatMessageViewListener != null){
                    floatMessageViewListener.onHide();
                }
            }else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -yDistance);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        releaseData();
                        if(floatMessageViewListener != null){
                            floatMessageViewListener.onHide();
                        }
                    }
                });
                animator.setDuration(600);
                animator.start();
            }
        }else {
            releaseData();
        }
    }

    /**
     * Loads the avatar URL into the image view with corners rounded by round pixels.
     */
    private void handleAvatar(UserInfo userInfo) {
        RensaVioImageLoader.getInstance().displayImageRound(getContext(), userInfo.getAvatar(), iv_avatar, round);
    }

    @Override
    public void onUserinfoBaseSuccess(UserInfo userInfo) {
        if (userInfo != null && StringUtils.isNotEmpty(userInfo.getAvatar())) {
            handleAvatar(userInfo);
            if(MessageTabManager.getInstance().enterAndUse()) {
                if(chatMessage != null){
                    if(chatMessage.getUserExt() == null || StringUtils.isEmpty(chatMessage.getUserExt().avatar)){//为空是接口取的才保存到数据库
                        MessageTabManager.getInstance().addRecentMessage(userInfo, chatMessage);
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {
    }

    /**
     * Setting GONE cancels any pending auto-hide. Every hide path ends here, which stops a stale
     * timer from firing later. INVISIBLE does not cancel the timer.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == GONE){
            removeCallbacks(runnable);
        }
    }

    /**
     * Runs on the main thread. Only EVENT_CODE_0157 with a UserInfo payload whose userid matches
     * the displayed record refreshes the avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        switch (event.getCode()) {
            case "EVENT_CODE_0157":
                if (event.getData() instanceof UserInfo) {
                    if (this.recentMessage != null && StringUtils.isNotEmpty(this.recentMessage.getUserid()) && this.recentMessage.getUserid().equals(((UserInfo) event.getData()).getUserid())) {
                        handleAvatar((UserInfo) event.getData());
                    }
                }
                break;
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids registering twice, since the constructor has already
        // registered. It re-registers only after a detach has unregistered.
        if (getClass().isAnnotationPresent(BindEventMsg.class) && !EventBus.getDefault().isRegistered(this)) {
            // 注册订阅者
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the presenter and unregisters from the event bus. After a re-attach, the
        // event-bus registration comes back but the presenter has still received onDetached.
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            // 注销订阅者
            EventBus.getDefault().unregister(this);
        }
    }

    public void setFloatingMode(boolean floatingMode) {
        isFloatingMode = floatingMode;
    }

    public void setDoAnim(boolean doStartAnim, boolean doEndAnim){
        this.doStartAnim = doStartAnim;
        this.doEndAnim = doEndAnim;
    }

    /**
     * Read only by the next non-floating setChatMessage call, and reset to 0 whenever the banner
     * is released.
     */
    public void setCurrentShowTime(long currentShowTime) {
        this.currentShowTime = currentShowTime;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    /**
     * Only a visible banner is hidden, so calling this while GONE does not rerun the animation or
     * notify the listener again.
     */
    public void doHide(){
        if(getVisibility() == View.VISIBLE){
            hideAnim();
        }
    }

    /**
     * Hides the view, which also cancels the pending auto-hide, and clears the global message
     * state so the next message starts with no elapsed show time.
     */
    private void releaseData(){
        setVisibility(View.GONE);
        GlobalMsgTopManager.getInstance().messageClear();
        currentShowTime = 0;
    }

}
