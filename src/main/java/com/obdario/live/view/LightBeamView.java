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
import java.util.List;

/**
 * 守护礼物的探照灯光束：把加入的 LightBeamBean 每帧（约 50 帧/秒）画出来，直到 stop。
 */
public class LightBeamView extends SurfaceView implements SurfaceHolder.Callback {

    private final Object surfaceLock = new Object();
    private final List<LightBeamBean> beams = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawThread drawThread;
    private boolean surfaceReady = false;

    public LightBeamView(Context context) {
        this(context, null);
    }

    public LightBeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    /** 加入一束光并开始绘制 */
    public void addZanXin(LightBeamBean bean) {
        synchronized (beams) {
            beams.add(bean);
        }
        start();
    }

    /** 清空所有光束 */
    public void clearZanXin() {
        synchronized (beams) {
            beams.clear();
        }
    }

    private synchronized void start() {
        if (drawThread == null && surfaceReady) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    /** 停止绘制 */
    public synchronized void stop() {
        synchronized (beams) {
            for (LightBeamBean bean : beams) {
                bean.isEnd = true;
            }
        }
        if (drawThread != null) {
            drawThread.isRun = false;
            drawThread.interrupt();
            drawThread = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            surfaceReady = true;
        }
        boolean hasBeams;
        synchronized (beams) {
            hasBeams = !beams.isEmpty();
        }
        if (hasBeams) {
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            surfaceReady = false;
        }
        synchronized (surfaceLock) {
            stop();
        }
    }

    private class DrawThread extends Thread {
        volatile boolean isRun = true;

        @Override
        public void run() {
            while (isRun && !isInterrupted()) {
                long begin = System.currentTimeMillis();
                synchronized (surfaceLock) {
                    Canvas canvas = null;
                    try {
                        canvas = getHolder().lockCanvas();
                        if (canvas == null) {
                            break;
                        }
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        synchronized (beams) {
                            for (LightBeamBean bean : beams) {
                                if (!bean.isEnd) {
                                    bean.draw(canvas, paint);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (canvas != null) {
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                }
                try {
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - begin)));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
