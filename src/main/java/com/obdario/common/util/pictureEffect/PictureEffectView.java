/*
 * Lets the user drag this layout downward to dismiss it. onInterceptTouchEvent classifies each
 * single-finger gesture and claims it once movement passes DP_OVER mostly downward. onTouchEvent
 * then moves the view with the finger, shrinks it and reports a fading alpha. On release it either
 * fades out and reports onFinish or animates back and reports onReset. Both handlers share the
 * start, previous and alpha fields, which reset on each ACTION_DOWN.
 */
package com.obdario.common.util.pictureEffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.rensavio.obdario.commonlibrary.common.DPConstants;

public class PictureEffectView extends FrameLayout {

    /**
     * Slop distance a drag must exceed before the gesture is classified as sideways or downward.
     */
    private static final int DP_OVER = DPConstants.DP_10;

    private float startY;
    private float startX;
    private float previousX;
    private float previousY;
    /**
     * Last alpha from the drag, 1 at rest; the dismiss fade multiplies it, e.g. 0.7 × 0.5 = 0.35
     * halfway through.
     */
    private float alphaFactor;

    private PictureEffectListenerAdapter pictureEffectListenerAdapter;

    public void setPictureEffectListenerAdapter(PictureEffectListenerAdapter pictureEffectListenerAdapter) {
        this.pictureEffectListenerAdapter = pictureEffectListenerAdapter;
    }

    public PictureEffectView(Context context) {
        this(context, null);
    }

    public PictureEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Per-gesture decision: directionOk marks that a direction was chosen, intercept that it was
     * downward and taken by this view.
     */
    boolean intercept=false;
    boolean directionOk=false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int count = ev.getPointerCount();
        // Multi-finger events go to FrameLayout untouched, so this view never claims a
        // multi-pointer gesture.
        if (count > 1) {
            return super.onInterceptTouchEvent(ev);
        }
        // Raw screen coordinates, because the view itself moves, which would shift view-relative
        // ones.
        float currentX = ev.getRawX();
        float currentY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                previousX = currentX;
                previousY = currentY;
                startX = ev.getRawX();
                startY = ev.getRawY();

                intercept = false;
                directionOk=false;
                alphaFactor = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY keeps its sign while deltaX is absolute, so only downward motion counts
                // as vertical; an upward drag can never start the dismiss.
                float deltaY = currentY - startY;
                float deltaX = Math.abs(currentX - startX);
                if (deltaX < DP_OVER && deltaY < DP_OVER) {
                    return super.onInterceptTouchEvent(ev);
                } else if(!directionOk){
                    // Mostly sideways beyond the slop: the children keep the gesture and, with
                    // directionOk set, it is never reconsidered.
                    if(deltaX > deltaY && deltaX > DP_OVER) {
                        directionOk = true;
                        intercept = false;

                        return super.onInterceptTouchEvent(ev);
                    }else if(deltaY > DP_OVER) {
                        directionOk = true;
                        intercept = true;
                        if (pictureEffectListenerAdapter != null) {
                            pictureEffectListenerAdapter.onStartMove();
                        }
                        return true;
                    }
                }
                if(intercept){
                    return true;
                }
                previousX = currentX;
                previousY = currentY;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float currentX = event.getRawX();
        float currentY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Shift by the finger's movement since the last event, so the view follows the
                // finger exactly.
                float deltaX = currentX - previousX;
                float deltaY = currentY - previousY;
                setX(getX() + deltaX);
                setY(getY() + deltaY);
                // E.g. height 1000 and translationY 300 give factor 0.7, scale 0.7, alpha 0.7;
                // translationY 600 gives factor 0.4, scale clamped to 0.6, alpha 0.4. Above the
                // start, factor exceeds 1 and is clamped to 1.
                float factor = 1 - (getTranslationY() / getHeight());
                float dest = Math.max(0.6f, Math.min(factor, 1.0f));
                alphaFactor = Math.max(0.1f, Math.min(factor, 1.0f));

                // The pivot follows the finger only while the touch is inside the view, so
                // shrinking centres on it.
                if (event.getY() >= 0 && event.getY() <= getHeight()&&event.getX()>=0&&event.getX()<=getWidth()) {
                    setPivotY(event.getY());
                    setPivotX(event.getX());
                }

                //缩小
                setScaleX(dest);
                setScaleY(dest);

                if (pictureEffectListenerAdapter != null) {
                    pictureEffectListenerAdapter.onAlpha(alphaFactor);
                }

                previousX = currentX;
                previousY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final float destY = getY();
                final float destX = getX();
                final float destScaleX = getScaleX();
                final float destScaleY = getScaleY();
                final float scaleXDiff = 1 - destScaleX;
                final float scaleYDiff = 1 - destScaleY;

                ValueAnimator valueAnimator;
                // Integer division: with height 1000, a drop past y 200 dismisses and anything
                // less springs back.
                if (destY > getHeight() / 5) {
                    //透明度
                    valueAnimator = ValueAnimator.ofFloat(1, 0);
                    valueAnimator.setDuration(300);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float factor = (float) valueAnimator.getAnimatedValue();
                            setAlpha(factor);

                            if (pictureEffectListenerAdapter != null) {
                                pictureEffectListenerAdapter.onAlpha(alphaFactor * factor);
                            }
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (pictureEffectListenerAdapter != null) {
                                pictureEffectListenerAdapter.onFinish();
                            }
                        }
                    });
                } else {
                    //执行回弹效果
                    valueAnimator = ValueAnimator.ofFloat(1, 0);
                    valueAnimator.setDuration(100);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float factor = (float) valueAnimator.getAnimatedValue();
                            // factor runs from 1 to 0, moving X and Y linearly to 0 and scale back
                            // to 1; e.g. from scale 0.7, factor 0.5 gives 0.7 + 0.3 × 0.5 = 0.85.
                            float currentX = destX * factor;
                            float currentY = destY * factor;
                            float currentScaleX = destScaleX + (scaleXDiff * (1 - factor));
                            float currentScaleY = destScaleY + (scaleYDiff * (1 - factor));
                            setX(currentX);
                            setY(currentY);
                            setScaleX(currentScaleX);
                            setScaleY(currentScaleY);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (pictureEffectListenerAdapter != null) {
                                pictureEffectListenerAdapter.onReset();
                            }
                        }
                    });
                }
                valueAnimator.start();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty callbacks so only needed events are overridden: onStartMove when a downward drag is
     * taken, onAlpha during drag and fade, onFinish after fading out, onReset after springing
     * back.
     */
    public static abstract class PictureEffectListenerAdapter {
        public void onFinish() {
        }

        public void onReset() {
        }

        public void onAlpha(float floatValue) {
        }

        public void onStartMove() {
        }
    }
}
