package com.obdario.common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间隔：createVertical 在上下相邻的项之间留出间隔，createHorizontal 在左右相邻的项之间留出间隔。
 * 颜色为 0（透明）时只留空，否则用该颜色填充间隔。最后一项后面不留间隔。
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    private final int orientation;
    private final int dividerSize;
    private final Paint paint;

    public CommItemDecoration(Context context, int orientation, int color, int dividerSize) {
        this.orientation = orientation;
        this.dividerSize = Math.max(0, dividerSize);
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint = null;
        }
    }

    /**
     * 上下相邻的项之间的间隔
     */
    public static CommItemDecoration createVertical(Context context, int color, int dividerSize) {
        return new CommItemDecoration(context, VERTICAL, color, dividerSize);
    }

    /**
     * 左右相邻的项之间的间隔
     */
    public static CommItemDecoration createHorizontal(Context context, int color, int dividerSize) {
        return new CommItemDecoration(context, HORIZONTAL, color, dividerSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null || dividerSize == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + dividerSize, child.getBottom(), paint);
            }
        }
    }
}
