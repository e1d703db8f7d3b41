/*
 * Draws the view's bitmap drawable clipped to the shape of a mask resource read from the MaskImage
 * styleable. onDraw caches two bitmaps, the image scaled to the current view size and the mask
 * scaled or rendered to that same size, and drops both when the width or height changes so the
 * next draw rebuilds them. Each frame draws the image into an offscreen layer, shifted
 * horizontally by the offset from setSourceTransX, then draws the mask with DST_IN so only image
 * pixels under opaque mask pixels remain, and restores the layer onto the canvas.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;

public class MaskImageView extends ImageView {
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap original;
    private Bitmap mask;
    private Paint mPaint;
    private int width;
    private int height;
    /**
     * Resource ids read from styleable indices 0 and 1, or 0 when the attribute is absent.
     */
    int mImageSource = 0;
    int mMaskSource = 0;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Passing 0 for the default style attribute and style resource means the defStyleAttr
        // given to the constructor plays no part in these values.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImage, 0, 0);

        mImageSource = ta.getResourceId(0, 0);
        mMaskSource = ta.getResourceId(1, 0);

        // The TypedArray is recycled as soon as both ids are read, since it must not be used after
        // recycling.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // While no drawable is set, nothing is drawn, not even the mask.
        if (drawable == null) {
            return;
        }
        // A size change drops both cached bitmaps. For example, a resize from 200x100 to 300x100
        // makes the code below rebuild both at 300x100.
        if (width != getWidth()) {
            width = getWidth();
            original = null;
            mask = null;
        }
        if (height != getHeight()) {
            height = getHeight();
            original = null;
            mask = null;
        }
        if (original == null) {
            // The drawable must be a BitmapDrawable for this cast. Its bitmap is stretched without
            // filtering to exactly fill the view, so scaleType has no effect.
            original = ((BitmapDrawable) drawable).getBitmap();
            original = Bitmap.createScaledBitmap(original, getWidth(), getHeight(), false);
        }
        // A mask is built only when a mask resource was given. A nine-patch is rendered so its
        // stretchable regions fit the view; any other resource is decoded and stretched whole.
        if (mask == null && mMaskSource != 0) {
            Drawable mDrawable = getResources().getDrawable(mMaskSource);
            if (mDrawable instanceof NinePatchDrawable) {
                mask = createMask(mDrawable, getWidth(), getHeight());
            } else {
                mask = BitmapFactory.decodeResource(getResources(), mMaskSource);
                mask = Bitmap.createScaledBitmap(mask, getWidth(), getHeight(), false);
                AppLogs.PrintLog("Morgan", "--getWidth--"+getWidth()+"--getHeight--"+getHeight());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The offscreen layer makes DST_IN act only on pixels drawn into it, so the background
            // beneath the view is left as it was. API 21 and later use the overload without save
            // flags.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        } else
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Matrix matrix = new Matrix();
        // Only the image is shifted; the mask stays at the origin, so the image slides under a
        // fixed mask shape. With transX 40, image column 0 lands at x 40.
        matrix.postTranslate(transX, 0);
        canvas.drawBitmap(original, matrix, mPaint);
        // DST_IN keeps the image only where the mask is opaque
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Without a mask, the image is drawn unclipped.
        if (mask != null) canvas.drawBitmap(mask, 0, 0, mPaint);
        // The paint is shared across frames, so its xfermode is cleared here so the next frame
        // draws the image with normal blending.
        mPaint.setXfermode(null);
        canvas.restore();
    }

    private Bitmap createMask(Drawable mask, int w, int h) {
        // A non-opaque mask needs ARGB_8888 to keep the alpha that DST_IN relies on; an opaque one
        // fits in RGB_565.
        Bitmap b = Bitmap.createBitmap(w, h, (mask.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas cavas = new Canvas(b);
        mask.setBounds(0, 0, w, h);
        mask.draw(cavas);
        return b;
    }


    private float transX = 0;

    /**
     * Sets the horizontal image offset in pixels and requests a redraw.
     */
    public void setSourceTransX(float buffer) {
        transX = buffer;
        invalidate();
    }


    public Bitmap getOriginal() {
        return original;
    }

    /**
     * Bitmaps set here are used as given, without scaling, until the next size change makes onDraw
     * rebuild them from the drawable and the mask resource.
     */
    public void setOriginal(Bitmap original) {
        this.original = original;
    }

    public Bitmap getMask() {
        return mask;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

}
