/*
 * Clips its children to rounded corners, each with its own radius, and can draw an outline around
 * them. Radii, stroke width and stroke colour come from styled attributes, and any corner radius
 * left unset falls back to the shared default radius. dispatchDraw draws the children into an
 * offscreen layer. Each corner method then fills the area outside its arc with a DST_OUT paint,
 * which erases the layer's pixels under that shape, and restoring the layer puts the result on
 * screen. The stroke is drawn after the restore, outside the layer, so the erasing paint never
 * cuts into it.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdario.R;

/**
 * 说明：<br>
 * 圆角Layout，可分别设置4个角的圆角角度，并可绘制描边。<br>
 */
public class RoundAngleFrameLayout extends FrameLayout {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float strokeWidth;
    private int strokeColor;
    private Paint roundPaint;
    private Paint imagePaint;
    private Paint strokePaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs, every radius and the stroke width stay 0. In that case no corner is erased
     * and dispatchDraw skips the stroke.
     */
    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // indices into R.styleable.RoundAngleFrameLayout
            float defaultRadius = a.getDimension(4, 0);
            topLeftRadius = a.getDimension(5, defaultRadius);
            topRightRadius = a.getDimension(6, defaultRadius);
            bottomLeftRadius = a.getDimension(0, defaultRadius);
            bottomRightRadius = a.getDimension(1, defaultRadius);
            strokeWidth = a.getDimension(3, 0);
            strokeColor = a.getColor(2, getResources().getColor(R.color.white));
            a.recycle();
        }

        // DST_OUT removes destination pixels in proportion to the source alpha, so this fully
        // opaque colour clears the corner completely. Anti-aliasing lets the arc edge clear only
        // partly, which softens the curve.
        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        imagePaint = new Paint();
        imagePaint.setXfermode(null);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The separate layer keeps the erasing corner shapes acting only on what the children drew
        // here, not on what the canvas already held beneath this view. The restore at the end
        // composites the layer back.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
        // Runs after restore, so the outline is painted on the outer canvas and is not erased at
        // the corners.
        if (strokeWidth > 0) {
            drawStroke(canvas);
        }
    }

    private void drawStroke(Canvas canvas) {
        Path path = new Path();
        RectF outerRect = new RectF(0, 0, getWidth(), getHeight());
        // Each corner of the outline uses its own radius, matching the clipped corners. The stroke is
        // centred on the view edge, so half its width lies outside the bounds.
        path.addRoundRect(outerRect, new float[]{topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius},
                Path.Direction.CCW);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Traces the square corner outside a quarter circle: from (0,r) to (0,0) to (r,0). arcTo then
     * follows the circle of box 0..2r from -90° (its top point, (r,0)) sweeping -90° to 180° (its
     * left point, (0,r)). For example, r=10 erases the area between the corner and a circle
     * centred at (10,10).
     */
    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0,
                            0,
                            topLeftRadius * 2,
                            topLeftRadius * 2), -90,
                    -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * Mirror of the top-left shape. The arc starts at 0°, the oval's right point (w,r), where the
     * path already is, and sweeps -90° to the top point (w-r,0).
     */
    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2,
                            0,
                            width,
                            topRightRadius * 2), 0,
                    -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }


    /**
     * The arc starts at 90°, the oval's bottom point (r,h), since Android angles grow clockwise
     * with y downwards. It sweeps +90° to the left point (0,h-r), closing the corner wedge.
     */
    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0,
                            height - bottomLeftRadius * 2,
                            bottomLeftRadius * 2,
                            height), 90,
                    90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * The arc starts at 0°, the right point (w,h-r), and sweeps +90° to the bottom point (w-r,h).
     * This matches the lines drawn just before it, so no stray segment is added.
     */
    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2,
                            height - bottomRightRadius * 2,
                            width,
                            height), 0,
                    90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }
}
