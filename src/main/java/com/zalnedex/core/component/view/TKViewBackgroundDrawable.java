package com.zalnedex.core.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zalnedex.core.util.ColorParser;

/**
 * A TK view's background: color or linear gradient, corner radii, border (color, width, style)
 * and shadow settings. It draws through a GradientDrawable it keeps in step; "color" is also the
 * property the background-color animation drives (getColor / setColor).
 */
public class TKViewBackgroundDrawable extends Drawable {
    /** The corner / border position that means "all". */
    static final int ALL = 8;

    private final Context context;
    private final GradientDrawable shape = new GradientDrawable();
    private int color;
    private int[] gradientColors;
    private float[] gradientLocations;
    private int gradientAngle;
    private final float[] radii = new float[8];
    private int borderColor = Color.TRANSPARENT;
    private float borderWidth;
    private String borderStyle = "solid";
    private float shadowRadius;
    private float shadowOffset;
    private float shadowOpacity;
    private int shadowColor;

    public TKViewBackgroundDrawable(Context context) {
        this.context = context;
    }

    /** A new drawable with the same settings. */
    public TKViewBackgroundDrawable newDrawable() {
        TKViewBackgroundDrawable d = new TKViewBackgroundDrawable(context);
        d.color = color;
        d.gradientColors = gradientColors == null ? null : gradientColors.clone();
        d.gradientLocations = gradientLocations == null ? null : gradientLocations.clone();
        d.gradientAngle = gradientAngle;
        System.arraycopy(radii, 0, d.radii, 0, radii.length);
        d.borderColor = borderColor;
        d.borderWidth = borderWidth;
        d.borderStyle = borderStyle;
        d.shadowRadius = shadowRadius;
        d.shadowOffset = shadowOffset;
        d.shadowOpacity = shadowOpacity;
        d.shadowColor = shadowColor;
        d.update();
        return d;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        this.gradientColors = null;
        update();
    }

    public void setBackgroundGradientColor(int angle, int[] colors, float[] locations) {
        this.gradientAngle = angle;
        this.gradientColors = colors;
        this.gradientLocations = locations;
        update();
    }

    /** The same radius on every corner. */
    public void setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        update();
    }

    /** One corner's radius (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), or all (8). */
    public void setRadius(float radius, int position) {
        if (position == ALL || position < 0) {
            setRadius(radius);
            return;
        }
        int i = (position % 4) * 2;
        radii[i] = radius;
        radii[i + 1] = radius;
        update();
    }

    public void setBorderColor(String color) {
        Integer c = ColorParser.parseColor(color);
        if (c != null) {
            borderColor = c;
            update();
        }
    }

    /** The border color as a packed RGB value, with its alpha from 0 to 1. */
    public void setBorderColor(int position, float rgb, float alpha) {
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255)));
        borderColor = (a << 24) | (((int) rgb) & 0xFFFFFF);
        update();
    }

    public void setBorderWidth(int position, float width) {
        borderWidth = width;
        update();
    }

    /** "solid", "dashed" or "dotted". */
    public void setBorderStyle(String style) {
        borderStyle = style == null ? "solid" : style;
        update();
    }

    public void setShadow(float radius, float offset, float opacity, int color) {
        shadowRadius = radius;
        shadowOffset = offset;
        shadowOpacity = opacity;
        shadowColor = color;
        invalidateSelf();
    }

    private void update() {
        if (gradientColors != null && gradientColors.length >= 2) {
            shape.setOrientation(orientation(gradientAngle));
            shape.setColors(gradientColors);
        } else {
            shape.setColor(color);
        }
        shape.setCornerRadii(radii.clone());
        int w = Math.round(borderWidth);
        if (w > 0) {
            float dash = "dashed".equals(borderStyle) ? 3 * w : "dotted".equals(borderStyle) ? w : 0;
            shape.setStroke(w, borderColor, dash, dash);
        } else {
            shape.setStroke(0, Color.TRANSPARENT);
        }
        invalidateSelf();
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360 / 45) {
            case 0:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 1:
                return GradientDrawable.Orientation.BL_TR;
            case 2:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 3:
                return GradientDrawable.Orientation.TL_BR;
            case 4:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 5:
                return GradientDrawable.Orientation.TR_BL;
            case 6:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            default:
                return GradientDrawable.Orientation.BR_TL;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        shape.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        shape.setBounds(getBounds());
        shape.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        shape.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shape.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
