package com.obdario.common.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.rensavio.obdario.commonlibrary.view.RoundImageView;

/**
 * 圆角或圆形图片：圆角见{@link RoundImageView}；布局中riv_oval="true"时显示为圆形（椭圆）
 */
public class RoundedImageView extends RoundImageView {

    private final Path mOvalPath = new Path();
    private boolean mOval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("riv_oval".equals(attrs.getAttributeName(i))) {
                    mOval = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mOval) {
            mOvalPath.reset();
            mOvalPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mOvalPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
