package com.obdario.live.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 礼物动画工具
 */
public class GiftAnimationUtil {

    /**
     * 礼物个数放大再缩回的动画（不启动，由调用方 start）
     *
     * @param target 礼物个数 View
     * @param scale  最大放大倍数
     */
    public static ObjectAnimator scaleGiftNum(final View target, float scale) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animator.setDuration(400);
        return animator;
    }

    /**
     * 把两个动画串起来：先播 animator1，再播 animator2（不启动）
     */
    public static AnimatorSet prepareAnimation2(Animator animator1, Animator animator2) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(animator1, animator2);
        return animSet;
    }
}
