/*
 * Draws a download bar: a thin gray track across the full width at y=18, an orange segment up to
 * progressWidth, and the percentage label just after that segment. setMaxValue must come before
 * setCurrentValue. setCurrentValue updates the label, re-registers a layout listener that
 * recomputes progressWidth from the view width, and asks for a redraw. Width for the label is
 * reserved by measuring "100%" at the configured size, so even full progress leaves room for it at
 * the right end.
 */
package com.zj.zjsdkplug.js;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zj.zjsdk.R;

public class DownloadProgressView extends View {

    /**
     * One paint is reused for all three lines, and its color and stroke are reset on each draw.
     */
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint();
    /**
     * Set only by the layout listener, so a new value moves the bar at the next global layout
     * pass.
     */
    private float progressWidth = 0.0F;
    private float maxValue = 0.0F;
    private float currentValue = 0.0F;
    private final Rect textBounds = new Rect();
    private String text = "0%";
    private int textSize;
    private float textWidth = 0.0F;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.downloadProgressBar);
            // Reads the dptextsize attribute with a default of 36 pixels; if styled attributes
            // cannot be read, the size falls back to 25.
            this.textSize = (int)ta.getDimension(R.styleable.downloadProgressBar_dptextsize, 36.0F);
            ta.recycle();
        } catch (Throwable e) {
            this.textSize = 25;
        }

        this.measureTextWidth();
    }

    public void registerLayoutListener() {
        // The previous listener is removed first, so repeated setCurrentValue calls leave exactly
        // one registered.
        if (this.layoutListener != null) {
            this.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (currentValue < maxValue) {
                    // With width 300, textWidth 45 and 40 of max 100, the bar ends at (300 − 45) ×
                    // 0.4 = 102.
                    progressWidth = ((float) getWidth() - textWidth) * currentValue / maxValue;
                } else {
                    // At or past max, the bar stops where the reserved label area begins.
                    progressWidth = (float) getWidth() - textWidth;
                }

            }
        };
        this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    public void measureTextWidth() {
        Paint paint = new Paint();
        Rect rect = new Rect();
        String textStr = "100%";
        paint.setTextSize(this.textSize);
        paint.setAntiAlias(true);
        paint.getTextBounds(textStr, 0, textStr.length(), rect);
        // Five extra pixels of padding are added to the measured width.
        this.textWidth = (float)(5 + rect.width());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        this.barPaint.setColor(this.getResources().getColor(R.color.no1_gray_light));
        this.barPaint.setStrokeWidth(1.0F);
        c.drawLine(0.0F, 18.0F, (float) this.getWidth(), 18.0F, this.barPaint);
        this.barPaint.setColor(this.getResources().getColor(R.color.no2_orange));
        this.barPaint.setStrokeWidth(2.0F);
        c.drawLine(0.0F, 18.0F, this.progressWidth, 18.0F, this.barPaint);
        // The white segment drawn under the label is the label's width plus 4, so the gray track
        // does not show through the text.
        this.barPaint.setColor(this.getResources().getColor(R.color.no3_white));
        this.barPaint.setStrokeWidth(1.0F);
        this.textPaint.setColor(this.getResources().getColor(R.color.no2_orange));
        this.textPaint.setTextSize((float)this.textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        c.drawLine(this.progressWidth, 18.0F, this.progressWidth + (float)this.textBounds.width() + 4.0F, 18.0F, this.barPaint);
        // The baseline sits half the text height below the line, less 2, so the label is roughly
        // centred on y=18.
        c.drawText(this.text, this.progressWidth, (float)this.textBounds.height() / 2.0F + 18.0F - 2.0F, this.textPaint);
    }

    public void setCurrentValue(float value) {
        this.currentValue = value;
        // For example, 37.5 of 50 gives 75, shown as "75%"; values at or above max show "100%".
        int percent = (int)((this.currentValue / maxValue) * 100.0F);
        this.text = percent < 100 ? percent + "%" : "100%";
        this.registerLayoutListener();
        this.invalidate();
    }

    public void setMaxValue(float value) {
        this.maxValue = value;
    }
}
