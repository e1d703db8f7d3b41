/*
 * Shows a medal award overlay. setModel loads the entity's text, a gray picture and a colour
 * picture into two stacked circular images, and startAnimation plays the reveal. The reveal runs
 * three animators one after another: the medal block drops in from above, the colour image's mask
 * is animated up to the gray image's level and the gray image is hidden, then the colour image
 * pulses in scale. Only after that last step does the sunglow image appear and spin, and only then
 * does the close button get its listener, which hides the overlay and reports to the FastCallBack.
 * The sunglow's tag is set to 1 while it spins, and to -1 after close or onDestroy.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.utils.AnimatorUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 勋章礼物
 */
public class MedalGiftFrameLayout extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageView iv_sunglow;
    private RelativeLayout rel_medal;
    private RelativeLayout rel_medal_root;
    private CircleImageView iv_medal;
    private CircleImageView iv_medal_light;
    private TextView tv_desc;
    private ImageView iv_medal_close;
    private MedalAnimEntity mMedalEntity; //动画实体类

    private FastCallBack callback = null;

    private DisplayImageOptions imageOptions = null;

    private boolean isShowing = false;


    public MedalGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Images decode as RGB_565 and are cached in memory and on disk. The default header
        // drawable shows while loading, on failure and for an empty URI.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2).showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // initView inflates through mInflater, so it must run after the inflater is assigned.
        initView();
    }

    public MedalGiftFrameLayout(Context context) {
        this(context,null);
        mContext = context;
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.medal_gift_animation,this,false);
        iv_sunglow = (ImageView) view.findViewById(R.id.iv_sunglow);
        rel_medal = (RelativeLayout) view.findViewById(R.id.rel_medal);
        rel_medal_root = (RelativeLayout) view.findViewById(R.id.rel_medal_root);
        // The overlay starts hidden and the colour image starts gone with mask value 0. The gray
        // image starts at 1.4, the same value the mask animator ends at in startAnimation.
        rel_medal_root.setVisibility(View.GONE);
        iv_medal = (CircleImageView) view.findViewById(R.id.iv_medal);
        iv_medal.maskRefresh(1.4f);
        iv_medal_close = (ImageView) view.findViewById(R.id.iv_medal_close);
        iv_medal_light = (CircleImageView) view.findViewById(R.id.iv_medal_light);
        iv_medal_light.maskRefresh(0);
        iv_medal_light.setVisibility(View.GONE);
        tv_desc = (TextView) view.findViewById(com.rensavio.im.R.id.tv_desc);
        addView(view);
    }

    /**
     * A null model is ignored, and the previous text and pictures stay in place. A missing field
     * is passed on as an empty string, so the loader shows the empty-URI default image for it.
     */
    public void setModel(MedalAnimEntity model) {
        if (model != null) {
            mMedalEntity = model;
            tv_desc.setText(StringUtil.stringEmpty(mMedalEntity.getDesc()) ? "":mMedalEntity.getDesc());
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(mMedalEntity.getPic_gray()) ? "":mMedalEntity.getPic_gray(), iv_medal,imageOptions);
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(mMedalEntity.getPic_color()) ? "":mMedalEntity.getPic_color(), iv_medal_light, imageOptions);
        }
    }

    /**
     * 礼物动画是否显示中
     * @return
     */
    public boolean isShowing() {
        return isShowing;
    }

    public AnimatorSet startAnimation() {
        // Resets the sunglow tag and puts the two images back in the gray-medal state, so a replay
        // starts from the gray picture.
        onDestroy();
        rel_medal_root.setVisibility(VISIBLE);
        iv_medal.setVisibility(View.VISIBLE);
        iv_medal_light.setVisibility(View.GONE);
        final AnimatorSet animatorSet = new AnimatorSet();
        // Drops the medal block from one screen height above the screen, overshooting 15 px
        // downward before settling at 0, over 1000 ms. With a 1920 px screen, the translation goes
        // from -1920 to 15 to 0.
        ValueAnimator transAnimator = ValueAnimator.ofFloat(-ApplicationBase.screen_height, 15, 0);
        transAnimator.setDuration(1000);
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                rel_medal.setTranslationY(value);
            }
        });

        // Starts at 1000 ms, when the drop ends. The colour image is made visible on the first
        // frame, and the gray image underneath is hidden once the value reaches 1.4.
        ValueAnimator maskScaleAnimator = ValueAnimator.ofFloat(0, 1.4f);
        maskScaleAnimator.setDuration(500);
        maskScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (iv_medal_light.getVisibility() != View.VISIBLE) {
                    iv_medal_light.setVisibility(View.VISIBLE);
                }
                Float i = ((Float) animation.getAnimatedValue());
                iv_medal_light.maskRefresh(i);
                if (i >= 1.4f) {
                    iv_medal.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Runs from 1500 to 2000 ms. The bounce interpolator takes the colour image to 5 percent
        // larger with bounces near the end.
        ValueAnimator picScaleAnimator = ValueAnimator.ofFloat(1, 1.05f);
        picScaleAnimator.setDuration(500);
        picScaleAnimator.setInterpolator(new BounceInterpolator());

        picScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_medal_light.setScaleX((Float) animation.getAnimatedValue());
                iv_medal_light.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        picScaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This class gives the close button its listener only here, so the close button
                // cannot hide the overlay through this class while the reveal is still running.
                if (mContext != null) {
                    iv_sunglow.setVisibility(View.VISIBLE);
                    iv_sunglow.setTag(1);
                    AnimatorUtil.rotateView(iv_sunglow, 60000, 100, 0, 3600);
                    iv_medal_close.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Close sets the glow's tag back to -1, hides the whole overlay and
                            // calls back with code 0 and null data.
                            iv_sunglow.setTag(-1);
                            rel_medal_root.setVisibility(View.GONE);
                            if (callback != null) {
                                callback.callback(0, null);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // These two lines chain the three animators end to end, 2000 ms in total. The set is
        // returned so the caller can add listeners or cancel it.
        animatorSet.play(maskScaleAnimator).after(transAnimator);
        animatorSet.play(picScaleAnimator).after(maskScaleAnimator);
        animatorSet.start();

        return animatorSet;
    }

    public void setCallback(FastCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_effect_gift_sender) {
            if (callback != null) {
            }
        }
    }

    /**
     * Only sets the sunglow tag to -1. startAnimation calls it first, before each run.
     */
    public void onDestroy() {
        iv_sunglow.setTag(-1);
    }
}
