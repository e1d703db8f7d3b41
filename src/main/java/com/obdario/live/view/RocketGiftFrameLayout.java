/*
 * Plays a rocket gift in the live room as one chain of property animators, built fresh on every
 * startAnimation call. The rocket rises into view, a flame under it grows and puffs smoke, and the
 * flame then jumps longer while pushing the rocket. The rocket bobs, and finally it flies off the
 * top while the flame stretches to nearly the screen height. Two fields, rocketY and rocketY2,
 * carry the rocket's offset from one stage to the next, so the stages only work in the order the
 * AnimatorSet plays them. The inherited isShowing flag is true from the first stage's start until
 * the set ends, when the rocket root is hidden again.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.AnimationDrawableUtils;

/**
 * 直播间火箭礼物动画
 *
 */
public class RocketGiftFrameLayout extends BaseGiftFramelayout {
    private Context        mContext;
    private LayoutInflater mInflater;
    private RelativeLayout relRocket;
    private RelativeLayout relRocketRoot;
    private ImageView      ivFire;
    private ImageView      ivSmoke;   // 烟动画

    /**
     * Taken once in initView and used as the start offset of the rise.
     */
    private int    measuredHeight;// 火箭View的高度
    private float  rocketY;// 火箭View的Y轴偏移
    /**
     * Offset left by the bob stage; the final fly-off starts from it.
     */
    private float  rocketY2;// 火箭View的Y轴偏移

    public RocketGiftFrameLayout(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public RocketGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.rocket_gift_animation, this,
                false);
        initView(view);
        relRocket = (RelativeLayout) view.findViewById(R.id.rel_rocket);
        measuredHeight = AppTool.getMeasuredHeight(relRocket);

        relRocketRoot = (RelativeLayout) view.findViewById(R.id.rel_rocket_root);
        // Kept hidden until startAnimation makes it visible, and hidden again when the set ends.
        relRocketRoot.setVisibility(View.GONE);
        ivFire = (ImageView) view.findViewById(R.id.iv_fire);
        ivFire.setVisibility(View.GONE);
        ivSmoke = (ImageView) view.findViewById(R.id.iv_smoke);
        addView(view);
    }

    @Override
    public void setModel(LiveGift model) {
        super.setModel(model);
    }

    public AnimatorSet startAnimation() {
        relRocketRoot.setVisibility(View.VISIBLE);
        ivFire.setVisibility(View.GONE);
        // Reset before each run, since a finished run leaves the flame stretched to nearly the
        // screen height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFire.getLayoutParams();
        layoutParams.height = AppTool.dip2px(mContext, 30);
        ivFire.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams relRocketLayoutParams = (RelativeLayout.LayoutParams) relRocket.getLayoutParams();
        relRocketLayoutParams.bottomMargin = AppTool.dip2px(mContext, 60);
        relRocket.setLayoutParams(relRocketLayoutParams);

        AnimatorSet animatorSet = new AnimatorSet();
        // Starts the rocket below its laid-out position by its own height plus the 60dp bottom
        // margin just set, and brings it to 0 over 1.5 s.
        final ValueAnimator rocketUpAnim = ValueAnimator.ofFloat(measuredHeight + AppTool.dip2px(mContext, 60), 0f);
        rocketUpAnim.setTarget(relRocket);
        rocketUpAnim.setDuration(1500);
        rocketUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                relRocket.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        rocketUpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isShowing = true;
            }
        });

        // Grows the flame from 0 to 30dp after the rise; when it ends, a frame animation from
        // R.anim.smoke_animation plays on ivSmoke, which clears the view's animation when done.
        final ValueAnimator fire = ValueAnimator.ofInt(0, AppTool.dip2px(mContext, 30));
        fire.setTarget(ivFire);
        fire.setDuration(1500);
        fire.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ivFire.getVisibility() != View.VISIBLE) {
                    ivFire.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFire.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                ivFire.setLayoutParams(layoutParams);
            }
        });
        fire.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationStart(animation);
                AnimationDrawableUtils.animateRawManuallyFromXML(R.anim.smoke_animation, ivSmoke, null, new Runnable() {
                    @Override
                    public void run() {
                        ivSmoke.clearAnimation();
                    }
                });
            }
        });

        // Keyframes added on top of rocketY: up 80dp, back to 0, then 10dp down, over 2.5 s.
        // rocketY2 keeps the last value, which is where rocketUpUpAnim starts.
        final ValueAnimator rocketUpDownUpAnim = ValueAnimator.ofFloat(0, -AppTool.dip2px(mContext, 80), 0f, AppTool.dip2px(mContext, 10));
        rocketUpDownUpAnim.setTarget(relRocket);
        rocketUpDownUpAnim.setDuration(2500);
        rocketUpDownUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rocketY2 = rocketY + (Float) animation.getAnimatedValue();
                relRocket.setTranslationY(rocketY2);
            }
        });

        // Moves the rocket a full screen height upward from rocketY2, so it leaves the screen
        // wherever the bob left it.
        final ValueAnimator rocketUpUpAnim = ValueAnimator.ofFloat(0, -ApplicationBase.screen_height);
        rocketUpUpAnim.setTarget(relRocket);
        rocketUpUpAnim.setDuration(1500);
        rocketUpUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                relRocket.setTranslationY(rocketY2 + (Float) animation.getAnimatedValue());
            }
        });

        // Over only 10 ms the flame jumps from 30dp to 150dp, and rocketY follows as flame height
        // minus 30dp; at density 2 the last frame gives 300 - 60 = 240 px, the base that the bob
        // stage adds to.
        final ValueAnimator shaortFire = ValueAnimator.ofInt(AppTool.dip2px(mContext, 30), AppTool.dip2px(mContext, 150));
        shaortFire.setTarget(ivFire);
        shaortFire.setDuration(10);
        shaortFire.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ivFire.getVisibility() != View.VISIBLE) {
                    ivFire.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFire.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                ivFire.setLayoutParams(layoutParams);
                rocketY = Float.parseFloat(layoutParams.height + "") - AppTool.dip2px(mContext, 30);
                relRocket.setTranslationY(rocketY);
            }
        });

        // Runs together with rocketUpUpAnim, stretching the flame from 150dp to the screen height
        // minus 40dp as the rocket leaves.
        final ValueAnimator longFire = ValueAnimator.ofInt(AppTool.dip2px(mContext, 150), ApplicationBase.screen_height - AppTool.dip2px(mContext, 40));
        longFire.setTarget(ivFire);
        longFire.setDuration(1500);
        longFire.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ivFire.getVisibility() != View.VISIBLE) {
                    ivFire.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFire.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                ivFire.setLayoutParams(layoutParams);
            }
        });

        // Fires when the last stage finishes; hiding the root restores the state initView left.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShowing = false;
                relRocketRoot.setVisibility(View.GONE);
            }
        });

        // Timeline: rise 0-1500 ms, flame 1500-3000, jump 3000-3010, bob 3010-5510, then flame
        // stretch and fly-off together 5510-7010, about 7 s in all.
        animatorSet.play(rocketUpAnim);
        animatorSet.play(fire).after(rocketUpAnim);
        animatorSet.play(shaortFire).after(fire);
        animatorSet.play(rocketUpDownUpAnim).after(shaortFire);
        animatorSet.play(longFire).after(rocketUpDownUpAnim);
        animatorSet.play(rocketUpUpAnim).after(rocketUpDownUpAnim);
        animatorSet.start();
        return animatorSet;
    }
}
