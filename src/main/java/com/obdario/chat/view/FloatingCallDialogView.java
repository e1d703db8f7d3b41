/*
 * Shows a drop-down banner for an incoming voice or video call, which rings and vibrates until it
 * is tapped, hidden or detached. setCallData fills in the avatar, the nickname and the call-type
 * text, keeps the Intent to launch, then starts showAnim, a looping ring and a repeating
 * vibration. A tap starts that Intent only when the user id passes CommonUtils.isUser, stops the
 * ring and slides the banner out. hideView reports onHide to the listener once and then calls
 * releaseView. If the local UserBiz record has no avatar, the avatar is requested from the
 * presenter and arrives in onUserinfoBaseSuccess.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.callback.FloatMessageViewListener;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.MyRing;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;

/**
 * 音视频引导弹窗
 */

public class FloatingCallDialogView extends RelativeLayout implements ChatContract.ViewUserinfoBase {
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private ImageView iv_call_type;
    private RensaVioEmojiTextView tv_message;
    /**
     * Only set through setPresenter; while it is null, setCallData cannot request missing user
     * info.
     */
    private ChatContract.Presenter mPresenter;
    private String userId;
    /**
     * stopVibrator clears this field, so after the first release playVibrator does nothing for
     * this instance.
     */
    private Vibrator mVibrator;
    private UserBiz userBiz = new UserBiz();
    private FloatMessageViewListener floatMessageViewListener;
    /**
     * Slide distance for both animations, the AppTool.dip2px result for 124; the banner starts and
     * ends this far above its laid-out position.
     */
    private int yDistance = AppTool.dip2px(ApplicationBase.ctx,124);
    /**
     * The call screen to open on tap. While it is non-null the ring counts as owned by this
     * banner, and both the click handler and releaseView check that before stopping it.
     */
    private Intent intent;

    public FloatingCallDialogView(Context context) {
        this(context, null);
    }

    public FloatingCallDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingCallDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVibrator = null;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floating_call_dialog, this);
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar);
        tv_nickname = findViewById(com.talraro.jy.R.id.tv_nickname);
        tv_message = findViewById(R.id.tv_message);
        iv_call_type = findViewById(R.id.iv_call_type);
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        new ChatPresenter(this);
        setOnClickListener(v -> {
            // A tap that ActivityUtils.isFastClick reports is ignored and leaves the banner shown
            // and ringing.
            if (ActivityUtils.isFastClick()) {
                return;
            }
            if (StringUtils.isNotEmpty(userId) && CommonUtils.isUser(userId)  && intent != null) {
                getContext().startActivity(intent);
            }
            // The ring is stopped and intent cleared before hideAnim, because releaseView, reached
            // later through hideView, only stops the ring while intent is non-null.
            if (intent != null) {
                MyRing.stop(getContext());
            }
            intent = null;
            hideAnim();
            YouMengTools.onEvent(YouMengTools.FLOATING_CALL_CLICK);
        });
    }
    /**
     * Presenter callback for the fetch started in setCallData; a result without an avatar leaves
     * the blanked avatar as it is.
     */
    @Override
    public void onUserinfoBaseSuccess(UserInfo userInfo) {
        if (userInfo != null && StringUtils.isNotEmpty(userInfo.getAvatar())) {
            handleInfo(userInfo);
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
    /**
     * Detaching stops the vibration and, if a call intent is still held, the ring, so neither
     * outlives the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        releaseView();
    }


    /**
     * 处理用户数据
     * @param userInfo
     */
    private void handleInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        RensaVioImageLoader.getInstance().displayImage(getContext(), userInfo.getAvatar(), iv_avatar, 0);
        tv_nickname.setText(StringUtils.getNotNullString(userInfo.getNickname()));
    }

    /**
     * 消息显示的动画效果
     */
    private void showAnim() {
        // On 'sys_emui' the banner simply appears; on other systems it slides down from -yDistance
        // to 0 over 300 ms.
        setVisibility(VISIBLE);
        String sysType = SystemTypeUtil.getSystem();
        if (!"sys_emui".equals(sysType)) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(FloatingCallDialogView.this, "translationY", -yDistance, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
        YouMengTools.onEvent(YouMengTools.FLOATING_CALL_SHOW);    }

    /**
     * 消息隐藏的动画效果
     */
    private void hideAnim() {
        String sysType = SystemTypeUtil.getSystem();
        // On 'sys_emui' the banner hides at once; otherwise hideView runs only when the 300 ms
        // slide up ends.
        if ("sys_emui".equals(sysType)) {
            hideView();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(FloatingCallDialogView.this, "translationY", 0, -yDistance);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideView();
                }
            });
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
    }

    /**
     * 隐藏view
     */
    public void hideView() {
        // The listener is cleared after onHide, so a second hideView does not report again until a
        // new listener is set.
        setVisibility(GONE);
        if (floatMessageViewListener != null) {
            floatMessageViewListener.onHide();
            floatMessageViewListener = null;
        }
        releaseView();
    }

    /**
     * 设置显示的数据
     * @param userid    用户ID
     * @param callType  呼叫类型（video：视频，其余为语音）
     * @param intent    点击后跳转对应的通话界面
     */
    public boolean setCallData(String userid, String callType, Intent intent) {
        userId = userid;
        // The locally stored user is tried first. With no record or an empty avatar, the avatar is
        // blanked and the presenter fetch fills it in later; the nickname is not changed.
        UserInfo userinfo = userBiz.selectUserInfo(userid);
        if (userinfo != null && StringUtils.isNotEmpty(userinfo.getAvatar())) {
            handleInfo(userinfo);
        } else {
            iv_avatar.setImageResource(0);
            if (mPresenter != null) {
                mPresenter.userinfo_base(userid);
            }
        }
        // Only the exact string 'video' selects the video text and icon; null or any other value
        // shows the voice version.
        if ("video".equals(callType)) {
            tv_message.setText("邀请你视频通话");
            iv_call_type.setImageResource(R.drawable.video_call_icon);
        } else {
            tv_message.setText("邀请你语音通话");
            iv_call_type.setImageResource(R.drawable.voice_call_icon);
        }
        this.intent  = intent;
        showAnim();
        // The ring loops and the vibration repeats until releaseView runs from a tap, hideView or
        // detach.
        MyRing.mediaStart(getContext(), R.raw.ring, true);
        playVibrator();
        return true;
    }

    /**
     * 开始震动
     */
    private void playVibrator() {
        if (mVibrator != null) {
            // The pattern waits 700 ms, vibrates 250 ms, waits 700 ms and vibrates 250 ms; repeat
            // index 0 loops from the start until cancel.
            long[] pattern = {700, 250, 700, 250};
            // From API 21 the alarm usage attributes are passed; older versions use the
            // two-argument call.
            if (Build.VERSION.SDK_INT >= 21){
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                mVibrator.vibrate(pattern, 0, audioAttributes);
            } else {
                mVibrator.vibrate(pattern, 0);
            }
        }
    }

    /**
     * 停止震动
     */
    private void stopVibrator() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    public void setFloatMessageViewListener(FloatMessageViewListener floatMessageViewListener) {
        this.floatMessageViewListener = floatMessageViewListener;
    }

    /**
     * Runs from both hideView and onDetachedFromWindow; on the second run mVibrator is already
     * null and only the intent check is left.
     */
    private void releaseView() {
        stopVibrator();
        if (intent != null) {
            MyRing.stop(getContext());
        }
    }
}
