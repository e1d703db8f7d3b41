/*
 * Drives a car gift across the screen in three timed legs. First it moves from off the left edge
 * diagonally down to the horizontal centre over 2.5 s. It then holds for 3 s while its light
 * blinks twice, and finally continues off to the right and further down over another 2.5 s.
 * setModel must run first to load the car and wheel images, either bundled raw frames for certain
 * ids or files in the gift's downloaded folder. The wheels are frame animations that start once
 * they appear on screen and stop when the set ends.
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
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.GiftIdManager;
import com.obdario.live.entity.LiveGift;

import java.io.File;
import java.io.InputStream;

public class CarGiftFrameLayout extends BaseGiftFramelayout {

    private ImageView iv_car;
    /**
     * Duration in milliseconds of each moving leg; the whole run is 2500 + 3000 + 2500 = 8000 ms.
     */
    private int carGoTime = 2_500;
    private RelativeLayout relCar;
    private int measuredWidth;
    private LayoutInflater mInflater;
    private RelativeLayout relCarRoot;
    private ZhenView ivWheelBack;
    private ZhenView ivWheelFront;
    private ImageView ivCarLight;

    public CarGiftFrameLayout(Context context) {
        this(context, null);
    }

    public CarGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.car_gift_animation, this, false);
        initView(view);
        relCarRoot = (RelativeLayout) view.findViewById(R.id.rel_car_root);
        iv_car = (ImageView) view.findViewById(R.id.iv_car);

        relCarRoot.setVisibility(GONE);

        relCar = (RelativeLayout) view.findViewById(R.id.rel_car);
        // Taken once here and used for every run to place the car fully off-screen at the start
        // and centred at the stop.
        measuredWidth = AppTool.getMeasuredWidth(relCar);

        ivWheelBack = (ZhenView) view.findViewById(R.id.iv_wheel_back);
        ivWheelFront = (ZhenView) view.findViewById(R.id.iv_wheel_front);
        ivCarLight = (ImageView) view.findViewById(R.id.iv_car_light);

        addView(view);
    }

    @Override
    public void setModel(LiveGift model) {

        // A null model leaves the previously loaded images in place and skips the base class call.
        if (model == null) {
            return;
        }
        super.setModel(model);
        // For ids matched by GiftIdManager, both wheels are fed from raw resources with the same
        // frame arguments and repeat flag, and the car body images are not changed.
        if (GiftIdManager.isCarGiftAnimationById(model.getId())){
            InputStream inputStreamFront = getResources().openRawResource(R.raw.wheel_front);
            InputStream inputStreamBack = getResources().openRawResource(R.raw.wheel_back);
            ivWheelFront.setImage(inputStreamFront,5,1,5);
            ivWheelFront.setRepeat(true);
            ivWheelBack.setImage(inputStreamBack,5,1,5);
            ivWheelBack.setRepeat(true);
        }else {
            // Other gifts read four images from anim_gift_<id> under the gift image directory.
            File fileCar = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/car.png");
            File fileCarLight = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/car_light.png");
            File fileFrontWheel = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/wheel_front.png");
            File fileBackWheel = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/wheel_back.png");

            // The images are applied only if all four files exist. Otherwise the views keep
            // whatever they showed before.
            if (fileCar.exists() && fileCarLight.exists() && fileFrontWheel.exists() && fileBackWheel.exists()) {

                Bitmap bitmapCar = BitmapFactory.decodeFile(fileCar.getAbsolutePath());
                Bitmap bitmapCarLight = BitmapFactory.decodeFile(fileCarLight.getAbsolutePath());
                iv_car.setImageBitmap(bitmapCar);
                ivCarLight.setImageBitmap(bitmapCarLight);
                ivWheelFront.setImage(fileFrontWheel,5,1,5);
                ivWheelFront.setRepeat(true);
                ivWheelBack.setImage(fileBackWheel,5,1,5);
                ivWheelBack.setRepeat(true);
            }
        }
    }

    public AnimatorSet startAnimation() {
        // 初始状态
        relCarRoot.setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // Vertical travel scaled to screen width: for a 1080 px screen, height = 474. The car
        // drops 237 px in the first leg and another 237 in the last.
        int height = ApplicationBase.screen_width * 158 / 360;

        // With a 1080 px screen and measuredWidth 600, the car goes from -600 to 240, which
        // centres it, and the last leg takes it from 240 to 1080.
        ValueAnimator carAnimX = ValueAnimator.ofFloat(-measuredWidth, ApplicationBase.screen_width / 2 - measuredWidth / 2);
        carAnimX.setTarget(relCar);
        carAnimX.setDuration(carGoTime);
        carAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                relCar.setTranslationX(animatedValue);

                // Checked on every frame so each wheel starts on the first frame its left edge is
                // right of screen x = 0. The isRunning checks prevent restarting a wheel that is
                // already turning.
                wheelStart();
            }

            private void wheelStart() {
                if (!ivWheelBack.isRunning()) {
                    int[] locationBack = new int[2];
                    ivWheelBack.getLocationOnScreen(locationBack);
                    int xBack = locationBack[0];
                    if (xBack > 0) {
                        ivWheelBack.start();
                    }
                }
                if (!ivWheelFront.isRunning()) {
                    int[] locationFront = new int[2];
                    ivWheelFront.getLocationOnScreen(locationFront);
                    int xFront = locationFront[0];
                    if (xFront > 0) {
                        ivWheelFront.start();
                    }
                }
            }
        });

        carAnimX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Marked as showing when the first leg begins; the set's end listener clears the
                // flag.
                isShowing = true;
            }
        });
        ValueAnimator carAnimX1 = ValueAnimator.ofFloat(ApplicationBase.screen_width / 2 - measuredWidth / 2, ApplicationBase.screen_width);

        carAnimX1.setTarget(relCar);
        carAnimX1.setDuration(carGoTime);
        carAnimX1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                relCar.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator carAnimY = ValueAnimator.ofFloat(0, height / 2);
        carAnimY.setTarget(relCar);
        carAnimY.setDuration(carGoTime);
        carAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                relCar.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator carAnimY1 = ValueAnimator.ofFloat(height / 2, height);
        carAnimY1.setTarget(relCar);
        carAnimY1.setDuration(carGoTime);
        carAnimY1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                relCar.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Alpha keyframes spread over 3 s give two blinks and finish fully lit. The animation
        // covers exactly the pause between legs.
        ValueAnimator carLightAnim = ValueAnimator.ofFloat(1f, 0f, 1f, 0f, 1f);
        carLightAnim.setTarget(ivCarLight);
        carLightAnim.setDuration(3000);
        carLightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                ivCarLight.setAlpha(animatedValue);
            }
        });

        // A constant-valued animator used only as a 3 s spacer, so the last leg can be chained
        // after it.
        ValueAnimator carStopAnim = ValueAnimator.ofFloat(1f, 1f);
        carStopAnim.setTarget(relCar);
        carStopAnim.setDuration(3000);
        carStopAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // Timeline: carAnimX and carAnimY run from 0 to 2.5 s, the spacer and the light from 2.5
        // to 5.5 s, and carAnimX1 and carAnimY1 from 5.5 to 8 s.
        animatorSet.play(carAnimX).with(carAnimY);
        animatorSet.play(carStopAnim).after(carAnimX);
        animatorSet.play(carLightAnim).after(carAnimX);
        animatorSet.play(carAnimX1).after(carStopAnim);
        animatorSet.play(carAnimY1).after(carStopAnim);
        animatorSet.start();

        // The listener is attached after start(), which is still early enough because the end
        // comes 8 s later. It stops both wheels and hides the car layer.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                ivWheelBack.stop();
                ivWheelFront.stop();
                relCarRoot.setVisibility(GONE);
            }
        });
        return animatorSet;
    }
}
