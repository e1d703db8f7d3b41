/*
 * Draws a single line of text that scrolls horizontally in a loop, tiling copies separated by a
 * fixed gap. The first non-empty setText creates a FrameTicker, and while the view is not paused
 * each tick advances scrollOffset by scrollStep and requests a redraw. onDraw paints copies from
 * the offset across the view width, and onLayout computes a baseline that centers the text
 * vertically. resetScroll stops the ticker and returns the offset to its start value.
 */
package com.zalnedex.core.component.text2;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnedex.core.util.DensityUtils;
import com.zalnedex.core.util.FrameTicker;

public final class MarqueeTextView2 extends TextView {
    private FrameTicker ticker;
    private final float scrollStep;
    private String marqueeText;
    private float textWidth;
    private float scrollOffset;
    private float initialOffset;
    private float textBaseline;
    private int viewWidth;
    /**
     * Starts paused, so ticks do nothing until startScroll runs.
     */
    private boolean paused = true;
    // Gap between repeated copies of the text
    private static final int SPACING = DensityUtils.dpToPx(20);

    public MarqueeTextView2(Context context) {
        this(context, null);
    }

    private MarqueeTextView2(Context context, AttributeSet attributeSet) {
        super(context, null);
        // This is the number of pixels moved per tick: density times 12 times 48 over 1000, where
        // 48 is the same value passed to the ticker. At density 3 the step is 1.728 px.
        this.scrollStep = ((context.getResources().getDisplayMetrics().density * 12.0f) * 48.0f) / 1000.0f;
    }

    private void startScroll() {
        if (this.ticker != null && !this.ticker.isRunning()) {
            this.ticker.start();
            this.paused = false;
        }
    }

    private void stopScroll() {
        if (this.ticker != null) {
            this.ticker.stop();
            this.paused = true;
        }
    }

    private void ensureTicker() {
        if (this.ticker == null) {
            this.ticker = new FrameTicker(48L, new Runnable() {
                @Override
                public void run() {
                    if (!MarqueeTextView2.this.paused) {
                        MarqueeTextView2.this.scrollOffset = MarqueeTextView2.this.scrollOffset + MarqueeTextView2.this.scrollStep;
                        // Wrapping by exactly one text-plus-gap period leaves the tiled image
                        // unchanged. With textWidth 100 and SPACING 40, an offset of 141 becomes
                        // 1.
                        if (MarqueeTextView2.this.scrollOffset > MarqueeTextView2.this.textWidth + MarqueeTextView2.SPACING) {
                            MarqueeTextView2.this.scrollOffset = MarqueeTextView2.this.scrollOffset - (MarqueeTextView2.this.textWidth + MarqueeTextView2.SPACING);
                        }
                        MarqueeTextView2.this.postInvalidate();
                    }
                }
            });
        }
    }

    public final void setText(String str) {
        // Null or empty text is ignored, and the previous text keeps scrolling. The width is
        // re-measured only when the text changes, and the offset is not reset.
        if (!TextUtils.isEmpty(str)) {
            if (this.marqueeText == null || !this.marqueeText.equals(str)) {
                this.marqueeText = str;
                this.textWidth = getPaint().measureText(this.marqueeText);
            }
            ensureTicker();
            postInvalidate();
            startScroll();
        }
    }

    private float getScrollInitialValue() {
        return -this.initialOffset;
    }

    public final void resetScroll() {
        stopScroll();
        if (this.scrollOffset != getScrollInitialValue()) {
            this.scrollOffset = getScrollInitialValue();
            postInvalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = getWidth();
        if (!TextUtils.isEmpty(this.marqueeText) && this.textWidth > 0.0f && this.viewWidth > 0) {
            float f = -this.scrollOffset;
            // With viewWidth 300, textWidth 100, SPACING 40 and offset 10, copies start at -10,
            // 130 and 270, and the loop stops at 410.
            while (f < this.viewWidth) {
                canvas.drawText(this.marqueeText, f, this.textBaseline, getPaint());
                f += this.textWidth + SPACING;
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers the text vertically. Ascent is negative, so half of descent plus ascent is
        // subtracted from mid-height: height 100, ascent -30 and descent 8 give 50 + 11 = 61.
        this.textBaseline = (float) ((int) (((float) (getHeight() / 2)) - ((getPaint().descent() + getPaint().ascent()) / 2.0f)));
    }
}
