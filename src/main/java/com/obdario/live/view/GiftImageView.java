/*
 * Image view that keeps an AnimatorSet handed to it through setAnimatorSet and cancels that set
 * when the view is detached from its window, so the animation does not keep running against a view
 * that is gone.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GiftImageView extends ImageView {
    private AnimatorSet animatorSet;

    public GiftImageView(Context context) {
        super(context);
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no set assigned, detaching does nothing beyond the superclass.
        if (this.animatorSet != null){
            this.animatorSet.cancel();
        }
    }
}
