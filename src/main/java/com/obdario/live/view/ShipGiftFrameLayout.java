/*
 * Plays a ship gift in the live room. Two copies of a sea image rise and scroll left as one strip
 * while a ship grows, sails to the middle, bobs on the water, and then leaves to the right and
 * downward. setModel can swap the ship and sea pictures for ones read from the gift's folder on
 * disk. startAnimation builds a new AnimatorSet of property animators on each call, timed so the
 * ship's exit ends at 9 s, the same moment the sea scroll ends. The inherited isShowing flag stays
 * true from the first stage's start until the set ends.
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
import com.obdario.gift.GiftIdManager;
import com.obdario.live.entity.LiveGift;

import java.io.File;

/**
 * 直播间轮船礼物动画
 *
 */
public class ShipGiftFrameLayout extends BaseGiftFramelayout {
    private LayoutInflater mInflater;
    private Context        mContext;
    private RelativeLayout relShipGift;
    private ImageView      ivSea0;
    private ImageView      ivSea1;
    private ImageView      ivShip;
    /**
     * Read once in initView; the sea height is where the water rise starts, and the ship width
     * sets the ship's start and centre x.
     */
    int measuredSeaHeight,measuredShipWidth;

    public ShipGiftFrameLayout(Context context) {
        this(context, null);
    }

