/*
 * Runs the heart-match waiting screen. It asks the presenter to start or stop matching of type 3.
 * While matching it plays a beating-heart loop, two rings that expand on each beat, a
 * frame-by-frame star drawable, and four meteor images that cross the content layout in
 * alternating pairs. onCreate wires the presenter, reads the display size, builds the animators in
 * initAniniation, then starts them through matchStart, and the bottom button toggles between
 * matchStart and matchCancel. The shared isStartMatch flag decides whether the heart loop restarts
 * and whether rings hide themselves, so it is changed before animators are cancelled. The title
 * bar's right icon shows rule text in a reused dialog, and an event bus message carrying a user id
 * opens the chat screen.
 */
package com.rensavio.obdario.module.match.ui.heart;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.presenter.MatchContract;
import com.rensavio.obdario.module.match.presenter.MatchPresenter;
import com.rensavio.obdario.module.match.ui.BaseMatchActivity;
import com.rensavio.obdario.module.match.view.BlurMaskFilterView;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 心动匹配匹配activity
 */
@BindEventMsg
public class HeartMatchLoadingActivity extends BaseMatchActivity implements MatchContract.View {

    ScaleAnimation scaleAnimationHeart;
    /**
     * Built by the first animationCircleOne call and only restarted afterwards; cancelled in
     * onPauseAnimationHeartAndCircle.
     */
    private AnimatorSet animatorSetCirCleOne;
    /**
     * Ring two's set, built by the first animationCircleTwo call and reused on every later beat.
     */
    private AnimatorSet getAnimatorSetCirCleTwo;
    /**
     * Outer beat: a 1000 ms start delay, then the 300 ms shrink followed by the 150 ms regrow; its
     * end starts animatorHeartSetSecond.
     */
    private AnimatorSet animatorSetHeartFirst;
    /**
     * A 140 ms bounce after the main beat; its end listener restarts animatorSetHeartFirst while
     * isStartMatch is true, which closes the loop.
     */
    private AnimatorSet animatorHeartSetSecond;
    /**
     * Meteor sets of 2000 ms each. animationSetLoop chains them: One and Two run together, Two's
     * end starts Three and Four, and Four's end starts One and Two again.
     */
    private AnimatorSet animatorSetOne;
    private AnimatorSet animatorSetTwo;
    private AnimatorSet animatorSetThree;
    private AnimatorSet animatorSetFour;
    private ImageView imageHeart;
    private ImageView imageStar;
    private TextView textAction;
    private BlurMaskFilterView imageCircleOne;
    private BlurMaskFilterView imageCircleTwo;
    /**
     * Taken from imageStar's drawable by a cast in initAniniation, so the layout must give
     * imageStar an AnimationDrawable or that cast throws ClassCastException.
     */
    private AnimationDrawable animationDrawable;
    private RelativeLayout layoutContent;
    /**
     * Created in code and added to layoutContent by the animationMeteorShower methods; each stays
     * GONE except while its own set runs.
     */
    private ImageView imageViewOne;
    private ImageView imageViewTwo;
    private ImageView imageViewThree;
    private ImageView imageViewFour;
    /**
     * Display size in pixels. It is read in onCreate before initAniniation because the meteor
     * start points and targets of meteors two to four are computed from it.
     */
    private float windowWidth;
    private float windowHeight;
    private CommonTitleView commonTitleView;

    /**
     * Millisecond durations. heartStepSecondDuration plus heartStepThreeDuration (150 + 140 = 290)
     * is also the start delay of the second ring.
     */
    private long heartDuration = 1000;
    private long heartStepOneDuration = 300;
    private long heartStepSecondDuration = 150;
    private long heartStepThreeDuration = 140;
    private long circleFirst = 800;
    private long circleSecond = 1000;

    /**
     * True while matching. The button toggles on it, the heart loop restarts only while it is
     * true, and ring end listeners hide their ring only while it is true.
     */
    private boolean isStartMatch = true;

    @Override
    protected int initContentView() {

        return R.layout.match_activity_heart_match;
    }

    /**
     * Finds the views used later; initAniniation needs imageHeart, imageStar and layoutContent to
     * be found here before it runs.
     */
    @Override
    protected void initViews() {

        AppBarUtils.setStatusBarFullTransparent(this);

        initStatusBar(R.id.statusBarTintView);

        initTitleBar();

        imageHeart = (ImageView) findViewById(R.id.imageHeart);

        imageStar = (ImageView) findViewById(R.id.imageStar);

        textAction = (TextView) findViewById(R.id.textAction);

        layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);

