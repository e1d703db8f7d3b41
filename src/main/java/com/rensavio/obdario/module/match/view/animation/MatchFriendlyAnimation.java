/*
 * Draws a three-stage intimacy meter as a RelativeLayout and plays its level-up and finale
 * animations. updateLoveLevel is the entry point: levels 0 to 2 either show a stage's lit image at
 * once or scale it in, then remove the icon behind it and brighten that stage's caption. Level 3
 * fades out the circles and captions, then flies the three lit images and twelve small hearts
 * toward a heart point set by initHeartXY. Stage start points are window coordinates captured by
 * posted runnables, so the finale relies on those runnables having run first. The first flight to
 * land triggers the HeartAnimation once, and the heart with index 12 reports to the
 * MatchAnimationListener.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.view.LineAndTextView;

/**
 * 亲密度动画
 */

public class MatchFriendlyAnimation extends RelativeLayout {

    public static final String TAG = "MatchFriendlyAnimation";

    /**
     * Holds the result of inflate with attachToRoot true, which is this layout itself, so every
     * findViewById below searches this view's own children.
     */
    private View mRootView;
    /**
     * 亲密度一阶段展示动画
     */
    private ImageView imageStepOneLight;
    /**
     * 亲密度一阶段背后隐藏icon
     */
    private ImageView imageStepOne;
    /**
     * 亲密度二阶段展示动画
     */
    private ImageView imageStepTwoLight;
    /**
     * 亲密度二阶段背后隐藏icon
     */
    private ImageView imageStepTwo;
    /**
     * 亲密度三阶段展示动画
     */
    private ImageView imageStepThreeLight;
    /**
     * 亲密度三阶段背后隐藏icon
     */
    private ImageView imageStepThree;
    /**
     * 爱心动画一阶段
     */
    private ImageView imageStepOneLightMove01;
    /**
     * Like 01, the remaining move images are small hearts, four per stage; animationHeartSend
     * flies each from its stage's recorded window position, and all twelve are made visible when a
     * lit image finishes scaling up.
     */
    private ImageView imageStepOneLightMove02;
    private ImageView imageStepOneLightMove03;
    private ImageView imageStepOneLightMove04;
    private ImageView imageStepTwoLightMove01;
    private ImageView imageStepTwoLightMove02;
    private ImageView imageStepTwoLightMove03;
    private ImageView imageStepTwoLightMove04;
    private ImageView imageStepThreeLightMove01;
    private ImageView imageStepThreeLightMove02;
    private ImageView imageStepThreeLightMove03;
    private ImageView imageStepThreeLightMove04;
    /**
     * 亲密度第一阶段提示语
     */
    private TextView textViewStepOneLight;
    /**
     * Each caption TextView is taken from its LineAndTextView row, not looked up by id, and its
     * text color is animated from half-transparent to opaque white once that stage's scale-in
     * ends.
     */
    private TextView textViewStepTwoLight;
    private TextView textViewStepThreeLight;
    /**
     * Whole caption rows; the finale fades these out together with the circle backgrounds.
     */
    private LineAndTextView lineTextViewOne;
    private LineAndTextView lineTextViewTwo;
    private LineAndTextView lineTextViewThree;
    /**
     * Circle backgrounds per stage; getPosition records their window positions as the first start
     * points for the flying hearts.
     */
    private RelativeLayout layoutCirBgOne;
    private RelativeLayout layoutCirBgTwo;
    private RelativeLayout layoutCirBgThree;
    /**
     * 爱心开始位置
     */
    private float heartX;
    /**
     * Set only by initHeartXY; until that is called both heart coordinates stay 0, and the flight
     * math in animationHeartSend uses 0 rather than the defaults.
     */
    private float heartY;
    /**
     * Window x and y of each stage, in pixels, filled by getPosition and, for stages two and
     * three, overwritten with the lit image's own location when that stage animates;
     * animationHeartSend uses them as each flight's start point.
     */
    private float translationXOneStep;
    private float translationYOneStep;
    private float translationXTwoStep;
    private float translationYTwoStep;
    private float translationXThreeStep;
    private float translationYThreeStep;
    /**
     * 上次动画级别
     */
    private double currentLevel = 0;
    /**
     * Notified once, when the first heart flight finishes.
     */
    private HeartAnimation heartAnimation;
    /**
     * Latch that limits animationSendHeart to a single call; nothing in this class clears it, so
     * later finales on the same view do not call it again.
     */
    private boolean hasAnimationEndFirst;
    /**
     * 动画监听
     */
    private MatchAnimationListener matchAnimationListener;

