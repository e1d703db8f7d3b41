package com.obdario.common.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角（或圆形）图片控件：绘制时按圆角裁剪
 */
public class RoundedImageView extends AppCompatImageView {

    private float cornerRadius;
    private boolean isOval;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 默认 6dp 圆角
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 圆角半径(px)
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = Math.max(0, radius);
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * 是否裁成圆形
     */
    public void setOval(boolean oval) {
        this.isOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return isOval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0 && !isOval) {
            super.onDraw(canvas);
            return;
        }
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (isOval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
