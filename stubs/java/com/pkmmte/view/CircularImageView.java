/*
 * Stand-in for the circular ImageView (com.pkmmte.view) that the code was built with: the served
 * circularimageview 1.1 keeps its border private, while the code sets it in code (setHasBorder,
 * setBWidth, setBColor, setBorderColor). Only the members the code uses: the image drawn in a circle, with an
 * optional border ring.
 */
package com.pkmmte.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;
    private int bWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public void setBWidth(int width) {
        bWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        setBColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        int border = hasBorder ? bWidth : 0;
        clip.reset();
        clip.addCircle(cx, cy, r - border, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (border > 0) {
            canvas.drawCircle(cx, cy, r - border / 2f, borderPaint);
        }
    }
}
