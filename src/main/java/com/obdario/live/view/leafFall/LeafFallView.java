/*
 * Transparent SurfaceView, layered over the window, that animates up to 30 LeafFallBean items on a
 * background thread. addZanXin appends a leaf and starts a DrawThread if none is running. About
 * every 20 ms the thread locks the canvas, clears it and draws each leaf. It stops itself once the
 * last leaf in the list reports isEnd. addZanXin, start, surfaceDestroyed and each frame take
 * surfaceLock around the leaf list and the drawThread field. Surface creation starts the thread;
 * destruction stops it and blocks new leaves.
 */
package com.obdario.live.view.leafFall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class LeafFallView extends SurfaceView implements SurfaceHolder.Callback {


    private final static String TAG = "LearFallView";
    private final Object surfaceLock = new Object();
    /**
     * Set by surfaceDestroyed and cleared by surfaceCreated; while set, addZanXin drops new
     * leaves.
     */
    private boolean destroyed = false;
    private SurfaceHolder surfaceHolder;
    /**
     * Volatile because the caller's thread and the draw thread both write it; the draw thread
     * clears it when it finishes.
     */
    private volatile DrawThread drawThread;
    private ArrayList<LeafFallBean> zanBeen = new ArrayList<>();
    private Paint p;

    public LeafFallView(Context context) {
        this(context,null);
    }

    public LeafFallView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public LeafFallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Puts the surface above the window and allows per-pixel transparency, so pixels cleared
        // each frame show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        p = new Paint();
        p.setAntiAlias(true);
    }

    public void addZanXin(LeafFallBean zanBean){
        if(!destroyed){
            synchronized(surfaceLock) {
                zanBeen.add(zanBean);
                // Keeps at most 30 leaves: adding the 31st removes the oldest, at index 0.
                if(zanBeen.size()>30) {
                    zanBeen.remove(0);
                }
                // start takes surfaceLock again; Java monitors are reentrant, so this does not
                // deadlock.
                start();
            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A thread is started even with no leaves; on an empty list its first frame only clears
        // the canvas, then it ends.
        destroyed = false;
        if(drawThread==null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // destroyed is cleared when the surface is created again; until then addZanXin ignores
        // new leaves.
        destroyed = true;
        synchronized(surfaceLock) {
            if (drawThread != null) {
                // The thread finishes its current frame and exits; clearing the field lets a later
                // start create a fresh thread.
                drawThread.isRun = false;
                drawThread = null;
            }
        }
    }

    public void stop(){
        if(drawThread!=null) {
            // Cancels every leaf's animator but keeps the leaves in the list.
            for (int i = 0; i < zanBeen.size(); i++){
                zanBeen.get(i).stop();
            }
            drawThread.isRun = false;
            drawThread = null;
        }
    }

    public void start(){
        synchronized(surfaceLock) {
            // Ensures only one draw thread runs at a time.
            if(drawThread==null) {
                drawThread = new DrawThread();
                drawThread.start();
            }
        }
    }

    class DrawThread extends Thread {
        boolean isRun = true;

        @Override
        public void run() {
            super.run();
            Canvas canvas = null;
            while (isRun){
                long starttime=System.currentTimeMillis();

                synchronized(surfaceLock) {
                    try {
                        //锁定画布，一般在锁定后就可以通过其返回的画布对象Canvas，在其上面画图等操作了。
                        canvas = surfaceHolder.lockCanvas();
                        //设置为透明背景
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Only the last leaf's flag survives the loop, read before its draw call;
                        // an empty list leaves it true.
                        boolean isEnd = true;
                        for (int i = 0; i < zanBeen.size(); i++){
                            isEnd = zanBeen.get(i).isEnd;
                            zanBeen.get(i).draw(canvas,p);
                        }
                        if(isEnd) {
                            isRun = false;
                            // Clears the field only if it still points to this thread, so a newer
                            // thread started meanwhile stays registered.
                            if (drawThread == this) {
                                drawThread = null;
                            }
                        }
                    } catch (Exception e) {
                        // lockCanvas returns null when the surface is unavailable; the failing
                        // frame is logged and the loop goes on.
                        Log.d("Ryan","e=="+e.getLocalizedMessage());
                    } finally {
                        if (canvas != null) {
                            //当锁定画布时，拿到的Canvas的位图已经是前一次锁定时的图像，因此图像保持了连续性，
                            //但不能保存每次锁定画布前的所有操作(如调用了Canvans对象的save()和restore()，
                            // 或Matrix和Clip等操作)，一个解决方法是在try中将Canvas保存起来
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

                try {
                    // Sleeps out the rest of a 20 ms frame: a 6 ms frame sleeps 14 ms, one over 20
                    // ms does not sleep.
                    Thread.sleep(Math.max(0,20- (System.currentTimeMillis()-starttime)));//调节动画播
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
