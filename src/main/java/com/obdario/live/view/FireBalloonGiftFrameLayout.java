/*
 * Plays a fire balloon gift effect in three chained phases. First the balloon box rises from below
 * while its tilt unwinds from 18 degrees to upright. Then it drifts up a little further while its
 * frame animation runs. Last it climbs near the top while shrinking, fading and swaying to -14
 * degrees. Two cloud layers slide downward alongside, the second appearing only in the last phase.
 * setModel fills in the receiver's avatar and name, startAnimation builds, starts and returns the
 * AnimatorSet, and doWhenEndAnimatorSet must then undo every transform so the next run starts from
 * the same state.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.StringUtil;

@Deprecated
public class FireBalloonGiftFrameLayout extends BaseGiftFramelayout {

    private LayoutInflater mInflater;
    private ImageView headpic;
    private TextView nickname;

    private ImageView cloud3,cloud32;
    private RelativeLayout iv_clouds_box,iv_clouds_box2;
    private RelativeLayout rel_fireballoon_root;
    private ImageView iv_fire_balloon;
    private RelativeLayout iv_fire_balloon_box;
    /**
     * Box size in pixels, fixed at 320dp in the constructor; it places the rotation pivot at the
     * box center and sets how far below its laid-out place the balloon starts.
     */
    private int iv_fire_balloon_boxWidth = 0;
    private int iv_fire_balloon_boxHeight = 0;
    /**
     * Tilt in degrees that the balloon has when phase one starts; it unwinds to zero by the end of
     * that phase.
     */
    private float startRotation = 18;
    /**
     * Largest tilt in degrees, reached at the end of phase three and applied as a negative
     * rotation, so the balloon leans the opposite way from its start.
     */
    private float swayAngle = 14;


    public FireBalloonGiftFrameLayout(Context context) {
        this(context, null);

    }

    public FireBalloonGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        iv_fire_balloon_boxWidth = AppTool.dip2px(context, 320);
        iv_fire_balloon_boxHeight = AppTool.dip2px(context, 320);
        initView();

    }

    private void initView() {

        // Inflated without attaching so the lookups below run on it before it is added as a child
        // at the end; the root starts hidden and only startAnimation shows it.
        View view = mInflater.inflate(R.layout.fire_balloon_gift_animation, this, false);

        initView(view);
        headpic = view.findViewById(R.id.headpic);
        nickname = view.findViewById(R.id.nickname);
        cloud3 = view.findViewById(R.id.cloud3);
        cloud32 = view.findViewById(R.id.cloud32);
        iv_clouds_box = view.findViewById(R.id.iv_clouds_box);
        iv_clouds_box2 = view.findViewById(R.id.iv_clouds_box2);
        rel_fireballoon_root = view.findViewById(R.id.rel_fireballoon_root);
        rel_fireballoon_root.setVisibility(GONE);
        iv_fire_balloon = view.findViewById(R.id.iv_fire_balloon);
        iv_fire_balloon_box = view.findViewById(R.id.iv_fire_balloon_box);

        addView(view);
    }

    //修改数据
    @Override
    public void setModel(LiveGift gift) {
        // A null gift is ignored and leaves the previous avatar and name in place; fields are read
        // from mGift as the base setModel stored it, and an empty avatar URL leaves the old image
        // in headpic.
        if (gift != null){
            super.setModel(gift);

            if (mGift != null){
                //收礼物的人
                if (!StringUtil.stringEmpty(mGift.getGiftReceiverAvatar())){
                    ImageLoader.getInstance().displayImage(mGift.getGiftReceiverAvatar(), headpic, roundOptions);
                }
                //名称
                nickname.setText(mGift.getGiftReceiver());
            }
        }
    }

    /**
     * Shows the root, marks the view as showing and loads the frame drawable, then wires seven
     * value animators into one set that runs about 6.85 seconds (1650 + 2800 + 2400 ms). No end
     * listener resets state here, so whoever holds the returned set must call
     * doWhenEndAnimatorSet.
     */
    public AnimatorSet startAnimation(){
        rel_fireballoon_root.setVisibility(VISIBLE);
        isShowing = true;
        iv_fire_balloon.setImageResource(R.drawable.fireballoon_animation);
        AnimatorSet animatorSet = new AnimatorSet();
        //云下移
        int cloudDropY = (ApplicationBase.screen_height / 2 - AppTool.dip2px(mContext, 30)) / 2;
        // cloudDropY is half the gap between the screen middle and 30dp; on a 1920 pixel screen
        // with 30dp at 90 pixels it is (960 - 90) / 2 = 435 pixels of first drop.
        ValueAnimator vaCloud1 = ValueAnimator.ofFloat(0,cloudDropY);
        vaCloud1.setDuration(1650);
        vaCloud1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The first cloud layer is shown and given its 0.92 alpha only when this phase
                // begins; doWhenEndAnimatorSet hides it again.
                iv_clouds_box.setVisibility(VISIBLE);
                cloud3.setVisibility(VISIBLE);
                iv_clouds_box.setAlpha(0.92f);
                cloud3.setAlpha(0.92f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vaCloud1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value cloud1:"+value);

                iv_clouds_box.setTranslationY(value);
                cloud3.setTranslationY(value);
            }
        });
        //气球上升
        int balloonPhase1EndY = -(ApplicationBase.screen_height/2 - iv_fire_balloon_boxHeight) -260;
        // Phase one moves the box from one box height below its place up to balloonPhase1EndY;
        // with a 1920 pixel screen and a 960 pixel box that end is -(960 - 960) - 260 = -260, a
        // 1220 pixel climb.
        ValueAnimator vaLogoFrame1 = ValueAnimator.ofFloat(iv_fire_balloon_boxHeight,balloonPhase1EndY);
        vaLogoFrame1.setDuration(1650);
        vaLogoFrame1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pivot is set to the box center here because doWhenEndAnimatorSet resets it
                // to 0, which would swing the rotation around the top-left corner.
                iv_fire_balloon_box.setPivotX(iv_fire_balloon_boxWidth / 2);
                iv_fire_balloon_box.setPivotY(iv_fire_balloon_boxHeight / 2);
                iv_fire_balloon_box.setRotation(startRotation); //开始的旋转
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vaLogoFrame1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value1:"+value);

                iv_fire_balloon_box.setTranslationY(value);
                //旋转
                float totalDistance = Math.abs(iv_fire_balloon_boxHeight - balloonPhase1EndY);
                float nowDistance = Math.abs(value - iv_fire_balloon_boxHeight);

                // Tilt falls linearly with distance covered: in the example above, at value 350
                // the box has moved 610 of 1220 pixels, so rotation is 18 - 0.5 * 18 = 9 degrees,
                // reaching 0 at the end.
                float currentRotation = startRotation - (nowDistance / totalDistance)*startRotation;  //剩余这么多

                iv_fire_balloon_box.setRotation(currentRotation);
            }
        });
        //云下移
        ValueAnimator vaCloud2 = ValueAnimator.ofFloat(cloudDropY,cloudDropY+100);
        // The first clouds keep falling another 100 pixels over the same 2800 ms as phase two, so
        // they stay in motion while the balloon drifts.
        vaCloud2.setDuration(2800);
        vaCloud2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value cloud1:"+value);

                iv_clouds_box.setTranslationY(value);
                cloud3.setTranslationY(value);
            }
        });
        //气球上升
        int balloonPhase2EndY = balloonPhase1EndY-100;
        // Phase two lifts the box only 100 more pixels over 2800 ms; its update listener does not
        // touch rotation, so the zero tilt left by phase one holds.
        ValueAnimator vaLogoFrame2 = ValueAnimator.ofFloat(balloonPhase1EndY,balloonPhase2EndY);
        vaLogoFrame2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The cast requires the image set at the start of startAnimation to be an
                // AnimationDrawable; its frames play only during this slow phase and are stopped
                // when it ends.
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_fire_balloon.getDrawable();
                animationDrawable.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_fire_balloon.getDrawable();
                animationDrawable.stop();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vaLogoFrame2.setDuration(2800);
        vaLogoFrame2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value2:"+value);

                iv_fire_balloon_box.setTranslationY(value);
                float totalDistance = Math.abs(balloonPhase1EndY - balloonPhase2EndY);
                float nowDistance = Math.abs(value - balloonPhase1EndY);
            }
        });
        //云下移
        ValueAnimator vaCloud3 = ValueAnimator.ofFloat(cloudDropY+100,cloudDropY+2000);
        // The first clouds then fall another 1900 pixels in 2400 ms, matching the length of phase
        // three.
        vaCloud3.setDuration(2400);
        vaCloud3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value cloud1:"+value);

                iv_clouds_box.setTranslationY(value);
                cloud3.setTranslationY(value);
            }
        });
        // The second cloud layer starts with phase three, is made visible only then, and drops
        // 2800 pixels in 2200 ms, finishing 200 ms before the balloon.
        ValueAnimator vaCloud4 = ValueAnimator.ofFloat(0,2800);
        vaCloud4.setDuration(2200);
        vaCloud4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                iv_clouds_box2.setVisibility(VISIBLE);
                cloud32.setVisibility(VISIBLE);
                iv_clouds_box2.setAlpha(0.92f);
                cloud32.setAlpha(0.92f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vaCloud4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value cloud1:"+value);

                iv_clouds_box2.setTranslationY(value);
                cloud32.setTranslationY(value);
            }
        });
        //气球上升
        int balloonPhase3EndY = -(ApplicationBase.screen_height - iv_fire_balloon_boxHeight*2/3);
        // Phase three ends at minus the screen height less two thirds of the box; with the same
        // numbers, -(1920 - 640) = -1280, so from -360 the box climbs 920 pixels.
        ValueAnimator vaLogoFrame3 = ValueAnimator.ofFloat(balloonPhase2EndY,balloonPhase3EndY);
        vaLogoFrame3.setDuration(2400);
        vaLogoFrame3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pivot is set to the center again so the scaling and swaying below happen
                // around the middle of the box.
                iv_fire_balloon_box.setPivotX(iv_fire_balloon_boxWidth / 2);
                iv_fire_balloon_box.setPivotY(iv_fire_balloon_boxHeight / 2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vaLogoFrame3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                AppLogs.PrintLog("balloon_anim","now value3:"+value);

                iv_fire_balloon_box.setTranslationY(value);
                //旋转
                float totalDistance = Math.abs(balloonPhase2EndY - balloonPhase3EndY);
                float nowDistance = Math.abs(value - balloonPhase2EndY);

                // Progress p = nowDistance / totalDistance drives four properties. Rotation goes
                // from 0 to -14 degrees, scale goes from 1 to 1 - 0.3 = 0.7, and alpha goes from 1
                // to 0. At 460 of 920 pixels, rotation is -7, scale 0.85 and alpha 0.5.
                float currentRotation = -(nowDistance / totalDistance)*swayAngle;
                iv_fire_balloon_box.setScaleX((float) ((totalDistance-nowDistance*0.3) / totalDistance));
                iv_fire_balloon_box.setScaleY((float) ((totalDistance-nowDistance*0.3) / totalDistance));
                iv_fire_balloon_box.setAlpha((totalDistance-nowDistance)/totalDistance);

                iv_fire_balloon_box.setRotation(currentRotation);

            }
        });
        // Phase one runs with the first cloud drop. Phase two follows it with the second drop.
        // Phase three follows phase two, together with the last drop of the first clouds and the
        // whole drop of the second clouds.
        animatorSet.play(vaLogoFrame1).with(vaCloud1);
        animatorSet.play(vaLogoFrame2).after(vaLogoFrame1).with(vaCloud2);
        animatorSet.play(vaLogoFrame3).after(vaLogoFrame2).with(vaCloud3).with(vaCloud4);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Hides the root and clears isShowing, then returns every property the animators touch to its
     * default: pivot, rotation, translation, scale and alpha on the box, and visibility,
     * translation and alpha on both cloud layers. Any reset left out carries into the next
     * startAnimation; for example the zero alpha left by phase three would keep the balloon
     * invisible.
     */
    public void doWhenEndAnimatorSet(){
        rel_fireballoon_root.setVisibility(GONE);
        isShowing = false;
        iv_fire_balloon_box.setPivotX(0);
        iv_fire_balloon_box.setPivotY(0);
        iv_fire_balloon_box.setRotation(0f);
        iv_fire_balloon_box.setTranslationY(0f);
        iv_fire_balloon_box.setScaleX(1f);
        iv_fire_balloon_box.setScaleY(1f);
        iv_fire_balloon_box.setAlpha(1f);

        iv_clouds_box.setVisibility(GONE);
        cloud3.setVisibility(GONE);
        iv_clouds_box2.setVisibility(GONE);
        cloud32.setVisibility(GONE);

        iv_clouds_box.setTranslationY(0f);
        iv_clouds_box.setAlpha(1f);
        iv_clouds_box2.setTranslationY(0f);
        iv_clouds_box2.setAlpha(1f);

        cloud3.setTranslationY(0f);
        cloud3.setAlpha(1);

        cloud32.setTranslationY(0f);
        cloud32.setAlpha(1);
    }


}
