/*
 * Moves a bitmap along a quadratic Bezier curve and draws it frame by frame. The constructor
 * builds the start and end points and starts a 1500 ms ValueAnimator, whose update listener keeps
 * writing the current position into point. A drawing loop calls draw, which paints the bitmap at
 * point scaled to 0.8. Once the position has reached the end x, draw sets isEnd instead of
 * painting. stop cancels the animator, freezing point where it is.
 */
package com.obdario.common.view.giftView.AnimatorPath;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.obdario.control.init.ApplicationBase;

import java.util.Random;

/**
 * giftBean 功能bean
 *
 */
public class GiftBean {

    /**
     * Computes (1-t)²·start + 2t(1-t)·control + t²·end for each axis and truncates to int; for
     * example, at t = 0.5 with x values 100, 360 and 1120 it gives 25 + 180 + 280 = 485.
     */
    private class BezierEvaluator implements TypeEvaluator<Point> {
        private Point controlPoint;

        public BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        // 二阶贝塞尔曲线
        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {
            int x = (int) ((1.0f - fraction) * (1.0f - fraction) * startValue.x
                    + fraction * 2.0f * (1.0f - fraction) * controlPoint.x
                    + fraction * fraction * endValue.x);
            int y = (int) ((1.0f - fraction) * (1.0f - fraction) * startValue.y
                    + 2.0f * fraction * (1.0f - fraction) * controlPoint.y
                    + fraction * fraction * endValue.y);
            return new Point(x, y);
        }
    }

    public Point point;
    public int alpha = 255;
    private Matrix matrix = new Matrix();
    public boolean isEnd = false;

    private ValueAnimator moveAnim;
    private Random random = new Random();
    private Bitmap bitmap;

    public GiftBean(Bitmap bitmap, View emoView) {
        this.bitmap = bitmap;
        // Starts horizontally centred on emoView and half a bitmap below its bottom edge, so the
        // sprite rises into view.
        Point start = new Point(emoView.getWidth() / 2, emoView.getHeight() + this.bitmap.getHeight() / 2);
        // Ends half a bitmap past the right screen edge, which is the same x that draw treats as
        // finished.
        Point end = new Point(ApplicationBase.screen_width + this.bitmap.getWidth() / 2, ApplicationBase.screen_height / 3);
        this.init(start, end);
    }

    private void init(Point start, Point end) {
        // The control point is fixed at one third of the screen width and half its height, which
        // bends every path the same way.
        moveAnim = ValueAnimator.ofObject(new BezierEvaluator(new Point(ApplicationBase.screen_width / 3, ApplicationBase.screen_height / 2)), start, end);
        moveAnim.setDuration(1500);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Written on the animator's thread while draw reads it from the drawing thread.
                point = (Point) animation.getAnimatedValue();
            }
        });
        moveAnim.start();
    }

    public void stop() {
        if (moveAnim != null) {
            moveAnim.cancel();
            // Nulling the animator makes a second stop a no-op.
            moveAnim = null;
        }
    }

    public void draw(Canvas canvas, final Paint paint) {
        // 绘制图片，移出屏幕后结束
        if (bitmap != null && this.point.x < ApplicationBase.screen_width + bitmap.getWidth() / 2) {
            paint.setAlpha(alpha);
            // Scales around the bitmap centre, then postTranslate moves that centre onto point;
            // the translation must come after the scale or the offset would be scaled too.
            matrix.setScale(0.8f, 0.8f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(this.point.x - bitmap.getWidth() / 2, this.point.y - bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            // isEnd is only set here, so the owner sees a finished bean on the first draw after it
            // reaches the end x.
            isEnd = true;
        }
    }
}
