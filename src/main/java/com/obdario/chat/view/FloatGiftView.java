/*
 * Shows a floating bubble gift for one user and sends that gift when it is tapped.
 * setBubbleGiftInfo fills the image and texts, then handleAnim plays a one-time entrance animation
 * on the bubble and its tip. The shown flag is saved into that user's cached record, and the tip
 * hides after a delay read from the cached BubbleGiftBean. A tap may first show a one-time hint
 * dialog, then asks the presenter for the gift detail. onSuccess checks and deducts coins locally
 * before starting SendGiftIntentService; a long press shows the title text until the finger lifts.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.NetState;
import com.obdario.user.model.BubbleGiftBean;
import com.obdario.user.model.BubbleGiftInfo;

import java.util.ArrayList;

/**
 * description：泡泡礼物视图
 */
public class FloatGiftView extends CommonStateListenerView implements View.OnClickListener, ChatContract.ViewGiftDetail, View.OnTouchListener, View.OnLongClickListener {


    private static final String TAG = "FloatGiftView";

    private RelativeLayout rel_bg;
    private ImageView iv_gift;
    private TextView tv_float_gift_tips, tv_float_gift_tips2;
    /**
     * Created on the constructing thread; it only runs the delayed hiding of the tip, and
     * onDetachedFromWindow clears it.
     */
    private Handler mHandler;

    /**
     * Stays null until setPresenter is called; while it is null, handleSendGift does nothing.
     */
    private ChatContract.Presenter mPresenter;
    /**
     * Overwritten in onSuccess with the chat activity's friend id whenever a gift is sent.
     */
    private String userid;

    public FloatGiftView(Context context) {
        this(context, null);
    }

