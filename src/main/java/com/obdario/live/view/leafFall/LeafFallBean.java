/*
 * One falling item on a LeafFallView. On construction it picks a random scale, start point and end
 * point from the view's size and starts a 7.5-second ValueAnimator. The animator moves it in a
 * straight line between the two points. Each animation update sets point and alpha. The view's
 * draw thread calls draw every frame, and draw raises isEnd once alpha has dropped to 0. stop
 * cancels the animator, leaving point and alpha at their last values.
 */
package com.obdario.live.view.leafFall;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class LeafFallBean {

    /**
     * Starts at 1, not 0, so draw does not flag the leaf as ended before the first animation
     * update.
     */
    private int alpha = 1;
    private ValueAnimator moveAnim;
    public PointF point;
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private float sf = 0;
    public boolean isEnd = false;

    private Random random = new Random();

    public LeafFallBean(Bitmap bitmap, LeafFallView zanView){
        this.bitmap = bitmap;
        try {
            // nextFloat is in [0, 1), so the scale lies in [0.5, 1.5).
            sf = random.nextFloat()+0.5f;
            // For a 600x1200 view: x = nextInt(700) - 100, giving -100 to 599; y = 200 +
            // nextInt(400), giving 200 to 599.
            PointF pointF = new PointF(random.nextInt(zanView.getWidth()+100)-100,
                    zanView.getHeight()/6+random.nextInt(zanView.getHeight()/2-zanView.getHeight()/6));//起点

            // For the same 600x1200 view: x in 0 to 599, y = 600 + nextInt(600), giving 600 to
            // 1199, the lower half.
            PointF end = new PointF(random.nextInt(zanView.getWidth()), zanView.getHeight()*3/6+random.nextInt(zanView.getHeight() - zanView.getHeight()*3/6));
            // If the view has no size yet, a nextInt bound is 0 and throws; the catch below
            // ignores it and no animation starts.
            init(pointF, end);
        }catch (Exception e){

        }
    }
    private void init(PointF start, final PointF end) {
        final BezierEvaluator bezierEvaluator = new BezierEvaluator();


        moveAnim = ValueAnimator.ofObject(bezierEvaluator,start, end);
        moveAnim.setDuration(7500);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                point = (PointF)animation.getAnimatedValue();

                // Fades in over the first 30% and out over the last 30%. With f = 0.1, alpha = 85;
                // from f = 0.3 it is capped at 255 and stays until f = 0.7; with f = 0.8, alpha =
                // 170; with f = 1.0 it is 0, ending the leaf.
                if(bezierEvaluator.mFraction>0.7){
                    alpha = (int)((1-bezierEvaluator.mFraction)*850);
                }else if(alpha<255){
                    alpha = (int)(bezierEvaluator.mFraction*850);
                    // A zero at the start is raised to 1, so the leaf is not taken as finished.
                    if(alpha==0){
                        alpha = 1;
                    }else if(alpha> 255) {
                        alpha = 255;
                    }
                }
            }
        });
        moveAnim.start();
    }

    public void stop(){
        if(moveAnim!=null){
            moveAnim.cancel();
            moveAnim = null;
        }
    }

    public void draw(Canvas canvas, Paint p){
        if(bitmap!=null && alpha >0) {
            p.setAlpha(alpha);
            // Scales about the bitmap's centre, then translates so that centre lands on point.
            matrix.setScale(sf,sf,bitmap.getWidth()/2,bitmap.getHeight()/2);
            matrix.postTranslate(point.x - bitmap.getWidth() / 2, point.y - bitmap.getHeight() / 2);

            canvas.drawBitmap(bitmap, matrix, p);
        }else{
            // Set once alpha is 0 or there is no bitmap; LeafFallView reads this flag to decide
            // when to stop drawing.
            isEnd = true;
        }
    }

    private class BezierEvaluator implements TypeEvaluator<PointF> {
        public float mFraction;

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // The latest fraction is kept so the update listener can derive alpha; the point
            // itself is plain linear interpolation from start to end.
            this.mFraction = fraction;
            PointF pF = new PointF();
            pF.x = startValue.x+(endValue.x-startValue.x)*fraction;
            pF.y = startValue.y+(endValue.y-startValue.y)*fraction;
            return pF;
        }
    }

}
