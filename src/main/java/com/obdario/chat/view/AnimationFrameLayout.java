/*
 * Plays a one-loop SVGA animation over the whole layout, then adds a heart ImageView 1.5 seconds
 * later and runs three chained AnimatorSets on it. Step one grows the heart and turns it, step two
 * lifts it toward a target Y while finishing the turn, and step three shrinks and fades it while a
 * halo pops up and fades. Each step starts the next from its onAnimationEnd. Callers set
 * setBigHeartY and setBigHeartHeight before animationStart, because steps two and three read them.
 * isPlayer stays true from animationStart until step three ends or is cancelled, or the SVGA fails
 * to load. At the end the listener is told, the layout is hidden and the added views are removed.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.common.util.SvgaManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 动画容器，底层播放svga动画，上层添加一个心图片
 */
public class AnimationFrameLayout extends FrameLayout {

    public static final String TAG = "AnimationFrameLayout";

    private Context mContext;
    //第一个动画
    private AnimatorSet animatorSetOne;
    //第二个动画
    private AnimatorSet animatorSetTwo;
    //第三个动画
    private AnimatorSet animatorSetThree;
    //Svga动画容器
    private SVGAImageView svgaImageView = null;
    //心
    private ImageView imageHeart = null;
    //动画是否播放中
    private boolean isPlayer;
    //播放回调
    private AnimationListener animationListener;
    //心原始高度
    private int heartHeight = 0;
    //设置的心高度
    private int heartHeightScaleYHeight = 0;
    //放置大心的Y轴
    private int topMargin = 0;
    //看点击按钮的心的高度
    private int bigHeartHeight = 0;

