package com.rensavio.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制进度条：start 后在 setRunningTime 设定的秒数内从左走到右；cancel 时变为提示取消的颜色，
 * resumeRunning 恢复；stop 结束并清空
 */
public class RecordProgressBar extends View {
    private static final int COLOR_RUNNING = Color.parseColor("#FF4A90E2");
    private static final int COLOR_CANCEL = Color.parseColor("#FFFF4444");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mRunningTimeMs = 10 * 1000;
    private long mStartTime;
    private boolean mRunning;
    private boolean mCancel;

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 录制总时长（秒）
     */
    public void setRunningTime(int seconds) {
        mRunningTimeMs = Math.max(1, seconds) * 1000L;
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        mRunning = true;
        mCancel = false;
        invalidate();
    }

    public void stop() {
        mRunning = false;
        mCancel = false;
        invalidate();
    }

    public void cancel() {
        mCancel = true;
        invalidate();
    }

    public void resumeRunning() {
        mCancel = false;
        invalidate();
    }

    /**
     * 0 到 1
     */
    private float getProgress() {
        if (!mRunning) {
            return 0f;
        }
        return Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mRunningTimeMs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = getProgress();
        if (progress <= 0f) {
            return;
        }
        mPaint.setColor(mCancel ? COLOR_CANCEL : COLOR_RUNNING);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), mPaint);
        if (progress < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
