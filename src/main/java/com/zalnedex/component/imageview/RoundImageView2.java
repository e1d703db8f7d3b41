/*
 * ImageView that draws its image through a BitmapShader clipped to a rounded rectangle, with an
 * optional stroked border. Each image setter turns its input into a Bitmap, recolors it if a tint
 * is set, then calls setup. setup rebuilds the shader, the border paint and both rectangles from
 * the view size and border width, and scales the bitmap to cover the view. onDraw reads the
 * per-corner radii at draw time and clamps them to half the shorter side. onSizeChanged reruns
 * setup, because the rectangles depend on the measured size.
 */
package com.zalnedex.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnedex.core.CoreEnvironment;
import com.zalnedex.core.log.LogUtils;
import com.zalnedex.core.util.ColorParser;
import com.zalnedex.core.util.DimensionUtils;

public final class RoundImageView2 extends ImageView {

    /**
     * Config used for bitmaps rendered from drawables that are not BitmapDrawables.
     */
    private static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;

    // view绘制内容边界
    private final RectF viewRect = new RectF();

    // 边框绘制区域
    private final RectF borderRect = new RectF();

    // 本地缓存的图片shader matrix
    private final Matrix shaderMatrix = new Matrix();

    private final Paint bitmapPaint = new Paint();

    private final Paint borderPaint = new Paint();

    /**
     * The bitmap the shader samples; once a tint is applied this is the tinted copy, not the
     * bitmap the caller passed in.
     */
    private Bitmap bitmap;

    /**
     * Rebuilt on each setup; it stays null until a bitmap and a ready layout have both been seen.
     */
    private BitmapShader bitmapShader;

    private int bitmapWidth;

    private int bitmapHeight;

    // 边框颜色直接调用paint.
    private int borderColor = 0;

    private float borderWidth = 0;

    private float cornerRadius;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomRightRadius;

    private float bottomLeftRadius;

    // 绘制区域裁剪Path
    private Path clipPath = new Path();

    /**
     * False while the superclass constructor runs, because Java assigns it only in this class's
     * constructor body. setup checks it so it never touches paints or rectangles before their
     * field initializers have run.
     */
    private boolean layoutReady;

    /**
     * Set by a setup call that came too early, so the constructor can replay it once construction
     * finishes.
     */
    private boolean pendingSetup;

    /**
     * Null means no tint; otherwise an ARGB color from ColorParser that is applied to each new
     * bitmap.
     */
    private Integer tintColor;

    public RoundImageView2(Context context) {
        this(context, null);
    }

