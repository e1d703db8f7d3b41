/*
 * Draws a thin ring in a single color resource, plus a segment across its lower part. onLayout
 * sizes the drawing rectangle and onDraw uses it, so drawing depends on layout having run. The
 * rectangle is inset by half the ring width so the whole stroke stays inside the view. The full
 * ring is drawn with a stroked copy of the shared paint. The lower arc uses the original paint in
 * its default fill style, so the open arc is filled up to its chord.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;

public class CircleStrokeView extends View {

    /**
     * 圆环宽度
     */
    private float ringWidth = AppTool.dip2px(ApplicationBase.ctx, 1);

    /**
     * 画笔
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * view绘制范围
     */
    private RectF mRectF;

    /**
     * view中心X坐标
     */
    private int mViewCenterX;

    /**
     * view中心Y坐标
     */
    private int mViewCenterY;

    private Path path;

    public CircleStrokeView(Context context) {
        this(context, null);
    }

    public CircleStrokeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleStrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_B076FE_70));
        mPaint.setAntiAlias(true);
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);
        path = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        mViewCenterX = width / 2;
        mViewCenterY = height / 2;
        // The inset keeps the stroke, which is centered on the oval's edge, inside the bounds.
        // Example: a 100 px wide view with a 3 px ring gives left 1.5 and right 98.5.
        mRectF = new RectF(ringWidth / 2, ringWidth / 2, width - ringWidth / 2, height - ringWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 正常的圆环
        drawNormalRing(canvas);
        //角度圆弧
        path.reset();
        // Angles run clockwise from the 3 o'clock direction, so the sweep covers 30 to 150
        // degrees, which is the bottom part of the circle.
        path.addArc(mRectF, 30, 120);
        //绘制弧
        canvas.drawPath(path, mPaint);
    }

    /**
     * 绘制正常的圆环
     *
     * @param canvas
     */
    private void drawNormalRing(Canvas canvas) {
        //绘制圆环
        Paint ringNormalPaint = new Paint(mPaint);
        // This is a copy, so switching it to stroke style does not change mPaint, which onDraw
        // later uses in fill style.
        ringNormalPaint.setStyle(Paint.Style.STROKE);
        ringNormalPaint.setStrokeWidth(ringWidth);
        ringNormalPaint.setColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_B076FE_70));
        //角度圆环
        canvas.drawArc(mRectF, 0 + 360, 360, false, ringNormalPaint);
    }
}
