/*
 * Draws the drawable scaled and centred in the view, then cuts it to a circle by compositing a
 * circular mask with DST_IN inside an offscreen layer. When the arc flag is on, it also fills a
 * segment across the bottom of the circle and can centre one line of text in it. Mask radius and
 * image scale redraw at once when changed; the arc and text setters only store values for the next
 * draw.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;

/**
 * 圆形裁剪的图片视图，可在底部画弧及文字
 */
public class CircleImageView extends ImageView {

    private Paint mPaint;
    /**
     * DST_IN keeps the image already drawn only where the mask is opaque, so everything outside
     * the white circle becomes transparent.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * mask 放大比例
     */
    private float maskPer = 1;
    /**
     * 用户图片 缩放比例
     */
    private float imgPer = 1;


    /**
     * 画弧标签：true（画）；false（不画）
     */
    private boolean mArcShow = false;
    /**
     * 画弧颜色
     */
    private String mArcColor = "#00000000";
    /**
     * 画弧中间文字 颜色
     */
    private String mTextColor = "#00000000";
    /**
     * 画弧文字
     */
    private String mText = "";
    /**
     * 画弧字体大小
     */
    private float mTetxSize = 14;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        try{
            mPaint.setXfermode(xfermode);

            int iw = drawable.getIntrinsicWidth();
            int ih = drawable.getIntrinsicHeight();
            int vw = getWidth();
            int vh = getHeight();

            float sw = vw / (float) iw;
            float sh = vh / (float) ih;

            // Fit-inside scale times imgPer; e.g. a 400x400 image in a 200x100 view gives sw 0.5,
            // sh 0.25, s 0.25, so a 100x100 image at tx 50, ty 0.
            float s = Math.min(sw, sh);
            s *= imgPer;

            int tx = (int) ((vw - iw * s) * 0.5f);
            int ty = (int) ((vh - ih * s) * 0.5f);

            Float height = (iw * s);
            Float width = (ih * s);

            // From here iw and ih hold the scaled width and height used for the bounds.
            iw = height.intValue();
            ih = width.intValue();

            // The offscreen layer limits the DST_IN mask to the image just drawn; without it the
            // mask would also clear what lies beneath this view.
            int saveCount = canvas.saveLayer(0, 0, vw, vh, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            drawable.setBounds(tx, ty, tx + iw, ty + ih);
            drawable.draw(canvas);

            final Bitmap mask = createMask();
            mPaint.setAlpha(255);
            canvas.drawBitmap(mask, 0, 0, mPaint);

            canvas.restoreToCount(saveCount);

            // Cleared so the arc and text below are painted normally rather than used as a mask.
            mPaint.setXfermode(null);

            if (!mArcShow) {
                return;
            }

            Float f = 0.0f;

            RectF oval = new RectF(f, f, (float) getWidth() - f, (float) getHeight() - f);// 设置个新的长方形

            mPaint.setColor(Color.parseColor(mArcColor));

            // Sweeps 120 degrees clockwise from 30 degrees, the lower part of the circle; with the
            // default fill style and no centre, it fills the segment between arc and chord.
            canvas.drawArc(oval, 30, 120, false, // 绘制圆弧，不是圆心
                    mPaint);

            if (StringUtil.stringEmpty(mText)) {
                return;
            }

            mPaint.setColor(Color.parseColor(mTextColor));
            mPaint.setTextSize(mTetxSize);

            int centerX = (getWidth() / 2);

            // The chord sits r·cos(60°) = r/2 below the centre, so centerY is the segment depth; a
            // 200x200 view gives 50, a band from y 150 to 200.
            int centerY = (int) (centerX * Math.cos(Math.PI / 3));

            Rect bounds = new Rect();
            mPaint.getTextBounds(mText, 0, mText.length(), bounds);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Centres the text vertically in a band of height centerY; drawText then shifts it
            // down by getHeight() - centerY into the segment.
            int baseline = (centerY - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(mText, getMeasuredWidth() / 2 - bounds.width() / 2, baseline + (getHeight() - centerY), mPaint);
        }catch (Exception e){
            // Reached on failures such as an unparsable colour string or a zero-size view when the
            // mask bitmap is created.
            AppLogs.PrintLog("Ryan", "onDraw failed: " + e);
        }
    }

    public Bitmap createMask() {
        final int width = getWidth();
        final int height = getHeight();

        final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.parseColor("#ffffff"));

        // Radius is half the view width (integer division) times maskPer; width 200 and maskPer
        // 1.2 give 120, wider than the view, so the corners show too.
        final float minWidthHeight = getWidth() / 2;
        final float x = getWidth() / 2;
        final float y = getHeight() / 2;

        canvas.drawCircle(x, y, minWidthHeight * maskPer, paint);

        return mask;
    }

    /** maskPer 刷新 */
    public void maskRefresh(float maskPer) {
        this.maskPer = maskPer;
        invalidate();
    }

    /** 用户图片 缩放比例 */
    public void maskLocalImg(float imgPer) {
        this.imgPer = imgPer;
        invalidate();
    }


    /** 画弧标签：true（画）；false（不画） */
    public void setArcShow(boolean arcShow) {
        // No invalidate here or in the setters below; values apply at the next draw.
        mArcShow = arcShow;
    }

    /** 画弧颜色 */
    public void setArcColor(String arcColor) {
        mArcColor = arcColor;
    }

    /** 画弧中间文字 颜色 */
    public void setTextColor(String textColor) {
        mTextColor = textColor;
    }

    /** 画弧文字 */
    public void setText(String text) {
        mText = text;
    }

    /** 画弧字体大小 */
    public void setTextSize(float textSize) {
        mTetxSize = textSize;
    }
}