    private RoundImageView2(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private RoundImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        borderWidth = 0;
        borderColor = 0;
        layoutReady = true;
        // If super(...) calls an overridden image setter, setup only records pendingSetup; this
        // runs it once the fields it uses exist.
        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    /**
     * Draws the bitmap into a same-sized copy through a SRC_IN color filter. Each pixel keeps its
     * alpha and takes the tint's color, so a half-transparent red pixel tinted blue becomes
     * half-transparent blue.
     */
    private void applyTintColor() {
        if (bitmap == null || tintColor == null) {
            return;
        }
        try {
            Bitmap tintedBitmapCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getConfig());
            Canvas canvas = new Canvas(tintedBitmapCopy);
            Paint basePaint = new Paint();
            basePaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, basePaint);
            // Only this field changes; the drawable already given to super keeps the original
            // pixels, so the tint shows only through the shader. On failure the untinted bitmap
            // stays.
            bitmap = tintedBitmapCopy;
        } catch (Throwable throwable) {
            LogUtils.logError("updateBitmapColorFilter", throwable);
        }
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Cover scaling compares aspect ratios by cross-multiplying. For a 200x100 bitmap in a
        // 100x100 viewRect, 200*100 > 100*100, so scale = 100/100 = 1 and dx = (100-200)/2 = -50,
        // which shifts the bitmap left to show its middle. Otherwise the width sets the scale and
        // the vertical overflow is split.
        if (bitmapWidth * viewRect.height() > viewRect.width() * bitmapHeight) {
            scale = viewRect.height() / bitmapHeight;
            dx = (viewRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = viewRect.width() / bitmapWidth;
            dy = (viewRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offset is rounded to whole pixels, then shifted to the origin of viewRect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + viewRect.left,
                (int) (dy + 0.5f) + viewRect.top);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    /**
     * A BitmapDrawable hands back its own bitmap directly. A ColorDrawable becomes a 1x1 bitmap
     * that the CLAMP shader stretches over the whole view. Any other drawable is rendered at its
     * intrinsic size; an intrinsic size of -1 or 0 makes createBitmap throw, and null is returned.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, defaultBitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), defaultBitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable t) {
            LogUtils.logError("RoundImageView getBitmapFromDrawable exception:", t);
            return null;
        }
    }

    private void setup() {
        if (!layoutReady) {
            pendingSetup = true;
            return;
        }

        // With no bitmap the shader and rectangles keep their previous values and nothing is
        // invalidated.
        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // 边框
        borderRect.set(
                borderWidth / 2.0f,
                borderWidth / 2.0f,
                getWidth() - borderWidth / 2.0f,
                getHeight() - borderWidth / 2.0f);

        // 图片
        viewRect.set(
                borderWidth / 2.0f,
                borderWidth / 2.0f,
                getWidth() - borderWidth / 2.0f,
                getHeight() - borderWidth / 2.0f);

        cornerRadius = Math.min(viewRect.height() / 2, +viewRect.width() / 2);
        // Before the first layout getWidth and getHeight are 0; the rerun from onSizeChanged
        // corrects the rectangles and the matrix.
        updateShaderMatrix();
        invalidate();
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, not even the border. super.onDraw is never called, so
        // the shader path replaces ImageView's own drawing.
        if (getDrawable() == null) {
            return;
        }

        clipPath.reset();

        // Clamping keeps adjacent corners from overlapping: in a 100x60 viewRect the limit is 30,
        // so a radius of 50 is drawn as 30.
        float maxCornerRadius = Math.min(viewRect.height() / 2, viewRect.width() / 2);
        float topLeft = Math.min(topLeftRadius, maxCornerRadius);
        float topRight = Math.min(topRightRadius, maxCornerRadius);
        float bottomRight = Math.min(bottomRightRadius, maxCornerRadius);
        float bottomLeft = Math.min(bottomLeftRadius, maxCornerRadius);

        // addRoundRect takes an x and a y radius for each corner, clockwise from top-left, hence
        // each value appears twice.
        float[] radii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };

        clipPath.addRoundRect(viewRect, radii, Path.Direction.CW);
        canvas.drawPath(clipPath, bitmapPaint);
        if (borderWidth > 0) {
            // This test uses the raw, unclamped radii, so a plain rectangle is stroked only when
            // every corner is zero or negative.
            if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomRightRadius <= 0
                    && bottomLeftRadius <= 0) {
                canvas.drawRect(borderRect, borderPaint);
            } else {
                Path pathBorder = new Path();
                float[] radiiBorder = new float[]{
                        topLeft, topLeft,
                        topRight, topRight,
                        bottomRight, bottomRight,
                        bottomLeft, bottomLeft
                };

                pathBorder.addRoundRect(borderRect, radiiBorder, Path.Direction.CW);
                canvas.drawPath(pathBorder, borderPaint);
            }
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    public final void setBorderColor(int color) {
        // A color change affects only the paint, so an invalidate is enough and setup is not
        // rerun.
        if (color == borderColor) {
            return;
        }

        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    protected final void setBorderRadius(float radius) {
        // The shared radius is converted to pixels here. The per-corner setters further down store
        // their value as given and call neither setup nor invalidate, so their change shows on the
        // next draw.
        radius = DimensionUtils.toPixels(CoreEnvironment.appContext, radius);
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomRightRadius = radius;
        bottomLeftRadius = radius;
        setup();
    }

    public final void setBorderWidth(float width) {
        // An equal width returns early. Otherwise the new width changes the inset of both
        // rectangles and needs setup.
        if (width == borderWidth) {
            return;
        }

        borderWidth = width;
        setup();
    }

    public final void setBottomLeftRoundRadius(float radius) {
        bottomLeftRadius = radius;
    }

    public final void setBottomRightRoundRadius(float radius) {
        bottomRightRadius = radius;
    }

    @Override
    public final void setImageBitmap(Bitmap bm) {
        // super runs first so getDrawable is non-null for onDraw. The tint runs before setup so
        // that the shader is built from the tinted copy.
        super.setImageBitmap(bm);
        bitmap = bm;
        applyTintColor();
        setup();
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = getBitmapFromDrawable(drawable);
        applyTintColor();
        setup();
    }

    @Override
    public final void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable that super just resolved from the resource id.
        bitmap = getBitmapFromDrawable(getDrawable());
        applyTintColor();
        setup();
    }

    public final void setTintColor(String color) {
        // Only the bitmap is recolored here, with no setup call, so the shader picks up the tint
        // on the next setup (image, size or border change).
        tintColor = ColorParser.parseColor(color);
        applyTintColor();
    }

    public final void setTopLeftRoundRadius(float radius) {
        topLeftRadius = radius;
    }

    public final void setTopRightRoundRadius(float radius) {
        topRightRadius = radius;
    }
}
