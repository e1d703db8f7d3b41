/*
 * Plays the meteor shower gift. After a 500 ms pause, the star sky and figure fade in while the
 * cloud slides across and the meteor view starts. The sky and figure then fade out and everything
 * is hidden again. The base class supplies the model handling, the isShowing flag and its own part
 * of initView. startAnimation sets isShowing to true, and the set's end listener clears it, hides
 * the root and stops the meteor view.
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.liuxingyu.LiuxingyuView;

/**
 * 流星雨礼物动画
 */
public class MeteorGiftFrameLayout extends BaseGiftFramelayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout rel_meteor_gift_root;
    private ImageView iv_star_sky;
    private ImageView iv_people;
    private LiuxingyuView lv_meteor;
    private ImageView iv_cloud;


    public MeteorGiftFrameLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * The one-argument constructor delegates here, so inflation happens whichever constructor is
     * used.
     */
    public MeteorGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.meteor_gift_animation, this, false);
        // The base class gets the same inflated view before it is added to this layout.
        super.initView(view);
        rel_meteor_gift_root = (RelativeLayout) view.findViewById(R.id.rel_meteor_gift_root);
        iv_star_sky = (ImageView) view.findViewById(R.id.iv_star_sky);
        lv_meteor = (LiuxingyuView) view.findViewById(R.id.lv_meteor);
        iv_people = (ImageView) view.findViewById(R.id.iv_people);

        iv_cloud = (ImageView) view.findViewById(R.id.iv_cloud);
        addView(view);
    }

    @Override
    public void setModel(LiveGift model) {
        super.setModel(model);
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 停顿 500ms 后星空淡入 1500ms，同时云层平移 8500ms，平移结束后星空淡出 1500ms
     */
    public AnimatorSet startAnimation() {
        isShowing = true;
        // Both alphas start at 0.1, the value the fade-in starts from, so nothing shows at full
        // opacity during the 500 ms pause.
        iv_star_sky.setAlpha(0.1f);
        iv_people.setAlpha(0.1f);
        rel_meteor_gift_root.setVisibility(View.VISIBLE);
        final AnimatorSet animatorSet = new AnimatorSet();

        // This constant animator only takes up time. It creates the 500 ms pause that the other
        // steps wait on.
        ValueAnimator stopAnimator = ValueAnimator.ofInt(1, 1);
        stopAnimator.setDuration(500);

        // Starts together with the fade-in at 500 ms and runs until 9000 ms. With a 1080 px wide
        // screen, the cloud moves from -1070 to 135.
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(- ApplicationBase.screen_width + 10, ApplicationBase.screen_width / 8);
        moveAnimator.setDuration(8500);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float trans = (float) valueAnimator.getAnimatedValue();
                iv_cloud.setTranslationX(trans);
            }
        });

        ValueAnimator showAnimator = ValueAnimator.ofFloat(0.1f, 1f);  // 0.1-1
        showAnimator.setDuration(1500);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                iv_star_sky.setAlpha((float) valueAnimator.getAnimatedValue());
                iv_people.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });
        // The meteor view is reset and started when the fade-in begins, not at the start of the
        // pause.
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lv_meteor.setGameOver(false);
                lv_meteor.start();
                lv_meteor.setVisibility(View.VISIBLE);
            }
        });

        // Starts when the cloud move ends at 9000 ms, so the whole set lasts 10500 ms. The 1500 ms
        // fade-in has finished well before then.
        ValueAnimator hideAnimator = ValueAnimator.ofFloat(1f, 0f); // 1-0
        hideAnimator.setDuration(1500);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                iv_star_sky.setAlpha((float) valueAnimator.getAnimatedValue());
                iv_people.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });

        animatorSet.play(stopAnimator);
        animatorSet.play(showAnimator).after(stopAnimator);
        animatorSet.play(moveAnimator).with(showAnimator);
        animatorSet.play(hideAnimator).after(moveAnimator);

        animatorSet.start();

        // The end listener undoes each visible change made by startAnimation: it hides the root,
        // clears isShowing, ends the meteor view and hides it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rel_meteor_gift_root.setVisibility(View.GONE);
                isShowing = false;
                lv_meteor.setGameOver(true);
                lv_meteor.setVisibility(View.GONE);
            }
        });
        return animatorSet;
    }

    /**
     * Only ends the meteor view. The returned AnimatorSet and the root's visibility are left to
     * the caller and to the end listener.
     */
    public void stop(){
        lv_meteor.setGameOver(true);
    }
}
