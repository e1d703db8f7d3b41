/*
 * An ImageSpan that sizes its drawable either to a square of the text's line spacing or to custom
 * bounds. It centers the drawable vertically in the font's line box and adds horizontal padding
 * and a vertical offset. resolveDrawable sizes the drawable and caches it behind a weak reference,
 * and both draw and getSize go through it, so layout width and drawing agree.
 */
package com.zalnedex.core.component.text2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class SizedImageSpan extends ImageSpan {
    private WeakReference<Drawable> cachedDrawable;
    private Paint.FontMetricsInt mTmpFmi = new Paint.FontMetricsInt();
    private float mleftPadding;
    private float mrightPadding;
    private float baselineOffset;
    private Rect customBounds;
    private boolean useIntrinsicSize;

    public SizedImageSpan(Drawable d, String source) {
        // 1 is ImageSpan's baseline alignment constant, but draw below computes its own vertical
        // position instead.
        super(d, source, 1);
        this.useIntrinsicSize = true;
    }

    private Drawable resolveDrawable(Paint paint) {
        Drawable drawable = null;
        if (this.cachedDrawable != null) {
            drawable = (Drawable)this.cachedDrawable.get();
        }

        // Bounds are applied only when a drawable is freshly resolved. A setCustomSize call made
        // after the first measure or draw therefore takes effect only once the weak reference has
        // been cleared. If neither mode applies, the existing bounds are kept.
        if (drawable == null) {
            drawable = this.getDrawable();
            Rect bounds;
            if (this.useIntrinsicSize) {
                int size = paint.getFontMetricsInt((Paint.FontMetricsInt)null);
                drawable.setBounds(0, 0, size, size);
            } else if (this.customBounds != null) {
                bounds = this.customBounds;
                drawable.setBounds(bounds);
            }

            this.cachedDrawable = new WeakReference<>(drawable);
        }

        return drawable;
    }

    public final SizedImageSpan setCustomSize(int width, int height) {
        this.useIntrinsicSize = false;
        this.customBounds = new Rect(0, 0, width, height);
        return this;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float position, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.resolveDrawable(paint);
        if (drawable != null) {
            if (paint instanceof TextPaint) {
                drawable.setState(((TextPaint)paint).drawableState);
            }

            int fontHeight = paint.getFontMetricsInt(this.mTmpFmi);
            top = y + this.mTmpFmi.ascent;
            // Centers the image in the font's line. Font height 40 and image height 24 give 8, and
            // with baseline y 100 and ascent -30 the image top lands at 78 plus baselineOffset.
            int paddingY = (fontHeight - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2;
            // save and restore keep the translation from affecting later drawing on the canvas.
            canvas.save();
            canvas.translate(position + this.mleftPadding, (float)(top + paddingY) + this.baselineOffset);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = this.resolveDrawable(paint);
        if (d == null) {
            return 0;
        } else {
            Rect rect = d.getBounds();
            if (fm != null) {
                // Filling fm with the paint's own metrics means the span does not change the line
                // height.
                paint.getFontMetricsInt(fm);
                fm.ascent = fm.ascent;
                fm.descent = fm.descent;
                fm.top = fm.top;
                fm.bottom = fm.bottom;
            }

            // The width is the right bound plus both paddings: a right bound of 24 with paddings 4
            // and 6 gives 34.
            return (int)((float)rect.right + this.mrightPadding + this.mleftPadding);
        }
    }

    public final SizedImageSpan setLeftPadding(float leftPadding) {
        this.mleftPadding = leftPadding;
        return this;
    }

    public final SizedImageSpan setRightPadding(float rightPadding) {
        this.mrightPadding = rightPadding;
        return this;
    }

    public final SizedImageSpan setBaselineOffset(float baselineOffset) {
        this.baselineOffset = baselineOffset;
        return this;
    }
}
