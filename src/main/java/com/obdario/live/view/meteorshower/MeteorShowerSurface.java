package com.obdario.live.view.meteorshower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 直播间红包雨：红包从顶部斜着落下，点中任意一个红包回调 callback(121, null, null, null)（打开抢红包面板）。
 * start 开始下落，stop 停止并清空。
 */
public class MeteorShowerSurface extends SurfaceView implements SurfaceHolder.Callback {

    /** 点中红包 */
    public static final int EVENT_CLICK_RED_PACKET = 121;

    private static final long FRAME_TIME = 30;
    /** 每隔多久落下一个新红包 */
    private static final long SPAWN_INTERVAL = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final List<Meteor> meteors = new ArrayList<>();
    private Bitmap[] bitmaps;
    private FastCallBack fastCallBack;
    private volatile boolean running = false;
    private boolean surfaceReady = false;
    private Thread drawThread;
    private long lastSpawn = 0;

    private static class Meteor {
        final Bitmap bitmap;
        float x;
        float y;
        final float speedX;
        final float speedY;

        Meteor(Bitmap bitmap, float x, float y, float speedX, float speedY) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.speedX = speedX;
            this.speedY = speedY;
        }

        boolean contains(float px, float py) {
            return new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()).contains(px, py);
        }
    }

    public MeteorShowerSurface(Context context) {
        this(context, null);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void setFastCallBack(FastCallBack fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    /** 开始下红包雨 */
    public synchronized void start() {
        if (bitmaps == null) {
            bitmaps = new Bitmap[]{
                    BitmapFactory.decodeResource(getResources(), R.drawable.ms_live_hongbaoyu_1),
                    BitmapFactory.decodeResource(getResources(), R.drawable.ms_live_hongbaoyu_2)};
        }
        running = true;
        startThreadIfReady();
    }

    /** 停止并清空 */
    public synchronized void stop() {
        running = false;
        synchronized (meteors) {
            meteors.clear();
        }
        if (drawThread != null) {
            drawThread.interrupt();
        }
        drawThread = null;
    }

    private synchronized void startThreadIfReady() {
        if (!running || !surfaceReady || drawThread != null) {
            return;
        }
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drawLoop();
            }
        }, "MeteorShower");
        drawThread.start();
    }

    private void drawLoop() {
        while (running && surfaceReady && !Thread.currentThread().isInterrupted()) {
            long begin = System.currentTimeMillis();
            step(begin);
            Canvas canvas = null;
            try {
                canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    synchronized (meteors) {
                        for (Meteor meteor : meteors) {
                            if (meteor.bitmap != null) {
                                canvas.drawBitmap(meteor.bitmap, meteor.x, meteor.y, paint);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (canvas != null) {
                    try {
                        getHolder().unlockCanvasAndPost(canvas);
                    } catch (Exception ignored) {
                    }
                }
            }
            long cost = System.currentTimeMillis() - begin;
            if (cost < FRAME_TIME) {
                try {
                    Thread.sleep(FRAME_TIME - cost);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // 结束时擦掉画面
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception ignored) {
        } finally {
            if (canvas != null) {
                try {
                    getHolder().unlockCanvasAndPost(canvas);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 移动红包，落出屏幕的去掉，按间隔补新的 */
    private void step(long now) {
        int width = getWidth();
        int height = getHeight();
        synchronized (meteors) {
            Iterator<Meteor> it = meteors.iterator();
            while (it.hasNext()) {
                Meteor meteor = it.next();
                meteor.x += meteor.speedX;
                meteor.y += meteor.speedY;
                if (meteor.y > height || meteor.x + meteor.bitmap.getWidth() < 0) {
                    it.remove();
                }
            }
            if (now - lastSpawn >= SPAWN_INTERVAL && width > 0 && bitmaps != null) {
                lastSpawn = now;
                Bitmap bitmap = bitmaps[random.nextInt(bitmaps.length)];
                if (bitmap != null) {
                    float x = random.nextInt(Math.max(1, width + width / 2)) ;
                    float speedY = height / 100f * (1 + random.nextFloat());
                    meteors.add(new Meteor(bitmap, x, -bitmap.getHeight(), -speedY / 3, speedY));
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && running) {
            boolean hit = false;
            synchronized (meteors) {
                for (Meteor meteor : meteors) {
                    if (meteor.contains(event.getX(), event.getY())) {
                        hit = true;
                        break;
                    }
                }
            }
            if (hit) {
                if (fastCallBack != null) {
                    fastCallBack.callback(EVENT_CLICK_RED_PACKET, null, null, null);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            surfaceReady = true;
        }
        startThreadIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        drawThread = null;
    }
}
