/*
 * Clips everything its children draw to a rounded rectangle the size of the layout, with a corner
 * radius of 18 by default that setCornerRadius can change. The clip path is rebuilt from the
 * current width and height on every dispatchDraw, so it follows size changes without extra calls.
 */
package com.obdario.nearby.view.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {
    private float radius=18f;
    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCornerRadius(float r){
        // Takes effect on the next draw; nothing here calls invalidate, so the new radius appears
        // only once the view redraws for another reason.
        radius = r;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());// 这里是如何截取的重中之重，将画布用path 进行截取，格式为圆形、椭圆、矩形
        Path path = new Path();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));//抗锯齿及位图过滤
        canvas.clipPath(path);// 按代码顺序进行画图，即先在canvas上画path,然后在对其进行layout操作的话，就会对原有的布局和控件进行截取
        super.dispatchDraw(canvas);// 上面canvas画path的操作和layout操作是两条线的，只要写在dispatchDraw的前后就可以
    }
}