        imageCircleOne = (BlurMaskFilterView) findViewById(R.id.imageCircleOne);

        imageCircleTwo = (BlurMaskFilterView) findViewById(R.id.imageCircleTwo);
    }

    private void initTitleBar() {

        commonTitleView = (CommonTitleView) findViewById(R.id.titleBar);

        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        commonTitleView.getIv_right().setImageResource(R.drawable.match_top_doubt_icon_white);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests the rule text; the presenter's answer arrives in onSuccessRuleTips,
                // which shows it in the tips dialog.
                mPresenter.getMatchRuleTipsByType(3);
            }
        });

        commonTitleView
                .getIv_left()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Closing the screen leads to onDestroy, which stops the
                                // animations and dismisses the dialog.
                                finish();
                            }
                        }
                );
    }

    /**
     * Builds the heart beat sets and the four meteors. It adds views to layoutContent, so calling
     * it a second time would add a second set of meteors.
     */
    private void initAniniation() {

        animatorSetHeartFirst = new AnimatorSet();

        animatorHeartSetSecond = new AnimatorSet();

        // Shrink phase: both axes go from full size to 80% in 300 ms.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageHeart, "scaleX", new float[]{1, 0.8f});

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageHeart, "scaleY", new float[]{1, 0.8f});

        AnimatorSet animatorSet1 = new AnimatorSet();

        AnimatorSet animatorSet2 = new AnimatorSet();

        animatorSet1.setDuration(heartStepOneDuration);

        animatorSet1.setInterpolator(new LinearInterpolator());

        animatorSet1.playTogether(objectAnimator2, objectAnimator3);

        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                RensaVioLog.d(TAG, " animatorSet1 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                RensaVioLog.d(TAG, " animatorSet1 onAnimationEnd");

                // Each shrink end fires both rings, so they pulse once per beat; ring two waits a
                // further 290 ms because of its own start delay.
                animationCircleOne();

                animationCircleTwo();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Regrow phase back to full size in 150 ms; it plays after animatorSet1 inside
        // animatorSetHeartFirst.
        ObjectAnimator objectAnimatorX2 = ObjectAnimator.ofFloat(imageHeart, "scaleX", new float[]{0.8f, 1f});

        ObjectAnimator objectAnimatorY2 = ObjectAnimator.ofFloat(imageHeart, "scaleY", new float[]{0.8f, 1f});

        animatorSet2.setDuration(heartStepSecondDuration);

        animatorSet2.setInterpolator(new LinearInterpolator());

        animatorSet2.playTogether(objectAnimatorX2, objectAnimatorY2);

        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                RensaVioLog.d(TAG, " animatorSet2 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                RensaVioLog.d(TAG, " animatorSet2 onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Small bounce on the keyframes 1, 0.95, 1 over 140 ms.
        ObjectAnimator objectAnimatorX3 = ObjectAnimator.ofFloat(imageHeart, "scaleX", new float[]{1f, 0.95f, 1.0f});

        ObjectAnimator objectAnimatorY3 = ObjectAnimator.ofFloat(imageHeart, "scaleY", new float[]{1f, 0.95f, 1.0f});

        animatorHeartSetSecond.setDuration(heartStepThreeDuration);

        animatorHeartSetSecond.setInterpolator(new LinearInterpolator());

        animatorHeartSetSecond.playTogether(objectAnimatorX3, objectAnimatorY3);

        animatorHeartSetSecond.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                RensaVioLog.d(TAG, " animatorHeartSetSecond animatorSet3 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                RensaVioLog.d(TAG, "animatorHeartSetSecond  animatorSet3 onAnimationEnd");

                // The loop restarts only while matching, so clearing the flag lets it end. With
                // the delay included, a beat repeats every 1000 + 300 + 150 + 140 = 1590 ms.
                if (isStartMatch) {

                    animatorSetHeartFirst.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }


            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        animatorSetHeartFirst.setInterpolator(new LinearInterpolator());

        // animatorSet2 starts only when animatorSet1 ends, so one beat shrinks first and then
        // regrows.
        animatorSetHeartFirst.play(animatorSet1).before(animatorSet2);

        //延迟1s
        animatorSetHeartFirst.setStartDelay(1000);

        animatorSetHeartFirst.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                RensaVioLog.d(TAG, " animatorSetHeartFirst  onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                RensaVioLog.d(TAG, " animatorSetHeartFirst  onAnimationEnd,开始 animatorHeartSetSecond");

                // This also runs when animatorSetHeartFirst is cancelled, because a cancelled
                // Animator still receives onAnimationEnd. That is why the cancel paths cancel
                // animatorHeartSetSecond after it.
                animatorHeartSetSecond.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animationDrawable = (AnimationDrawable) imageStar.getDrawable();

        // The meteors must exist before animationSetLoop runs, because it attaches listeners to
        // their sets.
        animationMeteorShowerOne();
        animationMeteorShowerTwo();
        animationMeteorShowerThree();
        animationMeteorShowerFour();
    }

    /**
     * Meteor one starts at (300, 200) px and slides to (100, 400) while fading in and out over
     * 2000 ms.
     */
    private void animationMeteorShowerOne() {

        int x = 300;

        int y = 200;

        imageViewOne = new ImageView(this);

        imageViewOne.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        imageViewOne.setImageResource(R.drawable.match_liuxing);

        // A new view's left edge is 0, so setX(300) and setY(200) store translations of 300 and
        // 200. getTranslationX and getTranslationY below read these back as the animation start
        // values.
        imageViewOne.setX(x);

        imageViewOne.setY(y);

        // Hidden until its set starts; the listeners attached in animationSetLoop show and hide
        // it.
        imageViewOne.setVisibility(View.GONE);

        layoutContent.addView(imageViewOne);

        // Keyframes 0, 1, 0: the meteor is invisible at both ends and fully opaque halfway
        // through.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewOne, "alpha", 0.0f, 1.0f, 0.0f);

        float curTranslationX = imageViewOne.getTranslationX();

        float curTranslationY = imageViewOne.getTranslationY();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageViewOne, "translationX",
                new float[]{curTranslationX, 100f});

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageViewOne, "translationY",
                new float[]{curTranslationY, 400f});

        animatorSetOne = new AnimatorSet();

        animatorSetOne.setDuration(2000);

        animatorSetOne.setInterpolator(new LinearInterpolator());

        animatorSetOne.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);
    }


    /**
     * Meteor two starts 200 px past the right edge at y 100 and moves to the screen centre. On a
     * 1080 by 1920 display that is from (1280, 100) to (540, 960).
     */
    private void animationMeteorShowerTwo() {

        imageViewTwo = new ImageView(this);

        imageViewTwo.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        imageViewTwo.setImageResource(R.drawable.match_liuxing);

        imageViewTwo.setX(windowWidth + 200);

        imageViewTwo.setY(100);

        imageViewTwo.setVisibility(View.GONE);

        layoutContent.addView(imageViewTwo);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewTwo, "alpha", 0.0f, 1.0f, 0.0f);

        float curTranslationX = imageViewTwo.getTranslationX();

        float curTranslationY = imageViewTwo.getTranslationY();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageViewTwo, "translationX",
                new float[]{curTranslationX, windowWidth / 2});

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageViewTwo, "translationY",
                new float[]{curTranslationY, windowHeight / 2});

        animatorSetTwo = new AnimatorSet();

        animatorSetTwo.setDuration(2000);

        animatorSetTwo.setInterpolator(new LinearInterpolator());

        animatorSetTwo.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);
    }

    /**
     * Meteor three starts 100 px right of centre at y 100 and moves to x 100 at a third of the
     * height. On 1080 by 1920 that is from (640, 100) to (100, 640).
     */
    private void animationMeteorShowerThree() {

        imageViewThree = new ImageView(this);

        imageViewThree.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        imageViewThree.setImageResource(R.drawable.match_liuxing);

        imageViewThree.setX(windowWidth / 2 + 100);

        imageViewThree.setY(100);

        imageViewThree.setVisibility(View.GONE);

        layoutContent.addView(imageViewThree);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewThree, "alpha", 0.0f, 1.0f, 0.0f);

        float curTranslationX = imageViewThree.getTranslationX();

        float curTranslationY = imageViewThree.getTranslationY();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageViewThree, "translationX",
                new float[]{curTranslationX, 100f});

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageViewThree, "translationY",
                new float[]{curTranslationY, windowHeight / 3});

        animatorSetThree = new AnimatorSet();

        animatorSetThree.setDuration(2000);

        animatorSetThree.setInterpolator(new LinearInterpolator());

        animatorSetThree.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);
    }

    /**
     * Meteor four starts at x 300, two thirds of the way down, and moves to x 100 at three
     * quarters down. On a 1920 px height, y goes from 1280 to 1440.
     */
    private void animationMeteorShowerFour() {

        imageViewFour = new ImageView(this);

        imageViewFour.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        imageViewFour.setImageResource(R.drawable.match_liuxing);

        imageViewFour.setX(300);

        imageViewFour.setY(windowHeight / 3 * 2);

        imageViewFour.setVisibility(View.GONE);

        layoutContent.addView(imageViewFour);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageViewFour, "alpha", 0.0f, 1.0f, 0.0f);

        float curTranslationX = imageViewFour.getTranslationX();

        float curTranslationY = imageViewFour.getTranslationY();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageViewFour, "translationX",
                new float[]{curTranslationX, 100f});

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageViewFour, "translationY",
                new float[]{curTranslationY, windowHeight / 4 * 3});

        animatorSetFour = new AnimatorSet();

        animatorSetFour.setDuration(2000);

        animatorSetFour.setInterpolator(new LinearInterpolator());

        animatorSetFour.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);
    }


    /**
     * The guard means a second call, as onCreate followed by matchStart makes, does not restart a
     * beat that is already running.
     */
    private void animationHeart() {

        if (!animatorSetHeartFirst.isRunning()) {

            animatorSetHeartFirst.start();
        }
    }

    /**
     * Same guard, so the repeated call from matchStart does not restart the frame animation.
     */
    private void animationStar() {

        if (!animationDrawable.isRunning()) {

            animationDrawable.start();
        }
    }

    /**
     * Starts the meteor chain. Listeners are cleared first so that repeated calls do not stack
     * duplicate listeners on the same sets.
     */
    private void animationSetLoop() {

        animatorSetOne.removeAllListeners();
        animatorSetTwo.removeAllListeners();
        animatorSetThree.removeAllListeners();
        animatorSetFour.removeAllListeners();

        animatorSetOne.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                imageViewOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                imageViewOne.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSetTwo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                imageViewTwo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                imageViewTwo.setVisibility(View.GONE);

                // Two's end hands over to Three and Four; the isRunning checks keep a set from
                // being restarted while it is still running.
                if (!animatorSetThree.isRunning()) {

                    animatorSetThree.start();
                }

                if (!animatorSetFour.isRunning()) {

                    animatorSetFour.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSetThree.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                imageViewThree.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                imageViewThree.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSetFour.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                imageViewFour.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                imageViewFour.setVisibility(View.GONE);

                // Four's end starts One and Two again, so the pairs alternate every 2000 ms for as
                // long as these listeners stay attached.
                if (!animatorSetOne.isRunning()) {

                    animatorSetOne.start();
                }

                if (!animatorSetTwo.isRunning()) {

                    animatorSetTwo.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Only the first pair is started here; Three and Four start from Two's end listener.
        if (!animatorSetOne.isRunning()) {

            animatorSetOne.start();
        }

        if (!animatorSetTwo.isRunning()) {

            animatorSetTwo.start();
        }
    }

    /**
     * Ring one fades in and out while scaling from 0.5 to 4 times over 800 ms. The set is built on
     * the first call and only restarted on later calls.
     */
    private void animationCircleOne() {

        RensaVioLog.d(TAG, "animationCirlcleOne() ----->start");

        if (animatorSetCirCleOne != null) {

            animatorSetCirCleOne.start();

            return;
        }

        // The ring is shown before the first start because the listener below is attached only
        // after start() has been called.
        imageCircleOne.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageCircleOne,
                "alpha", 0.0f, 1.0f, 0.0f);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageCircleOne,
                "scaleX", 0.5f, 4f);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageCircleOne,
                "scaleY", 0.5f, 4f);

        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);

        objectAnimator3.setRepeatMode(ValueAnimator.RESTART);

        animatorSetCirCleOne = new AnimatorSet();

        animatorSetCirCleOne.setDuration(circleFirst);

        animatorSetCirCleOne.setInterpolator(new LinearInterpolator());

        animatorSetCirCleOne.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);

        animatorSetCirCleOne.start();

        animatorSetCirCleOne.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                RensaVioLog.d(TAG, "真正开始第一个光圈");

                if (isStartMatch) {

                    imageCircleOne.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                RensaVioLog.d(TAG, "第一个光圈 结束");

                if (isStartMatch) {

                    RensaVioLog.d(TAG, "真正开始第二个光圈");

                    imageCircleOne.setVisibility(View.GONE);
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

    /**
     * Ring two repeats ring one's shape over 1000 ms after a 290 ms delay, so the two rings expand
     * one after the other.
     */
    private void animationCircleTwo() {

        // Made visible on every call, not only the first; ring one relies on its start listener
        // for later runs.
        imageCircleTwo.setVisibility(View.VISIBLE);

        if (getAnimatorSetCirCleTwo != null) {

            getAnimatorSetCirCleTwo.start();

            return;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageCircleTwo,
                "alpha", 0.0f, 1.0f, 0.0f);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageCircleTwo,
                "scaleX", 0.5f, 4f);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageCircleTwo,
                "scaleY", 0.5f, 4f);

        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);

        objectAnimator3.setRepeatMode(ValueAnimator.RESTART);

        getAnimatorSetCirCleTwo = new AnimatorSet();

        getAnimatorSetCirCleTwo.setDuration(circleSecond);

        getAnimatorSetCirCleTwo.setStartDelay(heartStepThreeDuration + heartStepSecondDuration);

        getAnimatorSetCirCleTwo.setInterpolator(new LinearInterpolator());

        getAnimatorSetCirCleTwo.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);

        getAnimatorSetCirCleTwo.start();

        getAnimatorSetCirCleTwo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                RensaVioLog.d(TAG, "开始第二个光圈");

                if (isStartMatch) {

                    imageCircleTwo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isStartMatch) {

                    imageCircleTwo.setVisibility(View.GONE);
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

    /**
     * The single button cancels matching while it is running and starts it otherwise.
     */
    @Override
    protected void initDatas() {

        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isStartMatch) {

                    matchCancel();

                } else {

                    matchStart();
                }

            }
        });
    }

    /**
     * Switches the button to its cancel look, restarts any stopped animations (each start is
     * guarded), and asks the presenter to start matching.
     */
    private void matchStart() {

        isStartMatch = true;

        textAction.setText(getResources().getString(R.string.common_cancel));

        textAction.setBackgroundResource(R.drawable.match_speed_cancel_button);

        animationHeart();

        animationStar();

        animationSetLoop();

        // The rule help icon is hidden while matching; matchCancel shows it again.
        commonTitleView.getIv_right().setVisibility(View.GONE);

        mPresenter.startMatch(3);
    }

    private void matchCancel() {

        // The flag is cleared before the cancel calls, because cancelling runs end listeners, and
        // with it false the heart loop does not restart. Only the heart and the rings stop here;
        // the star and meteors keep running.
        isStartMatch = false;

        onPauseAnimationHeartAndCircle();

        // The rings' end listeners hide them only while matching, so a cancelled ring is hidden
        // here.
        imageCircleOne.setVisibility(View.GONE);

        imageCircleTwo.setVisibility(View.GONE);

        textAction.setText(getResources().getString(R.string.common_start));

        textAction.setBackgroundResource(R.drawable.match_speed_start_button);

        commonTitleView.getIv_right().setVisibility(View.VISIBLE);

        mPresenter.stopMatch(3);
    }


    /**
     * Teardown used by onDestroy. The meteor sets lose their listeners before cancel, so their end
     * callbacks do not start the next pair, and the flag is cleared first so the heart loop ends.
     */
    private void onPauseAnimation() {

        isStartMatch = false;

        if (scaleAnimationHeart != null) {

            scaleAnimationHeart.cancel();
        }

        animationDrawable.stop();

        if (animatorSetOne != null) {

            animatorSetOne.removeAllListeners();
            animatorSetOne.cancel();
        }

        if (animatorSetTwo != null) {

            animatorSetTwo.removeAllListeners();
            animatorSetTwo.cancel();
        }

        if (animatorSetThree != null) {

            animatorSetThree.removeAllListeners();
            animatorSetThree.cancel();
        }

        if (animatorSetFour != null) {

            animatorSetFour.removeAllListeners();
            animatorSetFour.cancel();
        }

        if (animatorSetHeartFirst != null) {

            animatorSetHeartFirst.cancel();
        }

        if (animatorHeartSetSecond != null) {

            animatorHeartSetSecond.cancel();
        }
    }

    /**
     * Order matters. Cancelling animatorSetHeartFirst fires its end listener, which starts
     * animatorHeartSetSecond, so that set is cancelled next. The rings, which the heart's listener
     * starts, are cancelled last.
     */
    private void onPauseAnimationHeartAndCircle() {

        if (animatorSetHeartFirst != null) {

            animatorSetHeartFirst.cancel();
        }
        if (animatorHeartSetSecond != null) {

            animatorHeartSetSecond.cancel();
        }

        if (animatorSetCirCleOne != null) {

            animatorSetCirCleOne.cancel();
        }

        if (getAnimatorSetCirCleTwo != null) {

            getAnimatorSetCirCleTwo.cancel();
        }
    }

    /**
     * Called by the presenter with the rule text requested from the title bar icon.
     */
    @Override
    public void onSuccessRuleTips(int type, String tips) {

        showTipsDialog(tips);
    }

    @Override
    public void onSuccessMatch(int type) {

    }

    @Override
    public void onSuccessMatchStop(int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, since the views used below are found in initViews.
        super.onCreate(savedInstanceState);

        // The new presenter is not kept in this method, so mPresenter must already be set through
        // setPresenter before start() is called on the next line.
        new MatchPresenter(this);

        mPresenter.start();

        // The window size must be known before initAniniation, which places and targets the
        // meteors with it.
        windowWidth = DisplayUtils.getDisplayPixelWidth(this);

        windowHeight = DisplayUtils.getDisplayPixelHeight(this);

        initAniniation();

        // matchStart repeats these three calls; the isRunning guards and the listener reset keep
        // that repeat from restarting or doubling anything.
        animationStar();

        animationSetLoop();

        animationHeart();

        // Matching begins as soon as the screen opens, so isStartMatch starts out true.
        matchStart();
    }

    @Override
    public void setPresenter(MatchContract.Presenter presenter) {

        this.mPresenter = presenter;
    }

    /**
     * Presenter errors are passed to the base class's handleErrorAction.
     */
    @Override
    public void getError(ErrorItem errorItem) {

        handleErrorAction(errorItem);
    }

    @Override
    protected void onDestroy() {

        // Animations are stopped and the dialog dismissed so nothing keeps running or stays shown
        // after the activity is gone.
        super.onDestroy();

        onPauseAnimation();

        if (alertDialog != null) {

            alertDialog.dismiss();
        }
    }

    private MatchContract.Presenter mPresenter;

    private AlertDialog alertDialog;

    /**
     * Reuses one dialog. The first call builds it from the newly inflated view; later calls only
     * replace the text in the existing dialog, and the view inflated on those calls is not used.
     */
    private void showTipsDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(HeartMatchLoadingActivity.this);

        View view = View.inflate(HeartMatchLoadingActivity.this, R.layout.match_dialog_heart_rule_tips, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageClose);

        TextView textContent = (TextView) view.findViewById(R.id.textContent);

        builder.setView(view);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the field at click time, when the dialog has already been created.
                alertDialog.dismiss();
            }
        });

        // msg is parsed as HTML, so markup in the rule text is rendered rather than shown
        // literally.
        textContent.setText(Html.fromHtml(msg));

        if (alertDialog == null) {

            alertDialog = builder.create();

            Window window = alertDialog.getWindow();

            // A transparent window background lets the custom layout supply the dialog's visible
            // shape.
            if (window != null)
                window.setBackgroundDrawableResource(android.R.color.transparent);
        } else {

            TextView shownContent = (TextView) alertDialog.findViewById(R.id.textContent);

            shownContent.setText(Html.fromHtml(msg));
        }

        alertDialog.show();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        // Only this event code is handled here; its data must be a String user id, or the cast
        // throws ClassCastException.
        if ("EVENT_CODE_0002".equals(messageEvent.getCode())) {
            String msgMatchUserid = (String) messageEvent.getData();
            // Opens the chat screen through ARouter, passing the matched user id under the key
            // userid.
            ARouter.getInstance()
                    .build("/app/NewChatActivity")
                    .withString("userid", msgMatchUserid)
                    .navigation();
        }
    }
}
