/*
 * Shows a drop-down banner previewing a new chat message and hides it after a delay, on an upward
 * swipe, on the close button or on a tap. setChatMessage looks up the sender's recent-conversation
 * record, fills in the avatar, the name and the preview text, slides the banner in and schedules
 * runnable, which calls hideAnim. A tap opens the chat screen for that conversation, and hideView
 * reports onHide to the listener once. The touch listener and the timer share recentMessage, and
 * setVisibility(GONE) cancels the pending timer. If no avatar is stored locally, it is requested
 * from the presenter and arrives in onUserinfoBaseSuccess.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.callback.FloatMessageViewListener;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.utils.RecentMsgHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;

/**
 * 消息引导弹窗
 *
 */
public class FloatingMessageDialogView extends RelativeLayout implements ChatContract.ViewUserinfoBase {
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private RensaVioEmojiTextView tv_message;
    private ImageView iv_close;
    private ChatContract.Presenter mPresenter;
    private ChatMessage chatMessage;
    /**
     * Record of the conversation last shown; the tap handler needs it to be non-null before it
     * opens a chat.
     */
    private RecentMessage recentMessage;
    private UserBiz userBiz = new UserBiz();
    /**
     * mPos holds the ACTION_DOWN point and mCur the latest point, both relative to this view; only
     * their Y difference decides between swipe and tap.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private FloatMessageViewListener floatMessageViewListener;
    private int round = AppTool.dip2px(ApplicationBase.ctx,8);
    private int yDistance = AppTool.dip2px(ApplicationBase.ctx,124);
    /**
     * A vertical drag must go past this distance, the AppTool.dip2px result for 40, to count as a
     * swipe.
     */
    private int slipDiatance = AppTool.dip2px(ApplicationBase.ctx,40);
    /**
     * Auto-hide task, also used by the close button; posting and removing this single instance
     * lets removeCallbacks cancel it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideAnim();
        }
    };

    public FloatingMessageDialogView(Context context) {
        this(context, null);
    }

    public FloatingMessageDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMessageDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floating_message_dialog, this);
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar);
        tv_nickname = findViewById(com.talraro.jy.R.id.tv_nickname);
        tv_message = findViewById(R.id.tv_message);
        iv_close = findViewById(com.rensavio.im.R.id.iv_close);
        // The close button posts the hide task rather than calling it, so hideAnim runs on a later
        // pass of the main loop.
        iv_close.setOnClickListener(v -> {
            post(runnable);
        });
        setOnTouchListener();
        new ChatPresenter(this);
    }

    /**
     * 设置聊天消息
     * @param chatMessage
     */
    public boolean setChatMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessage.getCommType() == 20) {
            return false;
        }
        this.chatMessage = chatMessage;
        // Looks up the conversation under the current account; if the sender has no record, no
        // banner is shown and false is returned.
        RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        String userId = CommonUtils.getRecentMessageUserid(chatMessage);
        recentMessage = recentMessageDao.getRecentMessageByUserId(userId);
        if (recentMessage != null) {
            // A missing or avatar-less user on the record is filled in from UserBiz, but only when
            // that stored copy has an avatar.
            if (recentMessage.getUserInfo() == null || StringUtils.isEmpty(recentMessage.getUserInfo().getAvatar())) {
                UserInfo userinfo = userBiz.selectUserInfo(recentMessage.getUserid());
                if (userinfo != null && StringUtils.isNotEmpty(userinfo.getAvatar())) {
                    recentMessage.setUserInfo(userinfo);
                }
            }
            if (recentMessage.getUserInfo() != null && StringUtils.isNotEmpty(recentMessage.getUserInfo().getAvatar())) {
                handleAvatar(recentMessage.getUserInfo());
            } else {
                // With no avatar available, the image is blanked and, if a presenter is set, the
                // result of the fetch arrives in onUserinfoBaseSuccess.
                iv_avatar.setImageResource(0);
                if (mPresenter != null) {
                    mPresenter.userinfo_base(userId);
                }
            }
            tv_nickname.setText(StringUtil.getNotNullString(recentMessage.getShowName()));
            RecentMsgHelper.getInstance().handleCommTypeStr(tv_message, new TextView(getContext()), recentMessage);
            showAnim();
            // The display time comes from the off-site config; a missing config, or a value that
            // StringUtil.cInt turns into 0, gives 3000 ms, and any other value is passed to
            // postDelayed as milliseconds.
            int showTime = 0;
            if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                showTime = StringUtil.cInt(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_show_time());
            }
            // Removing the earlier task first restarts the countdown when a new message arrives
            // while the banner is showing, so the old timer cannot hide the new message early.
            removeCallbacks(runnable);
            postDelayed(runnable, showTime == 0 ? 3000 : showTime);
            return true;
        }
        return false;
    }

    /**
     * 消息显示的动画效果
     */
    private void showAnim() {
        // On 'sys_emui' the banner simply appears; on other systems it slides down from -yDistance
        // to 0 over 600 ms, and hideAnim reverses this before calling hideView.
        setVisibility(VISIBLE);
        String sysType = SystemTypeUtil.getSystem();
        if (!"sys_emui".equals(sysType)) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(FloatingMessageDialogView.this, "translationY", -yDistance, 0);
            objectAnimator.setDuration(600);
            objectAnimator.start();
        }
    }

    private void handleAvatar(UserInfo userInfo) {
        RensaVioImageLoader.getInstance().displayImage(getContext(), userInfo.getAvatar(), iv_avatar, 0);
    }

    /**
     * 消息隐藏的动画效果
     */
    private void hideAnim() {
        String sysType = SystemTypeUtil.getSystem();
        if ("sys_emui".equals(sysType)) {
            hideView();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(FloatingMessageDialogView.this, "translationY", 0, -yDistance);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideView();
                }
            });
            objectAnimator.setDuration(600);
            objectAnimator.start();
        }
    }

    /**
     * 隐藏view
     */
    public void hideView() {
        // GONE also cancels the pending auto-hide through the setVisibility override; the listener
        // is cleared after onHide, so it fires once per registration.
        setVisibility(GONE);
        if (floatMessageViewListener != null) {
            floatMessageViewListener.onHide();
            floatMessageViewListener = null;
        }
    }

    /**
     * Any path that hides the view, including an outside call with GONE, drops the scheduled hide
     * task.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            removeCallbacks(runnable);
        }
    }

    public void setFloatMessageViewListener(FloatMessageViewListener floatMessageViewListener) {
        this.floatMessageViewListener = floatMessageViewListener;
    }

    private void setOnTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The current position starts equal to the down position, so a tap with no
                    // ACTION_MOVE gives a Y difference of 0.
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example with slipDiatance at 80 px: down at y=100 and up at y=10 gives
                        // -90, an upward swipe that hides the banner; up at y=60 gives -40, which
                        // counts as a tap; a drag of more than 80 px downward does nothing.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > slipDiatance)) {
                            //向下滑动
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > slipDiatance)) {
                            //向上滑动
                            hideAnim();
                        } else {
                            // A tap before any message is set does nothing; otherwise ids that
                            // pass CommonUtils.isUser open NewChatActivity, and all others open
                            // ChatActivity.
                            if (recentMessage != null) {
                                Intent intent = new Intent();
                                if (CommonUtils.isUser(recentMessage.getUserid())) {
                                    intent.setClass(getContext(), NewChatActivity.class);
                                } else {
                                    intent.setClass(getContext(), ChatActivity.class);
                                }
                                intent.putExtra("userid", recentMessage.getUserid());
                                intent.putExtra("friendShowName", recentMessage.getShowName());
                                // FLAG_ACTIVITY_NEW_TASK lets the start work when getContext() is
                                // not an Activity; a failed start is ignored and the banner is
                                // still hidden.
                                try {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                } catch (Exception e) {}
                                hideView();
                                YouMengTools.onEvent(YouMengTools.FLOATING_MSG_CLICK);
                            }
                        }
                        break;
                }
                // Consuming every event keeps the following MOVE and UP events coming to this
                // listener after DOWN.
                return true;
            }
        });
    }

    /**
     * Presenter callback for the fetch started in setChatMessage; only a result that has an avatar
     * updates the image.
     */
    @Override
    public void onUserinfoBaseSuccess(UserInfo userInfo) {
        if (userInfo != null && StringUtils.isNotEmpty(userInfo.getAvatar())) {
            handleAvatar(userInfo);
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
