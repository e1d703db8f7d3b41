package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角图片：按圆角半径裁剪显示内容
 * <p>
 * 圆角半径可在布局中用名称含"radius"的属性给出（如 app:corner_radius="6dp"），也可调用setCornerRadius设置。
 * </p>
 */
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * 圆角半径（像素）
     */
    private float mRadius;
    /**
     * 是否裁成圆形（为true时忽略圆角半径）
     */
    private boolean mCircle;
    /** 左上、右上角单独的圆角半径（px），小于0时用mRadius */
    private float mTopLeftRadius = -1;
    private float mTopRightRadius = -1;
    private final float[] mRadii = new float[8];

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = readRadius(context, attrs);
    }

    private static float readRadius(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.toLowerCase().contains("radius")) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                try {
                    return context.getResources().getDimension(resId);
                } catch (Exception ignored) {
                }
            }
            float value = parseDimension(context, attrs.getAttributeValue(i));
            if (value > 0) {
                return value;
            }
        }
        return 0;
    }

    private static float parseDimension(Context context, String value) {
        if (value == null) {
            return 0;
        }
        try {
            String v = value.trim().toLowerCase();
            int unit = TypedValue.COMPLEX_UNIT_PX;
            if (v.endsWith("dip")) {
                unit = TypedValue.COMPLEX_UNIT_DIP;
                v = v.substring(0, v.length() - 3);
            } else if (v.endsWith("dp")) {
                unit = TypedValue.COMPLEX_UNIT_DIP;
                v = v.substring(0, v.length() - 2);
            } else if (v.endsWith("sp")) {
                unit = TypedValue.COMPLEX_UNIT_SP;
                v = v.substring(0, v.length() - 2);
            } else if (v.endsWith("px")) {
                v = v.substring(0, v.length() - 2);
            }
            return TypedValue.applyDimension(unit, Float.parseFloat(v), context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设置圆角半径
     *
     * @param radiusDp 圆角半径（dp）
     */
    public void setCornerRadius(float radiusDp) {
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    /**
     * 单独设置左上角圆角半径（dp）
     */
    public void setCornerTopLeftRadius(int radiusDp) {
        mTopLeftRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    /**
     * 单独设置右上角圆角半径（dp）
     */
    public void setCornerTopRightRadius(int radiusDp) {
        mTopRightRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    /**
     * 设置是否显示为圆形
     */
    public void isCircle(boolean circle) {
        mCircle = circle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircle || mRadius > 0 || mTopLeftRadius >= 0 || mTopRightRadius >= 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            if (mCircle) {
                mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else if (mTopLeftRadius >= 0 || mTopRightRadius >= 0) {
                float tl = mTopLeftRadius >= 0 ? mTopLeftRadius : mRadius;
                float tr = mTopRightRadius >= 0 ? mTopRightRadius : mRadius;
                mRadii[0] = tl;
                mRadii[1] = tl;
                mRadii[2] = tr;
                mRadii[3] = tr;
                for (int i = 4; i < 8; i++) {
                    mRadii[i] = mRadius;
                }
                mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
            } else {
                mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
