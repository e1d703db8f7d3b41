/*
 * Renders the button for expressing interest in another user, drawn in one of two styles picked by
 * the stored "accost_show_type" value ("1" shows a label plus an icon, "2" shows a single image).
 * A click, or a finished async lookup delivered to doAfterAscTask, checks the network and the coin
 * balance, then plays a frame animation. The animation view is moved into this view's parent,
 * which must be a RelativeLayout, and placed over the button. When the animation ends, the final
 * icon is chosen from isAccosted and whether userId is the current user, and events are posted.
 * OnAccostClickListener hands the chat or send action to the host, and OnWindowListener relays
 * attach and detach.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.model.net.NetState;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.user.dao.UserDao;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

/**
 * 搭讪控件
 */
public class AccostAnimView extends FrameLayout implements View.OnClickListener, IAscTaskCallBack {

    private static final String TAG = "AccostAnimView";

    /** 搭讪按钮的文案**/
    private static String ACCOST = "心动";
    private static final String CHAT = "私信";
    /**
     * iv_accost_anim and iv_accost_type2_anim are drawn in this view's parent, not inside this
     * view, so the animation can spill past the button's bounds.
     */
    private ImageView iv_accost_anim, iv_accost_type2_anim, iv_accost, iv_accost_type2;

    private TextView tv_accost;

    private RelativeLayout rel_accost_anim, rel_accost;

    private String userId;//对方用户id
    private String accost_type = "nearlist";

    /**
     * Kept so reset() can cancel a running scale and fade before the state is redrawn.
     */
    AnimatorSet animatorSet;

    private View view_bg;
    /**
     * Decides CHAT versus ACCOST and whether shakeAnim1 keeps looping; refresh sets it, and so do
     * the type 2 animation's end callback and the self-target override.
     */
    private boolean isAccosted ;//是否被搭讪过了

    /** 搭讪显示方式：1 或 2 **/
    private String accost_show_type = "1";

    /**
     * The async type that doAfterAscTask responds to.
     */
    public static final int ASYNCTYPE_GET_ACCOST_INFO = 0x01;
    /**
     * Cleared on detach so the shakeAnim1 loop stops for a view that has left the window.
     */
    private boolean onAttachedToWindow;

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AccostAnimView(Context context) {
        this(context, null);
    }

