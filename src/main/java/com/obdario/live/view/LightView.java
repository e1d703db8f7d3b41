/*
 * SurfaceView overlay that draws a stream of LightBean sprites. startLight runs a producer thread
 * that every 300 ms posts a new LightBean to the UI thread, adding it to a list capped at five.
 * Each addition makes sure a DrawThread is running. The DrawThread clears the surface and draws
 * every bean about every 20 ms, ending when the surface cannot be locked or the last bean reports
 * isEnd. The list is guarded by synchronizing on itself, and drawThread is swapped through
 * synchronized start and clearDrawThread. stopLight only stops production; stop also cancels and
 * removes every bean and halts drawing.
 */
package com.obdario.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class LightView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "LightView";
    private SurfaceHolder surfaceHolder;
    private DrawThread drawThread;
    private Paint p;
    private ArrayList<LightBean> zanBeen = new ArrayList<>();
    private boolean isRunning;//表示是否要持续添加光效
    private Context mContext;


    public LightView( Context context) {
        this(context, null);
    }

    public LightView( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        p = new Paint();
        p.setAntiAlias(true);
    }

    public void addZanXin(LightBean lightBean) {
        synchronized (zanBeen) {
            zanBeen.add(lightBean);
            // Keeps at most five beans: a sixth addition drops the oldest at index 0.
            if (zanBeen.size() > 5){
                zanBeen.remove(0);
            }
        }
        start();
    }

    public synchronized void startLight(final int height) {
        // Checked under the instance lock, so repeated calls start only one producer thread.
        if (isRunning){
            return;
        }
        isRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning)
                    try {
                        Thread.sleep(300);
                        // With a non-Activity context, the producer ends after its first sleep
                        // without adding anything.
                        if (mContext instanceof Activity){
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because stopLight may have run between posting
                                    // and running this task.
                                    if (!isRunning) {
                                        return;
                                    }
                                    LightBean zanView = new LightBean(mContext, height);
                                    addZanXin(zanView);
                                }
                            });
                        }else {
                            isRunning = false;
                        }
                    } catch (InterruptedException e) {
                        isRunning = false;
                    }
            }
        }).start();
    }

    @Override
    public void surfaceCreated( SurfaceHolder holder) {
        // Drawing may also have been started by start(); the null check keeps a single thread.
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    @Override
    public void surfaceChanged( SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed( SurfaceHolder holder) {
        if (drawThread != null) {
            drawThread.isRun = false;
            drawThread = null;
        }
    }

    class DrawThread extends Thread {

        boolean isRun = true;

        @Override
        public void run() {
            super.run();
            while (isRun) {
                long time = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    synchronized (surfaceHolder) {
                        canvas = surfaceHolder.lockCanvas();
                        // A null canvas means the surface is unavailable. The thread exits and
                        // clears its reference so that start() can create a new one later.
                        if (canvas == null) {
                            isRun = false;
                            clearDrawThread(DrawThread.this);
                            continue;
                        }
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        boolean isEnd = true;
                        synchronized (zanBeen) {
                            for (int i = 0; i < zanBeen.size(); i++) {
                                // Overwritten on each pass, so after the loop it holds only the
                                // last bean's flag, read before that bean draws. An empty list
                                // leaves it true.
                                isEnd = zanBeen.get(i).isEnd;
                                zanBeen.get(i).draw(canvas, p);
                            }
                        }
                        if (isEnd){//最后一个动画结束，关闭循环
                            isRun = false;
                            clearDrawThread(DrawThread.this);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    // Keeps a roughly 20 ms frame period: a 7 ms frame sleeps 13 ms, and a frame
                    // longer than 20 ms does not sleep.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - time)));
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void stopLight() {
        isRunning = false;
    }

    public boolean getLightState(){
        return isRunning;
    }

    public void stop() {
        // Beans are only cleared when a draw thread exists. Without one, the list keeps its
        // entries.
        isRunning = false;
        if (drawThread != null) {
            synchronized (zanBeen) {
                // Walks backwards so each removal does not shift entries not yet visited.
                for (int i = zanBeen.size() - 1; i >= 0; i--) {
                    try {
                        zanBeen.get(i).stop();
                        zanBeen.remove(i);
                    } catch (Exception e) {
                    }
                }
            }
            drawThread.isRun = false;
            drawThread = null;
        }
    }

    public synchronized void start() {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    private synchronized void clearDrawThread(DrawThread thread) {
        // Clears the field only if it still points at the exiting thread, so an old thread cannot
        // null out a newer one.
        if (drawThread == thread) {
            drawThread = null;
        }
    }
}
