package com.obdario.common.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.obdario.nearby.model.bean.ImageViewInfo;

/**
 * 看大图的转场：进入时从列表里缩略图的位置和大小放大到全屏，退出时缩回缩略图的位置
 * （位置、大小取自 ImageViewInfo，由打开大图的页面记录）
 */
public class ImageVideoTransAnimHelper {

    private static final long DURATION = 250;

    private static volatile ImageVideoTransAnimHelper instance;

    public static ImageVideoTransAnimHelper getInstance() {
        if (instance == null) {
            synchronized (ImageVideoTransAnimHelper.class) {
                if (instance == null) {
                    instance = new ImageVideoTransAnimHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 打开大图页时关掉系统的切换动画，由本类的缩放动画代替
     */
    public void overridePendingTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 对 view 做缩放转场
     *
     * @return 是否开始了动画；没有缩略图位置时不做动画，返回 false
     */
    public boolean handleScaleAnim(ImageViewInfo imageViewInfo, View view, boolean isEnter, boolean isVideo, Animator.AnimatorListener listener) {
        return handleScaleAnim(imageViewInfo, view, view, view, null, isEnter, isVideo, listener);
    }

    /**
     * 对 containerView 做缩放转场；退出时 imageView 换成 scaleImageView（按缩略图方式裁剪的图）再缩回去
     *
     * @param rootView       整页的列表/翻页容器，用来取全屏区域
     * @param containerView  做动画的容器
     * @param imageView      大图
     * @param scaleImageView 退出时显示的裁剪图，可为 null
     * @return 是否开始了动画；没有缩略图位置时不做动画，返回 false
     */
    public boolean handleScaleAnim(ImageViewInfo imageViewInfo, View rootView, View containerView, View imageView, View scaleImageView,
                                   boolean isEnter, boolean isVideo, Animator.AnimatorListener listener) {
        if (imageViewInfo == null || imageViewInfo.getPos() == null || imageViewInfo.getPos().length < 2
                || imageViewInfo.getWidth() <= 0 || imageViewInfo.getHeight() <= 0 || containerView == null) {
            return false;
        }
        View frame = rootView != null ? rootView : containerView;
        if (frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            return false;
        }
        int[] location = new int[2];
        frame.getLocationOnScreen(location);
        float scaleX = imageViewInfo.getWidth() / (float) frame.getWidth();
        float scaleY = imageViewInfo.getHeight() / (float) frame.getHeight();
        float translationX = imageViewInfo.getPos()[0] - location[0];
        float translationY = imageViewInfo.getPos()[1] - location[1];

        containerView.setPivotX(0);
        containerView.setPivotY(0);
        if (!isEnter && scaleImageView != null && imageView != null && scaleImageView != imageView) {
            scaleImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
        float fromScaleX = isEnter ? scaleX : 1f;
        float toScaleX = isEnter ? 1f : scaleX;
        float fromScaleY = isEnter ? scaleY : 1f;
        float toScaleY = isEnter ? 1f : scaleY;
        float fromX = isEnter ? translationX : 0f;
        float toX = isEnter ? 0f : translationX;
        float fromY = isEnter ? translationY : 0f;
        float toY = isEnter ? 0f : translationY;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(containerView, View.SCALE_X, fromScaleX, toScaleX),
                ObjectAnimator.ofFloat(containerView, View.SCALE_Y, fromScaleY, toScaleY),
                ObjectAnimator.ofFloat(containerView, View.TRANSLATION_X, fromX, toX),
                ObjectAnimator.ofFloat(containerView, View.TRANSLATION_Y, fromY, toY));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        return true;
    }
}