    public AnimationFrameLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 添加心到ViewGroup中
     */
    private void addImageHeart() {
        imageHeart = new ImageView(mContext);
        // The heart is 100 x 89 dp. heartHeight keeps the unscaled pixel height for the later
        // offset maths.
        heartHeight = DisplayUtils.dpToPx(mContext, 89);
        FrameLayout.LayoutParams layoutParamsHeart = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 100), heartHeight);
        imageHeart.setLayoutParams(layoutParamsHeart);
        imageHeart.setImageResource(R.drawable.chat_intimacy_heart);
        // The same params object is held by the view, so gravity and margin set after
        // setLayoutParams still apply when addView lays it out.
        layoutParamsHeart.gravity = Gravity.CENTER;
        // This is 200 raw pixels, not dp. With CENTER gravity a FrameLayout subtracts bottomMargin
        // from the centred top, so the heart sits 200 px above the centre.
        layoutParamsHeart.bottomMargin = 200;
        // Forty percent of the heart height, matching the 0.4 scale that step one ends on. Step
        // two uses half of it to aim the heart's scaled centre.
        heartHeightScaleYHeight = (int) (heartHeight * 0.4);
        // Kept hidden until step one makes it visible.
        imageHeart.setVisibility(GONE);
        addView(imageHeart);
    }

    /**
     * 播放Svga动画
     */
    private void playerSvgaAnimation() {
        //添加svga
        svgaImageView = new SVGAImageView(mContext);
        // A new SVGAImageView is created and added on every call. It fills the layout and plays
        // once.
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        svgaImageView.setLayoutParams(layoutParams);
        addView(svgaImageView);
        svgaImageView.setLoops(1);
        //初始化配置并加载动画
        SvgaManager.getInstance().loadSvga(mContext, "chat_intimacy", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                RensaVioLog.d(TAG, "onError");
                // Only the flag is cleared; the heart sequence already scheduled by animationStart
                // still runs.
                isPlayer = false;
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                RensaVioLog.d(TAG, "onComplete");
                // The layout is made visible only once parsing succeeds, because the end of step
                // three sets it GONE.
                setVisibility(View.VISIBLE);
                svgaImageView.setVideoItem(svgaVideoEntity);
                // Starts playback from the first frame.
                svgaImageView.stepToFrame(0, true);
            }
        });
    }

    /**
     * Target Y, in window coordinates, for the top of the big heart. Step two measures the heart
     * with getLocationInWindow against it, and step three uses it as the halo's top margin.
     */
    public void setBigHeartY(int y) {
        topMargin = y;
    }

    public void setBigHeartHeight(int y) {
        bigHeartHeight = y;
    }

    /**
     * 动画开始播放
     *
     * @param animationListener 播放回调
     */
    public void animationStart(AnimationListener animationListener) {
        isPlayer = true;
        this.animationListener = animationListener;

        playerSvgaAnimation();
        //svga播放1.5秒后播放心动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addImageHeart();
                heartAnimationStepOne();
            }

        }, 1500);

    }

    /**
     * 大心动画第一步，心从小变大并旋转
     */
    private void heartAnimationStepOne() {
        animatorSetOne = new AnimatorSet();
        // Scale keyframes go 0 → 0.4 → 0.5 → 0.4 over 700 ms, ending at the 0.4 that
        // heartHeightScaleYHeight assumes. The rotation stops at 120°, where step two picks it up.
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(imageHeart, "scaleX", 0f, .4f, .5f, .4f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(imageHeart, "scaleY", 0f, .4f, .5f, .4f);
        ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(imageHeart, "rotation", 0f, 120f);
        animatorSetOne.setDuration(700);
        animatorSetOne.setInterpolator(new LinearInterpolator());
        animatorSetOne.play(objectAnimatorScaleX).with(objectAnimatorScaleY).with(objectAnimatorRotation);
        // Visibility is set before start(), so the heart shows even if the listener added
        // afterwards misses the start callback.
        imageHeart.setVisibility(View.VISIBLE);
        animatorSetOne.start();

        animatorSetOne.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                imageHeart.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                RensaVioLog.d(TAG, "第一个动画 结束");
                heartAnimationStepTwo();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * 大心动画第三步，心缩小并消失与此同时，添加一光环的ImageView效果
     */
    private void heartAnimationStepThree() {
        animatorSetThree = new AnimatorSet();
        //添加一个光环
        ImageView mLightView = new ImageView(mContext);
        mLightView.setImageResource(R.drawable.chat_intimacy_light);
        int lightSize = DisplayUtils.dpToPx(mContext, 32);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lightSize, lightSize);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Centres the 32 dp halo vertically on the big heart, then moves it up 10 px. For example,
        // topMargin 300, bigHeartHeight 120 and lightSize 96 give 300 + (120 − 96) / 2 − 10 = 302.
        layoutParams.topMargin = topMargin + (bigHeartHeight - lightSize) / 2 - 10;
        mLightView.setLayoutParams(layoutParams);
        addView(mLightView);
        //光环变大
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mLightView, "scaleX", 0.0f, 1.3f, 1.0f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mLightView, "scaleY", 0.0f, 1.3f, 1.0f);
        //缩小
        ObjectAnimator objectAnimatorScaleX2 = ObjectAnimator.ofFloat(imageHeart, "scaleX", 0.25f, .4f, 0.3f);
        ObjectAnimator objectAnimatorScaleY2 = ObjectAnimator.ofFloat(imageHeart, "scaleY", 0.25f, .4f, 0.3f);
        //渐变透明
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(imageHeart, "alpha", 1.0f, 0.0f);
        ObjectAnimator objectAnimatorAlpha1 = ObjectAnimator.ofFloat(mLightView, "alpha", 1.0f, 0.0f);

        //光环缩小消失
        ObjectAnimator objectAnimatorScaleX3 = ObjectAnimator.ofFloat(mLightView, "scaleX", 1.0f, 0.5f);
        ObjectAnimator objectAnimatorScaleY3 = ObjectAnimator.ofFloat(mLightView, "scaleY", 1.0f, 0.5f);


        //同时播放透明度和缩放
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(objectAnimatorAlpha1, objectAnimatorScaleX3, objectAnimatorScaleY3);

        // setDuration on the set gives every child, including those in the nested animatorSet1,
        // 300 ms. The whole step therefore lasts about 600 ms.
        animatorSetThree.setDuration(300);
        animatorSetThree.setInterpolator(new LinearInterpolator());
        // before() starts the halo's fade-and-shrink group only after the pop, heart shrink and
        // heart fade group has ended.
        animatorSetThree.play(objectAnimatorScaleX).with(objectAnimatorScaleY).with(objectAnimatorScaleX2).with(objectAnimatorScaleY2).with(objectAnimatorAlpha).before(animatorSet1);
        animatorSetThree.start();
        animatorSetThree.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                mLightView.setVisibility(View.GONE);
                imageHeart.setVisibility(View.GONE);
                // The flag is cleared before the listener runs, so isPlayer() called from inside
                // onAnimationEnd already returns false.
                isPlayer = false;
                if (AnimationFrameLayout.this.animationListener != null) {
                    AnimationFrameLayout.this.animationListener.onAnimationEnd();
                }
                // Runs after the listener is told. The views added by this run are removed, so
                // repeated runs do not pile them up.
                setVisibility(View.GONE);
                removeView(svgaImageView);
                removeView(imageHeart);
                removeView(mLightView);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                // Cancelling only clears the flag; the layout stays visible and the added views
                // are not removed.
                isPlayer = false;
            }
        });
    }

    /**
     * 大心动画第二步，心往上移动并旋转
     */
    private void heartAnimationStepTwo() {
        animatorSetTwo = new AnimatorSet();
        // The measurement is deferred to the UI queue, so getLocationInWindow runs after any
        // pending layout of the heart.
        imageHeart.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                //获取当前控件在窗口中的位置
                imageHeart.getLocationInWindow(location);
                //Y轴的位置
                int y = location[1];
                // The distance to lift the heart so its scaled centre reaches topMargin. For
                // example, y 900, topMargin 300 and heartHeightScaleYHeight 106 give 900 − 300 −
                // 53 = 547, and translationY animates from 0 to −547.
                int rotateYValue = y - topMargin - heartHeightScaleYHeight / 2;
                ObjectAnimator objectAnimatorY2 = ObjectAnimator.ofFloat(imageHeart, "translationY", 0, -rotateYValue);
                // Continues from step one's 120° to complete a full turn.
                ObjectAnimator objectAnimatorRotation2 = ObjectAnimator.ofFloat(imageHeart, "rotation", 120f, 360f);
                animatorSetTwo.setDuration(700);
                animatorSetTwo.setInterpolator(new LinearInterpolator());
                animatorSetTwo.play(objectAnimatorY2).with(objectAnimatorRotation2);
                animatorSetTwo.start();

                animatorSetTwo.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        heartAnimationStepThree();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    /**
     * 获取动画播放状态
     */
    public boolean isPlayer() {
        return isPlayer;
    }

    /**
     * Only onAnimationEnd is invoked by this class.
     */
    public interface AnimationListener {

        void onAnimationStart();

        void onAnimationEnd();
    }
}
