/*
 * Shows a gift-pack promotion whose purchase button pulses in a repeating scale animation, with
 * its images and texts filled from a NewerbagBean. The constructor inflates the layout, sets up a
 * FaceGifHelper and calls initView, which binds the views and starts the pulse loop. handleData
 * stores the bean and fills the views. Later taps on the images or the purchase button read that
 * stored bean to open a NewerGiftPackPaytypeDialog and then notify the listener. Detaching from
 * the window ends the pulse loop and stops the helper.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.dialog.NewerGiftPackPaytypeDialog;
import com.obdario.common.entity.NewerbagBean;

/**
 * 新手礼包
 */
public class NewerGiftPackView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "NewerGiftPack";
    private TextView tv_purchase;
    private TextView tv_other_money;
    private ImageView iv_left;
    private ImageView iv_right_one;
    private ImageView iv_right_two;
    private RelativeLayout rel_purchase;
    private ImageView close_iv;
    /**
     * One AnimatorSet is built once and reused by every startAnim call, so the end listener added
     * in initView covers every round of the pulse.
     */
    AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Set in onDetachedFromWindow and never cleared here, so once the view has been detached the
     * pulse does not restart.
     */
    private boolean detachedFromWindow = false;
    private FaceGifHelper mFaceGifHelper;
    /**
     * Kept from the last handleData call so that onClick can build the pay-type dialog from it.
     */
    private NewerbagBean newerbagBean;
    private OnNewerGiftPackListener onNewerGiftPackListener;

    public NewerGiftPackView(Context context) {
        this(context, null);
    }

    public NewerGiftPackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewerGiftPackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children to it, which initView's
        // findViewById calls rely on, so it must come before initView.
        LayoutInflater.from(context).inflate(R.layout.view_newer_giftpack, this);
        mFaceGifHelper = new FaceGifHelper(getContext());
        mFaceGifHelper.setColorRes(R.color.common_c_999999);
        mFaceGifHelper.setShowUnderLine(false);
        // Started here and stopped together with resetData in onDetachedFromWindow.
        mFaceGifHelper.start();
        initView();
    }

    private void initView() {
        tv_purchase = findViewById(R.id.tv_purchase);
        tv_other_money = findViewById(R.id.tv_other_money);
        // A highlight color of 0 is fully transparent, so tapping a link span in this text shows
        // no colored background.
        tv_other_money.setHighlightColor(0);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right_one = findViewById(R.id.iv_right_one);
        iv_right_one.setOnClickListener(this);
        iv_right_two = findViewById(R.id.iv_right_two);
        iv_right_two.setOnClickListener(this);
        rel_purchase = findViewById(R.id.rel_purchase);
        rel_purchase.setOnClickListener(this);
        // No click listener is set on the close icon here; callers reach it through getCloseView.
        close_iv = findViewById(R.id.close_iv);
        // The first round starts before the end listener is attached, but the listener is still
        // called when that round ends, so the loop covers it too.
        startAnim();
        // Restart the pulse animation on the purchase button until the view is detached
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!detachedFromWindow) {
                    startAnim();
                }
            }
        });
    }

    /**
     * 处理数据
     *
     * @param newerbagBean
     */
    public void handleData(NewerbagBean newerbagBean) {
        // Stored even when null, so a later handleData(null) makes taps skip the dialog while
        // still calling onDismiss.
        this.newerbagBean = newerbagBean;
        // A null bean or null popup info leaves every view as it was; the button text changes only
        // when a button object is present.
        if (newerbagBean != null) {
            if (newerbagBean.getPopup_info() != null) {
                if (newerbagBean.getPopup_info().getButton() != null) {
                    tv_purchase.setText(StringUtils.getNotNullString(newerbagBean.getPopup_info().getButton().getText()));
                }
                RensaVioImageLoader.getInstance().displayImage(getContext(), StringUtils.getNotNullString(newerbagBean.getPopup_info().getImage_left()), iv_left);
                RensaVioImageLoader.getInstance().displayImage(getContext(), StringUtils.getNotNullString(newerbagBean.getPopup_info().getImage_right_1()), iv_right_one);
                RensaVioImageLoader.getInstance().displayImage(getContext(), StringUtils.getNotNullString(newerbagBean.getPopup_info().getImage_right_2()), iv_right_two);

                // The sub_button text goes through the helper rather than setText, together with
                // the color and underline settings made in the constructor.
                mFaceGifHelper.setText(null, tv_other_money, StringUtils.getNotNullString(newerbagBean.getPopup_info().getSub_button()), null, null, true);
            }
        }
    }

    /**
     * One pulse round on both axes: shrink to 0.94 in 80 ms, back to 1.0 in 120 ms, shrink to 0.95
     * in 120 ms, back to 1.0 in 280 ms, then hold at 1.0 for 280 ms, for 880 ms in total before
     * the end listener restarts it.
     */
    private void startAnim() {
        ObjectAnimator oanim_1 = ObjectAnimator.ofFloat(rel_purchase, "scaleX", 1.0f, 0.94f);
        oanim_1.setDuration(80);
        ObjectAnimator oanim_2 = ObjectAnimator.ofFloat(rel_purchase, "scaleY", 1.0f, 0.94f);
        oanim_2.setDuration(80);
        ObjectAnimator oanim_3 = ObjectAnimator.ofFloat(rel_purchase, "scaleX", 0.94f, 1.0f);
        oanim_3.setDuration(120);
        ObjectAnimator oanim_4 = ObjectAnimator.ofFloat(rel_purchase, "scaleY", 0.94f, 1.0f);
        oanim_4.setDuration(120);
        ObjectAnimator oanim_5 = ObjectAnimator.ofFloat(rel_purchase, "scaleX", 1.0f, 0.95f);
        oanim_5.setDuration(120);
        ObjectAnimator oanim_6 = ObjectAnimator.ofFloat(rel_purchase, "scaleY", 1.0f, 0.95f);
        oanim_6.setDuration(120);
        ObjectAnimator oanim_7 = ObjectAnimator.ofFloat(rel_purchase, "scaleX", 0.95f, 1.0f);
        oanim_7.setDuration(280);
        ObjectAnimator oanim_8 = ObjectAnimator.ofFloat(rel_purchase, "scaleY", 0.95f, 1.0f);
        oanim_8.setDuration(280);
        // Scaling from 1.0 to 1.0 changes nothing and only adds a 280 ms pause at the end of each
        // round.
        ObjectAnimator oanim_9 = ObjectAnimator.ofFloat(rel_purchase, "scaleX", 1.0f, 1.0f);
        oanim_9.setDuration(280);
        ObjectAnimator oanim_10 = ObjectAnimator.ofFloat(rel_purchase, "scaleY", 1.0f, 1.0f);
        oanim_10.setDuration(280);


        // Each step pairs its scaleX and scaleY animators with "with" and follows the previous
        // step's scaleX animator with "after", so the five steps run one after another.
        animatorSet.play(oanim_1).with(oanim_2);
        animatorSet.play(oanim_3).after(oanim_1);
        animatorSet.play(oanim_3).with(oanim_4);
        animatorSet.play(oanim_5).after(oanim_3);
        animatorSet.play(oanim_5).with(oanim_6);
        animatorSet.play(oanim_7).after(oanim_5);
        animatorSet.play(oanim_7).with(oanim_8);
        animatorSet.play(oanim_9).after(oanim_7);
        animatorSet.play(oanim_9).with(oanim_10);

        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachedFromWindow = true;
        if (mFaceGifHelper != null) {
            mFaceGifHelper.resetData();
            mFaceGifHelper.stop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.iv_right_one:
            case R.id.iv_right_two:
            case R.id.rel_purchase:
                // The dialog opens only when a bean with popup info has been given through
                // handleData.
                if (newerbagBean != null && newerbagBean.getPopup_info() != null) {
                    NewerGiftPackPaytypeDialog newerGiftPackPaytypeDialog = new NewerGiftPackPaytypeDialog(view.getContext());
                    newerGiftPackPaytypeDialog.setButtonBean(newerbagBean.getPopup_info().getButton());
                    newerGiftPackPaytypeDialog.setSecondPopup(newerbagBean.getSecond_popup());
                    newerGiftPackPaytypeDialog.hadnleData(newerbagBean.getPaymod_info());
                    newerGiftPackPaytypeDialog.show();
                }
                // Called on every handled tap, whether or not the dialog opened.
                if (onNewerGiftPackListener != null) {
                    onNewerGiftPackListener.onDismiss();
                }
                break;
        }
    }

    public interface OnNewerGiftPackListener {

        void onDismiss();
    }

    public void setOnNewerGiftPackListener(OnNewerGiftPackListener listener) {
        this.onNewerGiftPackListener = listener;
    }

    /**
     * Returns the close icon so the caller can attach its own click handling.
     */
    public View getCloseView() {
        return close_iv;
    }
}
