package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：背景为一种颜色，已完成部分为渐变色；进度为0~100
 */
public class SpringProgressView extends View {

    private static final int MAX_COUNT = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int[] mSectionColors = new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63")};
    private int mBgColor = Color.parseColor("#cccbcb");
    private int mCurrentCount = 0;

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param sectionColors 已完成部分的渐变色（至少一个）
     * @param bgColor       背景色
     */
    public void set_COLORS(int[] sectionColors, int bgColor) {
        if (sectionColors != null && sectionColors.length > 0) {
            mSectionColors = sectionColors.length == 1 ? new int[]{sectionColors[0], sectionColors[0]} : sectionColors;
        }
        mBgColor = bgColor;
        invalidate();
    }

    /**
     * 当前进度（0~100）
     */
    public void setCurrentCount(int currentCount) {
        mCurrentCount = Math.max(0, Math.min(MAX_COUNT, currentCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = h / 2f;
        mPaint.setShader(null);
        mPaint.setColor(mBgColor);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mCurrentCount <= 0) {
            return;
        }
        float progressWidth = Math.max(h, w * mCurrentCount / MAX_COUNT);
        mRect.set(0, 0, progressWidth, h);
        mPaint.setShader(new LinearGradient(0, 0, progressWidth, 0, mSectionColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
