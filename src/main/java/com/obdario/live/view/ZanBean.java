package com.obdario.live.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;

import java.util.Random;

/**
 * 直播间点赞飘出的一颗心：从 ZanView 底部中间出发，沿随机的贝塞尔曲线飘到顶部，同时逐渐变淡、略微放大。
 * 每帧由 ZanView 的绘制线程调用 draw，按经过的时间算出位置；飘完后 isEnd 为 true。
 */
public class ZanBean {

    /** 飘完一次的时长 */
    private static final long DURATION = 3000;

    private static final Random RANDOM = new Random();

    private final Bitmap bitmap;
    private final PointF start;
    private final PointF control1;
    private final PointF control2;
    private final PointF end;
    private long startTime = 0;

    /** 是否已经飘完（或被停止） */
    public volatile boolean isEnd = false;

    public ZanBean(Bitmap bitmap, ZanView zanView) {
        this.bitmap = bitmap;
        int width = Math.max(zanView.getWidth(), 1);
        int height = Math.max(zanView.getHeight(), 1);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        start = new PointF((width - bw) / 2f, height - bh);
        end = new PointF(RANDOM.nextInt(Math.max(width - bw, 1)), 0);
        control1 = new PointF(RANDOM.nextInt(width), height * 3 / 4f);
        control2 = new PointF(RANDOM.nextInt(width), height / 4f);
    }

    /** 画当前这一帧 */
    public void draw(Canvas canvas, Paint paint) {
        if (isEnd || bitmap == null || bitmap.isRecycled()) {
            isEnd = true;
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        float t = (now - startTime) / (float) DURATION;
        if (t >= 1f) {
            isEnd = true;
            return;
        }
        float u = 1 - t;
        float x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
        float y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
        float scale = 0.6f + 0.4f * Math.min(1f, t * 5);
        int oldAlpha = paint.getAlpha();
        paint.setAlpha((int) (255 * u));
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        paint.setAlpha(oldAlpha);
    }

    /** 停止（视图销毁时） */
    public void stop() {
        isEnd = true;
    }
}