    /**
     * Code-only constructor; chains through the two-argument one to the three-argument one, so
     * init runs exactly once on every path.
     */
    public MatchFriendlyAnimation(Context context) {
        this(context, null);
    }

    public MatchFriendlyAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and init inflates and binds the layout before any field is used.
     */
    public MatchFriendlyAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binds every child view and schedules position capture; updateLoveLevel and the animations
     * use these fields without null checks, so this must have run first, which the constructors
     * ensure.
     */
    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.match_view_animation_friendly, this, true);

        imageStepOneLightMove01 = (ImageView) mRootView.findViewById(R.id.imageStepOneLightMove01);
        imageStepOneLightMove02 = (ImageView) mRootView.findViewById(R.id.imageStepOneLightMove02);
        imageStepOneLightMove03 = (ImageView) mRootView.findViewById(R.id.imageStepOneLightMove03);
        imageStepOneLightMove04 = (ImageView) mRootView.findViewById(R.id.imageStepOneLightMove04);

        imageStepTwoLightMove01 = (ImageView) mRootView.findViewById(R.id.imageStepTwoLightMove01);
        imageStepTwoLightMove02 = (ImageView) mRootView.findViewById(R.id.imageStepTwoLightMove02);
        imageStepTwoLightMove03 = (ImageView) mRootView.findViewById(R.id.imageStepTwoLightMove03);
        imageStepTwoLightMove04 = (ImageView) mRootView.findViewById(R.id.imageStepTwoLightMove04);

        imageStepThreeLightMove01 = (ImageView) mRootView.findViewById(R.id.imageStepThreeLightMove01);
        imageStepThreeLightMove02 = (ImageView) mRootView.findViewById(R.id.imageStepThreeLightMove02);
        imageStepThreeLightMove03 = (ImageView) mRootView.findViewById(R.id.imageStepThreeLightMove03);
        imageStepThreeLightMove04 = (ImageView) mRootView.findViewById(R.id.imageStepThreeLightMove04);


        lineTextViewOne = (LineAndTextView) mRootView.findViewById(R.id.lineTextViewOne);
        lineTextViewTwo = (LineAndTextView) mRootView.findViewById(R.id.lineTextViewTwo);
        lineTextViewThree = (LineAndTextView) mRootView.findViewById(R.id.lineTextViewThree);

        // The captions are inner TextViews of the LineAndTextView rows, so the color animators
        // target the text alone.
        textViewStepOneLight = lineTextViewOne.getTextView();
        textViewStepTwoLight = lineTextViewTwo.getTextView();
        textViewStepThreeLight = lineTextViewThree.getTextView();

        layoutCirBgOne = (RelativeLayout) mRootView.findViewById(R.id.layoutCirBgOne);
        layoutCirBgTwo = (RelativeLayout) mRootView.findViewById(R.id.layoutCirBgTwo);
        layoutCirBgThree = (RelativeLayout) mRootView.findViewById(R.id.layoutCirBgThree);


        imageStepOne = (ImageView) mRootView.findViewById(R.id.imageStepOne);
        imageStepOneLight = (ImageView) mRootView.findViewById(R.id.imageStepOneLight);
        imageStepTwo = (ImageView) mRootView.findViewById(R.id.imageStepTwo);
        imageStepTwoLight = (ImageView) mRootView.findViewById(R.id.imageStepTwoLight);
        imageStepThree = (ImageView) mRootView.findViewById(R.id.imageStepThree);
        imageStepThreeLight = (ImageView) mRootView.findViewById(R.id.imageStepThreeLight);
        // getLeft is read here before layout has run, so it reflects no measured position; the
        // posted runnable in getPosition later replaces it with the first circle's window x.
        translationXOneStep = imageStepOneLight.getLeft();
        RensaVioLog.d(TAG, "translationXOneStep:" + translationXOneStep);
        getPosition();
    }

    /**
     * Posts one runnable per circle background so the reads happen later on the UI thread instead
     * of during the constructor. Results are window pixels; for example, a location of {120, 640}
     * sets that stage's x to 120 and y to 640.
     */
    private void getPosition() {
        //记录各阶段图标位置
        layoutCirBgOne.post(new Runnable() {
            @Override
            public void run() {

                // location[0] is x and location[1] is y, both relative to the window, not to this
                // layout.
                int[] location = new int[2];
                layoutCirBgOne.getLocationInWindow(location);
                RensaVioLog.d(TAG, "第一个位置 ： location" + location[0]);
                translationXOneStep = location[0];
                translationYOneStep = location[1];

            }
        });

        layoutCirBgTwo.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                layoutCirBgTwo.getLocationInWindow(location);
                RensaVioLog.d(TAG, "第二个位置 location" + location[0]);
                translationXTwoStep = location[0];
                translationYTwoStep = location[1];

            }
        });
        layoutCirBgThree.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                layoutCirBgThree.getLocationInWindow(location);
                RensaVioLog.d(TAG, "location" + location[0]);
                translationXThreeStep = location[0];
                translationYThreeStep = location[1];

            }
        });

    }

    /**
     * 初始化爱心开始位置
     *
     * @param heartStartX x坐标
     * @param heartStartY y坐标
     */
    public void initHeartXY(float heartStartX, float heartStartY) {
        // A zero coordinate means unset: x falls back to half the display width and y to 56 dp.
        // Example: on a 1080 px wide display at 3 px per dp, initHeartXY(0, 0) gives heartX 540
        // and heartY 168.
        if (heartStartX == 0) {
            heartStartX = DisplayUtils.getDisplayPixelWidth(getContext()) / 2;
        }
        heartX = heartStartX;
        if (heartStartY == 0) {
            heartStartY = DisplayUtils.dpToPx(getContext(), 56);
        }
        heartY = heartStartY;
    }

    private void updateLoveLevel(int level) {
        updateLoveLevel(level, false);
    }

    /**
     * Applies a level from 0 to 3; any other value is stored but changes nothing on screen. With
     * isAnimation true only the newly reached stage animates, so earlier stages must already be
     * lit by earlier calls. With false, every stage up to the level is switched on at once. Level
     * 3 without animation looks the same as level 2, while with animation it runs the finale.
     */
    public void updateLoveLevel(int level, boolean isAnimation) {
        //动画效果

        currentLevel = level;

        switch (level) {
            case 0:
                if (isAnimation) {
                    animationStepOne();
                } else {
                    // Static path: the lit image shows and the icon behind it becomes INVISIBLE,
                    // keeping its space, whereas the animated path sets it GONE.
                    imageStepOneLight.setVisibility(VISIBLE);
                    imageStepOne.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                if (isAnimation) {
                    animationStepTwo();
                } else {
                    imageStepOneLight.setVisibility(VISIBLE);
                    imageStepTwoLight.setVisibility(VISIBLE);
                    imageStepOne.setVisibility(INVISIBLE);
                    imageStepTwo.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                if (isAnimation) {
                    animationStepThree();
                } else {
                    imageStepOneLight.setVisibility(VISIBLE);
                    imageStepTwoLight.setVisibility(VISIBLE);
                    imageStepThreeLight.setVisibility(VISIBLE);
                    imageStepOne.setVisibility(INVISIBLE);
                    imageStepTwo.setVisibility(INVISIBLE);
                    imageStepThree.setVisibility(INVISIBLE);
                }
                break;
            case 3:

                if (isAnimation) {
                    animationAlphLineText();
                } else {
                    imageStepOneLight.setVisibility(VISIBLE);
                    imageStepTwoLight.setVisibility(VISIBLE);
                    imageStepThreeLight.setVisibility(VISIBLE);
                    imageStepOne.setVisibility(INVISIBLE);
                    imageStepTwo.setVisibility(INVISIBLE);
                    imageStepThree.setVisibility(INVISIBLE);
                }
                break;

            default:
                break;
        }

    }


    /**
     * 第一阶段动画
     */
    private void animationStepOne() {

        // Scales from 0 to full size around the image center over 1000 ms, starting after a 1000
        // ms offset; fillAfter keeps the full scale once it ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setStartOffset(1000);
        imageStepOneLight.startAnimation(scaleAnimation);
        imageStepOneLight.setVisibility(VISIBLE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageStepOneLight.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon behind is removed only after the lit image reaches full size, so no gap
                // shows during the scale; then the caption brightens.
                imageStepOne.setVisibility(GONE);
                animationStepOneText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 第二阶段动画
     */
    private void animationStepTwo() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        imageStepTwoLight.setVisibility(VISIBLE);
        imageStepTwoLight.startAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageStepTwo.setVisibility(GONE);
                animationStepTwoText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Re-reads stage two's start point from the lit image itself, replacing the circle
        // position captured by getPosition.
        imageStepTwoLight.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                imageStepTwoLight.getLocationInWindow(location);
                RensaVioLog.d(TAG, "第二个位置 location" + location[0]);
                translationXTwoStep = location[0];
                translationYTwoStep = location[1];

            }
        });


    }

    /**
     * 第三阶段动画
     */
    private void animationStepThree() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        imageStepThreeLight.startAnimation(scaleAnimation);
        imageStepThreeLight.setVisibility(VISIBLE);


        // As in stage two, the lit image's window position replaces the circle position for stage
        // three.
        imageStepThreeLight.post(new Runnable() {
            @Override
            public void run() {

                int[] location = new int[2];
                imageStepThreeLight.getLocationInWindow(location);
                RensaVioLog.d(TAG, "location" + location[0]);
                translationXThreeStep = location[0];
                translationYThreeStep = location[1];

            }
        });
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageStepThreeLight.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageStepThree.setVisibility(GONE);
                animationStepThreeText();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 第一阶段文字动画
     */
    private void animationStepOneText() {
        // ofInt calls setTextColor on each frame; ArgbEvaluator blends each channel separately, so
        // 0x7fffffff at half alpha moves to opaque white over 1000 ms instead of counting through
        // raw integers.
        ObjectAnimator bg = ObjectAnimator.ofInt(textViewStepOneLight, "textColor",
                Color.parseColor("#7fffffff"), 0xffffffff);
        bg.setDuration(1000);
        bg.setInterpolator(new LinearInterpolator());
        bg.setRepeatCount(0);
        bg.setRepeatMode(ObjectAnimator.REVERSE);
        //设置颜色运动规律
        bg.setEvaluator(new ArgbEvaluator());
        bg.start();
    }

    /**
     * 第二阶段文字动画
     */
    private void animationStepTwoText() {
        ObjectAnimator bg = ObjectAnimator.ofInt(textViewStepTwoLight, "textColor",
                Color.parseColor("#7fffffff"), 0xffffffff);
        bg.setDuration(1000);
        bg.setInterpolator(new LinearInterpolator());
        bg.setRepeatCount(0);
        bg.setRepeatMode(ObjectAnimator.REVERSE);
        //设置颜色运动规律
        bg.setEvaluator(new ArgbEvaluator());
        bg.start();
    }

    /**
     * 第三阶段文字动画
     */
    private void animationStepThreeText() {
        ObjectAnimator bg = ObjectAnimator.ofInt(textViewStepThreeLight, "textColor",
                Color.parseColor("#7fffffff"), 0xffffffff);
        bg.setDuration(1000);
        bg.setInterpolator(new LinearInterpolator());
        bg.setRepeatCount(0);
        bg.setRepeatMode(ObjectAnimator.REVERSE);
        //设置颜色运动规律
        bg.setEvaluator(new ArgbEvaluator());
        bg.start();
        bg.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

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

    }

    /**
     * 亲密度展示结束动画
     */
    private void animationAlphLineText() {
        // One AlphaAnimation, from alpha 1 to 0 over 1000 ms with fillAfter so the faded views
        // stay invisible, is shared by the three circles and the first two caption rows.
        AlphaAnimation alphaAnimation = new AlphaAnimation(
                1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        layoutCirBgOne.startAnimation(alphaAnimation);
        layoutCirBgTwo.startAnimation(alphaAnimation);
        layoutCirBgThree.startAnimation(alphaAnimation);
        lineTextViewOne.startAnimation(alphaAnimation);
        lineTextViewTwo.startAnimation(alphaAnimation);


        // A separate instance for the third row carries the end listener, so the follow-up runs
        // once rather than once per view; with equal durations the other fades finish at about the
        // same time.
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(
                1, 0);
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setFillAfter(true);
        //设置动画结束监听
        alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画放大
                animationScaleLightTop(imageStepOneLight, translationXOneStep, translationYOneStep);
                animationScaleLightTop(imageStepTwoLight, translationXTwoStep, translationYTwoStep);
                animationScaleLightTop(imageStepThreeLight, translationXThreeStep, translationYThreeStep);

                //动画移动
                animationHeartSend(imageStepOneLightMove01, 1000, translationXOneStep, translationYOneStep,1);
                animationHeartSend(imageStepOneLightMove02, 1200, translationXOneStep, translationYOneStep,2);
                animationHeartSend(imageStepOneLightMove03, 1400, translationXOneStep, translationYOneStep,3);
                animationHeartSend(imageStepOneLightMove04, 1600, translationXOneStep, translationYOneStep,4);

                animationHeartSend(imageStepTwoLightMove01, 1000, translationXTwoStep, translationYTwoStep,5);
                animationHeartSend(imageStepTwoLightMove02, 1200, translationXTwoStep, translationYTwoStep,6);
                animationHeartSend(imageStepTwoLightMove03, 1400, translationXTwoStep, translationYTwoStep,7);
                animationHeartSend(imageStepTwoLightMove04, 1600, translationXTwoStep, translationYTwoStep,8);

                animationHeartSend(imageStepThreeLightMove01, 1000, translationXThreeStep, translationYThreeStep,9);
                animationHeartSend(imageStepThreeLightMove02, 1200, translationXThreeStep, translationYThreeStep,10);
                animationHeartSend(imageStepThreeLightMove03, 1400, translationXThreeStep, translationYThreeStep,11);
                animationHeartSend(imageStepThreeLightMove04, 1600, translationXThreeStep, translationYThreeStep,12);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Started last; the whole finale chain hangs on this row's fade ending.
        lineTextViewThree.startAnimation(alphaAnimation1);


    }

    /**
     * 放大动画
     */
    private void animationScaleLightTop(final ImageView imageView, final float setpX, final float setpY) {
        ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{1.0F, 2.0F});
        ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{1.0F, 2.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(objectAnimatorSX, objectAnimatorSY);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageStepOneLightMove01.setVisibility(VISIBLE);
                imageStepOneLightMove02.setVisibility(VISIBLE);
                imageStepOneLightMove03.setVisibility(VISIBLE);
                imageStepOneLightMove04.setVisibility(VISIBLE);
                imageStepTwoLightMove01.setVisibility(VISIBLE);
                imageStepTwoLightMove02.setVisibility(VISIBLE);
                imageStepTwoLightMove03.setVisibility(VISIBLE);
                imageStepTwoLightMove04.setVisibility(VISIBLE);
                imageStepThreeLightMove01.setVisibility(VISIBLE);
                imageStepThreeLightMove02.setVisibility(VISIBLE);
                imageStepThreeLightMove03.setVisibility(VISIBLE);
                imageStepThreeLightMove04.setVisibility(VISIBLE);
                animationHeartSend(imageView, 200, setpX, setpY,0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * 发送爱心动画：平移
     *
     * @param imageView 爱心View
     * @param showTime  延迟开始时间
     * @param setpX     开始点X轴
     * @param setpY     开始点Y轴
     * @param iconIndex 动画序号，12为最后一个
     */
    private void animationHeartSend(final ImageView imageView, long showTime, float setpX, final float setpY, final int iconIndex) {
        RensaVioLog.d(TAG, "setpX:" + setpX + ",setpY:" + setpY);
        float heartalfTobgwidth = DisplayUtils.dpToPx(getContext(), 43);
        float imageSmallWidth = DisplayUtils.dpToPx(getContext(), 18);
        float translationXEnd = heartX + (heartalfTobgwidth / 2) - setpX - (imageSmallWidth / 2);
        float translationYEnd = setpY - heartY - (imageSmallWidth / 2);
        RensaVioLog.d(TAG, "heartY:" + heartY);
        RensaVioLog.d(TAG, "heartX:" + heartX);
        RensaVioLog.d(TAG, "translationXEnd:" + translationXEnd);
        RensaVioLog.d(TAG, "translationYEnd:" + translationYEnd);
        // Given one value, the x animator starts from the view's current translationX, while y is
        // given an explicit start of 0.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(imageView, "translationX", new float[]{translationXEnd});
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{0, -translationYEnd});
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(1000);
        // Both axes run together, linearly, for 1000 ms after a delay of showTime.
        animatorSet.setStartDelay(showTime);
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first of the fifteen flights to finish triggers the heart send, once.
                if (!hasAnimationEndFirst) {
                    hasAnimationEndFirst = true;
                    if (heartAnimation != null) {
                        heartAnimation.animationSendHeart();
                    }
                }
                // Only index 12 reports completion, always with the value 12; it is among the
                // three hearts with the longest delay, 1600 ms.
                if(iconIndex == 12 && matchAnimationListener != null){
                    matchAnimationListener.onAnimationEnd(12);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public HeartAnimation getHeartAnimation() {
        return heartAnimation;
    }

    /**
     * Must be set before the finale's first landing for animationSendHeart to run; if it is null
     * at that moment the latch still closes and the send is skipped for good.
     */
    public void setHeartAnimation(HeartAnimation heartAnimation) {
        this.heartAnimation = heartAnimation;
    }

    public MatchAnimationListener getMatchAnimationListener() {
        return matchAnimationListener;
    }

    /**
     * Receives onAnimationEnd(12) when the heart with index 12 lands.
     */
    public void setMatchAnimationListener(MatchAnimationListener matchAnimationListener) {
        this.matchAnimationListener = matchAnimationListener;
    }

    /**
     * Callback for the finale; in this class the end call is made only with iconIndex 12.
     */
    public interface MatchAnimationListener {
        void onAnimationStart(int iconIndex);

        void onAnimationEnd(int iconIndex);
    }
}
