package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 直播间公屏消息区：顶部一段渐隐，消息滚上去时逐渐变淡而不是被生硬地截断
 */
public class GradientRelativelayout extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGradientHeight;

    public GradientRelativelayout(Context context) {
        this(context, null);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 渐隐区占高度的 1/4
        mGradientHeight = h / 4;
        mPaint.setShader(new LinearGradient(0, 0, 0, mGradientHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mGradientHeight <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), mGradientHeight, mPaint);
        canvas.restoreToCount(layer);
    }
}
