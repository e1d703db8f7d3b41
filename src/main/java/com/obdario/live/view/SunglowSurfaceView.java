/*
 * Draws one bitmap spinning around the screen centre on a transparent surface layered over the
 * window. The constructor loads the bitmap and scales it to a square, and start() launches a
 * DrawThread. That thread clears the surface, draws the bitmap through the shared matrix and
 * sleeps 300 ms, repeating until stop() or surfaceDestroyed() clears isRun. Creating the surface
 * does not start drawing, so a caller must call start().
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

public class SunglowSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "ZanView";
    private DrawThread drawThread;


    private SurfaceHolder surfaceHolder;
    private Paint p;

    public SunglowSurfaceView(Context context) {
        this(context, null);
    }

    public SunglowSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunglowSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);// necessary
        setZOrderMediaOverlay(true);

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        p = new Paint();
        p.setAntiAlias(true);

        matrix = new Matrix();

        rotateImg = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_medal_gif01);
        // The default image is scaled to a square as wide as the screen, and the centring done in
        // DrawThread depends on that.
        rotateImg = Bitmap.createScaledBitmap(rotateImg, ApplicationBase.screen_width, ApplicationBase.screen_width, true);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (drawThread != null) {
            drawThread.isRun = false;
            drawThread = null;
        }
    }

    Matrix matrix;      // 旋转动画用的矩阵
    private Bitmap rotateImg = null;            // 用于旋转的图

    /**
     * Swaps the drawn bitmap for the given drawable scaled to width by height, and the next frame
     * draws it. The matrix still places it as if it were a screen-wide square.
     */
    public void setImageResource(int drawableId, int width, int height){
        rotateImg = BitmapFactory.decodeResource(getResources(), drawableId);
        rotateImg = Bitmap.createScaledBitmap(rotateImg, width, height, true);
    }

    /**
     * Clears only the flag, so the thread finishes its current frame and sleep, up to about 300
     * ms, before it exits.
     */
    public void stop() {
        if (drawThread != null) {
            drawThread.isRun = false;
            drawThread = null;
        }
    }

    public void start() {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自定义线程
    ///////////////////////////////////////////////////////////////////////////
    class DrawThread extends Thread {
        volatile boolean isRun = true;
        /**
         * Each new DrawThread has its own flag, so it resets the matrix on its first frame and the
         * spin restarts from the centred, enlarged position.
         */
        boolean isSet = false;

        @Override
        public void run() {
            super.run();
            int rotateDegree = 0;       // 背景太阳旋转角度

            while (isRun ) {
                Canvas canvas = null;
                try {
                    synchronized (surfaceHolder) {
                        // If the lock fails, the next line throws and the catch drops that frame;
                        // the loop tries again after the sleep.
                        canvas = surfaceHolder.lockCanvas();

                        // The surface keeps the previous frame, so without this clear the earlier
                        // rotations would stay on screen.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            // 初始设置矩阵
                            if(!this.isSet ){
                                // Worked case: on a 1080 by 1920 screen the square is moved down
                                // 960 - 540 = 420 px, so it spans 420 to 1500. It is then scaled
                                // 1.5 times about (540, 960), which leaves that centre in place.
                                matrix.reset();
                                // 初始平移：图片在界面中垂直居中
                                matrix.postTranslate(0, ApplicationBase.screen_height / 2 - ApplicationBase.screen_width / 2);

                                //初始放大
                                matrix.postScale(1.5f, 1.5f, ApplicationBase.screen_width / 2, ApplicationBase.screen_height / 2);

                                this.isSet = true;
                            }

                            // 旋转
                            matrix.postRotate(48, ApplicationBase.screen_width / 2, ApplicationBase.screen_height / 2);
                            // The matrix keeps every earlier rotation, so each frame turns the
                            // image a further 48 degrees. After 15 frames (720 degrees) it is back
                            // at its start, about every 4.5 s plus drawing time.
                            canvas.drawBitmap(rotateImg, matrix, p);
                    }
                } catch (Exception e){
                    // 绘制失败时忽略，等待下一帧
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
