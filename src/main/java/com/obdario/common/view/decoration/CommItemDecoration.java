package com.obdario.common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间的分隔：两个条目之间留出dividerSize的间距并填充颜色（最后一个条目后不留）
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 纵向列表（条目上下排列）
     */
    public static final int VERTICAL = 0;
    /**
     * 横向列表（条目左右排列）
     */
    public static final int HORIZONTAL = 1;

    private final int mOrientation;
    private final int mDividerSize;
    private final Paint mPaint;

    private CommItemDecoration(int orientation, int color, int dividerSize) {
        this.mOrientation = orientation;
        this.mDividerSize = dividerSize;
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(color);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 纵向列表的分隔
     *
     * @param context
     * @param color       分隔颜色（0或透明时只留间距）
     * @param dividerSize 分隔高度（像素）
     */
    public static CommItemDecoration createVertical(Context context, int color, int dividerSize) {
        return new CommItemDecoration(VERTICAL, color, dividerSize);
    }

    /**
     * 横向列表的分隔
     *
     * @param context
     * @param color       分隔颜色（0或透明时只留间距）
     * @param dividerSize 分隔宽度（像素）
     */
    public static CommItemDecoration createHorizontal(Context context, int color, int dividerSize) {
        return new CommItemDecoration(HORIZONTAL, color, dividerSize);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint.getAlpha() == 0 || mDividerSize <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerSize, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop(), left + mDividerSize, child.getBottom(), mPaint);
            }
        }
    }
}
