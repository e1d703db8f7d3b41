package com.obdario.control.supergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 不滚动的网格：按列数把适配器的条目排成若干行（放在可滚动布局中使用），条目可点击
 */
public class SuperGridView extends LinearLayout {

    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        void onItemClick(LinearLayout parent, View view, int position);
    }

    /**
     * 网格的适配器；数据变化后调用notifyDataSetChanged重新排列
     */
    public abstract static class Adapter {
        private SuperGridView mGridView;

        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract long getItemId(int position);

        public abstract View getView(int position);

        public void notifyDataSetChanged() {
            if (mGridView != null) {
                mGridView.layoutItems();
            }
        }
    }

    private int mNumColumns = 1;
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public SuperGridView(Context context) {
        this(context, null);
    }

    public SuperGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = Math.max(1, numColumns);
        layoutItems();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mGridView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mGridView = this;
        }
        layoutItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void layoutItems() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % mNumColumns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final View item = mAdapter.getView(i);
            if (item == null) {
                continue;
            }
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(SuperGridView.this, v, position);
                    }
                }
            });
            row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // 最后一行不满时补上空白，保持每列宽度一致
        if (row != null) {
            int rest = (mNumColumns - count % mNumColumns) % mNumColumns;
            for (int i = 0; i < rest; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            }
        }
    }
}
