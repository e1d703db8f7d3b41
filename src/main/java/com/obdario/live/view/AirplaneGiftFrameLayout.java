/*
 * Gift overlay that flies an airplane across the screen over drifting clouds. The constructor
 * inflates the layout once, hides the root and two of the clouds, and records image widths.
 * setModel loads the gift's three PNGs from its anim_gift_<id> folder and records whether all of
 * them exist. startAnimation, called after setModel, builds and starts the timeline, or returns
 * null when files are missing. About 8 seconds in, the main set ends, clears the inherited
 * isShowing flag and hides the root.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;

import java.io.File;

public class AirplaneGiftFrameLayout extends BaseGiftFramelayout {

    private ImageView iv_airplane;
    private ImageView iv_cloud1;
    private ImageView iv_cloud2;
    private ImageView iv_cloud3;
    private ImageView iv_cloud4;
    private RelativeLayout rel_airplane_root;

    /**
     * These widths are read once at construction and reused by every startAnimation call. setModel
     * does not refresh them.
     */
    private int measuredWidth;
    private int cloudMeasuredWidth1;
    private int cloudMeasuredWidth2;

    /**
     * Duration in ms of each small-cloud pass, used for clouds 2, 3 and 4.
     */
    private static final int smallCloudtime = 3000;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set to true by setModel only when all three images exist. It stays false until setModel
     * runs, and startAnimation does nothing without it.
     */
    private boolean fileExit;

    /**
     * Chains to the two-argument constructor with no attributes, which does all the inflation.
     */
    public AirplaneGiftFrameLayout(Context context) {
        this(context, null);
        mContext = context;
    }


    public AirplaneGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initView();
    }

    private void initView() {
        // The layout is inflated against this view for its layout params but not attached. addView
        // at the end attaches it after its children are looked up and hidden.
        View mView = mInflater.inflate(R.layout.airplane_gift_animation, this, false);
        initView(mView);
        rel_airplane_root = (RelativeLayout) mView.findViewById(R.id.rel_airplane_root);
        iv_airplane = (ImageView) mView.findViewById(R.id.iv_airplane);


        iv_cloud1 = (ImageView) mView.findViewById(R.id.iv_cloud1);
        iv_cloud2 = (ImageView) mView.findViewById(R.id.iv_cloud2);
        iv_cloud3 = (ImageView) mView.findViewById(R.id.iv_cloud3);
        // Clouds 3 and 4 stay hidden until their delayed passes at 2 and 4 seconds. The whole root
        // stays hidden until startAnimation.
        iv_cloud3.setVisibility(View.GONE);
        iv_cloud4 = (ImageView) mView.findViewById(R.id.iv_cloud4);
        iv_cloud4.setVisibility(View.GONE);
        rel_airplane_root.setVisibility(View.GONE);

        measuredWidth = AppTool.getMeasuredWidth(iv_airplane);
        cloudMeasuredWidth1 = AppTool.getMeasuredWidth(iv_cloud1);
        cloudMeasuredWidth2 = AppTool.getMeasuredWidth(iv_cloud2);

        addView(mView);
    }

    @Override
    public void setModel(LiveGift model) {
        super.setModel(model);
        // All three files sit in the gift's own folder under the gift images path, keyed by the
        // model id.
        File airplaneFile = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/airplane.png");
        File cloudFile1 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/cloud1.png");
        File cloudFile2 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/cloud2.png");

        // If any of the three is missing, nothing is decoded and the views keep their previous
        // images, but startAnimation will refuse to run.
        if (airplaneFile.exists() && cloudFile1.exists() && cloudFile2.exists()) {
            fileExit = true;
            Bitmap bitmap1 = BitmapFactory.decodeFile(airplaneFile.getAbsolutePath());
            Bitmap bitmap2 = BitmapFactory.decodeFile(cloudFile1.getAbsolutePath());
            Bitmap bitmap3 = BitmapFactory.decodeFile(cloudFile2.getAbsolutePath());
            iv_airplane.setImageBitmap(bitmap1);
            iv_cloud1.setImageBitmap(bitmap2);
            iv_cloud2.setImageBitmap(bitmap3);
            // The cloud2 image is reused for the two extra small clouds, so only three files are
            // needed.
            iv_cloud3.setImageBitmap(bitmap3);
            iv_cloud4.setImageBitmap(bitmap3);
        } else {
            fileExit = false;
        }
    }


    @Override
    public boolean isShowing() {
        return isShowing;
    }

    public AnimatorSet startAnimation() {
        // Returns null instead of a set when the images were missing, so callers must check the
        // result before using it.
        if (!fileExit) {
            return null;
        }

        rel_airplane_root.setVisibility(View.VISIBLE);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        int scaleHeight = 0;
        // Vertical travel scales with screen width. On a 1080 px screen, 1080*158/360 = 474, so
        // the plane descends to 237 on entry and to 474 on exit.
        scaleHeight = ApplicationBase.screen_width * 158 / 360;

        // The plane enters from fully off the left edge and stops horizontally centred. Example:
        // width 300 on a 1080 screen goes from -300 to 540-150 = 390 in 1 s, while carAnimY drops
        // it to half the height.
        ValueAnimator carAnimX = ValueAnimator.ofFloat(-measuredWidth, ApplicationBase.screen_width / 2 - measuredWidth / 2);
        carAnimX.setTarget(iv_airplane);
        carAnimX.setDuration(1000);
        final int finalScaleHeight = scaleHeight;
        carAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_airplane.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator carAnimY = ValueAnimator.ofFloat(0, finalScaleHeight / 2);
        carAnimY.setTarget(iv_airplane);
        carAnimY.setDuration(1000);
        carAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_airplane.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // The big cloud drifts left by a third of the screen and up by half the height over 7.5 s.
        // This spans the plane's entry and hover.
        ValueAnimator cloudAnimX = ValueAnimator.ofFloat(0, -ApplicationBase.screen_width / 3);
        cloudAnimX.setTarget(iv_cloud1);
        cloudAnimX.setDuration(7500);
        cloudAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud1.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator cloudAnimY = ValueAnimator.ofFloat(0, -finalScaleHeight / 2);
        cloudAnimY.setTarget(iv_cloud1);
        cloudAnimY.setDuration(7500);
        cloudAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud1.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Cloud1 fades in from 30% over the first 0.5 s. cloudAlpha1 fades it out once its 7.5 s
        // drift ends.
        ValueAnimator cloudAlpha = ValueAnimator.ofFloat(0.3f, 1.0f);
        cloudAlpha.setTarget(iv_cloud1);
        cloudAlpha.setDuration(500);
        cloudAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud1.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator cloudAlpha1 = ValueAnimator.ofFloat(1.0f, 0.0f);
        cloudAlpha1.setTarget(iv_cloud1);
        cloudAlpha1.setDuration(500);
        cloudAlpha1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud1.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        // Each small cloud runs from one cloud width right of its place to a full screen width
        // left, climbing half the height, in 3 s.
        ValueAnimator smallCloudAnimX2 = ValueAnimator.ofFloat(cloudMeasuredWidth2, -ApplicationBase.screen_width);
        smallCloudAnimX2.setTarget(iv_cloud2);
        smallCloudAnimX2.setDuration(smallCloudtime);
        smallCloudAnimX2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud2.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator smallCloudAnimY2 = ValueAnimator.ofFloat(0, -finalScaleHeight / 2);
        smallCloudAnimY2.setTarget(iv_cloud2);
        smallCloudAnimY2.setDuration(smallCloudtime);
        smallCloudAnimY2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud2.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator smallCloudAlpha2 = ValueAnimator.ofFloat(0.3f, 1.0f);
        smallCloudAlpha2.setTarget(iv_cloud2);
        smallCloudAlpha2.setDuration(500);
        smallCloudAlpha2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_cloud2.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        // This cloud set starts on its own, outside mAnimatorSet. Cancelling the returned set
        // therefore does not stop it or the delayed clouds below.
        AnimatorSet smallCloudAnimatorSet2 = new AnimatorSet();
        smallCloudAnimatorSet2.play(smallCloudAnimX2).with(smallCloudAnimY2).with(smallCloudAlpha2);
        smallCloudAnimatorSet2.start();

        // Cloud 3 starts its pass 2 s in and finishes at 5 s. Cloud 4 follows at 4 s and finishes
        // at 7 s, before the main set ends near 8 s.
        iv_cloud3.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_cloud3.setVisibility(View.VISIBLE);
                //小云
                ValueAnimator smallCloudAnimX3 = ValueAnimator.ofFloat(cloudMeasuredWidth2, -ApplicationBase.screen_width);
                smallCloudAnimX3.setTarget(iv_cloud3);
                smallCloudAnimX3.setDuration(smallCloudtime);
                smallCloudAnimX3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iv_cloud3.setTranslationX((Float) animation.getAnimatedValue());
                    }
                });

                ValueAnimator smallCloudAnimY3 = ValueAnimator.ofFloat(0, -finalScaleHeight / 2);
                smallCloudAnimY3.setTarget(iv_cloud3);
                smallCloudAnimY3.setDuration(smallCloudtime);
                smallCloudAnimY3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iv_cloud3.setTranslationY((Float) animation.getAnimatedValue());
                    }
                });

                ValueAnimator smallCloudAlpha3 = ValueAnimator.ofFloat(0.3f, 1.0f);
                smallCloudAlpha3.setTarget(iv_cloud3);
                smallCloudAlpha3.setDuration(500);
                smallCloudAlpha3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iv_cloud3.setAlpha((Float) animation.getAnimatedValue());
                    }
                });

                AnimatorSet smallCloudAnimatorSet3 = new AnimatorSet();
                smallCloudAnimatorSet3.play(smallCloudAnimX3).with(smallCloudAnimY3).with(smallCloudAlpha3);
                smallCloudAnimatorSet3.start();
            }
        }, 2000);

        iv_cloud4.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_cloud4.setVisibility(View.VISIBLE);

                //小云
                ValueAnimator smallCloudAnimX4 = ValueAnimator.ofFloat(cloudMeasuredWidth2, -ApplicationBase.screen_width);
                smallCloudAnimX4.setTarget(iv_cloud4);
                smallCloudAnimX4.setDuration(smallCloudtime);
                smallCloudAnimX4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iv_cloud4.setTranslationX((Float) animation.getAnimatedValue());
                    }
                });

                ValueAnimator smallCloudAnimY4 = ValueAnimator.ofFloat(0, -finalScaleHeight / 2);
                smallCloudAnimY4.setTarget(iv_cloud4);
                smallCloudAnimY4.setDuration(smallCloudtime);
                smallCloudAnimY4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iv_cloud4.setTranslationY((Float) animation.getAnimatedValue());
                    }
                });

                ValueAnimator smallCloudAlpha4 = ValueAnimator.ofFloat(0.3f, 1.0f);
                smallCloudAlpha4.setTarget(iv_cloud4);
                smallCloudAlpha4.setDuration(500);
                smallCloudAlpha4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iv_cloud4.setAlpha((Float) animation.getAnimatedValue());
                    }
                });

                AnimatorSet smallCloudAnimatorSet3 = new AnimatorSet();
                smallCloudAnimatorSet3.play(smallCloudAnimX4).with(smallCloudAnimY4).with(smallCloudAlpha4);
                smallCloudAnimatorSet3.start();
            }
        }, 4000);


        //飞机
        ValueAnimator carStopAnim = ValueAnimator.ofFloat(1.0f, 1.0f);
        carStopAnim.setTarget(iv_airplane);
        // Its values stay at 1.0 and its listener is empty, so this animator only holds a 6 s gap
        // between the entry and the exit.
        carStopAnim.setDuration(6000);
        carStopAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        // Bobs the plane around its hover height. With 237 the steps are 237, 242, 232, 237, 240,
        // 234, and each of the five segments lasts 1.2 s.
        ValueAnimator castleWaveAnim = ValueAnimator.ofFloat(finalScaleHeight / 2 + 0, finalScaleHeight / 2 + 5, finalScaleHeight / 2 - 5, finalScaleHeight / 2 + 0, finalScaleHeight / 2 + 3, finalScaleHeight / 2 - 3);
        castleWaveAnim.setTarget(iv_airplane);
        castleWaveAnim.setDuration(6000);
        castleWaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_airplane.setTranslationY((Float) animation.getAnimatedValue());
            }
        });


        // The exit runs from the centre to the right edge. It starts from the same x that carAnimX
        // ended on, so there is no sideways jump.
        ValueAnimator carAnimX1 = ValueAnimator.ofFloat(ApplicationBase.screen_width / 2 - measuredWidth / 2, ApplicationBase.screen_width);
        carAnimX1.setTarget(iv_airplane);
        carAnimX1.setDuration(1000);
        carAnimX1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_airplane.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        // Descends from half the height to the full height during the 1 s exit.
        ValueAnimator carAnimY1 = ValueAnimator.ofFloat(finalScaleHeight / 2, finalScaleHeight);
        carAnimY1.setTarget(iv_airplane);
        carAnimY1.setDuration(1000);
        carAnimY1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_airplane.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Timeline: at 0 s the plane entry, cloud1 drift and cloud1 fade-in start together. The
        // hover runs from 1 to 7 s, cloud1 fades out at 7.5 s, and the exit runs from 7 to 8 s.
        mAnimatorSet.play(carAnimX).with(carAnimY).with(cloudAnimX).with(cloudAnimY).with(cloudAlpha);
        mAnimatorSet.play(cloudAlpha1).after(cloudAnimX);

        mAnimatorSet.play(carStopAnim).with(castleWaveAnim).after(carAnimX);
        mAnimatorSet.play(carAnimX1).after(carStopAnim);
        mAnimatorSet.play(carAnimY1).after(carStopAnim);
        mAnimatorSet.start();
        // When the set ends, the overlay reports itself free and hides the root. This also hides
        // clouds 3 and 4, which are left VISIBLE.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                rel_airplane_root.setVisibility(View.GONE);
            }
        });
        // The running set is returned so the caller can attach listeners or cancel it.
        return mAnimatorSet;
    }

}