    public ShipGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.ship_gift_animation, this,
                false);

        initView(view);

        relShipGift = (RelativeLayout) view.findViewById(R.id.rel_ship_gift);
        relShipGift.setVisibility(View.GONE);

        ivSea0 = (ImageView) view.findViewById(R.id.iv_sea0);
        ivSea1 = (ImageView) view.findViewById(R.id.iv_sea1);
        // Both sea views share this one LayoutParams object, a full screen wide and half the
        // screen high, so the pair can tile as a strip two screens wide.
        RelativeLayout.LayoutParams seaLayoutParams = (RelativeLayout.LayoutParams) ivSea0.getLayoutParams();
        seaLayoutParams.width = ApplicationBase.screen_width;
        seaLayoutParams.height = ApplicationBase.screen_height / 2;
        ivSea0.setLayoutParams(seaLayoutParams);
        ivSea1.setLayoutParams(seaLayoutParams);
        ivShip = (ImageView) view.findViewById(R.id.iv_ship);
        measuredSeaHeight = AppTool.getMeasuredHeight(ivSea0);
        measuredShipWidth = AppTool.getMeasuredWidth(ivShip);
        // The ship stays hidden until the first frame of shipScaleAnim shows it.
        ivShip.setVisibility(View.GONE);
        addView(view);
    }

    @Override
    public void setModel(LiveGift model) {
        // A null model returns before super.setModel, so the base class never sees it.
        if (model == null) {
            return;
        }
        super.setModel(model);
        // Only gifts for which GiftIdManager.isShipGiftAnimationById returns false read pictures
        // from disk; the others keep the layout's images.
        if (!GiftIdManager.isShipGiftAnimationById(model.getId())) {
            File shipFileImg = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/ship.png");
            File seaFileImg = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/sea.png");
            File seaFileImg1 = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + model.getId() + "/sea.png");
            // Every file must exist, or no view is changed and the layout's images stay. Both sea
            // views decode the same sea.png into separate bitmaps.
            if (shipFileImg.exists() && seaFileImg.exists() && seaFileImg1.exists()) {
                Bitmap shipBitmap = BitmapFactory.decodeFile(shipFileImg.getAbsolutePath());
                Bitmap seaBitmap = BitmapFactory.decodeFile(seaFileImg.getAbsolutePath());
                Bitmap seaBitmap1 = BitmapFactory.decodeFile(seaFileImg1.getAbsolutePath());
                ivShip.setImageBitmap(shipBitmap);
                ivSea0.setImageBitmap(seaBitmap);
                ivSea1.setImageBitmap(seaBitmap1);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    public AnimatorSet startAnimation() {
        relShipGift.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // ivSea1 trails one screen width to the right of ivSea0. On a 1080 px screen the pair ends
        // at -1070 and 10, so the second copy covers the screen as the first slides out over 9 s.
        final ValueAnimator waterMoveAnim = ValueAnimator.ofFloat(0f, -ApplicationBase.screen_width + 10);
        waterMoveAnim.setTarget(ivSea0);
        waterMoveAnim.setDuration(9000);
        waterMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivSea0.setTranslationX((Float) animation.getAnimatedValue());
                ivSea1.setTranslationX((Float) animation.getAnimatedValue() + ApplicationBase.screen_width);
            }
        });
        waterMoveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isShowing = true;
            }
        });

        // Runs at the same time as the scroll, lifting both sea views from the measured sea height
        // to their laid-out place in 1 s.
        final ValueAnimator waterUpAnim = ValueAnimator.ofFloat(measuredSeaHeight, 0f);
        waterUpAnim.setTarget(ivSea0);
        waterUpAnim.setDuration(1000);
        waterUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivSea0.setTranslationY((Float) animation.getAnimatedValue());
                ivSea1.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        final ValueAnimator shipScaleAnim = ValueAnimator.ofFloat(0.1f, 1f);
        shipScaleAnim.setTarget(ivShip);
        shipScaleAnim.setDuration(1500);
        shipScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ivShip.getVisibility() != View.VISIBLE) {
                    ivShip.setVisibility(View.VISIBLE);
                }
                ivShip.setScaleX((Float) animation.getAnimatedValue());
                ivShip.setScaleY((Float) animation.getAnimatedValue());
            }
        });

        // Starts one ship width left of the laid-out x and ends at half the screen width minus
        // half the ship width; with 1080 and 301 px, integer division gives 540 - 150 = 390.
        final ValueAnimator shipAnimX = ValueAnimator.ofFloat(-measuredShipWidth, ApplicationBase.screen_width / 2 - measuredShipWidth / 2);
        shipAnimX.setTarget(ivShip);
        shipAnimX.setDuration(2000);
        shipAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivShip.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        // Integer math: a 1080 px wide screen gives 1080 * 158 / 360 = 474, so the ship drops to
        // 237 px and later to 474 px.
        int seaHeight = ApplicationBase.screen_width * 158 / 360;
        final ValueAnimator shipAnimY = ValueAnimator.ofFloat(0, seaHeight / 2);
        shipAnimY.setTarget(ivShip);
        shipAnimY.setDuration(2000);
        shipAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivShip.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        final ValueAnimator shipAnimY1 = ValueAnimator.ofFloat(seaHeight / 2, seaHeight);
        shipAnimY1.setTarget(ivShip);
        shipAnimY1.setDuration(2000);
        shipAnimY1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivShip.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Bobs by 5 px and then 3 px about the seaHeight / 2 level where shipAnimY ends, so the
        // ship does not jump when this stage takes over.
        final ValueAnimator shipWaveAnim = ValueAnimator.ofFloat(seaHeight / 2, seaHeight / 2 + 5, seaHeight / 2 - 5, seaHeight / 2, seaHeight / 2 + 3, seaHeight / 2 - 3);
        shipWaveAnim.setTarget(ivShip);
        shipWaveAnim.setDuration(4000);
        shipWaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivShip.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        final ValueAnimator shipAnimX1 = ValueAnimator.ofFloat(ApplicationBase.screen_width / 2 - measuredShipWidth / 2, ApplicationBase.screen_width);
        shipAnimX1.setTarget(ivShip);
        shipAnimX1.setDuration(2000);
        shipAnimX1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivShip.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        // Timeline, with waterUpAnim ending at 1 s: scale 1-2.5 s, x and y slide 1-3 s, bobbing
        // 3-7 s, then exit right and down 7-9 s.
        animatorSet.play(waterMoveAnim).with(waterUpAnim);
        animatorSet.play(shipScaleAnim).after(waterUpAnim);
        animatorSet.play(shipAnimX).after(waterUpAnim);
        animatorSet.play(shipAnimY).after(waterUpAnim);
        animatorSet.play(shipWaveAnim).after(shipAnimX);
        animatorSet.play(shipAnimX1).after(shipWaveAnim);
        animatorSet.play(shipAnimY1).after(shipWaveAnim);
        // ivShip is hidden again because shipScaleAnim only shows it on its first frame, so the
        // next run starts with the ship hidden.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                relShipGift.setVisibility(View.GONE);
                ivShip.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
        return animatorSet;
    }
}
