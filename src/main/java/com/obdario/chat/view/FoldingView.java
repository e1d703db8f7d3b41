package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.obdario.chat.effect.EffectBase;

/**
 * 聊天气泡的外层：设置了 EffectBase 时，按这一行在列表中的位置对内容做变换（如越靠近列表中间越大）。
 */
public class FoldingView extends RelativeLayout {

    private EffectBase mEffect;
    private final Matrix mMatrix = new Matrix();

    public FoldingView(Context context) {
        super(context);
    }

    public FoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置变换效果，null 表示不变换
     */
    public void setEffect(EffectBase effect) {
        mEffect = effect;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mEffect == null) {
            super.dispatchDraw(canvas);
            return;
        }
        mMatrix.reset();
        mEffect.getMatrix(mMatrix, getWidth(), getHeight(), getTopInList());
        canvas.save();
        canvas.concat(mMatrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /** 列表滚动时位置变化，重新计算变换 */
    private final android.view.ViewTreeObserver.OnScrollChangedListener mScrollListener = new android.view.ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEffect != null) {
                invalidate();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    /** 本 View 顶部相对所在列表顶部的距离 */
    private int getTopInList() {
        int top = getTop();
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AbsListView)) {
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        return top;
    }
}
