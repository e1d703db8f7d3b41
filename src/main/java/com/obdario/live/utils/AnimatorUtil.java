/*
 * Runs repeated rotation or scale animations on a View by chaining ValueAnimators. Each pass
 * animates through the given values, and when it ends a fresh animator is started with the repeat
 * count lowered by one. The view's tag is the shared stop flag: a null or negative Integer tag
 * cancels the running pass on its next frame and halts the chain. Callers must therefore set a
 * non-negative Integer tag before starting, and may clear it to stop. A non-Integer tag fails the
 * int cast with ClassCastException.
 */
package com.obdario.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.ThumbnailGiftConfig;

public class AnimatorUtil {

    /**
     * 给View添加旋转动画
     *
     * @param view     目标View
     * @param duration 动画时长
     * @param repeat   重复次数
     * @param value    旋转的角度
     */
    public static void rotateView(final View view, long duration, int repeat, float... value) {
        rotate(view, duration, repeat, value);
    }

    private static void rotate(final View view, final long duration, final int repeat, final float... value) {
        // ofFloat steps through all the given values in order; for example, 0f, 360f gives one
        // full turn per pass over duration milliseconds.
        final ValueAnimator animator = ValueAnimator.ofFloat(value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppLogs.PrintLog("Ryan_", "onAnimationUpdate");
                // repeat <= 0 stops a pass on its first frame. A chain started with repeat 3 shows
                // passes at 3, 2 and 1, and the pass created with 0 resets rotation at once,
                // giving three visible turns.
                if (view.getTag() == null || (int)view.getTag() < 0 || repeat <= 0) {
                    view.setRotation(0f);
                    // cancel also fires onAnimationEnd, where the same stop condition falls into
                    // the reset branch instead of restarting.
                    animator.cancel();
                } else {
                    float val = (float) animation.getAnimatedValue();
                    view.setRotation(val);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后 如果没有结束标志 自动重复旋转
                if (view.getTag() != null && (int)view.getTag() >= 0 && repeat > 0) {
                    // Each repeat is a new animator built by a recursive call, not setRepeatCount,
                    // so the tag is checked again between passes.
                    rotate(view, duration, repeat-1, value);
                } else {
                    view.setRotation(0f);
                }
            }
        });

        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * 带动画的缩放
     *
     * @param view     目标View
     * @param duration 动画时长
     * @param value    缩放比例
     */
    public static void scaleView(final View view, long duration, final int repeat, final boolean recover, final TimeInterpolator interpolator, final float... value) {
        scale(view, duration, repeat, recover, interpolator, value);
    }

    private static void scale(final View view, final long duration, final int repeat, final boolean recover, final TimeInterpolator interpolator, final float... value) {
        final ValueAnimator animator = ValueAnimator.ofFloat(value);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scale stops only when repeat is below zero, so the pass created with 0 still
                // animates. Starting with repeat 2 gives passes at 2, 1 and 0, one more pass than
                // rotate gives for the same count.
                if (view.getTag() == null || (int)view.getTag() < 0 || repeat < 0) {
                    animator.cancel();
                    // A tag-triggered stop resets scale to 1 whatever recover is.
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                } else {
                    float val = (float) animation.getAnimatedValue();
                    view.setScaleX(val);
                    view.setScaleY(val);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后 如果没有结束标志 自动重复缩放
                if (view.getTag() != null && (int)view.getTag() >= 0 && repeat > 0) {
                    scale(view, duration, repeat-1, recover, interpolator, value);
                } else {
                    // When recover is false the view keeps the last value of the final pass; for
                    // example, values 1f, 1.2f leave it at 1.2f.
                    if (recover) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                }
            }
        });

        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }

    public static void giftAnim(final ImageView ivGift, String giftId, final ThumbnailGiftConfig configInfo) {
    }

    public static ThumbnailGiftConfig getConfigInfo(String giftId){
        return null;
    }
}
