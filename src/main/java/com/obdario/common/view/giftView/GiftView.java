/*
 * Transparent overlay surface that animates GiftBean sprites on a background thread. addGiftBean
 * queues a bean and calls start, which launches a DrawThread if none is running and plays a sound.
 * About every 20 ms the thread clears the surface, draws each bean and drops the first one once it
 * has ended. It exits when the last bean reports ended, the canvas cannot be locked or the thread
 * is interrupted. surfaceLock guards the bean list and the canvas between callers and the thread.
 */
package com.obdario.common.view.giftView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.common.view.giftView.AnimatorPath.GiftBean;
import com.obdario.control.util.MyRingAudio;

import java.util.ArrayList;

public class GiftView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "ZanView";

    private DrawThread drawThread;
    private Paint paint;

    private final Object surfaceLock = new Object();
    private SurfaceHolder surfaceHolder;

    private ArrayList<GiftBean> zanBeans = new ArrayList<>();
    private boolean destroyed = false;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Drawing on top with a translucent format lets the sprites float over other views with a
        // clear background.
        setZOrderOnTop(true);// 设置画布 背景透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void addGiftBean(GiftBean zanBean) {
        // Set by surfaceDestroyed, so beans added afterwards are ignored until
        // setDestroyed(false).
        if (destroyed) {
            return;
        }
        synchronized (surfaceLock) {
            // The check runs before the add, so the list holds at most 16 beans; extras are
            // dropped, yet start still runs and plays the sound.
            if (zanBeans.size() <= 15) {
                zanBeans.add(zanBean);
            }
        }
        start();
    }

    public DrawThread getDrawThread() {
        return drawThread;
    }

    /**
     * GiftBean 绘制线程
     */
    public class DrawThread extends Thread {

        /**
         * Volatile because stop and surfaceDestroyed clear it from other threads while run polls
         * it.
         */
        volatile boolean isRun = true;

        /**
         * 是否正在运行
         *
         * @return isRun
         */
        public boolean isRun() {
            return isRun;
        }

        @Override
        public void run() {
            super.run();

            while (isRun && !isInterrupted()) {
                long start = System.currentTimeMillis();
                synchronized (surfaceLock) {
                    // lockCanvas returns null once the surface is gone; drawThread is cleared only
                    // if it still refers to this thread, so a newer thread stays registered.
                    Canvas canvas = surfaceHolder.lockCanvas();

                    if (canvas == null) {
                        isRun = false;
                        if (drawThread == this) {
                            drawThread = null;
                        }
                        break;
                    }

                    // 清除画布内容
                    canvas.drawColor(Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR);

                    // 记录监听到的最后一个的状态
                    boolean lastZanValueIsEnd = true;

                    if (zanBeans != null
                            && zanBeans.size() > 0) {
                        for (int i = 0; i < zanBeans.size(); i++) {
                            if (zanBeans.get(i) != null) {
                                // Records the last non-null bean's isEnd before it draws. With an
                                // empty list the flag stays true, so the loop stops after one
                                // cleared frame.
                                lastZanValueIsEnd = zanBeans.get(i).isEnd;

                                // 绘制
                                zanBeans.get(i).draw(canvas, paint);
                            }
                        }
                        if (zanBeans.size() > 0) {
                            // At most one bean, the head, is removed per frame.
                            GiftBean giftBean0 = zanBeans.get(0); // 只检测移除第一个，其他的不判断
                            if (giftBean0 != null && giftBean0.isEnd) {
                                zanBeans.remove(0);
                            }
                        }
                    }
                    // Once the last bean has ended, the whole list is cleared even if earlier
                    // beans were still moving; the frame is still posted below.
                    if (lastZanValueIsEnd) {
                        isRun = false;
                        drawThread = null;
                        // 清除
                        zanBeans.clear();
                    }

                    // 呈现绘制内容
                    surfaceHolder.unlockCanvasAndPost(canvas);

                }

                // Sleeps whatever remains of a 20 ms frame (a frame that took 8 ms sleeps 12).
                // Math.max keeps the value from going negative, which sleep would reject.
                try {
                    // 每帧约20毫秒
                    sleep(Math.max(0, 20 - (System.currentTimeMillis() - start)));
                } catch (InterruptedException e) {

                    // An interrupt from stop lands here during sleep and ends the loop.
                    isRun = false;
                }

            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    int m_model = 1;
    public boolean m_isTruth = false;//是否真实

    /**
     * 播放送礼物消息声音,真实时 5 否则1
     */
    private void playGiftMusic() {
        // Both arguments are picked from the current fields; since start sets m_model to 2 before
        // calling this, the first argument is 5 on every call through start.
        MyRingAudio.instance().imMessagePlay(m_model == 1 ? 4 : 5, m_isTruth ? 5 : 1);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroyed = true;
        synchronized (surfaceLock) {
            if (drawThread != null) {
                // The thread is not interrupted, so it finishes its current frame or sleep before
                // seeing the flag.
                drawThread.isRun = false;
                drawThread = null;
            }

        }

    }

    /**
     * 停止任务
     */
    public void stop() {
        // Cancelling each bean's animator freezes its point; interrupting wakes the thread from
        // sleep so it exits promptly.
        if (drawThread != null) {
            for (int i = 0; i < zanBeans.size(); i++) {
                zanBeans.get(i).stop();
            }
            drawThread.isRun = false;
            drawThread.interrupt();
            drawThread = null;
        }
    }

    /**
     * 启动绘制
     */
    public void start() {
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
        m_model = 2;
        playGiftMusic();
    }

    /**
     * Passing false lets addGiftBean accept beans again after the surface was destroyed.
     */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
