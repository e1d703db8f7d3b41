/*
 * Draws a queue of ZanBean items on a transparent surface from a background thread, at roughly one
 * frame every 20 ms. addZanXin queues a bean and starts the thread. Each frame clears the surface,
 * draws every bean and drops the head once it has ended; the thread stops once the last bean
 * reports it has ended. surfaceLock guards the list and drawThread, which the UI thread and the
 * drawing thread share.
 */
package com.obdario.live.view;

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

public class ZanView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "ZanView";
    private DrawThread drawThread;
    private final Object surfaceLock = new Object();
    private boolean destroyed = false;

    public ZanView(Context context) {
        this(context, null);
    }

    public ZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);// necessary

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        p = new Paint();
        p.setAntiAlias(true);

    }

    private ArrayList<ZanBean> zanBeans = new ArrayList<ZanBean>();

    public void addZanXin(ZanBean zanBean) {
        if (!destroyed) {
            synchronized (surfaceLock) {
                // The check still passes when the size is 15, so the list holds at most 16 beans.
                // A bean that is turned away still triggers start().
                if (zanBeans.size() <= 15) {
                    zanBeans.add(zanBean);
                }
                start();
            }
        }
    }


    private SurfaceHolder surfaceHolder;
    private Paint p;

    /**
     * If the list is empty, the new thread draws one cleared frame, finds end still true and stops
     * itself.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (surfaceLock) {
            if (drawThread == null) {
                drawThread = new DrawThread();
                drawThread.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // From here on addZanXin ignores new beans until setDestroyed(false) is called.
        destroyed = true;
        synchronized (surfaceLock) {
            if (drawThread != null) {
                drawThread.isRun = false;
                drawThread = null;
            }
        }
    }

    /**
     * Stops each bean, then interrupts the thread so that a sleep in progress ends at once and the
     * loop exits.
     */
    public void stop() {
        if (drawThread != null) {
            for (int i = 0; i < zanBeans.size(); i++) {
                zanBeans.get(i).stop();
            }
            drawThread.isRun = false;
            drawThread.interrupt();
            drawThread = null;
        }
    }

    public void start() {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 自定义线程
    ///////////////////////////////////////////////////////////////////////////
    class DrawThread extends Thread {
        volatile boolean isRun = true;

        @Override
        public void run() {
            super.run();
            while (isRun && !isInterrupted()) {
                long time1 = System.currentTimeMillis();
                synchronized (surfaceLock) {
                    Canvas canvas = surfaceHolder.lockCanvas();

                    // A null canvas means the surface is not available, so the thread ends. It
                    // clears drawThread so that a later start() can make a new thread.
                    if (canvas == null) {
                        isRun = false;
                        drawThread = null;
                        break;
                    }

                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // end keeps the value of the last non-null bean, so drawing stops only when
                    // that newest bean has ended, and an empty list leaves it true. Example: [A
                    // ended, B running] gives false, so A is removed and drawing goes on.
                    boolean end = true;
                    if (zanBeans != null && zanBeans.size() > 0) {
                        for (int i = 0; i < zanBeans.size(); i++) {
                            ZanBean zanBean = zanBeans.get(i);
                            if (zanBean != null) {
                                end = zanBeans.get(i).isEnd;
                                zanBean.draw(canvas, p);
                            }
                        }

                        // Only the head is removed each frame, so several ended beans are cleared
                        // one per frame.
                        if (zanBeans.size() > 0) {
                            ZanBean zanBeanFirst = zanBeans.get(0);
                            if (zanBeanFirst != null && zanBeanFirst.isEnd) {
                                zanBeans.remove(0);
                            }
                        }


                    }

                    // This final frame is still posted below, and clearing drawThread lets the
                    // next addZanXin start a fresh thread.
                    if (end) {
                        isRun = false;
                        drawThread = null;
                        zanBeans.clear();
                    }

                    surfaceHolder.unlockCanvasAndPost(canvas);
                }

                long time2 = System.currentTimeMillis();

                long timeDelta = time2 - time1;
                try {
                    // Keeps each frame near 20 ms: a frame that took 8 ms sleeps 12 ms, and one
                    // that took 25 ms does not sleep.
                    Thread.sleep(Math.max(0, 20 - timeDelta));
                } catch (InterruptedException e) {
                    isRun = false;
                    break;
                }
            }
        }
    }
}