    public AccostAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView, because initView looks up the children by
        // id.
        LayoutInflater.from(context).inflate(R.layout.accost_anim_view, this);
        initView();
    }

    /**
     * 初始化view*/
    private void initView() {

        /** 获取心动按钮文案 **/
        if (!StringUtil.stringEmpty(ApplicationBase.getAfterBean().getAccost_button_text())) {
            ACCOST = StringUtil.getNotNullString(ApplicationBase.getAfterBean().getAccost_button_text());
        }

        // Created in code rather than from the layout, and attached to the parent only when
        // startAnimType2 runs.
        iv_accost_type2_anim = new ImageView(getContext());
        iv_accost_type2_anim.setVisibility(View.GONE);
        tv_accost = (TextView) findViewById(R.id.tv_accost);
        iv_accost = (ImageView) findViewById(R.id.iv_accost);
        iv_accost_type2 = (ImageView) findViewById(R.id.iv_accost_type2);
        iv_accost_anim = (ImageView) findViewById(R.id.iv_accost_anim);

        rel_accost = (RelativeLayout) findViewById(R.id.rel_accost);
        rel_accost_anim = (RelativeLayout) findViewById(R.id.rel_accost_anim);

        view_bg = findViewById(R.id.view_bg);

        rel_accost_anim.setOnClickListener(this);

        // Falls back to "1" when nothing is stored.
        accost_show_type = AppData.getStringData("accost_show_type", "1");

        //搭讪显示方式
        if ("1".equals(accost_show_type)) {
            rel_accost_anim.setVisibility(View.VISIBLE);
            iv_accost_type2.setVisibility(View.GONE);
        } else if ("2".equals(accost_show_type)) {//要么type1、要么type2
            rel_accost_anim.setVisibility(View.GONE);
            iv_accost_type2.setVisibility(View.VISIBLE);

            iv_accost_type2.setOnClickListener(this);
        }
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    /**
     * Stays -1 until the list adapter sets it; it is sent as the payload of the completion events
     * in startAnimType1.
     */
    private int curPosition = -1;

    /**
     * 刷新搭讪状态
     * @param isCurAccosted*/
    public void refresh(boolean isCurAccosted) {
        this.isAccosted = isCurAccosted;
        if ("1".equals(accost_show_type)) {

            /** 对方是自己时按未搭讪显示 */
            if (StringUtil.getNotNullString(userId).equals(ApplicationBase.getUserInfo().getUserid())) {
                isCurAccosted = false;
                this.isAccosted = false;
            }

            /** 心动动画播放中不刷新 */
             if (animType1Playing) {
                 return;
             }

            // Cancels the scale and fade and clears the animation frames before the static icon is
            // set.
            reset();
            if (isCurAccosted) {
                tv_accost.setText(CHAT);

                RensaVioLog.d(TAG, "accosted_message_icon_refresh");

                iv_accost.setImageResource(R.drawable.accosted_message_icon);
            } else {

                tv_accost.setText(ACCOST);
                iv_accost.setImageResource(R.drawable.accosted_heart_icon);


            }
            iv_accost.setVisibility(VISIBLE);
        } else if ("2".equals(accost_show_type)) {
            // Type 2 has no self-target override, so the passed flag is used as is.
            if (isCurAccosted) {
                iv_accost_type2.setImageResource(R.drawable.accost_type2_26);
            } else {
                iv_accost_type2.setImageResource(R.drawable.accost_type2_1);
            }
        }
    }

    /**
     * 取消动画，恢复缩放，清空动画图片
     */
    private void reset() {
        if (animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception e) {
            }
            setScaleX(1f);
            setScaleY(1f);
        }
        iv_accost_anim.setImageDrawable(null);
    }

    public boolean isAccosted() {
        return isAccosted;
    }

    public String getAccost_show_type() {
        return accost_show_type;
    }

    /**
     * Clicks on iv_accost_type2 only arrive in style 2, because that listener is set only there.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_accost_anim:

                // An offline click shows a toast and does nothing else.
                if (!NetState.CheckNetConnection()) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }

                // An empty userId reaches break with no effect; this check also keeps handleAnim
                // from calling equals on null.
                if (!TextUtils.isEmpty(userId)) {
                    // A click on one's own card plays the animation and shows a toast, and stops
                    // here.
                    if (handleAnim()) {
                        return;
                    }
                    // An already accosted target hands off to the host with null info, meaning
                    // chat; a target not yet accosted does nothing further in this method.
                    if (isAccosted) {
                        if (onAccostClickListener != null) {

                            onAccostClickListener.onAccostClick(this, null);
                        }
                        return;
                    }
                }
                break;
            case R.id.iv_accost_type2:
                handleAccost2();
                break;
            default:
                break;
        }
    }

    /**
     * 类型2的点击处理
     */
    public void handleAccost2() {
        // Same network gate as the type 1 click.
        if (!NetState.CheckNetConnection()) {
            ToastUtil.showToast("网络异常，请检查网络");
            return;
        }

        // Acts only when the target is the current user; then handleAnim has already animated, and
        // the current user's accost timestamp is updated through a UserDao for the stored "userid"
        // preference.
        if (!TextUtils.isEmpty(userId) && handleAnim()) {
            UserDao instance = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            instance.updateAccostTimestamp(StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUserid()), false);
            return;
        }
    }

    /**
     * 点的是自己时播放动画并提示，返回 true
     * */
    private boolean handleAnim() {
        // Callers check that userId is not empty first, because equals is called on it directly.
        if (userId.equals(ApplicationBase.getUserInfo().getUserid())) {
            startAccostAnim();
            ToastUtil.showToast("亲，不能心动自己喔");
            return true;
        }
        return false;
    }

    //点击后立刻执行
    private void startAccostAnim() {
        if ("1".equals(accost_show_type)) {
            // The parent must be a RelativeLayout, because handleAnim1 adds the animation view to
            // it with RelativeLayout.LayoutParams; an accosted type 1 button does not animate.
            if (getParent() instanceof RelativeLayout && !isAccosted) {
                tv_accost.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.white));
                view_bg.setBackgroundResource(R.drawable.shape_accost_type1_bg);

                // 按钮先缩放，再淡出背景
                animatorSet = new AnimatorSet();
                // Keyframes shrink the button, overshoot, then settle: 1 to 0.85 to 1.1 to 1 over
                // 600 ms on each axis.
                ValueAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.85f, 1.1f, 1f).setDuration(600);
                ValueAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.85f, 1.1f, 1f).setDuration(600);
                ValueAnimator alpha = ObjectAnimator.ofFloat(view_bg, "alpha", 1f, 0f).setDuration(1200);
                animatorSet.play(scaleX).with(scaleY);
                // The fade starts when scaleY ends, so it runs from 600 ms to 1800 ms, leaving the
                // background fully transparent.
                animatorSet.play(alpha).after(scaleY);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Also runs after a cancel from reset(), so the background alpha, drawable
                        // and text colour are always restored.
                        super.onAnimationEnd(animation);
                        view_bg.setAlpha(1f);
                        view_bg.setBackgroundResource(R.drawable.shape_accost_layerlist);
                        tv_accost.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.skinColorDefault));
                    }
                });
                animatorSet.start();

                // The frame animation runs alongside the scale and fade, not after them.
                startAnimType1();
            }
        } else if ("2".equals(accost_show_type)) {
            if (getParent() instanceof RelativeLayout) {
                startAnimType2();
            }
        }

    }

    /**
     * 播放类型1的心动动画
     */
    private void startAnimType1() {
        // The animation view must be positioned in the parent before frames are assigned to it.
        handleAnim1();

        // Blocks refresh() until the end callback clears it.
        animType1Playing = true;
        iv_accost.setVisibility(INVISIBLE);
        AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.anim_accost, iv_accost_anim, null,
                new Runnable() {
                    @Override
                    public void run() {
                        removeAccostAnim();
                        // After the animation, a self target returns to ACCOST with the heart
                        // icon; any other target switches to CHAT with the message icon.
                        if (StringUtil.getNotNullString(userId).equals(ApplicationBase.getUserInfo().getUserid())) {
                            tv_accost.setText(ACCOST);
                            iv_accost.setImageResource(R.drawable.accosted_heart_icon);
                        } else {
                            RensaVioLog.d(TAG, "accosted_message_icon_startAnimType1");
                            iv_accost.setImageResource(R.drawable.accosted_message_icon);
                            tv_accost.setText(CHAT);
                        }
                        iv_accost.setVisibility(VISIBLE);
                        animType1Playing = false;

                        /** 发送搭讪完成事件 **/
                        RxBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg<>(1002, curPosition));
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_007", curPosition));

                    }
                }
        );
        iv_accost_anim.setImageResource(R.drawable.anim_accost);
    }


    private boolean animType1Playing = false;


    //未搭讪时循环播放心动动画，直到已搭讪
    public void shakeAnim1(final int pos, final BaseViewHolder helper) {
        if (helper != null && !isAccosted && pos == helper.getAdapterPosition() && onAttachedToWindow) {

            handleAnim1();


            iv_accost.setVisibility(INVISIBLE);
            AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.anim_accost, iv_accost_anim, null,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (isAccosted) {

                                removeAccostAnim();

                                if (StringUtil.getNotNullString(userId).equals(ApplicationBase.getUserInfo().getUserid())) {
                                    tv_accost.setText(ACCOST);
                                    iv_accost.setImageResource(R.drawable.accosted_heart_icon);
                                } else {
                                    RensaVioLog.d(TAG, "accosted_message_icon_startShakeAnim1");
                                    iv_accost.setImageResource(R.drawable.accosted_message_icon);
                                    tv_accost.setText(CHAT);
                                }
                                iv_accost.setVisibility(VISIBLE);


                            } else {
                                // Re-entering rechecks the conditions, so recycling the holder to
                                // another position or a detach ends the loop.
                                shakeAnim1(pos, helper);
                            }
                        }
                    }
            );

            iv_accost_anim.setImageResource(R.drawable.anim_accost);
        } else {
            // Any failed condition, including isAccosted already being true, sets the not-accosted
            // label and heart icon.
            tv_accost.setText(ACCOST);
            iv_accost.setVisibility(VISIBLE);
            iv_accost.setImageResource(R.drawable.accosted_heart_icon);
        }
    }

    /**
     * Plays the heart animation once instead of looping, and skips it when the item is already
     * accosted.
     */
    public void startShakeAnim1() {


        //已搭讪过则不执行动画
        if (!isAccosted) {

            handleAnim1();


            iv_accost.setVisibility(INVISIBLE);
            AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.anim_accost, iv_accost_anim, null,
                    new Runnable() {
                        @Override
                        public void run() {

                            if (isAccosted) {

                                removeAccostAnim();

                                if (StringUtil.getNotNullString(userId).equals(ApplicationBase.getUserInfo().getUserid())) {
                                    tv_accost.setText(ACCOST);
                                    iv_accost.setImageResource(R.drawable.accosted_heart_icon);
                                } else {
                                    RensaVioLog.d(TAG, "accosted_message_icon_startShakeAnim1");
                                    iv_accost.setImageResource(R.drawable.accosted_message_icon);
                                    tv_accost.setText(CHAT);
                                }

                            } else {//显示未搭讪

                                tv_accost.setText(ACCOST);
                                iv_accost.setImageResource(R.drawable.accosted_heart_icon);
                            }
                            iv_accost.setVisibility(VISIBLE);
                        }
                    }
            );

            iv_accost_anim.setImageResource(R.drawable.anim_accost);

        }
    }

    /**
     * 搭讪动画播放完后，移除动画view
     */
    private void removeAccostAnim() {
        // Clears the frames before detaching, so a later addView starts blank.
        iv_accost_anim.setImageResource(0);
        if (iv_accost_anim.getParent() != null) {
            ((ViewGroup) iv_accost_anim.getParent()).removeView(iv_accost_anim);
        }
    }

    /**
     * Parent coordinates for the type 1 animation view, recomputed on each play.
     */
    private int type1Left, type1Top;


    /**
     * 将类型1的动画view加到父布局中，定位在按钮上方
     */
    private void handleAnim1() {

        // Converts to the parent's coordinates by adding this view's offset. For example, a view
        // at left 300 with rel_accost at 10 gives 310.
        type1Left = rel_accost.getLeft() + AccostAnimView.this.getLeft();
        // Places the animation 27 dp above the top edge of this view, so the animation rises above
        // the button.
        type1Top = AccostAnimView.this.getTop() - AppTool.dip2px(ApplicationBase.ctx, 27);

        //每次都重新加入
        if (iv_accost_anim.getParent() != null) {
            ((ViewGroup) iv_accost_anim.getParent()).removeView(iv_accost_anim);
        }
        // The animation view is fixed at 23 × 47 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppTool.dip2px(ApplicationBase.ctx, 23), AppTool.dip2px(ApplicationBase.ctx, 47));
        layoutParams.leftMargin = type1Left;
        layoutParams.topMargin = type1Top;
        iv_accost_anim.setLayoutParams(layoutParams);
        ((ViewGroup) AccostAnimView.this.getParent()).addView(iv_accost_anim);

    }

    /**
     * 播放类型2的搭讪动画
     */
    private void startAnimType2() {
        // Unlike type 1, the animation sits exactly over iv_accost_type2 and is not raised above
        // it.
        int type2Left = iv_accost_type2.getLeft() + AccostAnimView.this.getLeft();
        int type2Top = AccostAnimView.this.getTop() + iv_accost_type2.getTop();

        //每次都重新加入
        if (iv_accost_type2_anim.getParent() != null) {
            ((ViewGroup) iv_accost_type2_anim.getParent()).removeView(iv_accost_type2_anim);
        }
        // The animation view is fixed at 32 × 57 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppTool.dip2px(ApplicationBase.ctx, 32), AppTool.dip2px(ApplicationBase.ctx, 57));
        layoutParams.leftMargin = type2Left;
        layoutParams.topMargin = type2Top;
        iv_accost_type2_anim.setLayoutParams(layoutParams);
        ((ViewGroup) AccostAnimView.this.getParent()).addView(iv_accost_type2_anim);
        iv_accost_type2_anim.setVisibility(VISIBLE);

         // INVISIBLE keeps its space in the layout, while the overlay takes its place on screen.
         iv_accost_type2.setVisibility(INVISIBLE);

        AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accost_type2, iv_accost_type2_anim, null,
                new Runnable() {
                    @Override
                    public void run() {
                        // Type 2 marks itself accosted when the animation ends, without waiting
                        // for refresh, and posts a completion event with no position.
                        isAccosted=true;
                        //动画走完后，显示已搭讪样式
                        iv_accost_type2.setVisibility(VISIBLE);
                        iv_accost_type2.setImageResource(R.drawable.accost_type2_26);
                        iv_accost_type2_anim.clearAnimation();
                        iv_accost_type2_anim.setVisibility(GONE);

                        RxBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg<>(1002, null));

                    }
                }
        );
    }

    /**
     * Plays the type 2 guide animation on the button image itself after 1000 ms inside
     * NearByActivityNew, or after 500 ms elsewhere.
     */
    public void startGuideAnim() {
        //执行搭讪引导动画，仅type2
        boolean pageNearby = false;
        if (getContext()!=null &&getContext() instanceof NearByActivityNew) {
            pageNearby = true;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay expires, so a refresh to accosted, or a type 1 setting,
                // in the meantime skips the guide.
                if (!isAccosted&& "2".equals(accost_show_type)) {

                    AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accost_guide_origin, iv_accost_type2, null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Returns to the not-accosted image once the guide frames
                                    // finish.
                                    iv_accost_type2.setImageResource(R.drawable.accost_type2_1);
                                    iv_accost_type2.clearAnimation();
                                }
                            }
                    );

                }

            }
        }, pageNearby?1000:  500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RensaVioLog.d(TAG, "onDetachedFromWindow");
        // Stops any shakeAnim1 loop at its next callback.
        onAttachedToWindow = false;
        if (onWindowListener != null) {
            onWindowListener.onDetachedFromWindow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RensaVioLog.d(TAG, "onAttachedToWindow");
        onAttachedToWindow = true;
        if (onWindowListener != null) {
            onWindowListener.onAttachedToWindow();
        }
    }

    @Override
    public void doInAscTask(int asyncType, Map<String, Object> paramMap) {

    }

    @Override
    public void doAfterAscTask(int asyncType, Map<String, Object> paramMap) {
        // Only this async type is handled; a null accostInfo is ignored.
        if (asyncType == ASYNCTYPE_GET_ACCOST_INFO) {
            AccostInfo accostInfo = (AccostInfo) paramMap.get("accostInfo");
            if (accostInfo != null) {
                if (getContext() instanceof FragmentActivity) {
                    // Compares the coin balance with the price of one gift; with too few coins a
                    // recharge dialog opens and no animation plays.
                    if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
                        CommonUtils.showRechargeDialog((FragmentActivity) getContext(), "");
                        return;
                    }
                } else {
                    // Outside a FragmentActivity no dialog can be shown, so the method returns
                    // without animating or notifying.
                    return;
                }


                // The animation starts before the host is given the accost info to act on.
                startAccostAnim();

                if (onAccostClickListener != null) {
                    onAccostClickListener.onAccostClick(AccostAnimView.this, accostInfo);
                }
            }
        }

    }

    @Override
    public void dobeforeAscTask(int asyncType, Map<String, Object> paramMap) {

    }

    @Override
    public void doWhenCancelAscTask(int asyncType, Map<String, Object> paramMap) {

    }

    /**
     * A null accostInfo means open a chat with an already accosted user; a non-null value carries
     * the gift and message to send.
     */
    public interface OnAccostClickListener {
        void onAccostClick(AccostAnimView accostAnimView, AccostInfo accostInfo);
    }


    private OnAccostClickListener onAccostClickListener;

    public void setOnAccostClickListener(OnAccostClickListener onAccostClickListener) {
        this.onAccostClickListener = onAccostClickListener;
    }

    /**
     * Sends the gift with its text message only if the balance covers one gift. The service starts
     * before the animation, which only plays if the parent checks in startAccostAnim pass.
     */
    public void sendMsg(AccostInfo accostInfo, UserBaseInfo info) {
        String sendGiftId = accostInfo.getGift_info().getId();
        String sendMsgId = accostInfo.getMsg_info().getId();

        if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
            if (getContext() instanceof FragmentActivity) {
                CommonUtils.showRechargeDialog((FragmentActivity) getContext(), "");
            }
            return;
        }
        sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), info);

        // The upload step is skipped when the target is the current user.
        if (!ApplicationBase.getUserInfo().getUserid().equals(info.getUserid())) {
            uploadAccost(info, sendGiftId, sendMsgId);
        }
        startAccostAnim();
    }

    private void uploadAccost(UserBaseInfo info, String sendGiftId, String sendMsgId) {
    }

    public void sendContainTextGiftMessage(String giftMassage, final Gift gift, UserBaseInfo info) {

        // Extras: the gift, the target id, a blog id of 0, the message text, and a quantity of "1"
        // as a string that matches the single-gift price check.
        getContext().startService(new Intent(getContext(), SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", info.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", giftMassage).putExtra("gift_number", "1"));

    }
    /**
     * Optional; attach and detach are forwarded only while it is set.
     */
    private OnWindowListener onWindowListener;

    public interface OnWindowListener {
        void onAttachedToWindow();
        void onDetachedFromWindow();
    }

    public void setOnWindowListener(OnWindowListener onWindowListener) {
        this.onWindowListener = onWindowListener;
    }

    public String getUserId() {
        return userId;
    }
}
