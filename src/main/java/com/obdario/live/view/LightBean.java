/*
 * A single light sprite whose vertical position is driven by a 600 ms ValueAnimator running from
 * the given height down to 0. draw places the bitmap's bottom edge at the current value and sets
 * isEnd once the value is no longer positive. LightView's draw loop reads isEnd to decide when to
 * stop.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.obdario.R;

public class LightBean {

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    public boolean isEnd = false;
    private ValueAnimator moveAnim;
    private int mHeight = 0;

    public LightBean(Context context, int height) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ms_spray_bottle_empty_4);
        }

        init(height);
    }

    private void init(int height) {
        moveAnim = ValueAnimator.ofInt(height, 0);
        moveAnim.setDuration(600);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mHeight = (int) animation.getAnimatedValue();
            }
        });
        moveAnim.start();
    }

    public void stop() {
        if (moveAnim != null) {
            moveAnim.cancel();
            moveAnim = null;
        }
    }

    /**
     * @param canvas 画布
     * @param p      画笔
     */
    public void draw(Canvas canvas, Paint p) {
        // mHeight is 0 until the animator's first update, so a draw before that also marks this
        // bean ended.
        if (bitmap != null && mHeight > 0) {
            p.setAlpha(255);
            matrix.setScale(1f, 1f, (float) (bitmap.getWidth() / 2),
                    (float) (bitmap.getHeight() / 2));
            // Example: height 800 with a 200 px bitmap starts with the bitmap spanning 600 to 800
            // and moves it upward off the top.
            matrix.postTranslate(0, (float) mHeight - bitmap.getHeight());
            canvas.drawBitmap(bitmap, matrix, p);
        } else {
            isEnd = true;
        }
    }

}
