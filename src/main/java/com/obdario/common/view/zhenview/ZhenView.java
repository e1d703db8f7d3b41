package com.obdario.common.view.zhenview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 逐帧动画控件：一张拼好的帧图（column 列 × row 行，共 count 帧），按 rate 毫秒一帧依次画出。
 * 例如 setImage(s, 12, 1, 12) 是一行十二帧的烟花。
 */
public class ZhenView extends View {

    private Bitmap bitmap;
    private int column = 1;
    private int row = 1;
    private int count = 1;
    private int rate = 100;//每帧的毫秒数
    private boolean repeat = false;
    private boolean running = false;
    private int currentFrame = 0;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (currentFrame + 1 < count) {
                currentFrame++;
            } else if (repeat) {
                currentFrame = 0;
            } else {
                // 不循环时停在最后一帧
                running = false;
                return;
            }
            invalidate();
            postDelayed(this, rate);
        }
    };

    public ZhenView(Context context) {
        super(context);
    }

    public ZhenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 同一个流可以交给几个控件：能 mark 的流读完后回到开头
     */
    public void setImage(InputStream inputStream, int column, int row, int count) {
        if (inputStream == null) {
            return;
        }
        if (inputStream.markSupported()) {
            inputStream.mark(Integer.MAX_VALUE);
        }
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        if (inputStream.markSupported()) {
            try {
                inputStream.reset();
            } catch (IOException e) {
            }
        }
        setBitmap(bmp, column, row, count);
    }

    public void setImage(File file, int column, int row, int count) {
        if (file == null || !file.exists()) {
            return;
        }
        setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()), column, row, count);
    }

    private void setBitmap(Bitmap bmp, int column, int row, int count) {
        if (bmp == null) {
            return;
        }
        this.bitmap = bmp;
        this.column = Math.max(1, column);
        this.row = Math.max(1, row);
        this.count = Math.max(1, Math.min(count, this.column * this.row));
        currentFrame = 0;
        requestLayout();
        invalidate();
    }

    public void setRate(int rate) {
        this.rate = rate > 0 ? rate : this.rate;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        removeCallbacks(nextFrame);
        running = true;
        currentFrame = 0;
        invalidate();
        postDelayed(nextFrame, rate);
    }

    public void stop() {
        running = false;
        removeCallbacks(nextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int frameWidth = bitmap == null ? 0 : bitmap.getWidth() / column;
        int frameHeight = bitmap == null ? 0 : bitmap.getHeight() / row;
        setMeasuredDimension(resolveSize(frameWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(frameHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int frameWidth = bitmap.getWidth() / column;
        int frameHeight = bitmap.getHeight() / row;
        int left = (currentFrame % column) * frameWidth;
        int top = (currentFrame / column) * frameHeight;
        srcRect.set(left, top, left + frameWidth, top + frameHeight);
        dstRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
