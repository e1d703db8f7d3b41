package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音音量波形：振幅随音量变化的正弦波，不断向前移动
 */
public class WaveViewSquare2 extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * 振幅（0~1，相对于高度的一半）
     */
    private float mAmplitude = 0.1f;
    private float mPhase = 0f;

    public WaveViewSquare2(Context context) {
        this(context, null);
    }

    public WaveViewSquare2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FF5A78"));
    }

    /**
     * 设置振幅（音量），超过1时按1
     */
    public void setAmplitude(float amplitude) {
        mAmplitude = Math.max(0.05f, Math.min(1f, amplitude));
        mPhase -= 0.3f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float mid = h / 2f;
        float maxAmplitude = mid - mPaint.getStrokeWidth();
        mPath.reset();
        for (int x = 0; x <= w; x += 2) {
            float scale = (float) (1 - Math.pow(2f * x / w - 1, 2));
            float y = (float) (mid + scale * maxAmplitude * mAmplitude * Math.sin(2 * Math.PI * 1.5 * x / w + mPhase));
            if (x == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mPaint);
    }
}
