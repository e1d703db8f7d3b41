/*
 * Embeds an Android View in text as a ReplacementSpan. getSize measures the view with no
 * constraints and lays it out at the origin, reserving its width in the line. draw then translates
 * the canvas so the view's vertical centre sits midway between the text's ascent and descent
 * around the baseline.
 */
package com.obdario.common.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

public class CustomViewSpan extends ReplacementSpan
{
    private View mView;
    public CustomViewSpan(View mView)
    {
        this.mView = mView;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm)
    {
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //指定图片绘制区域(左上角的坐标 (0,0) 右下角的坐标 (view.getMeasuredWidth(),view.getMeasuredHeight()))
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        return mView.getRight();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint)
    {
        // Uses the measured height set in getSize to centre the view.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30 and descent 10 give a centre of (110 + 70) / 2 = 90,
        // so a 20-pixel-high view starts at 80.
        int transY = ((y + fm.descent + y + fm.ascent) / 2)
                - mView.getMeasuredHeight() / 2;
        // save and restore keep the translation from affecting text drawn after the span.
        canvas.save();
        canvas.translate(x, transY);
        mView.draw(canvas);
        canvas.restore();
    }
}
