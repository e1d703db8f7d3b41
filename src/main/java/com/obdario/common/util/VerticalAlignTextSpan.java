package com.obdario.common.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 指定字号并在行内垂直居中的文字
 */
public class VerticalAlignTextSpan extends ReplacementSpan {

    private final float mTextSize;
    /**
     * 透明度（0~1）
     */
    private final float mAlpha;

    /**
     * @param textSize 字号（像素）
     */
    public VerticalAlignTextSpan(float textSize) {
        this(textSize, 1f);
    }

    /**
     * @param textSize 字号（像素）
     * @param alpha    透明度（0~1）
     */
    public VerticalAlignTextSpan(float textSize, float alpha) {
        mTextSize = textSize;
        mAlpha = alpha;
    }

    private Paint getSpanPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(mTextSize);
        p.setAlpha((int) (Math.max(0f, Math.min(1f, mAlpha)) * paint.getAlpha()));
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) getSpanPaint(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = getSpanPaint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        float baseline = y - ((y + fm.descent + y + fm.ascent) / 2f - (bottom + top) / 2f);
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, p);
    }
}
