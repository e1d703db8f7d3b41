package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音播放时的声波动画：几根竖条高低起伏，显示时自动播放
 */
public class DrawWaverView extends View {

    private static final int BAR_COUNT = 4;
    private static final long FRAME_MS = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mFrame = 0;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mFrame++;
            invalidate();
            if (isShown()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public DrawWaverView(Context context) {
        this(context, null);
    }

    public DrawWaverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float barWidth = w / (BAR_COUNT * 2f - 1);
        float radius = barWidth / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            double phase = (mFrame + i * 3) * 0.5;
            float scale = (float) (0.3 + 0.7 * Math.abs(Math.sin(phase)));
            float barHeight = h * scale;
            float left = getPaddingLeft() + i * barWidth * 2;
            float top = getPaddingTop() + (h - barHeight) / 2f;
            mRect.set(left, top, left + barWidth, top + barHeight);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(mTick);
        if (visibility == VISIBLE && isShown()) {
            post(mTick);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTick);
        if (isShown()) {
            post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