    public FloatGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler();
        new ChatPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.view_float_gift, this);
        initView();
    }

    /**
     * The gift currently shown; handleAnim, handleSendGift and the setAlpha override all read it,
     * and null means the view is hidden.
     */
    private BubbleGiftInfo bubbleGiftInfo;

    public void setBubbleGiftInfo(BubbleGiftInfo bubbleGiftInfo) {
        this.bubbleGiftInfo = bubbleGiftInfo;
        if (bubbleGiftInfo != null) {
            setVisibility(View.VISIBLE);
            // The tip starts hidden so that only handleAnim makes it visible, and only when the
            // entrance animation actually runs.
            tv_float_gift_tips.setVisibility(View.GONE);
            RensaVioImageLoader.getInstance().displayImage(getContext(), StringUtils.getNotNullString(bubbleGiftInfo.getImage()), iv_gift, 0);
            tv_float_gift_tips.setText(StringUtils.getNotNullString(bubbleGiftInfo.getText()));
            tv_float_gift_tips2.setText(StringUtils.getNotNullString(bubbleGiftInfo.getTitle()));
            handleAnim(bubbleGiftInfo);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Plays the entrance animation at most once per info object and marks it as played.
     */
    private void handleAnim(BubbleGiftInfo bubbleGiftInfo) {
        // The alpha check defers the animation while the view is fully transparent; the setAlpha
        // override calls this again, so it starts on the first alpha change that leaves the view
        // visible.
        if (tv_float_gift_tips != null && bubbleGiftInfo != null && !bubbleGiftInfo.isShowAnimed() && getAlpha() > 0) {
            tv_float_gift_tips.setVisibility(VISIBLE);
            startAnim();
            // The flag is set before serialising, so the JSON written to the user's cached record
            // already carries it.
            bubbleGiftInfo.setShowAnimed(true);
            UserCacheExtEntity extEntity = AppCacheDBDao.getInstance().getUserExtByUserId(StringUtils.getNotNullString(bubbleGiftInfo.getUserid()));
            if (extEntity != null) {
                extEntity.setBubbleGiftJsonData(new GsonParse().toJson(bubbleGiftInfo));
                AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(StringUtils.getNotNullString(bubbleGiftInfo.getUserid()), extEntity);
            }
        }
    }

    /**
     * Hides the tip once the delay posted in startTipsAnim ends.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tv_float_gift_tips != null) {
                tv_float_gift_tips.setVisibility(GONE);
            }
        }
    };


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private void startAnim() {
        startTipsAnim();
        startGiftAnim();
    }

    AnimatorSet giftAnimatorSet;

    /**
     * Animates rel_bg: alpha stays at 0 for 600 ms, then scale and alpha grow from 0 to 1 together
     * over 1500 ms, so the bubble is fully shown about 2100 ms after the start.
     */
    private void startGiftAnim() {
        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(rel_bg, "alpha", 0f, 0f);
        objectAnimator0.setDuration(600);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rel_bg, "scaleX", 0f, 1f);
        objectAnimator1.setDuration(1500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rel_bg, "scaleY", 0f, 1f);
        objectAnimator2.setDuration(1500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rel_bg, "alpha", 0f, 1f);
        objectAnimator3.setDuration(1500);

        // Cancels any earlier set before it is replaced, so two runs cannot drive the same
        // properties at once.
        cancelGiftAnimatorSet();
        giftAnimatorSet = new AnimatorSet();
        // The 600 ms animator from 0 to 0 only works as a delay; the three 1500 ms animators then
        // start together.
        giftAnimatorSet.play(objectAnimator1).after(objectAnimator0);
        giftAnimatorSet.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);
        giftAnimatorSet.start();
    }

    private void cancelGiftAnimatorSet() {
        if (giftAnimatorSet != null) {
            giftAnimatorSet.cancel();
        }
    }

    private void cancelTipsAnimatorSet() {
        if (tipsAnimatorSet != null) {
            tipsAnimatorSet.cancel();
        }
    }

    AnimatorSet tipsAnimatorSet;

    /**
     * Animates the tip: it grows in like the bubble, then pulses twice, and a hide is scheduled
     * from the cached tip time.
     */
    private void startTipsAnim() {
        int w = AppTool.getMeasuredWidth(tv_float_gift_tips);
        int h = AppTool.getMeasuredHeight(tv_float_gift_tips);
        // Pivot is 20 dp left of the right edge at the bottom, so the tip grows from there; for a
        // 300 px wide tip at density 3, pivotX = 300 - 60 = 240.
        tv_float_gift_tips.setPivotX(w - AppTool.dip2px(ApplicationBase.ctx, 20));
        tv_float_gift_tips.setPivotY(h);

        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(tv_float_gift_tips, "alpha", 0f, 0f);
        objectAnimator0.setDuration(600);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleX", 0f, 1f);
        objectAnimator1.setDuration(1500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleY", 0f, 1f);
        objectAnimator2.setDuration(1500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(tv_float_gift_tips, "alpha", 0f, 1f);
        objectAnimator3.setDuration(1500);

        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleX", 1f, 0.95f);
        objectAnimator4.setDuration(500);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleY", 1f, 0.95f);
        objectAnimator5.setDuration(500);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleX", 0.95f, 1f);
        objectAnimator6.setDuration(500);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleY", 0.95f, 1f);
        objectAnimator7.setDuration(500);

        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleX", 1f, 0.97f);
        objectAnimator8.setDuration(500);
        ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleY", 1f, 0.97f);
        objectAnimator9.setDuration(500);
        ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleX", 0.97f, 1f);
        objectAnimator10.setDuration(500);
        ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(tv_float_gift_tips, "scaleY", 0.97f, 1f);
        objectAnimator11.setDuration(500);

        cancelTipsAnimatorSet();
        tipsAnimatorSet = new AnimatorSet();
        // Timeline: 600 ms delay, 1500 ms growth to full size, 500 ms down to 0.95 and 500 ms
        // back, then 500 ms down to 0.97 and 500 ms back, 4100 ms in all.
        tipsAnimatorSet.play(objectAnimator1).after(objectAnimator0);
        tipsAnimatorSet.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);
        tipsAnimatorSet.play(objectAnimator4).after(objectAnimator3);
        tipsAnimatorSet.play(objectAnimator4).with(objectAnimator5);
        tipsAnimatorSet.play(objectAnimator6).after(objectAnimator4);
        tipsAnimatorSet.play(objectAnimator6).with(objectAnimator7);

        tipsAnimatorSet.play(objectAnimator8).after(objectAnimator6);
        tipsAnimatorSet.play(objectAnimator8).with(objectAnimator9);
        tipsAnimatorSet.play(objectAnimator10).after(objectAnimator8);
        tipsAnimatorSet.play(objectAnimator10).with(objectAnimator11);

        tipsAnimatorSet.start();
        // Clears an earlier pending hide so that only the newest delay applies.
        mHandler.removeCallbacks(runnable);
        // The tip time is in seconds; for example, a value of "5" hides the tip 5000 ms after the
        // animation starts.
        mHandler.postDelayed(runnable, StringUtil.cLong(getBubbleGiftBean().getTips_time()) * 1000L);
    }


    private void initView() {
        rel_bg = findViewById(R.id.rel_bg);
        rel_bg.setOnClickListener(this);
        rel_bg.setOnLongClickListener(this);
        rel_bg.setOnTouchListener(this);
        tv_float_gift_tips = findViewById(R.id.tv_float_gift_tips);
        tv_float_gift_tips2 = findViewById(R.id.tv_float_gift_tips2);
        iv_gift = findViewById(R.id.iv_gift);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_bg:
                // Holds "1" once the hint dialog has been shown, and from then on taps send at
                // once.
                String show_bubble_gift_tips = SharePreferenceHelper.getInstance().getStringValue("common_key_show_bubble_gift_tips");
                // Sends directly when the hint was already shown or the cached bean does not ask
                // for a popup; otherwise it builds a two-button dialog and sends only if the
                // confirm button is pressed.
                if ("1".equals(show_bubble_gift_tips) || !"1".equals(getBubbleGiftBean().getShow_popup())) {
                    handleSendGift();
                } else {
                    {
                        SecondPopup popup = new SecondPopup();
                        popup.setTitle("温馨提示");
                        popup.setTitle_sub("点击即可送出礼物，长按可以查看礼物价格，送个礼物聊表心意吧~");

                        ArrayList<SecondPopup.ButtonBean> buttonBeans = new ArrayList<>();
                        SecondPopup.ButtonBean buttonBean1 = new SecondPopup.ButtonBean();
                        buttonBean1.setText("我再想想");
                        SecondPopup.ButtonBean buttonBean2 = new SecondPopup.ButtonBean();
                        buttonBean2.setText("立即赠送");

                        buttonBeans.add(buttonBean1);
                        buttonBeans.add(buttonBean2);
                        popup.setButton(buttonBeans);

                        RechargeExitDialog rechargeExitDialog = new RechargeExitDialog(getContext(), false);
                        rechargeExitDialog.setSecondPopup(popup);
                        rechargeExitDialog.setOnItemClickListener(new RechargeExitDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(View view, Object object) {
                                switch (view.getId()) {
                                    case R.id.tv_cancel:
                                        rechargeExitDialog.dismiss();
                                        break;
                                    case com.talraro.jy.R.id.tv_ok:
                                        rechargeExitDialog.dismiss();
                                        handleSendGift();
                                        break;
                                }
                            }
                        });
                        rechargeExitDialog.show();

                        // Stored right after showing, whichever button is pressed, so the hint
                        // dialog appears at most once.
                        SharePreferenceHelper.getInstance().setValue("common_key_show_bubble_gift_tips", "1");
                    }
                }

                break;
            default:
        }
    }

    private void handleSendGift() {
        // Drops taps that ActivityUtils treats as too quick, so a double tap does not request the
        // detail twice.
        if (ActivityUtils.isFastClick()) return;
        if (mPresenter != null && bubbleGiftInfo != null) {
            if (!NetState.CheckNetConnection(true)) {
                ToastHelper.showRensaVioToast("网络不可用");
                return;
            }
            // Only fetches the gift detail; coins are checked and the gift is sent in onSuccess
            // when the presenter returns it.
            mPresenter.getGiftDetail(bubbleGiftInfo.getId(), "");
        }
    }

    @Override
    public void onSuccess(Gift gift) {
        // Sending needs the hosting NewChatActivity for the friend id and for the recharge tips;
        // in any other context the result is ignored.
        if (getContext() instanceof NewChatActivity && gift != null) {
            NewChatActivity activity = (NewChatActivity) getContext();
            if (!StringUtils.stringEmpty(activity.getFriendId()) && gift != null) {
                // 本地计算送礼需要的金币
                float cacheCoin = CommonUtils.getGoldCoinF();
                // Only a balance below the price counts as too little. For a 100-coin gift, a
                // balance of 99 opens the recharge tips, while 150 leaves 50.
                if (cacheCoin < StringUtil.cFloat(gift.getPrice())) {
                    activity.showRechargeTips("");
                    return;
                } else {
                    // The new balance is stored as a float string, for example 150 - 100 gives
                    // "50.0", and is written to both the coin cache and the user info.
                    cacheCoin = cacheCoin - StringUtil.cFloat(gift.getPrice());
                    CommonUtils.updateGoldCoin(cacheCoin + "");
                    ApplicationBase.getUserInfo().setGold(cacheCoin + "");
                }
                // Remembers the receiver, which is always the chat's current friend.
                userid = StringUtils.getNotNullString(activity.getFriendId());
                gift.setIndexFrom(1);
                // The actual send runs in the service, with one gift, an empty blog id and scene
                // "0".
                getContext().startService(new Intent(getContext(), SendGiftIntentService.class)
                        .putExtra("gift", gift)
                        .putExtra("userId", activity.getFriendId())
                        .putExtra("mBlog_id", "")
                        .putExtra("key_from_scene", "0")
                        .putExtra("gift_number", "1"));
            }
        }
    }

    /**
     * Blind-box results are ignored by this view.
     */
    @Override
    public void onGetBlindBox(Gift gift) {

    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Errors are ignored: nothing is shown, and since coins change only in onSuccess, a failed
     * request leaves the balance as it was.
     */
    @Override
    public void getError(ErrorItem errorItem) {

    }

    /**
     * Stops both animator sets and the pending hide so that none of them touch views after detach,
     * then detaches the presenter.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTipsAnimatorSet();
        cancelGiftAnimatorSet();
        mHandler.removeCallbacks(runnable);
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                tv_float_gift_tips2.setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rel_bg:
                tv_float_gift_tips2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Parses the cached JSON on each call and falls back to an empty bean when the cache is empty
     * or parsing gives null, so callers never get null.
     */
    public BubbleGiftBean getBubbleGiftBean() {
        BubbleGiftBean bubbleGiftBean = null;
        String bubbleGiftBeanStr = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_BUBBLE_GIFT");
        if (!StringUtils.stringEmpty(bubbleGiftBeanStr)) {
            bubbleGiftBean = new GsonParse().fromJson(bubbleGiftBeanStr, BubbleGiftBean.class);
        }
        if (bubbleGiftBean == null) {
            bubbleGiftBean = new BubbleGiftBean();
        }
        return bubbleGiftBean;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (this.bubbleGiftInfo != null)
            handleAnim(bubbleGiftInfo);
    }


}
