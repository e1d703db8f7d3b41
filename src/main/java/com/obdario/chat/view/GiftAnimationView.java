/*
 * Draws a burst of copies of one bitmap that rise from below the view when send is true, or fall
 * from above it otherwise. Each copy gets a random size, position, drift, spin and speed, and
 * scaled bitmaps are cached by width. A 4 s ValueAnimator drives each frame: its update listener
 * moves the copies by wall-clock time, plays a sound once, and invalidates so onDraw paints every
 * copy that is still visible. start must be called after layout, because positions come from the
 * view's size. The end of the animation is reported to the AnimationListener.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.obdario.control.util.MyRingAudio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class GiftAnimationView extends View {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * The cast to long happens before the multiply, so the duration becomes 4 × 1000 = 4000 ms.
     */
    private static final float DEFAULT_ANIMATION_DURATION = 4f; // 4 seconds
    /**
     * The constructor clamps the requested count to this value, so asking for 250 copies gives
     * 100.
     */
    private static final int MAX_FLAKE_NUMBER = 100;

    Bitmap droid;

    int numFlakes = 0;

    boolean send = true;
    /**
     * Refilled by addFlakes on every start, and always holds numFlakes entries once start has run.
     */
    ArrayList<Flake> flakes = new ArrayList<Flake>();

    long prevTime;

    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    Matrix m = new Matrix();
    Paint mPaint;

    /**
     * Keyed by width alone, which is enough because every copy scales the same original bitmap and
     * height follows from width.
     */
    HashMap<Integer, Bitmap> bitmapMap = new HashMap<>();

    private AnimationListener animationListener;

    public static class Flake {
        float x, y;

        float rotation;
        float speed;
        float translateSpeed; // 水平方向的速度
        float rotationSpeed;

        int width, height;

        Bitmap bitmap;

        static Flake createFlake(boolean send, float xRange, float yRange, int numFlakes, Bitmap originalBitmap, HashMap<Integer, Bitmap> bitmapMap) {
            Flake flake = new Flake();
            return flake.init(send, xRange, yRange, numFlakes, originalBitmap, bitmapMap);
        }

        Flake init(boolean send, float xRange, float yRange, int numFlakes, Bitmap originalBitmap, HashMap<Integer, Bitmap> bitmapMap) {
            Random rnd = new Random();

            // Width is random in [100, original width); a bitmap 100 px wide or narrower keeps its
            // own width.
            width = originalBitmap.getWidth() > 100 ? (int) (rnd.nextInt(originalBitmap.getWidth() - 100) + 100f) : originalBitmap.getWidth();
            // Keeps the original aspect ratio. For example, a 300×200 bitmap scaled to width 150
            // gets height (int)(150 × 0.666…) = 100.
            height = (int) (width * ((float) originalBitmap.getHeight() / originalBitmap.getWidth()));

            // A copy wider than the view starts at x = 0 instead of a random position.
            int maxX = (int) xRange - width;
            if (maxX <= 0) {
                x = 0;
            } else {
                x = rnd.nextInt(maxX);
            }
            if (send) { // 功能是往上面飘
                // y is placed in [yRange + height, yRange + height + height·numFlakes), spreading
                // the copies in a band below the bottom edge; the falling case mirrors this above
                // the top.
                y = height + rnd.nextInt(height * numFlakes) + yRange;
            } else {
                y = 0 - (height + rnd.nextInt(height * numFlakes));
            }

            // Horizontal drift in pixels per second, from 250 − 0 = 250 down to 250 − 499 = −249.
            translateSpeed = 250 - rnd.nextInt(500);

            int minSpeed, maxSpeed;
            if (send) {
                // The distance a copy must travel to leave the view is divided by 4, the animation
                // length in seconds. For example, y = 1000 and height = 100 give a minimum of 275
                // px/s and a maximum of 302 px/s.
                minSpeed = (int) ((Math.abs(y) + height) / 4f);
            } else {
                minSpeed = (int) ((Math.abs(y) + yRange) / 4f);
            }
            maxSpeed = (int) (minSpeed * 1.1f);

            speed = rnd.nextInt(maxSpeed - minSpeed) + minSpeed;

            // Starting angle is from −45 to 44 degrees, and spin is from −60 to 29 degrees per
            // second.
            rotation = rnd.nextInt(90) - 45;
            rotationSpeed = rnd.nextInt(90) - 60;

            // Copies of equal width share one scaled bitmap instead of allocating their own.
            bitmap = bitmapMap.get(width);
            if (bitmap == null) {
                bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
                bitmapMap.put(width, bitmap);
            }
            return this;
        }
    }

    public GiftAnimationView(Context context, Bitmap bitmap, int flakeNumber, boolean send) {
        super(context);

        droid = bitmap;
        numFlakes = Math.min(MAX_FLAKE_NUMBER, flakeNumber);
        this.send = send;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // This flag belongs to the single listener created here and is never reset, so the
            // sound plays at most once per view, even across restarts.
            boolean played = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With 10 or more copies, sound 51 plays on the first frame; otherwise the
                // direction-specific sound plays once 1.5 s have elapsed.
                if (numFlakes >= 10 && !played) {
                    MyRingAudio.instance().imMessagePlay(51, 1);
                    played = true;
                }
                if (animation.getCurrentPlayTime() >= 1500 && !played) {//当前播放时长大于1.5s时，开始播放音效
                    MyRingAudio.instance().imMessagePlay(send ? 5 : 4, 1);
                    played = true;
                }
                long now = System.currentTimeMillis();
                // dt is the wall-clock time since the previous frame, in seconds; start seeds
                // prevTime, so the first frame does not jump.
                float dt = (now - prevTime) / 1000f;
                prevTime = now;
                for (int i = 0; i < numFlakes; i++) {
                    final Flake flake = flakes.get(i);
                    if (send) {
                        flake.y -= flake.speed * dt;
                        // Copies that have left the view stop moving and are not drifted or
                        // rotated any further.
                        if (flake.y + flake.height < 0) {
                            continue;
                        }
                    } else {
                        flake.y += flake.speed * dt;
                        if (flake.y > getHeight()) {
                            continue;
                        }
                    }

                    flake.x += (flake.translateSpeed * dt);
                    flake.rotation += flake.rotationSpeed * dt;
                }

                // Redraws once per animator frame, after all copies have been moved.
                invalidate();
            }
        });

        // The animator only paces frames and sets the end time; its 0..1 value is never read.
        animator.setDuration((long) DEFAULT_ANIMATION_DURATION * 1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void start() {
        // Flakes use the current size, so a view that is not laid out yet gives a range of 0. Each
        // call replaces the flakes in the list with numFlakes new ones.
        addFlakes();
        prevTime = System.currentTimeMillis();
        // Cancelling first makes a repeated start restart the timing from zero instead of being
        // ignored.
        animator.cancel();
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }

    void addFlakes() {
        // Clearing here replaces the previous burst rather than adding to it.
        flakes.clear();
        for (int i = 0; i < numFlakes; i++) {
            // The spread factor is capped at 10, so with 100 copies the starting band is at most
            // ten copies high.
            flakes.add(Flake.createFlake(send, getWidth(), getHeight(), Math.min(10, numFlakes), droid, bitmapMap));
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // start has not run yet, so there is nothing to draw.
        if (flakes.isEmpty()) {
            return;
        }

        // draw each flake in its place
        for (int i = 0; i < numFlakes; i++) {
            final Flake flake = flakes.get(i);
            if (send) {
                // Copies that are entirely above, left of or right of the view are skipped;
                // falling copies are skipped instead once they pass the bottom.
                if (flake.y + flake.height < 0) {
                    continue;
                } else if (flake.x > getWidth()) {
                    continue;
                } else if (flake.x < -flake.width) {
                    continue;
                }
            } else {
                if (flake.y > getHeight()) {
                    continue;
                } else if (flake.x > getWidth()) {
                    continue;
                } else if (flake.x < -flake.width) {
                    continue;
                }
            }

            // The bitmap is moved so its centre sits at the origin, rotated there and then moved
            // to x, y, so each copy spins around its own centre. Half sizes use integer division.
            m.setTranslate(-flake.width / 2, -flake.height / 2);
            m.postRotate(flake.rotation);
            m.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            c.drawBitmap(flake.bitmap, m, mPaint);
        }
    }
}
