package com.obdario.me.view.view.azList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.me.view.adapter.AZBaseAdapter;

/**
 * 字母分组标题：每组第一行上方留出标题高度并画出首字母，列表顶部悬停当前组的标题。
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {
    private final TitleAttributes mTitleAttributes;
    private final Paint mBackgroundPaint;
    private final Paint mTextPaint;

    public AZTitleDecoration(TitleAttributes attributes) {
        mTitleAttributes = attributes;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(attributes.mBackgroundColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (titleAttachedToPosition(parent, position)) {
            outRect.set(0, mTitleAttributes.mItemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (titleAttachedToPosition(parent, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleAttributes.mItemHeight, bottom, getLetter(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String letter = getLetter(parent, position);
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一组的标题顶上来时，把悬停标题往上推
        if (titleAttachedToPosition(parent, position + 1) && first.getBottom() < top + mTitleAttributes.mItemHeight) {
            top = first.getBottom() - mTitleAttributes.mItemHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                top, top + mTitleAttributes.mItemHeight, letter);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String letter) {
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = top + (bottom - top - fm.bottom - fm.top) / 2f;
        c.drawText(letter, left + mTitleAttributes.mTextPadding, baseline, mTextPaint);
    }

    private String getLetter(RecyclerView parent, int position) {
        if (parent.getAdapter() instanceof AZBaseAdapter) {
            return ((AZBaseAdapter) parent.getAdapter()).getSortLetters(position);
        }
        return "";
    }

    private boolean titleAttachedToPosition(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof AZBaseAdapter)) {
            return false;
        }
        AZBaseAdapter adapter = (AZBaseAdapter) parent.getAdapter();
        if (position >= adapter.getItemCount()) {
            return false;
        }
        String letter = adapter.getSortLetters(position);
        if (TextUtils.isEmpty(letter)) {
            return false;
        }
        return position == 0 || !letter.equals(adapter.getSortLetters(position - 1));
    }

    /**
     * 标题的高度、颜色、字号与左边距。
     */
    public static class TitleAttributes {
        int mItemHeight;
        int mTextPadding;
        int mTextSize;
        int mTextColor = Color.parseColor("#999999");
        int mBackgroundColor = Color.parseColor("#F5F5F5");

        public TitleAttributes(Context context) {
            mItemHeight = dp(context, 28);
            mTextPadding = dp(context, 16);
            mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                    context.getResources().getDisplayMetrics());
        }

        private static int dp(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
